/*
 * Rocks a view about its pivot, 30 degrees each way, then 6 and 3, ending upright.
 */
package com.renvivo.app.app.anim

import android.animation.ObjectAnimator
import android.view.View

import com.daimajia.androidanimations.library.BaseViewAnimator

/**
 * 签到摇摆动画
 */
class SignInSwingAnimator : BaseViewAnimator() {
    override fun prepare(target: View) {
        // Eight values make seven equal steps, so each swing takes a seventh of the duration.
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(
                target,
                "rotation",
                0.0f,
                30.0f,
                -30.0f,
                6.0f,
                -6.0f,
                3.0f,
                -3.0f,
                0f
            ))
    }
}
