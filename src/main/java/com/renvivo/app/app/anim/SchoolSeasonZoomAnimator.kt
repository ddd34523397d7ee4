/*
 * Grows a view to 1.25 times its size on both axes, holds, then shrinks it back.
 */
package com.renvivo.app.app.anim

import android.animation.ObjectAnimator
import android.view.View

import com.daimajia.androidanimations.library.BaseViewAnimator

/**
 * 放大缩小
 */
class SchoolSeasonZoomAnimator : BaseViewAnimator() {
    override fun prepare(target: View) {
        // Four evenly spaced values: the middle third holds at 1.25.
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.25f, 1.25f, 1f),
            ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.25f, 1.25f, 1f)
        )
    }
}
