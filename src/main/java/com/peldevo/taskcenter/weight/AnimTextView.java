/*
 * Makes a TextView that can pulse its own scale as an endless attention effect. doAnimScale builds
 * and starts the animation and keeps it in bouncer. stopAnimScale cancels it, and doAnimScale
 * calls it first, so only one pulse drives the view at a time.
 */
package com.peldevo.taskcenter.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.TextView;

public class AnimTextView extends TextView {

    /**
     * The running scale animation, or null when none is active; stopAnimScale treats null as
     * nothing to cancel.
     */
    AnimatorSet bouncer;

    private Paint paint;

    public AnimTextView(Context context) {
        this(context, null);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void doAnimScale() {
        try {
            stopAnimScale();
            ObjectAnimator scaleYAnimator, scaleXAnimator;
            scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, 1.1f, 1.0f});
            scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, 1.1f, 1.0f});
            scaleYAnimator.setRepeatMode(Animation.RESTART);
            scaleYAnimator.setRepeatCount(Animation.INFINITE);
            scaleYAnimator.setStartDelay(500);
            scaleXAnimator.setRepeatMode(Animation.RESTART);
            scaleXAnimator.setRepeatCount(Animation.INFINITE);
            scaleXAnimator.setStartDelay(500);
            bouncer = new AnimatorSet();
            bouncer.play(scaleYAnimator).with(scaleXAnimator);
            // The duration set on the AnimatorSet overrides both children's. Each cycle therefore
            // grows to 1.1 and back to 1.0 in one second, repeating forever after a single
            // half-second start delay.
            bouncer.setDuration(1000);
            bouncer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAnimScale() {
        try {
            if (bouncer != null) {
                bouncer.cancel();
                bouncer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
