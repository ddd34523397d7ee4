/*
 * Shows a time wheel picker in a popup that slides and scales up from the bottom. It reports the
 * chosen hour, minute and second to a listener when OK is tapped. The builder-style setters return
 * the popup for chaining and write straight into the bound picker. Because of that, they can only
 * be called once onViewCreated has assigned mBinding.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupTimeWheelViewBinding
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class TimePickerPopup(
    val context: Context, val title: String? = null
) : BasePopupWindow(context) {

    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException, which is what setRange and setDefaultValue would hit
     * if called too early.
     */
    private lateinit var mBinding: PopupTimeWheelViewBinding

    private var listener: OnTimeSelectedListener? = null

    init {
        setContentView(R.layout.popup_time_wheel_view)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        isOutSideTouchable = false
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupTimeWheelViewBinding.bind(contentView)
        // A null title shows as an empty label rather than keeping any text from the layout.
        mBinding.tvTitle.text = title ?: ""

        mBinding.tvOk.setOnClickListener {
            // With no listener set, the selection is dropped silently, but the popup still
            // dismisses.
            listener?.onTimeSelected(
                mBinding.timePicker.selectedHour,
                mBinding.timePicker.selectedMinute,
                mBinding.timePicker.selectedSecond
            )
            dismiss()
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Start and end bound the selectable times; a null default is passed on to the picker
     * unchanged.
     */
    fun setRange(
        start: TimeEntity,
        end: TimeEntity,
        default: TimeEntity? = null
    ): TimePickerPopup {
        mBinding.timePicker.setRange(start, end, default)
        return this
    }

    /**
     * apply returns this popup, so it chains like setRange.
     */
    fun setDefaultValue(default: TimeEntity) = apply {
        mBinding.timePicker.setDefaultValue(default)
    }

    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener?): TimePickerPopup {
        this.listener = listener
        return this
    }

    /**
     * Runs scale and translation from the bottom edge to the resting position together with a
     * fade-in; the dismiss animation below plays the same path in reverse.
     */
    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }

}
