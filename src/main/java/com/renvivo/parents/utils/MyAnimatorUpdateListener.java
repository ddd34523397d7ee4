package com.renvivo.parents.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Pauses and resumes the animator it is added to; a paused animator holds the frame it stopped at.
 */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ObjectAnimator animator;

    public MyAnimatorUpdateListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    public void pause() {
        animator.pause();
    }

    public void play() {
        animator.resume();
    }
}
