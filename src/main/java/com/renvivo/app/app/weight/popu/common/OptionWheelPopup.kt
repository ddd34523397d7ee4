/*
 * Shows a popup with a title and a wheel of text options: OK reports the wheel's current position
 * and item to the listener and then closes, while Cancel only closes. The array constructor wraps
 * each string in a TextProvider that returns that string, then hands off to the primary
 * constructor. init sets the content layout, and onViewCreated binds it, wires both buttons and
 * loads the options and optional default into the wheel. Showing and dismissing animate scale,
 * slide and fade from and to the bottom edge.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.renvivo.app.R
import com.renvivo.app.databinding.PopupOptionWheelViewBinding
import com.github.gzuliyujiang.wheelview.contract.TextProvider

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class OptionWheelPopup(
    context: Context,
    val title: String? = null,
    val value: List<TextProvider>?,
    val defaultValue: String? = null,
   val listener: ((position: Int, item: TextProvider) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Assigned only in onViewCreated, so touching it before the content view is created throws.
     */
    private lateinit var mBinding: PopupOptionWheelViewBinding

    constructor (context: Context,
                 title: String? = null,
                 value: Array<String>,
                 defaultValue: String? = null,
                  listener: ((position: Int, item: TextProvider) -> Unit)? = null)
            : this(context, title, value.map { TextProvider { it } },defaultValue,listener)
   val popupContext = context
    init {
        //初始化布局
        setContentView(R.layout.popup_option_wheel_view)
        setBackPressEnable(true)
        setOutSideDismiss(true)

        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupOptionWheelViewBinding.bind(contentView)
        mBinding.tvTitle.text = title ?: ""
        mBinding.tvOk.setOnClickListener {
            val currentPosition: Int = mBinding.optionLayout.wheelView.currentPosition
            // The cast holds because the wheel is filled only from the TextProvider list in value.
            val currentItem: TextProvider = mBinding.optionLayout.wheelView.currentItem as TextProvider
            listener?.invoke(currentPosition, currentItem)
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        // A null value list is passed through to setData as null.
        mBinding.optionLayout.setData(value?.toList())
        // The default is applied only when one is given, and only after the items are loaded;
        // otherwise the wheel keeps whatever position setData leaves it at.
        if(defaultValue!= null){
            mBinding.optionLayout.setDefaultValue(defaultValue)
        }
    }

    override fun onCreateShowAnimation(
        translateX: Int,
        translateY: Int
    ): Animation {
        // The show animation grows, slides up from the bottom to rest and fades in; the dismiss
        // animation below runs the same three effects in reverse.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimation(translateX: Int, translateY: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withAlpha(AlphaConfig.OUT)
    .toDismiss()
    }

}
