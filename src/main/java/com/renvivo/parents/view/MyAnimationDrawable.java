/*
 * Steps through an animation-list drawable on an ImageView by setting each frame itself and
 * posting the next one after that frame's duration, instead of starting the AnimationDrawable. A
 * drawable that is not an animation is set as is and counts as finished at once.
 */
package com.renvivo.parents.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Plays a frame animation (an animation-list drawable) on an ImageView once, frame by frame:
 * onStart runs before the first frame, onComplete after the last.
 */
public class MyAnimationDrawable {
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, final Runnable onComplete) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), resourceId);
        if (onStart != null) {
            onStart.run();
        }
        if (!(drawable instanceof AnimationDrawable)) {
            imageView.setImageDrawable(drawable);
            if (onComplete != null) {
                // Posted rather than run, so onComplete still comes after the current call
                // returns, as in the animated case.
                imageView.post(onComplete);
            }
            return;
        }
        final AnimationDrawable animation = (AnimationDrawable) drawable;
        showFrame(animation, 0, imageView, onComplete);
    }

    private static void showFrame(final AnimationDrawable animation, final int index, final ImageView imageView, final Runnable onComplete) {
        // Reached one frame's duration after the last frame was set, so that frame stays visible
        // for its full time before onComplete.
        if (index >= animation.getNumberOfFrames()) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        imageView.setImageDrawable(animation.getFrame(index));
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(animation, index + 1, imageView, onComplete);
            }
        }, animation.getDuration(index));
    }
}
