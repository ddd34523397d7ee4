/*
 * Shows a publish menu with four entries. Tapping an entry dismisses the popup and passes that
 * entry's index, 0 to 3, to onItemClick, while the cancel icon only dismisses. mBinding is set in
 * onViewCreated, so showAnimation must run after the content view exists. showAnimation hides the
 * children of clBtn and posts a staggered slide-up for them through a main-thread Handler.
 * Dismissing slides the content toward the bottom.
 */
package com.renvivo.app.app.weight.popu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator

import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.databinding.PopupPublishMenuBinding
import com.renvivo.base.ext.util.getAppScreenWidth

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 发布按钮弹窗
 */
class PublishMenuPopup(private val context: Context, private val onItemClick: ((Int) -> Unit)? = null) :
    BasePopupWindow(context) {
    private lateinit var mBinding: PopupPublishMenuBinding

    /**
     * Main-looper Handler, so the delayed visibility and animator work runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    init {
        // 指定弹窗布局
        setContentView(R.layout.popup_publish_menu)
        // 响应返回键
        setBackPressEnable(true)
        // 设置触摸外面时消失
        setOutSideDismiss(true)
        // 触摸外面事件是否响应(false时同时不允许外面触摸),优先级大于 setOutSideDismiss与setBlurBackgroundEnable
        isOutSideTouchable = false
        // 覆盖导航栏
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        // 设置点击事件
        mBinding = PopupPublishMenuBinding.bind(contentView)

        // Only dismisses; no index is reported for cancel.
        mBinding.ivCancel.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }

        // Each entry dismisses first and then reports its fixed index: llMoment 0, llBabyTask 1,
        // llNotice 2, llRecipes 3.
        mBinding.llMoment.setOnClickListener {
            dismiss()
            onItemClick?.invoke(0)
        }

        mBinding.llBabyTask.setOnClickListener {
            dismiss()
            onItemClick?.invoke(1)
        }

        mBinding.llNotice.setOnClickListener {
            dismiss()
            onItemClick?.invoke(2)
        }

        mBinding.llRecipes.setOnClickListener {
            dismiss()
            onItemClick?.invoke(3)
        }
    }

    fun showAnimation() {
        showButtonAnimation()
    }

    /**
     * 显示“揭露”动画
     */
    private fun showRevealAnim() {
        mHandler.post {
            // The circle centre sits at half the screen width and 33dp above the bottom of scl,
            // and the radius grows from 0 to that height. For example, a 600px-high scl with 33dp
            // equal to 99px gives a centre y of 501 and a final radius of 501.
            val width = getAppScreenWidth() / 2
            // 圆心所在的伪元素距离View底部33dp
            val height = mBinding.scl.height - getDp(33f)
            val anim =
                ViewAnimationUtils.createCircularReveal(mBinding.scl, width, height.toInt(), 0f, height)
            anim.duration = 300L
            anim.start()
        }
    }

    /**
     * 显示底部按钮动画
     */
    private fun showButtonAnimation() {
        val viewGroup = mBinding.clBtn
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            // GONE children are left untouched but still use up an index, so later delays keep
            // their gaps.
            if (child.visibility == View.GONE) {
                continue
            }

            child.visibility = View.INVISIBLE
            // In parent-app mode, every child except llMoment stays INVISIBLE and is never
            // animated back.
            if (isParentApp() && child.id != R.id.llMoment) {
                continue
            }

            // The delay is index*100+100 ms, so index 0 starts at 100 ms and index 2 at 300 ms.
            // Each child slides up from 600px below with an overshoot.
            mHandler.postDelayed({
                child.visibility = View.VISIBLE
                val animator =
                    ObjectAnimator.ofFloat(child, "translationY", 600f, 0f)
                animator.duration = 300L
                animator.interpolator = OvershootInterpolator()
                animator.start()
            }, (index * 100 + 100).toLong())
        }
    }

    /**
     * 关闭揭露动画
     */
    private fun closeAnimation() {
        val width = getAppScreenWidth() / 2
        // 圆心所在的伪元素距离View底部33dp
        val height = mBinding.scl.height - getDp(33f)
        val anim = ViewAnimationUtils.createCircularReveal(
            mBinding.scl,
            width,
            height.toInt(),
            height,
            0f,
        )
        anim.duration = 300L
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Dismisses only after the circle has shrunk to radius 0, so the popup goes away once
            // its content is fully hidden.
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        anim.start()
    }

    override fun onCreateDismissAnimation(offsetX: Int, offsetY: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
