/*
 * Shows one day's temperature statistics, either for teachers or for the students of one class,
 * and lets permitted staff re-enter temperatures for people flagged as abnormal. onCreate reads
 * the launch extras, initView binds the list header and fixes the date, and requestServiceData
 * asks for the statistics of the date shown. onEventEnd turns the reply into three sections of
 * HealthStatisticsModel rows and refills temUnNormalList. The edit popup works on that same list,
 * then sends the checked temperatures and reloads the statistics once the save succeeds. The date
 * arrows move the date and reload in the same way.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.HealthEditAdapter
import com.renvivo.parents.adpater.HealthStatisticsAdapter
import com.renvivo.parents.adpater.OnCheckStatusChangeListener
import com.renvivo.parents.controller.AddUserHealthController
import com.renvivo.parents.controller.GetTeacherAndStudentStatinfoController
import com.renvivo.parents.data.HealthEditModel
import com.renvivo.parents.data.HealthStatisticsModel
import com.renvivo.parents.utils.CalendarUtil
import com.renvivo.parents.utils.DensityUtils
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.HealthGuizeActivity
import com.renvivo.parents.view.title.TitleHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.renvivo.parents.http.RenvivoMessage
import com.shuyu.gsyvideoplayer.utils.NetworkUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class HealthStatisticsActivity:BaseActivity(),View.OnClickListener,OnItemClickListener {
    private var className = ""
    private lateinit var tvGuize:TextView
    /**
     * Chooses the teacher or student variant throughout: request type, title, texts, and the
     * userRole value of 1 for teachers and 2 for students.
     */
    var isTeacherStatistics = false
    private var classId = ""
    /**
     * Kept in the same text form as tvTime; requests read the date from tvTime, while the save
     * payload and the detail screen read it from this field.
     */
    var date:String = ""
    private lateinit var ivTimeLeft:ImageView
    private lateinit var ivTimeRight:ImageView
    private lateinit var tvTime:TextView
    private lateinit var emptyView:ImageView
    /**
     * Kept after it is first shown so a second tap on the popup's submit button while it is still
     * open does nothing.
     */
    var pwdExpiredDialog: ConfirmDialog2? = null
    /**
     * Filled by onEventEnd from the abnormal entries and given to HealthEditAdapter as its data,
     * so the checks and typed temperatures live on these models.
     */
    private val temUnNormalList = java.util.ArrayList<HealthEditModel>()

    private lateinit var countNum:TextView
    private lateinit var tvStatisticsinfo:TextView
    private lateinit var healthStatisticsAdapter:HealthStatisticsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {

        // These fields are set before super.onCreate; initActivityAttribute reads
        // isTeacherStatistics and className. The !! calls throw when an extra is missing, which
        // launch never allows because it always puts all four.
        isTeacherStatistics = intent.getBooleanExtra("isTeacherStatistics",false)
        className = intent.getStringExtra("className")!!
        classId = intent.getStringExtra("classId")!!
        date = intent.getStringExtra("date")!!
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_statistics)
        initView()
        // Must follow initView, because requestServiceData reads the lateinit tvTime and would
        // throw UninitializedPropertyAccessException before it is bound.
        requestServiceData()
    }

    /**
     * Only the student request carries classId; the teacher request covers all teachers for the
     * date text currently shown in tvTime.
     */
    private fun requestServiceData(){
        if (!isTeacherStatistics) {
            pushEvent(
                GetTeacherAndStudentStatinfoController(),
                RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTSTATINFO,
                isTeacherStatistics,
                tvTime.text.toString(),
                classId
            )
        } else {
            pushEvent(
                GetTeacherAndStudentStatinfoController(),
                RenvivoMessage.APPV2_OPENUSERHEALTH_TEACHERSTATINFO,
                isTeacherStatistics,
                tvTime.text.toString()
            )
        }
    }
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        // Teachers get the plain health title, while students get it prefixed with the class name.
        aa.titleContentText = if (isTeacherStatistics) {
            getString(R.string.title_health)
        }else{
            className+getString(R.string.title_health)
        }
    }


    /**
     * Checks the network before the editor opens, since its only action is a save request.
     */
    override fun onRightTitleClick(v: View?) {
        if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
            ToastUtils.showLongToast(R.string.network_disconnect)
            return
        }
       showBottomEditPopWindow()
    }

    /**
     * Builds the bottom editor: a header row with a select-all box above one row per abnormal
     * person. The adapter shares temUnNormalList, so what the user checks and types stays on those
     * models after the popup closes.
     */
    private fun showBottomEditPopWindow(){



        val headView: View =
            LayoutInflater.from(this).inflate(R.layout.item_head_headlth_edit, null)

        val popView: View =
            LayoutInflater.from(this).inflate(R.layout.item_headlth_edit, null)

        val tvTitle = popView.findViewById<TextView>(R.id.tvTitle)
        val desc = popView.findViewById<TextView>(R.id.tvDesc)

        val unNormalList = popView.findViewById<RecyclerView>(R.id.unNormalList)
        val tvEnterEdit = popView.findViewById<TextView>(R.id.tvEnterEdit)

        val allCheckbox = headView.findViewById<AppCompatCheckBox>(R.id.allCheckbox)

        // Only the non-parent app sets these title and tip texts; otherwise the layout's own texts
        // stay.
        if (!RenvivoAppction.isParentApp){
            if (isTeacherStatistics){
                tvTitle.text = getString(R.string.title_wendu_status)
                desc.text = getString(R.string.title_wendu_tips)
            }else{
                tvTitle.text = getString(R.string.title_wendu_student_status)
                desc.text = getString(R.string.title_wendu_student_tips)
            }

        }

        unNormalList.layoutManager = LinearLayoutManager(this)
        unNormalList.isNestedScrollingEnabled = false
     val healthEditAdapter = HealthEditAdapter(R.layout.item_headlth_change,temUnNormalList)


        // Keeps the select-all box in step with the rows. Checking a row scans every row and ticks
        // the box only if none is left unchecked. With three rows and two already checked,
        // checking the third ticks it. Unchecking any row clears it at once.
        healthEditAdapter.setOnCheckStatusChangeListener(object :OnCheckStatusChangeListener{
            override fun onChangeCallback(isCheck: Boolean) {
                if (isCheck){

                    var temIsAllCheck = true
                    val list = healthEditAdapter.data
                    for (item in list){
                        if (!item.isCheck){
                            allCheckbox.isChecked = false
                            temIsAllCheck = false
                            break
                        }

                    }
                    if (temIsAllCheck){
                        allCheckbox.isChecked = true
                    }
                }else{
                    allCheckbox.isChecked = false
                }
            }

        })
        healthEditAdapter.addHeaderView(headView)
        unNormalList.adapter = healthEditAdapter
        // Copies the box's new state into every row, then redraws so each row's checkbox matches.
        allCheckbox.setOnClickListener {
            val list = healthEditAdapter.data
            for (item in  list){
                item.isCheck = allCheckbox.isChecked
            }
            healthEditAdapter.notifyDataSetChanged()
        }

        // Dims the activity window to half alpha while the popup is open; the dismiss listener
        // below restores alpha 1 on the same params object.
        val lp = window.attributes
            lp.alpha = 0.5f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = lp
            // Full width and 400dp high, with the height converted to pixels by DensityUtils.
            val popupWindow = PopupWindow(
                popView, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(400f)
            )
            // Pans the content and asks for the keyboard so the temperature fields can take input
            // while typing.
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

        // Checks in a fixed order: at least one row checked, then every checked row has a value,
        // then every value in range. Only after all three pass does it open the confirmation
        // dialog.
        tvEnterEdit.setOnClickListener {
            val list = healthEditAdapter.data
            // Holds the checked rows at tap time; the submit callback sends exactly these, with
            // the values they had when this tap passed the checks.
            val checkList = ArrayList<HealthEditModel>()
            for (item in list){
                if (item.isCheck){
                    checkList.add(item)
                }
            }
            if (checkList.size == 0){
                ToastUtils.showLongToast(R.string.select_people_null)
                return@setOnClickListener
            }
            for (item in checkList){
                if (item.isCheck){
                    if (item.inputNum == ""){
                        ToastUtils.showLongToast(R.string.change_tem_null)
                        return@setOnClickListener
                    }
                }

            }
            // The allowed range is 35.3 to 37.2 inclusive. For example, 36.5 passes while 35.2 or
            // 37.3 is cleared. inputNum must parse as a number, because toDouble throws
            // NumberFormatException otherwise.
            var isRange = false // 检查是否超过了范围
            // Goes through every row but changes only checked ones, clearing each out-of-range
            // value so it must be typed again.
            for (item in list){
                if (item.isCheck){
                    if (item.inputNum != ""){
                        if (item.inputNum.toDouble() < 35.3 || item.inputNum.toDouble() > 37.2){
                            item.inputNum = ""
                            isRange = true
                        }
                    }

                }
            }
            // Redraws so the cleared fields show empty, then stops so nothing out of range is
            // sent.
            if (isRange){
                healthEditAdapter.notifyDataSetChanged()
                ToastUtils.showShortToast(R.string.temperature_range)
                return@setOnClickListener
            }
            if (pwdExpiredDialog != null){
                if (pwdExpiredDialog!!.isShowing) return@setOnClickListener
            }
            // Builds a fresh dialog on each valid tap, with its message chosen by teacher or
            // student mode.
            pwdExpiredDialog = ConfirmDialog2(this)
            pwdExpiredDialog?.setCancelable(true)
            pwdExpiredDialog?.setRightBtnText(R.string.addinfo_confirm)
            pwdExpiredDialog?.setRigthBtnColor(Color.parseColor("#FF333333"))
            if (isTeacherStatistics){
                pwdExpiredDialog?.setText(getString(R.string.change_tem_tips))
            }else{
                pwdExpiredDialog?.setText(getString(R.string.change_item_stu_tips))
            }
            pwdExpiredDialog?.setCallback(object : ConfirmDialog2.DialogCallback {
                override fun cancel() {

                }

                // Checks the network again because time may pass while the dialog is open.
                // Dismissing the popup also triggers its dismiss listener, which brings the dim
                // back to full alpha.
                override fun submit() {
                    if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                        ToastUtils.showLongToast(R.string.network_disconnect)
                        return
                    }
                    popupWindow.dismiss()
                    try {
                        // Builds the save body, for example userRole 2, the date field, and
                        // temperatures holding one object with userId and temperature "36.5" per
                        // checked row. Each temperature is sent as the typed text.
                        val rootObj = JSONObject()
                        val userRole = if (isTeacherStatistics) 1 else 2
                        rootObj.put("userRole",userRole)
                        rootObj.put("date",date)
                        val tempArray = JSONArray()
                        for (item in checkList){
                            val itemObj = JSONObject()
                            itemObj.put("userId",item.userId)
                            itemObj.put("temperature",item.inputNum)
                            tempArray.put(itemObj)
                        }
                        rootObj.put("temperatures",tempArray)

                        pushEvent(AddUserHealthController(), RenvivoMessage.APPV2_OPENUSERHEALTH_ADD, rootObj.toString())

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })
            pwdExpiredDialog?.show()
        }

        popupWindow.setOnDismissListener {
            lp.alpha = 1f
            window.attributes = lp
        }
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(
            popView, Gravity.BOTTOM, 0,
            0
        )
    }


    /**
     * The loading dialog is hidden for every result. The reply is parsed only for the two
     * statistics types with resultCode 0 and non-empty data, and only the first object of the
     * array is used.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        hideDialog()
        if ((requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_TEACHERSTATINFO || requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTSTATINFO) && resultCode == 0 && !TextUtils.isEmpty(data)){
            val arr = JSONArray(data)

            if (arr.length() > 0){
                val obj = arr.getJSONObject(0)
                // statCount is the total shown next to normalCount in the summary text; normalRate
                // is displayed as sent.
                val allTeacherCount = JsonUtils.getString(obj,"statCount")
                val normalCount = JsonUtils.getString(obj,"normalCount")
                val normalRate = JsonUtils.getString(obj,"normalRate")
                val normalData = JsonUtils.getJSONArray(obj,"normalData")
                val unNormalData = JsonUtils.getJSONArray(obj,"unnormalData")
                val noTemperatureData = JsonUtils.getJSONArray(obj,"noTemperatureData")
                if (isTeacherStatistics){
                    tvStatisticsinfo.text = String.format(getString(R.string.teacher_stata_info),normalCount,allTeacherCount)
                }else{
                    tvStatisticsinfo.text = String.format(getString(R.string.baby_stat_info),normalCount,allTeacherCount)
                }
                countNum.text = normalRate
                // Rows are built as an abnormal section, then a not-measured section, then a
                // normal section. Each starts with a head row (isHead true) carrying its count.
                // errorCount counts the empty sections. With 2 abnormal, 0 unmeasured and 5
                // normal, the list is a head with 2 rows, an empty head, and a head with 5 rows,
                // and errorCount ends at 1.
                val statisticsList = java.util.ArrayList<HealthStatisticsModel>()
                var errorCount = 0
                if (unNormalData.length() > 0){
                    val info = if (isTeacherStatistics){
                         String.format(getString(R.string.test_tem_err_headtitle),unNormalData.length())
                    }else{
                        String.format(getString(R.string.unNormalStudentinfo),unNormalData.length())
                    }
                    statisticsList.add(HealthStatisticsModel(info,"",true, "","","",isTeacherStatistics,""))
                    // Rebuilt here, with every person unchecked, only when abnormal entries exist.
                    temUnNormalList.clear()
                    for (index in 0 until unNormalData.length()){
                        val unNormalItem: JSONObject = unNormalData.getJSONObject(index)
                        val name = JsonUtils.getString(unNormalItem,"name")
                        val temperature = JsonUtils.getString(unNormalItem,"temperature")
                        val avatarUrl = JsonUtils.getString(unNormalItem,"avatarUrl")
                        val userId = JsonUtils.getString(unNormalItem,"userId")
                        val edit = HealthEditModel(name,userId,false)
                        temUnNormalList.add(edit)


                        statisticsList.add(HealthStatisticsModel("","",false, avatarUrl,name,temperature,isTeacherStatistics,userId,false))
                    }
                    // In the staff app the edit button is shown to directors, and otherwise only
                    // when this classId is in allNormalTeacherClassId; in the parent app it is
                    // left untouched.
                    if (!RenvivoAppction.isParentApp){
                        if (mDataInitConfig.isDirector) {
                            titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
                            titleHelp.viewHolder.setTitleRightText(R.string.headlth_edit)
                        }else{
                            if (RenvivoAppction.isParentApp){
                                titleHelp.viewHolder.setTitleRightVisibility(View.GONE)
                            }else{
                                if (mDataInitConfig.allNormalTeacherClassId.contains(classId)){
                                    titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
                                    titleHelp.viewHolder.setTitleRightText(R.string.headlth_edit)
                                }else{
                                    titleHelp.viewHolder.setTitleRightVisibility(View.GONE)
                                }
                            }
                        }
                    }

                }else{
                    val info = if (isTeacherStatistics){
                        String.format(getString(R.string.test_tem_err_headtitle),0)
                    }else{
                        String.format(getString(R.string.unNormalStudentinfo),0)
                    }
                    statisticsList.add(HealthStatisticsModel(info,"",true, "","","",isTeacherStatistics,""))
                    errorCount ++
                    if (!RenvivoAppction.isParentApp){
                        // With nobody abnormal there is nothing to edit, so the button is hidden
                        // in the staff app.
                        titleHelp.viewHolder.setTitleRightVisibility(View.GONE)
                    }
                }


                if (noTemperatureData.length() > 0){
                    val info = if (isTeacherStatistics){
                        String.format(getString(R.string.untest_teacher_headtitle),noTemperatureData.length())
                    }else{
                        String.format(getString(R.string.noTemperatureStudentinfo),noTemperatureData.length())
                    }
                    statisticsList.add(HealthStatisticsModel(info,"",true, "","","",isTeacherStatistics,""))

                    for (index in 0 until noTemperatureData.length()){
                        val noTemperatureItem: JSONObject = noTemperatureData.getJSONObject(index)
                        val name = JsonUtils.getString(noTemperatureItem,"name")
                        // Any value other than 1, including 0, ends up as not on leave.
                        val isLeaveNum = JsonUtils.getInt(noTemperatureItem,"isLeave")
                        //是否请假 0:否，1:是
                        val isLeave = isLeaveNum == 1
                        val avatarUrl = JsonUtils.getString(noTemperatureItem,"avatarUrl")
                        val userId = JsonUtils.getString(noTemperatureItem,"userId")
                        statisticsList.add(HealthStatisticsModel("","",false, avatarUrl,name,"",isTeacherStatistics,userId,false,isLeave))
                    }
                }else{
                    val info = if (isTeacherStatistics){
                        String.format(getString(R.string.untest_teacher_headtitle),0)
                    }else{
                        String.format(getString(R.string.noTemperatureStudentinfo),0)
                    }
                    statisticsList.add(HealthStatisticsModel(info,"",true, "","","",isTeacherStatistics,""))
                    errorCount ++
                }


                if (normalData.length() > 0){
                    val info = if (isTeacherStatistics){
                        String.format(getString(R.string.testnormal_teacher_headtitle),normalData.length())
                    }else{
                        String.format(getString(R.string.normal_tem_studentinfo),normalData.length())
                    }
                    statisticsList.add(HealthStatisticsModel(info,"",true, "","","",isTeacherStatistics,""))
                    for (index in 0 until normalData.length()){
                        val normalItem: JSONObject = normalData.getJSONObject(index)
                        val name = JsonUtils.getString(normalItem,"name")
                        val temperature = JsonUtils.getString(normalItem,"temperature")
                        val avatarUrl = JsonUtils.getString(normalItem,"avatarUrl")
                        val userId = JsonUtils.getString(normalItem,"userId")
                        // Normal rows also carry who recorded the value and its source, which the
                        // abnormal and unmeasured rows do not.
                        val source = JsonUtils.getInt(normalItem,"source")
                        val addTeacherName = JsonUtils.getString(normalItem,"addTeacherName")
                        statisticsList.add(HealthStatisticsModel("","",false, avatarUrl,name,temperature,isTeacherStatistics,userId,true,false,source,addTeacherName))
                    }
                } else {
                    val info = if (isTeacherStatistics){
                        String.format(getString(R.string.testnormal_teacher_headtitle),0)
                    }else{
                        String.format(getString(R.string.normal_tem_studentinfo),0)
                    }
                    statisticsList.add(HealthStatisticsModel(info,"",true, "","","",isTeacherStatistics,""))
                    errorCount ++
                }

                // Three means all sections are empty, so the heads are dropped as well and the
                // empty image in the header shows instead.
                if (errorCount == 3){
                    statisticsList.clear()
                    healthStatisticsAdapter.setList(statisticsList)
                    emptyView.visibility = View.VISIBLE
                }else{
                    emptyView.visibility = View.GONE
                    healthStatisticsAdapter.setList(statisticsList)
                }

            }



        }

        // A successful save shows a toast and reloads the same date, which rebuilds the sections
        // and temUnNormalList.
        if (requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_ADD && resultCode == 0){
            ToastUtils.showLongToast("修改成功!")
            requestServiceData()
        }

    }

    /**
     * Binds every lateinit header view, so it must run before anything reads tvTime or the other
     * header views. The header is added to the statistics adapter, which keeps it above the
     * section rows.
     */
    private fun initView(){
        val headerView = LayoutInflater.from(this).inflate(R.layout.head_health_statistics,null)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        tvTime = headerView.findViewById(R.id.tvTime)
        emptyView = headerView.findViewById(R.id.emptyView)
        countNum = headerView.findViewById(R.id.countNum)
        tvStatisticsinfo = headerView.findViewById(R.id.tvStatisticsinfo)
        tvGuize = headerView.findViewById(R.id.tvGuize)
        ivTimeLeft = headerView.findViewById(R.id.ivTimeLeft)
        ivTimeRight = headerView.findViewById(R.id.ivTimeRight)
        tvGuize.setOnClickListener(this)
        ivTimeLeft.setOnClickListener(this)
        ivTimeRight.setOnClickListener(this)
        // With no date passed, today's date in yyyy-MM-dd form is used, so tvTime and date start
        // out equal.
        if (TextUtils.isEmpty(date)){
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
            date = simpleDateFormat.format(Date())
            tvTime.text = date
        }else{
            tvTime.text = date
        }
        healthStatisticsAdapter = HealthStatisticsAdapter()
        healthStatisticsAdapter.addHeaderView(headerView)
        healthStatisticsAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = healthStatisticsAdapter

    }
    /**
     * The rules link opens a text chosen by mode. Each arrow checks the network first, so the date
     * is not changed when no reload can follow. It then moves date by one day through
     * CalendarUtil, shows it and reloads.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvGuize -> {
                if (isTeacherStatistics){
                    HealthGuizeActivity.launch(this,getString(R.string.title_guize_sm), getString(R.string.desc_teacher))
                }else{
                    HealthGuizeActivity.launch(this,getString(R.string.title_guize_sm), getString(R.string.desc_class))
                }
            }
            R.id.ivTimeLeft -> {
                if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                    ToastUtils.showLongToast(R.string.network_disconnect)
                    return
                }

                date = CalendarUtil.getLastDate(date)
                tvTime.text = date
                requestServiceData()
            }
            R.id.ivTimeRight -> {
                if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                    ToastUtils.showLongToast(R.string.network_disconnect)
                    return
                }
                date = CalendarUtil.getNextDate(date)
                tvTime.text = date
                requestServiceData()
            }
        }
    }

    companion object{
        /**
         * Puts the four extras under the keys onCreate reads. All parameters are non-null, so the
         * !! reads there hold when the screen is started this way.
         */
        fun launch(
            context: Activity,
            isTeacherStatistics:Boolean,
            className:String,
            classId:String,
            date:String
        ) {
            val intent = Intent(context, HealthStatisticsActivity::class.java)
            intent.putExtra("isTeacherStatistics",isTeacherStatistics)
            intent.putExtra("className",className)
            intent.putExtra("classId",classId)
            intent.putExtra("date",date)
            context.startActivity(intent)
        }
    }

    /**
     * Head rows and rows without a userId are ignored. A person row opens GardenHealthActivity
     * with role 1 for teachers or 2 for students, the row's user and name, and the date currently
     * shown.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: HealthStatisticsModel = adapter.getItem(position) as HealthStatisticsModel
        if (!item.isHead){
            if (!TextUtils.isEmpty(item.userId)){
               val userRole = if (isTeacherStatistics) 1 else 2
                GardenHealthActivity.launch(this,userRole,item.userId,item.studentName,date)
            }

        }
    }


}
