/*
 * Shows a bottom-anchored date wheel with a title and OK/Cancel buttons. The caller builds it,
 * chains setOnDateSelectedListener and setRange, then shows it. OK reads the wheel's current year,
 * month and day into the listener and dismisses. Cancel, back press or an outside tap dismiss
 * without a callback. The show and dismiss animations mirror each other, entering from and leaving
 * toward the bottom edge.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.databinding.PopupDateWheelViewBinding
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class DatePickerPopup(private val context: Context, val title: String? = null) :
    BasePopupWindow(context) {
    /**
     * Bound in onViewCreated; anything that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: PopupDateWheelViewBinding

    /**
     * Optional; when it is null, OK only dismisses the popup.
     */
    private var listener: OnDateSelectedListener? = null

    init {
        setContentView(R.layout.popup_date_wheel_view)
        setBackPressEnable(true)
        // Taps outside close the popup, but they are not passed through to the views beneath it.
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupDateWheelViewBinding.bind(contentView)
        // A null title shows an empty title view rather than hiding it.
        mBinding.tvTitle.text = title ?: ""
        mBinding.tvOk.setOnClickListener {
            listener?.onDateSelected(
                mBinding.datePicker.selectedYear,
                mBinding.datePicker.selectedMonth,
                mBinding.datePicker.selectedDay
            )
            dismiss()
            // Each click is reported to the analytics tracker after the popup has been dismissed.
            ViewClickHookAop.trackViewOnClick(it)
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }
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

    /**
     * Replaces any earlier listener, and passing null clears it. Returns this so the calls can be
     * chained.
     */
    fun setOnDateSelectedListener(listener: OnDateSelectedListener?): DatePickerPopup {
        this.listener = listener
        return this
    }

    fun setRange(
        start: DateEntity,
        end: DateEntity,
        current: DateEntity? = null
    ): DatePickerPopup {
        // Needs mBinding, so call this only after the content view is bound. current is the
        // preselected date and may be null.
        mBinding.datePicker.setRange(start, end, current)
        return this
    }
}
