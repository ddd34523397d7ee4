/*
 * Slides a bottom panel in or out with the view_bottom_in and view_bottom_out animations and keeps
 * a RelativeLayout sibling positioned above it. While the animation runs, the sibling's ABOVE rule
 * is cleared. At the end, the rule is set back to the panel's id, and after a hide the panel
 * becomes GONE. Both public calls return without animating when the panel already has the target
 * visibility.
 */
package com.renvivo.parents.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;

public class CheckBtnLayoutAnimationHelp {

    /*
     * 动画隐藏选择面板
     */
    public static void startAnimationHide(final View view, final View listView) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        startAnimation(false, view, listView);
    }

    /*
     * 动画显示选择面板
     */
    public static void startAnimationShow(final View view, final View listView) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        startAnimation(true, view, listView);
    }

    /*
     * 开启动画
     */
    private static void startAnimation(final boolean isShow, final View view, final View listView) {
        // First show of a panel that is GONE and has never been laid out: clear the sibling's rule
        // and make the panel visible before the animation starts.
        if (view.getVisibility() == View.GONE && view.getHeight() == 0) {
            // listView must use RelativeLayout.LayoutParams, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            lp.addRule(RelativeLayout.ABOVE, 0);
            listView.setLayoutParams(lp);
            view.setVisibility(View.VISIBLE);
        }
        Animation animation;
        if (isShow) {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_bottom_in);
        } else {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_bottom_out);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                lp.addRule(RelativeLayout.ABOVE, 0);
                listView.setLayoutParams(lp);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                // Anchors listView above the panel by its id, so the panel needs an id set.
                lp.addRule(RelativeLayout.ABOVE, view.getId());
                listView.setLayoutParams(lp);
                if (!isShow) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

}
