/*
 * Wraps a three-level linkage wheel in a bottom popup with a title and OK/Cancel buttons.
 * onViewCreated binds the layout, wires the buttons, loads provider into the wheels and then
 * applies the defaults. OK reads each wheel's position and item, hands them to listener and
 * dismisses. Cancel, back press and outside taps dismiss without a callback. The show and dismiss
 * animations slide and scale in from the bottom edge and back toward it.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupLinkageWheelViewBinding
import com.github.gzuliyujiang.wheelview.contract.TextProvider
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * Shows three linked wheels filled from provider, with first, second and third preselected. On
 * confirm, listener receives each wheel's position and item (null from a wheel with no item, as a
 * hidden third wheel).
 */
class LinkageWheelPopup<F : TextProvider, S : TextProvider, T : TextProvider>(
    private val context: Context,
    val title: String? = null,
    val provider: BaseLinkageProvider<F, S, T>,
    val first: F? = null,
    val second: S? = null,
    val third: T? = null,
    val listener: ((i1: Int, f: F, i2: Int, s: S, i3: Int, t: T?) -> Unit)? = null
) :
    BasePopupWindow(context) {

    private lateinit var mBinding: PopupLinkageWheelViewBinding

    init {
        setContentView(R.layout.popup_linkage_wheel_view)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    /**
     * Needed because the wheel items come back untyped and are cast to the generic F, S and T.
     * With erased generics these casts are not checked at run time, so an item of the wrong class
     * fails only where the listener uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(contentView: View) {
        mBinding = PopupLinkageWheelViewBinding.bind(contentView)
        mBinding.tvTitle.text = title ?: ""
        mBinding.tvOk.setOnClickListener {
            // Each wheel's position and item are read together at click time, so they describe the
            // same selection.
            val first1 = mBinding.optionLayout.firstWheelView.currentPosition
            val first = (mBinding.optionLayout.firstWheelView.currentItem as F)

            val second1 = mBinding.optionLayout.secondWheelView.currentPosition
            val second = (mBinding.optionLayout.secondWheelView.currentItem as S)

            val third1 = mBinding.optionLayout.thirdWheelView.currentPosition
            // Cast to the nullable T so that a wheel with no item passes null to the listener.
            val third = (mBinding.optionLayout.thirdWheelView.currentItem as T?)

            listener?.invoke(first1, first, second1, second, third1, third)
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }

        // The data is loaded before the defaults so the default values have wheel items to match
        // against. A null default is passed as an empty string.
        mBinding.optionLayout.setData(provider)
        mBinding.optionLayout.setDefaultValue(first ?: "", second ?: "", third ?: "")
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN).toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withAlpha(AlphaConfig.OUT).toDismiss()
    }
}
