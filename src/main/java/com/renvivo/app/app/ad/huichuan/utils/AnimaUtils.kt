/*
 * Runs an endless vertical shake on a view: five translationY animators play in sequence for 400
 * ms in total. When the set ends, it schedules itself again one second later. The loop stops only
 * when a later run finds the view is no longer visible.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimaUtils {
    fun shakeAnimation(view: View) {
        // 如果View不可见，直接返回
        if (view.visibility != View.VISIBLE) return

        // Each leg starts where the one before ended (0, -20, 20, -20, 20, 0), so the view always
        // comes back to offset 0.
        val up1 = ObjectAnimator.ofFloat(view, "translationY", 0f, -20f).apply { duration = 50 }
        val down = ObjectAnimator.ofFloat(view, "translationY", -20f, 20f).apply { duration = 100 }
        val up2 = ObjectAnimator.ofFloat(view, "translationY", 20f, -20f).apply { duration = 100 }
        val down2 = ObjectAnimator.ofFloat(view, "translationY", -20f, 20f).apply { duration = 100 }
        val back = ObjectAnimator.ofFloat(view, "translationY", 20f, 0f).apply { duration = 50 }

        val set = AnimatorSet().apply {
            playSequentially(up1, down,up2, down2, back)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.postDelayed({ shakeAnimation(view) }, 1000)
                }
            })
        }
        set.start()
    }
}
