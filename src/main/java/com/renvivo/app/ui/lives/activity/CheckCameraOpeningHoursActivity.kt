/*
 * Shows a camera's name and its weekly opening hours as one styled block of text. initView fills
 * the name line first. It then walks accessTimeInfo day by day, writing a weekday header from
 * getWeek, one line per time slot and a blank separator line. The finished text goes to tvTimes.
 * The two public fields are read only in initView.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.AccessTimeInfo
import com.renvivo.app.databinding.ActivityCheckCameraOpeningHoursBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.SpanUtils

import org.json.JSONObject

class CheckCameraOpeningHoursActivity : BaseActivity<BaseViewModel, ActivityCheckCameraOpeningHoursBinding>() {
    @JvmField
    var cameraName: String? = null
    @JvmField
    var accessTimeInfo: AccessTimeInfo? = null
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("查看开放时间")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.baby_online_check_opening_hours)
        // A null cameraName is formatted as an empty string rather than the text null.
        mBind.tvName.text = getString(R.string.baby_online_camera_name,cameraName?:"");
        // With no accessTimeInfo, the times view keeps whatever text the layout gave it.
        accessTimeInfo?.let {
            val builder = SpanUtils.with(mBind.tvTimes)
            it.accessTimes.forEach {
                builder.appendLine(getWeek(it.week))
                it.list.forEachIndexed { index, timeInfo ->
                    builder.append("${getString(R.string.baby_online_camera_opening_hours)}${if (it.list.size>1) index+1 else ""} : ${timeInfo.startTime}~${timeInfo.endTime}")
                        .appendLine()
                }
                builder.appendLine()
            }
            // create() finishes the spanned text for tvTimes, the view the builder was bound to by
            // with().
            builder.create()
        }
    }


    /**
     * Maps 1 to Monday through 7 to Sunday. Null or any other number yields an empty string, so
     * that day's header line is blank.
     */
    private fun getWeek(week: Int?):String{
        return when(week)
        {
            1 ->{
                getString(R.string.baby_online_camera_opening_hours_week_monday)
            }
            2 ->{
                getString(R.string.baby_online_camera_opening_hours_week_tuesday)
            }
            3 ->{
                getString(R.string.baby_online_camera_opening_hours_week_wednesday)
            }
            4 ->{
                getString(R.string.baby_online_camera_opening_hours_week_thursday)
            }
            5 ->{
                getString(R.string.baby_online_camera_opening_hours_week_friday)
            }
            6 ->{
                getString(R.string.baby_online_camera_opening_hours_week_saturday)
            }
            7 -> {
                getString(R.string.baby_online_camera_opening_hours_week_sunday)
            }
            else -> {
                ""
            }
        }
    }
}
