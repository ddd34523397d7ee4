/*
 * Shows a temperature-statistics summary. initView shows the teacher-statistics row only for
 * directors, sends one APPV2_OPENUSERHEALTH_SCHOOLSTAT request through pushEvent with a
 * TeacherHealthStatController, and makes the three statistics rows clickable. The reply is handled
 * in onEventEnd, which reads the first element of the returned JSON array and writes teacher and
 * student counts plus a temperature line into the layout. Each row opens its own detail screen,
 * and Umeng analytics is notified on every resume and pause.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.controller.TeacherHealthStatController
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

import org.json.JSONArray
import org.json.JSONObject

/**
 *@description:   老师的体温统计
 */

class TeacherHealthStattisticsActivity : BaseActivity(), View.OnClickListener {
    companion object {
        fun launch(activity: Context) {
            val intent = Intent(activity, TeacherHealthStattisticsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtiy_teacher_health)
        initView()
    }


    private fun initView() {
        // Non-directors get GONE rather than INVISIBLE, so the row takes no space and cannot be
        // tapped even though its listener is set below.
        if (mDataInitConfig.isDirector) {
            findViewById<RelativeLayout>(R.id.rlTeacherStatistics).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlTeacherStatistics).visibility = View.GONE
        }
        // The reply is matched in onEventEnd by this same request type.
        requestServiceData()
        findViewById<RelativeLayout>(R.id.rlTeacherStatistics).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlStudentStatistics).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlMyStatistics).setOnClickListener(this)

    }

    private fun requestServiceData() {
        pushEvent(TeacherHealthStatController(), RenvivoMessage.APPV2_OPENUSERHEALTH_SCHOOLSTAT)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlTeacherStatistics -> {
                // Opens the teacher statistics with the flag set to true and three empty strings.
                HealthStatisticsActivity.launch(this, true, "", "", "")
            }

            R.id.rlStudentStatistics -> {
                StudentHealthStatisticsActivity.launch(this)
            }

            R.id.rlMyStatistics -> {
                GardenHealthActivity.launch(this)
            }
        }
    }

    /**
     * Configures the shared title bar with the health-statistics title and a left button.
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_health_sta)
        aa?.isTitleLeftButton = true
    }

    /**
     * hideDialog runs for every finished request, whatever its type or result. Only resultCode 0
     * for the school-stat request fills the views; any other code leaves them as the layout set
     * them.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        hideDialog()
        if (requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_SCHOOLSTAT) {
            if (0 == resultCode) {
                val jsonArray = JSONArray(data)
                // An empty array leaves every view untouched; only index 0 is read even if more
                // elements arrive.
                if (jsonArray.length() > 0) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                    val normalCountTch = JsonUtils.getString(jsonObject, "normalCountTch") //老师正常人数
                    val unnormalCountTch = JsonUtils.getString(jsonObject, "unnormalCountTch") //老师异常人数
                    val noCountTch = JsonUtils.getString(jsonObject, "noCountTch") //老师未填人数
                    val normalCountStu = JsonUtils.getString(jsonObject, "normalCountStu") //学生正常人数
                    val unnormalCountStu = JsonUtils.getString(jsonObject, "unnormalCountStu") //学生异常人数
                    val noCountStu = JsonUtils.getString(jsonObject, "noCountStu") //学生未填人数
                    val temperature = JsonUtils.getString(jsonObject, "temperature") //体温数值
                    val status = JsonUtils.getString(jsonObject, "status") //1   正常   2   异常   (null未记录)
                    findViewById<TextView>(R.id.tvTeacherNotEntered).text = unnormalCountTch
                    findViewById<TextView>(R.id.tvTeacherNum).text = normalCountTch
                    findViewById<TextView>(R.id.tvTeacherDegreeOfcompletion).text = noCountTch
                    findViewById<TextView>(R.id.tvStuError).text = unnormalCountStu
                    findViewById<TextView>(R.id.tvTestNormal).text = normalCountStu
                    findViewById<TextView>(R.id.tvUnTestT).text = noCountStu
                    // The status string picks the line: "1" gives the temperature, e.g. "36.5",
                    // followed by the tem_normal text, "2" appends tem_error instead, and any
                    // other value shows not_measured without the temperature.
                    var text: String =
                        when (status) {
                            "1" -> {
                                temperature + getString(R.string.tem_normal)
                            }

                            "2" -> {
                                temperature + getString(R.string.tem_error)
                            }

                            else -> {
                                getString(R.string.not_measured)
                            }
                        }
                    findViewById<TextView>(R.id.tvTemNormal).text = text


                }
            }
        }
    }

}
