/*
 * Shows a feedback-success popup with a return button and a view button. Each button runs its
 * optional callback and then dismisses the popup. Outside taps also dismiss it without running
 * either callback, while back presses are ignored. The show animation scales, translates and fades
 * from CENTER to IDLE, and the dismiss animation runs the same steps in reverse.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.renvivo.app.R
import com.renvivo.app.databinding.PopuFeedbackSuccessBinding

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * Both callbacks default to null, so a button without one only dismisses the popup.
 */
class FeedbackSuccessPopup(context: Context,private val onReturn: (() -> Unit)? = null, private val onView: (() -> Unit)? = null) : BasePopupWindow(context) {
    private lateinit var mBinding: PopuFeedbackSuccessBinding

    init {
        setContentView(R.layout.popu_feedback_success)
        setBackPressEnable(false)
        // Dismissal by an outside tap skips both callbacks.
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuFeedbackSuccessBinding.bind(contentView)
        mBinding.btReturn.setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still showing.
            onReturn?.invoke()
            dismiss()
        }
        mBinding.btView.setOnClickListener {
            onView?.invoke()
            dismiss()
        }
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        // Scale and translation both run from CENTER to IDLE, combined with a fade-in.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.CENTER).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.CENTER).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        // Mirror of the show animation: IDLE back to CENTER, with a fade-out.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.CENTER))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.CENTER))
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }

}
