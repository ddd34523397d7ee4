/*
 * A popup that inflates the points layout on a transparent background and shows it below an
 * anchor, shifted up 150 px. It dismisses itself 500 ms after showing, and a call while it is
 * still visible dismisses it instead.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvivo.parents.R;

/**
 * 积分弹窗
 */

public class PointsPopWindow extends PopupWindow {
    private View conentView;
    private Context mContext;

    public PointsPopWindow(Context context){
        this.mContext = context;
        //加载积分弹窗布局
        conentView = View.inflate(mContext, R.layout.dialog_points,null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width wraps the content while height is fixed at 100 px.
        setHeight(100);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.PointsPopWindowAnimationPreview);
    }

    public void showPopupWindow(View parent){
        if (!this.isShowing()) {
            showAsDropDown(parent,0,-150);
            // The dismissal is posted on the anchor view, so it runs on that view's message queue
            // after the delay.
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PointsPopWindow.this.dismiss();
                }
            },500);
        }else{
            this.dismiss();
        }
    }
}
