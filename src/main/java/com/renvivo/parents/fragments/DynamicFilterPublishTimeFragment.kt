/*
 * Lets the user choose a start date and an end date for a publish-time filter. Each accepted date
 * is shown in a text view and written back to the hosting DynamicFilterActivity's pulishStartTime
 * or pulishEndTime field. The text views are filled from those fields when the view is built and
 * again whenever a DynamicFilterSendDataToFramentEvent arrives. The fragment is registered with
 * EventBus in onCreateView and unregistered in onDestroyView, so events only reach it while its
 * views exist. Tapping either view opens a date-only DateTimePickerDialog, and its listener checks
 * the picked date before storing it.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.text.TextUtils
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.renvivo.parents.R
import com.renvivo.parents.activity.DynamicFilterActivity
import com.renvivo.parents.event.DynamicFilterResetEvent
import com.renvivo.parents.event.DynamicFilterSendDataToFramentEvent
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.RenvivoToast
import com.renvivo.parents.view.DateTimePickerDialog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * @description 动态筛选 起始时间
 *
 */
class DynamicFilterPublishTimeFragment : Fragment(), View.OnClickListener {
    private lateinit var mView: View
    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView

    /**
     * The isRegistered guard is needed because EventBus throws if the same subscriber is
     * registered twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_dynamic_filter_select_time, container, false)
        initView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mView
    }

    private fun initView() {
        tvStartTime = mView.findViewById(R.id.tvStartTime)
        tvEndTime = mView.findViewById(R.id.tvEndTime)
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        // Both casts assume the host is a DynamicFilterActivity; any other host makes this throw a
        // ClassCastException.
        tvStartTime.text = (activity as DynamicFilterActivity).pulishStartTime
        tvEndTime.text = (activity as DynamicFilterActivity).pulishEndTime
    }

    companion object {
        fun newInstance(): Fragment {
            return DynamicFilterPublishTimeFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread because it writes to views; it clears only the on-screen text and
     * leaves the activity's stored dates unchanged.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onDynamicFilterResetEvent(event : DynamicFilterResetEvent) {
        tvStartTime.text = ""
        tvEndTime.text = ""
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onReceiveActivityDataEvent(event: DynamicFilterSendDataToFramentEvent) {
        tvStartTime.text = (activity as DynamicFilterActivity).pulishStartTime
        tvEndTime.text = (activity as DynamicFilterActivity).pulishEndTime
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStartTime -> {
                try {
                    // An empty field opens the picker at today's date, formatted year-month-day to
                    // match the yyyy-MM-dd pattern parsed in the listener.
                    var startTime = tvStartTime.text.toString()
                    if (TextUtils.isEmpty(startTime)) {
                        val t = Time()
                        t.setToNow()
                        startTime = t.format("%Y-%m-%d")
                    }
                    val startDtpd = DateTimePickerDialog(this.activity, startTime, 0)
                    startDtpd.setShowTime(false)
                    // The end date is read once, when the dialog opens, and the listener uses that
                    // value rather than the field's text at the moment of selection.
                    var endTime = tvEndTime.text.toString()
                    startDtpd.setOnSelectListener { text, time ->
                        try {
                            val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val startTimeData = sdf1.parse(text)
                            // Without an end date, only the future check applies. With one, the
                            // start must be strictly before the end, so picking the same day for
                            // both is rejected with dynamic_time_tips1.
                            if (!TextUtils.isEmpty(endTime)) {
                                val endTimeData = sdf1.parse(endTime)
                                if (startTimeData.before(endTimeData)) {
                                    // Date() carries the current time of day while the parsed date
                                    // is midnight, so today passes this check and only later days
                                    // are refused.
                                    if (startTimeData.after(Date())) {
                                        ToastUtils.showLongToast(getString(R.string.time_range_err_tips))
                                    } else {
                                        tvStartTime.text = text
                                        (activity as DynamicFilterActivity).apply {
                                            pulishStartTime = text
                                        }
                                    }
                                } else {
                                    RenvivoToast.showFailure(getString(R.string.dynamic_time_tips1))
                                }
                            } else {
                                if (startTimeData.after(Date())) {
                                    ToastUtils.showLongToast(getString(R.string.time_range_err_tips))
                                } else {
                                    tvStartTime.text = text
                                    (activity as DynamicFilterActivity).apply {
                                        pulishStartTime = text
                                    }
                                }
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        false
                    }
                    startDtpd.show()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            R.id.tvEndTime -> {
                try {
                    // The start date is also read when the dialog opens; if it is empty, the end
                    // date is checked only against today.
                    var startTime = tvStartTime.text.toString()
                    var endTime = tvEndTime.text.toString()
                    if (TextUtils.isEmpty(endTime)) {
                        val t = Time()
                        t.setToNow()
                        endTime = t.format("%Y-%m-%d")
                    }
                    val endtimeDtpd = DateTimePickerDialog(activity, endTime, 0)
                    endtimeDtpd.setShowTime(false)
                    endtimeDtpd.setOnSelectListener { text, time ->
                        try {
                            // The pattern and locale match the start-date listener, so both text
                            // fields parse the same way.
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val endTimeData = sdf.parse(text)
                            if (TextUtils.isEmpty(startTime)) {
                                if (endTimeData.after(Date())) {
                                    ToastUtils.showLongToast(getString(R.string.dynamic_filter_time_tips))
                                } else {
                                    tvEndTime.text = text
                                    (activity as DynamicFilterActivity).apply {
                                        pulishEndTime = text
                                    }
                                }
                            } else {
                                val startTimeData = sdf.parse(startTime)
                                // Start and end are compared strictly here too. For example, an
                                // end equal to the start fails before() and shows
                                // dynamic_filter_tips2 without changing anything.
                                if (startTimeData.before(endTimeData)) {
                                    // An end date after today is refused, using the same
                                    // midnight-versus-now comparison as the start date.
                                    if (endTimeData.after(Date())) {
                                        ToastUtils.showLongToast(getString(R.string.dynamic_filter_time_tips))
                                    } else {
                                        // The view and the activity field are updated together, so
                                        // the activity's value is what later refreshes show.
                                        tvEndTime.text = text
                                        (activity as DynamicFilterActivity).apply {
                                            pulishEndTime = text
                                        }
                                    }
                                } else {
                                    RenvivoToast.showFailure(getString(R.string.dynamic_filter_tips2))
                                }
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        false
                    }
                    endtimeDtpd.show()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
