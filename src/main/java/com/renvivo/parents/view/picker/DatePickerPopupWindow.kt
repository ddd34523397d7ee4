/*
 * A bottom popup for choosing a year and month, limited to the range from December of MIN_YEAR up
 * to the current month. The year wheel is built once. The month wheel is rebuilt whenever the year
 * changes, so its options always match the selected year. While the popup is shown, the host
 * Activity window is dimmed through its layout params, and dismissing restores it. Confirm passes
 * the two selected labels to the listener. Every dismissal, including after confirm, calls the
 * listener's dismiss.
 */
package com.renvivo.parents.view.picker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import com.renvivo.parents.R
import com.renvivo.parents.view.picker.view.NumberPickerView

import java.util.ArrayList
import java.util.Calendar

/**
 * Together with MIN_MONTH, this makes December of MIN_YEAR the earliest month that can be picked.
 */
internal const val MIN_YEAR = 2019
internal const val MIN_MONTH = 12
/**
 * These are alpha values set on the host window, not on the popup.
 */
internal const val POPUP_WINDOW_ALPHA_SHOW = 0.5f
internal const val POPUP_WINDOW_ALPHA_HIDE = 1f

/**
 * 日期选择器
 */
class DatePickerPopupWindow : PopupWindow {
    private lateinit var mContext: Context
    private lateinit var mWindow: Window
    /**
     * These are the host Activity's window attributes; changing alpha and assigning them back is
     * what dims the screen.
     */
    private lateinit var mParams: WindowManager.LayoutParams
    private lateinit var mListener: OnItemClickListener

    private lateinit var mNpvYear: NumberPickerView
    private lateinit var mNpvMonth: NumberPickerView

    @SuppressLint("InflateParams")
    constructor(context: Context, listener: OnItemClickListener) : super(context) {
        mContext = context
        // The context must be an Activity, or this cast throws.
        mWindow = (context as Activity).window
        mParams = mWindow.attributes
        mListener = listener
        // 获取布局
        val mContentView = LayoutInflater.from(context).inflate(R.layout.popup_window_date_picker, null)
        // Cancelling only dismisses, but the dismiss listener still calls mListener.dismiss.
        mContentView.findViewById<View>(R.id.tv_no).setOnClickListener { dismiss() }
        mContentView.findViewById<View>(R.id.tv_yes).setOnClickListener {
            // The date is read before dismissing, so the listener receives confirm first and then
            // dismiss.
            listener.confirm(getSelectedDate())
            this.dismiss()
        }
        // 加载年
        mNpvYear = mContentView.findViewById(R.id.npv_year)
        val mYearData = createDisplayedValuesByYear()
        mNpvYear.displayedValues = mYearData
        mNpvYear.minValue = 0
        mNpvYear.maxValue = mYearData.size - 1
        mNpvYear.setOnValueChangedListener { picker, _, _ ->
            createDisplayedValuesByMonth(getSelectedYear(picker))
        }
        // Index 0 is MIN_YEAR, so the current year minus MIN_YEAR selects the last entry, which is
        // the current year.
        mNpvYear.value = Calendar.getInstance().get(Calendar.YEAR) - MIN_YEAR
        // 加载月
        mNpvMonth = mContentView.findViewById(R.id.npv_month)
        // This builds the months for the initially selected year directly instead of relying on
        // the value-change listener.
        createDisplayedValuesByMonth(Calendar.getInstance().get(Calendar.YEAR))

        contentView = mContentView
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.DatePickerPopupWindowTheme
        isOutsideTouchable = true

        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        // Runs on every dismissal, whether from cancel, confirm or a touch outside.
        setOnDismissListener {
            setAttributes(POPUP_WINDOW_ALPHA_HIDE)
            mListener.dismiss()
        }
    }

    private fun createDisplayedValuesByYear(): Array<String> {
        val maxYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearList = ArrayList<String>()

        // The range is inclusive, giving one label per year from MIN_YEAR through the current
        // year.
        val range = MIN_YEAR..maxYear
        for (i in range) {
            yearList.add(mContext.getString(R.string.picker_year, i))
        }
        return yearList.toTypedArray()
    }

    private fun createDisplayedValuesByMonth(year: Int) {
        // MIN_YEAR offers only MIN_MONTH, so with MIN_MONTH = 12 its list is just December.
        val maxMonth = if (MIN_YEAR == year) {
            ArrayList<String>().apply {
                add(mContext.getString(R.string.picker_month, (MIN_MONTH)))
            }.toTypedArray()
        } else {
            // 当前年份只到当前月，往年显示全部月份
            val maxMonth = if (year == Calendar.getInstance().get(Calendar.YEAR)) {
                // Calendar.MONTH is zero-based; for example, MONTH = 2 gives maxMonth 3, and the
                // list shows months 1 to 3.
                Calendar.getInstance().get(Calendar.MONTH) + 1
            } else {
                12
            }

            val monthList = ArrayList<String>()
            val range = 1..maxMonth
            for (i in range) {
                monthList.add(mContext.getString(R.string.picker_month, i))
            }
            monthList.toTypedArray()
        }

        // 重新设置列表
        mNpvMonth.setDisplayedValues(maxMonth, true)
        mNpvMonth.minValue = 0
        // Indices run from 0 to size − 1, matching the label array that was just set.
        mNpvMonth.maxValue = maxMonth.size - 1
    }

    private fun getSelectedYear(picker: NumberPickerView): Int {
        val year = picker.contentByCurrValue
        // The year is parsed from the displayed label by removing its last character, so
        // picker_year must produce the digits followed by exactly one character.
        return year.substring(0, year.length - 1).toInt()
    }

    /**
     * 获取选中的时间
     */
    private fun getSelectedDate(): Array<String> {
        // 获取年月
        val year = mNpvYear.contentByCurrValue
        val month = mNpvMonth.contentByCurrValue

        // This returns the formatted labels as shown, not numeric year and month values.
        return arrayOf(year, month)
    }

    fun show(view: View) {
        // The host window is dimmed before the popup is anchored to the bottom of the given view's
        // window.
        setAttributes(POPUP_WINDOW_ALPHA_SHOW)
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    private fun setAttributes(alpha: Float) {
        mParams.alpha = alpha
        mWindow.attributes = mParams
    }

    interface OnItemClickListener {
        fun confirm(date: Array<String>)
        fun dismiss()
    }
}
