/*
 * Drives the like icon's look during the like animation: it clears the icon's tint while the
 * animation plays, restores it on end or cancel, and hides the animation view only on end.
 */
package com.renvivo.app.ui.moment.activity

import android.animation.Animator
import android.content.res.ColorStateList
import android.graphics.Color
import com.renvivo.base.ext.view.invisible

/**
 * 点赞动画
 */
class MomentLikeAnimatorListener(private val activity: MomentDetailsActivity) : Animator.AnimatorListener {
    /**
     * A transparent tint list blanks the icon while the animation runs; setting it back to null
     * drops any tint.
     */
    override fun onAnimationStart(animation: Animator) {
        //设置成无色，去掉原来的颜色
        activity.mBind.ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
    }

    override fun onAnimationEnd(animation: Animator) {
        //恢复原来的颜色
        activity.mBind.ivLike.imageTintList = null
        // This is not done on cancel, so a cancelled animation leaves lav as it was.
        activity.mBind.lav.invisible()
    }

    override fun onAnimationCancel(animation: Animator) {
        //恢复原来的颜色
        activity.mBind.ivLike.imageTintList = null
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
