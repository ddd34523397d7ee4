/*
 * Small view animations: a 450 ms scale up to 112% or back down to full size, and a 350 ms half
 * turn of an arrow icon about its centre.
 */
package com.renvivo.parents.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class AnimUtils {

    private static final int DURATION = 450;

    //放大
    public static void zoom(View v, boolean zoom) {
        // Does nothing when zoom is false. Otherwise both axes scale together, so a view 100 px
        // wide shows at 112 px.
        if (zoom) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.12f),
                    ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.12f)
            );
            set.setDuration(DURATION);
            set.start();
        }
    }

    //缩小
    public static void disZoom(View v, boolean disZoom) {
        if (disZoom) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 1.12f, 1.0f),
                    ObjectAnimator.ofFloat(v, "scaleY", 1.12f, 1.0f)
            );
            set.setDuration(DURATION);
            set.start();
        }
    }

    //图标旋转180角度
    public static void rotateArrow(ImageView view, boolean open) {
        // The pivot is in pixels from the view's size, so a 48x48 icon turns about (24, 24).
        // Before layout both are 0 and it turns about the top-left corner.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        //指针开始转动的角度
        float from = 180.0f;
        //指针结束转动的角度
        float to = 0.0f;
        // Both directions cover 180 degrees: opening goes from 180 to 360, closing from 180 back
        // to 0. Both ends match the unrotated view.
        if (open) {
            to = 360.0f;
        }
        RotateAnimation animation = new RotateAnimation(from, to, pivotX, pivotY);
        animation.setDuration(350);
        view.startAnimation(animation);
    }


}
