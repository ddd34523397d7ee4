/*
 * Banner adapter for the teacher campus dashboard; the layout and the binding path depend on
 * isPalmBabyApp(). In the default layout, each KanbanData page has two slots, first and second,
 * and addKanbanView fills each slot with a card chosen by the Kanban type. Types 0 and 1 are
 * attendance cards with a progress ring and routes into the attendance screen; type 2 is a
 * video-online card. In the PalmBaby layout, fixed views are filled directly: the first slot only
 * when it is type 0, and the second only when it is type 1. Both paths turn attendance counts into
 * a two-decimal ratio that drives the ring and the percent label.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.renvivo.app.R
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.campus.Attend
import com.renvivo.app.data.model.bean.campus.Kanban
import com.renvivo.app.data.model.bean.campus.KanbanData
import com.renvivo.app.databinding.ItemKanbanTeacherAttendanceBinding
import com.renvivo.app.databinding.ItemKanbanVideoOnlineBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.setStrokeWidth
import com.liulishuo.magicprogresswidget.MagicProgressCircle
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 校园看板Banner
 */
class KanbanBannerAdapter : BaseBannerAdapter<KanbanData>() {

    /**
     * A single MATCH_PARENT by MATCH_PARENT params instance that is shared by every card root
     * inflated in addKanbanView.
     */
    private val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun getLayoutId(viewType: Int) = if (isPalmBabyApp()) {
        R.layout.banner_baby_kanban
    } else R.layout.banner_kanban

    override fun bindData(holder: BaseViewHolder<KanbanData>?, data: KanbanData?, position: Int, pageSize: Int) {
        if (isNotPalmBabyApp()) {
            // The bottom padding is 20dp when the banner holds more than one page and 10dp when it
            // holds only one.
            val hasMultiple = itemCount > 1
            holder?.itemView?.setPadding(0, 0, 0, getDp(if (hasMultiple) 20 else 10))
            val llFirst = holder?.findViewById<LinearLayout>(R.id.llFirst)
            val llSecond = holder?.findViewById<LinearLayout>(R.id.llSecond)
            addKanbanView(llFirst, data?.first)
            addKanbanView(llSecond, data?.second)
        } else {
            (data?.first?.takeIf { it.type == 0 } as Attend?)?.let {
                // Gives attendNum / (attendNum + unAttendNum) rounded to two decimals, then parsed
                // back to a Float. For example, 3 present and 1 absent gives 0.75, formatted as
                // ".75", so the label shows 75. Locale.US symbols keep '.' as the separator so
                // that toFloat can parse the string.
                val content = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(it.attendNum.toDouble().div(it.attendNum + it.unAttendNum)).toFloat()
                holder?.setText(R.id.tvCheckNumber1, "${it.attendNum}")
                holder?.setText(R.id.tvUnCheckNumber1, "${it.unAttendNum}")
                //进度
                holder?.setText(R.id.tvProcess1, getString(R.string.percentage_value, (content * 100).toInt()))
                val cpv = holder?.findViewById<MagicProgressCircle>(R.id.cpvView1)
                cpv?.percent = content
            }

            (data?.second?.takeIf { it.type == 1 } as Attend?)?.let {
                val content = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(it.attendNum.toDouble().div(it.attendNum + it.unAttendNum)).toFloat()
                holder?.setText(R.id.tvCheckNumber2, "${it.attendNum}")
                holder?.setText(R.id.tvUnCheckNumber2, "${it.unAttendNum}")
                //进度
                holder?.setText(R.id.tvProcess2, getString(R.string.percentage_value, (content * 100).toInt()))
                val cpv = holder?.findViewById<MagicProgressCircle>(R.id.cpvView2)
                cpv?.percent = content
            }

            holder?.setOnClickListener(R.id.teacherLayout) {
                // 考勤-点击教师考勤
                EventReport.CAMPUS_TEACHER_ATTENDANCE.report()
                // tabIndex 1 opens the teacher statistics tab, and tabIndex 0 in the student
                // handler opens the student tab.
                ReactNativeActivity.start("AttendanceTab?initialRoute=StatisticsScreen&tabIndex=1")
            }

            holder?.setOnClickListener(R.id.studentLayout) {
                // 考勤-点击学生考勤
                EventReport.CAMPUS_STUDENT_ATTENDANCE.report()
                ReactNativeActivity.start("AttendanceTab?initialRoute=StatisticsScreen&tabIndex=0")
            }

        }
    }

    private fun addKanbanView(viewGroup: LinearLayout?, data: Kanban?) {
        // A null slot is left as it was; null data empties the slot.
        if (data != null && viewGroup != null) {
            viewGroup.visible()
            // Banner pages are rebound as they scroll. Without clearing the slot first, each bind
            // would stack another card into the same slot.
            viewGroup.removeAllViews()

            when (data.type) {
                //教师考勤、学生考勤
                0, 1 -> {
                    val bind = ItemKanbanTeacherAttendanceBinding.inflate(LayoutInflater.from(viewGroup.context))
                    bind.root.layoutParams = params
                    // Types 0 and 1 must be Attend instances. This cast shadows the Kanban
                    // parameter for the rest of the branch.
                    val data = data as Attend
                    // The same two-decimal ratio as the PalmBaby path. It feeds the ring percent,
                    // the end colour, and the percent text.
                    val content = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(
                            data.attendNum.toDouble().div(data.attendNum + data.unAttendNum)
                    ).toFloat()
                    //圆环颜色
                    bind.cpvView.setStartColor(getColor(if (data.type == 0) R.color.kanbanTeacherAttendStartColor else R.color.kanbanParentAttendStartColor))
                    // When attendance is full, the end colour equals the start colour set above,
                    // so the ring is drawn as one solid colour instead of a gradient.
                    bind.cpvView.setEndColor(
                            getColor(getKanbanAttendStartColor((data.type == 0), content))
                    )
                    //标题圆点颜色
                    bind.tvLordColor.shapeBuilder?.setShapeSolidColor(getColor(if (data.type == 0) R.color.kanbanTeacherAttendColor else R.color.kanbanParentAttendColor))
                            ?.into(bind.tvLordColor)
                    bind.cpvView.percent = content
                    //标题百分比
                    bind.tvProcess.text = getString(R.string.percentage_value, (content * 100).toInt())
                    //考勤人数
                    bind.tvLordLabelNumber.text = "${data.attendNum}"
                    //未考勤人数
                    bind.tvNegativeLabelNumber.text = "${data.unAttendNum}"
                    //考勤类型
                    bind.title.text = if (data.type == 0) getString(R.string.teacher_attendance) else getString(R.string.student_attendance)
                    bind.title.apply { setStrokeWidth(2.5f) }

                    // The listener is set on the slot container, not the card. Tapping anywhere in
                    // the slot reports the matching event and opens the attendance statistics,
                    // passing the slot's context.
                    viewGroup.setOnClickListener {
                        if (data.type == 0) {
                            // 考勤-点击教师考勤
                            EventReport.CAMPUS_TEACHER_ATTENDANCE.report()
                            ReactNativeActivity.start(viewGroup.context, "AttendanceTab?initialRoute=StatisticsScreen&tabIndex=1")
                        } else {
                            // 考勤-点击学生考勤
                            EventReport.CAMPUS_STUDENT_ATTENDANCE.report()
                            ReactNativeActivity.start(viewGroup.context, "AttendanceTab?initialRoute=StatisticsScreen&tabIndex=0")
                        }
                    }

                    viewGroup.addView(bind.root)
                }
                //点播在线
                2 -> {
                    val bind = ItemKanbanVideoOnlineBinding.inflate(LayoutInflater.from(viewGroup.context))
                    bind.root.layoutParams = params
                    //需完成任务进度
                    bind.pbFirst.progress = 1
                    //已完成任务进度
                    bind.pbSecond.progress = 50
                    //未完成任务进度
                    bind.pbThird.progress = 100
                    //需完成人数
                    bind.tvLordLabelNumber.text = "180"
                    //未完成人数
                    bind.tvNegativeLabelNumber.text = "420"

                    viewGroup.addView(bind.root)
                }
            }
        } else {
            // Clearing the listener stops an emptied slot from still opening the attendance screen
            // left over from an earlier bind.
            viewGroup?.removeAllViews()
            viewGroup?.setOnClickListener(null)
        }
    }

    /**
     * 圆环结束渐变色
     * @param isTeacherAttend 是否教师考勤
     */
    private fun getKanbanAttendStartColor(isTeacherAttend: Boolean, percent: Float) = if (isTeacherAttend) {
        // For example, percent 1.0 returns kanbanTeacherAttendStartColor, which matches the ring's
        // start colour. Percent 0.75 returns kanbanTeacherAttendEndColor instead, which gives a
        // gradient.
        if (percent >= 1) R.color.kanbanTeacherAttendStartColor else R.color.kanbanTeacherAttendEndColor
    } else {
        if (percent >= 1) R.color.kanbanParentAttendStartColor else R.color.kanbanParentAttendEndColor
    }
}
