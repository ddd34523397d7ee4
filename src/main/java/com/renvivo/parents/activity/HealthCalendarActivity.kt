/*
 * Shows a month calendar header above a list of temperature records, both loaded from requests
 * whose replies come back through onEventEnd. onCreate reads the launch extras and then initView
 * builds the header and starts two requests. updateMark asks for the day marks of a month, and
 * requestServiceData asks for the records of one day. The arrow clicks turn the calendar page and
 * repeat both requests, and a day tap repeats only the record request. The userRole and userId
 * fields decide, in every request method, whether the longer parameter form is sent.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.HealthTemperatureAdapter
import com.renvivo.parents.controller.GetHelthCalendarController
import com.renvivo.parents.controller.RequestHealthTemperatureController
import com.renvivo.parents.data.HealthDateModel
import com.renvivo.parents.data.TempteratureModel
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.view.CalendarView
import com.renvivo.parents.view.HeadlthCalendarView
import com.renvivo.parents.view.title.TitleHelp

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray

/**
 * Handles arrow clicks and calendar day taps itself; the -1 role and empty strings in the fields
 * below mean the matching extra was not given.
 */
class HealthCalendarActivity : BaseActivity(),View.OnClickListener, HeadlthCalendarView.OnItemClickListener {
    private lateinit var healthCalendar: HeadlthCalendarView
    private lateinit var calendarLeft: ImageView
    private lateinit var calendarRight: ImageView
    private lateinit var tvCurrentTime: TextView
    private lateinit var ivNoDataView: ImageView
    private lateinit var llTopTitleTem: LinearLayout
    private lateinit var healthTemperatureAdapter: HealthTemperatureAdapter
    private var queryDate=""
    private var username=""
    private var userRole = -1
    private var userId = ""
    companion object {
        /**
         * Passes only the username, so requests use the short form and the calendar opens on
         * today.
         */
        fun launch(context: Activity, userName:String) {
            val intent = Intent(context, HealthCalendarActivity::class.java)
            intent.putExtra("username",userName)
            context.startActivity(intent)
        }
        /**
         * queryDate must use the yyyy-MM-dd pattern, because initView parses it with that pattern
         * and does not catch a ParseException.
         */
        fun launch(context: Activity, userName:String, userRole:Int, userId:String,queryDate: String) {
            val intent = Intent(context, HealthCalendarActivity::class.java)
            intent.putExtra("username",userName)
            intent.putExtra("userRole", userRole)
            intent.putExtra("userId", userId)
            intent.putExtra("queryDate",queryDate)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws if the username extra is missing; the other three extras keep their
        // defaults when absent.
        username = intent.getStringExtra("username")!!
        if (intent.hasExtra("userRole")) {
            userRole = intent.getIntExtra("userRole", -1)
        }
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId")!!
        }
        if (intent.hasExtra("queryDate")){
            queryDate=intent.getStringExtra("queryDate")!!
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_calendar)
        initView()
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        // The title string is a format pattern that takes the username as its argument.
        aa?.titleContentText = String.format(getString(R.string.title_calendar), username)
        aa?.isTitleLeftButton = true
    }

    private fun initView(){
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled=false
        healthTemperatureAdapter = HealthTemperatureAdapter(R.layout.adapter_health_tempterature)
        // The calendar layout is inflated without a parent and added as the adapter's header, so
        // it scrolls with the list. Its child views are looked up on the header, not on the
        // activity.
        val calendarView = LayoutInflater.from(this).inflate(R.layout.head_health_calendar, null)
        ivNoDataView = calendarView.findViewById(R.id.ivNoDataView)
        llTopTitleTem = calendarView.findViewById(R.id.llTopTitleTem)
        healthCalendar = calendarView.findViewById(R.id.healthCalendar)
        tvCurrentTime = calendarView.findViewById(R.id.tvCurrentTime)
        calendarLeft=calendarView.findViewById(R.id.calendarLeft)
        calendarRight=calendarView.findViewById(R.id.calendarRight)
        calendarLeft.setOnClickListener(this)
        calendarRight.setOnClickListener(this)
        healthTemperatureAdapter.addHeaderView(calendarView)
        recyclerView.adapter = healthTemperatureAdapter
        healthCalendar.setOnItemClickListener(this)

        var mHeadDateTime=""
        // With no queryDate, the header shows the calendar's own month and the records are asked
        // for today. Otherwise the yyyy-MM parse reads only the start of a yyyy-MM-dd value, which
        // trims it to year and month, and the full value selects the day.
        val currentTime=if (queryDate.isEmpty()){
            mHeadDateTime=healthCalendar.getYearAndmonth()
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        }else{
            val fromat=SimpleDateFormat("yyyy-MM",Locale.getDefault())
            val dayFormat=SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
            mHeadDateTime=fromat.format(fromat.parse(queryDate))
            healthCalendar.setSelectedDate(dayFormat.parse(queryDate))
            queryDate
        }
        tvCurrentTime.text=mHeadDateTime
        updateMark(mHeadDateTime)
        requestServiceData(currentTime)
    }

    /**
     * The left arrow hides itself and shows the right arrow, and the right arrow does the reverse,
     * so the user can only step between two adjacent months.
     */
    override fun onClick(v: View?) {
        var currentSelectDate: Date
        when(v?.id){
            R.id.calendarLeft->{
                calendarLeft.visibility=View.INVISIBLE
                calendarRight.visibility=View.VISIBLE
                // setSelectData runs before clickLeftMonth, so its month comparison sees the
                // calendar as it was before the page turns.
                currentSelectDate=setSelectData(-1)
                healthCalendar.clickLeftMonth()
                val yearAndmonth = healthCalendar.getYearAndmonth()
                tvCurrentTime.text = yearAndmonth
                updateMark(yearAndmonth)
                requestServiceData(currentSelectDate)
            }
            R.id.calendarRight->{
                calendarLeft.visibility=View.VISIBLE
                calendarRight.visibility=View.INVISIBLE
                currentSelectDate=setSelectData(1)
                healthCalendar.clickRightMonth()
                val yearAndmonth = healthCalendar.getYearAndmonth()
                tvCurrentTime.text = yearAndmonth
                updateMark(yearAndmonth)
                requestServiceData(currentSelectDate)
            }
        }
    }

    /**
     * When both role and id are known, the call passes true, the role as a string and the id;
     * otherwise it passes false and the month alone. The reply is handled by the
     * REQUSET_HEALTH_DATA_BYTIME_CODE branch of onEventEnd.
     */
    private fun updateMark(datetime:String){
        if (userRole != -1 && userId.isNotEmpty()) {
            pushEventNoDialog(GetHelthCalendarController(), RenvivoMessage.REQUSET_HEALTH_DATA_BYTIME_CODE,true, datetime, "" + userRole, userId)
        } else {
            pushEventNoDialog(GetHelthCalendarController(), RenvivoMessage.REQUSET_HEALTH_DATA_BYTIME_CODE,false, datetime)
        }
    }

    /**
     * Moves the selected date by addMonth months only when it lies in the same month as
     * calendatData. In that case the calendar is also told about the new selection. Otherwise the
     * old selection is returned unchanged.
     */
    private fun setSelectData(addMonth:Int): Date {
        var selectData = healthCalendar!!.selectedDate
        val calendatData = healthCalendar!!.calendatData
        val selectCalendar = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        selectCalendar.time = selectData
        calendar.time = calendatData
        val isSameMonth: Boolean = CalendarView.isSameMonth(selectCalendar, calendar)
        if (isSameMonth) {
            // Calendar.add clamps the day to the target month's length, so a selected 31st moved
            // into a 30-day month becomes the 30th.
            selectCalendar.add(Calendar.MONTH, addMonth)
            selectData = selectCalendar.time
            healthCalendar!!.setSelectedDate(selectData)
        }
        return selectData
    }

    /**
     * Formats the date to yyyy-MM-dd and then sends the same two request forms as the String
     * overload.
     */
    private fun requestServiceData(dayTime: Date) {
        if (userRole != -1 && userId.isNotEmpty()) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayTime)
            pushEvent(RequestHealthTemperatureController(), RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE,true, format, "" + userRole, userId)
        } else {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayTime)
            pushEvent(RequestHealthTemperatureController(), RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE,false, format)
        }
    }

    /**
     * Sends the string unchanged, so callers must already give it in yyyy-MM-dd form.
     */
    private fun requestServiceData(dayTime: String) {
        if (userRole != -1 && userId.isNotEmpty()) {
            pushEvent(RequestHealthTemperatureController(), RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE,true, dayTime, "" + userRole, userId)
        } else {
            pushEvent(RequestHealthTemperatureController(), RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE,false, dayTime)
        }
    }

    /**
     * Both dates are formatted and parsed back so that the time of day is dropped and only whole
     * days are compared.
     */
    override fun OnItemClick(selectedDate: Date?, item: HeadlthCalendarView.MyDate?) {
        val currentDate=Date()
        val fromat=SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
        val selectDateTime=fromat.format(selectedDate)
        val currentDateTime=fromat.format(currentDate)
        try {
            val currentTime=fromat.parse(currentDateTime).time
            val selectTime=fromat.parse(selectDateTime).time
            // A future day sends no request; it empties the list and shows the no-data image.
            // Today and earlier days request their records.
            if (selectTime>currentTime){//不能超过当前日期
                healthTemperatureAdapter.data.clear()
                healthTemperatureAdapter.notifyDataSetChanged()
                ivNoDataView.visibility=View.VISIBLE
            }else{
                requestServiceData(selectDateTime)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        // The dialog is hidden for every reply, including failed ones, before the request type is
        // checked.
        hideDialog()
        // Replies with a non-zero result code or empty data fall through both branches, so the
        // marks and list stay unchanged.
        if (requestType== RenvivoMessage.REQUSET_HEALTH_DATA_BYTIME_CODE&&resultCode== 0&&!TextUtils.isEmpty(data)){
            val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
            val jsonArray=JSONArray(data)
            if (jsonArray.length()>0){
                // Only the first object of the array is read, and the month field is shared by all
                // of its days.
                val markObject=jsonArray.getJSONObject(0)
                val normalDays = JsonUtils.getJSONArray(markObject, "normalDays")
                val unnormalDays = JsonUtils.getJSONArray(markObject, "unnormalDays")
                val month = JsonUtils.getString(markObject, "month")
                val healthList= ArrayList<HealthDateModel>()
                if (normalDays!=null&&normalDays.length()>0){
                    val normalDaysLength=normalDays.length()
                    for (index in 0 until normalDaysLength){
                        // The month string is joined to each day string with a hyphen so that the
                        // yyyy-MM-dd pattern can parse the result.
                        val parseDate = mSimpleDateFormat.parse(month + "-" + normalDays.getString(index))
                        // Normal days are added first and flagged false, and abnormal days follow
                        // flagged true; three normal and two abnormal days give five models in
                        // that order.
                        val healthDateModel= HealthDateModel(date = parseDate, isError = false)
                        healthList.add(healthDateModel)
                    }
                }
                if (unnormalDays!=null&&unnormalDays.length()>0){
                    val unnormalDaysLength=unnormalDays.length()
                    for (index in 0 until unnormalDaysLength){
                        val parseDate = mSimpleDateFormat.parse(month + "-" + unnormalDays.getString(index))
                        val healthDateModel= HealthDateModel(date = parseDate, isError = true)
                        healthList.add(healthDateModel)
                    }
                }
                // addMark is skipped when both day arrays are missing or empty.
                if (healthList.size>0){
                    healthCalendar.addMark(healthList)
                }
            }
        }
        if (requestType==RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE&&resultCode== 0&&!TextUtils.isEmpty(data)){
            val jsonArray=JSONArray(data)
            val listTemperature= mutableListOf<TempteratureModel>()
            if (jsonArray.length()>0){
                ivNoDataView.visibility=View.GONE
                val length=jsonArray.length()
                for (index in 0 until length){
                    val jsonObject = jsonArray.getJSONObject(index)
                    val temperature = JsonUtils.getString(jsonObject, "temperature")
                    val attrendTime = JsonUtils.getString(jsonObject, "attendTime")
                    val stutas = JsonUtils.getInt(jsonObject, "status")
                    val source = JsonUtils.getInt(jsonObject, "source")
                    val sourceName = JsonUtils.getString(jsonObject, "addTeacherName")
                    // Only a status of 1 counts as normal, so any other status or missing value
                    // shows as abnormal.
                    val tempteratureModel= TempteratureModel(time =attrendTime , tempterature = temperature, isNormal = stutas == 1,
                        source = source, addTeacherName = sourceName)
                    listTemperature.add(tempteratureModel)
                }
            }else{
                // An empty array shows the no-data image, and the setList call below then clears
                // the old rows with an empty list.
                ivNoDataView.visibility=View.VISIBLE
            }
            healthTemperatureAdapter.setList(listTemperature)
        }
    }
}
