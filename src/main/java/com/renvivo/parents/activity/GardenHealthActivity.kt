/*
 * Shows one day's temperature readings for a student. onCreate reads the optional role, id, name
 * and date extras. initView then fills the weekday, date and name header and prepares the list,
 * and requestServiceData queues a request through pushEvent. The reply reaches onEventEnd, which
 * turns the JSON array into TempteratureModel rows, switches the empty-state views and hands the
 * rows to the adapter. The extras must be read before initView and requestServiceData run, because
 * both branch on queryDate, userRole and userId.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.HealthTemperatureAdapter
import com.renvivo.parents.controller.RequestHealthTemperatureController
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.data.TempteratureModel
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.CalendarUtil
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.view.title.TitleHelp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray

class GardenHealthActivity : BaseActivity() {
    /**
     * Slot 0 holds an empty string, so an index of 1 shows the Monday string and 7 shows Sunday.
     * The array is built from application resources when the activity instance is constructed.
     */
    private val weeks = arrayOf(
        "",
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_monday),
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_tuesday),
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_wednesday),
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_thursday),
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_friday),
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_saturday),
        RenvivoAppction.getApplication().resources.getString(R.string.personage_attendance_page_sunday),
    )

    /**
     * Sets the page title to the health title and turns on the left title button.
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_health)
        aa?.isTitleLeftButton = true
    }

    private var healthTemperatureAdapter: HealthTemperatureAdapter? = null
    private var userName: String = ""
    private var queryUserName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_garden_health)
        // -1 means no role was supplied. requestServiceData and the calendar click treat a role of
        // -1 or an empty userId as missing identity.
        if (intent.hasExtra("userRole")) userRole = intent.getIntExtra("userRole", -1)
        if (intent.hasExtra("userId")) userId = intent.getStringExtra("userId")!!
        if (intent.hasExtra("userName")) queryUserName =
            intent.getStringExtra("userName")!!
        if (intent.hasExtra("date")) queryDate = intent.getStringExtra("date")!!
        initView()
        requestServiceData()
    }

    /**
     * These fields sit below onCreate but are initialised at construction, so their defaults are
     * in place before onCreate overwrites them from the extras.
     */
    private var userRole: Int = -1
    private var userId: String = ""
    private var queryDate: String = ""
    private fun requestServiceData() {
        // Both a role and a non-empty id are needed to take this branch. For example, launchRn
        // always sets role 2, so any call with a non-empty userId lands here.
        if (userRole != -1 && userId.isNotEmpty()) {
            // An empty queryDate falls back to today, formatted with the same yyyy-MM-dd pattern
            // that initView uses to parse a supplied date.
            val _queryDate = if (queryDate.isEmpty()) {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            } else {
                queryDate
            }
            // Besides role and id, this call passes true where the fallback below passes false.
            pushEvent(
                RequestHealthTemperatureController(),
                RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE,
                true,
                _queryDate,
                userRole.toString() + "",
                userId
            )
            return
        }
        // This branch always requests today's date, so a date extra given without a role and id
        // only changes the header, not the query.
        val _queryDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        pushEvent(
            RequestHealthTemperatureController(),
            RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE,
            false,
            _queryDate,
        )
    }

    private fun initView() {
        // The weekday index comes from today's date or from parsing queryDate as yyyy-MM-dd. A
        // date in another format makes parse throw, and onCreate fails before the request is sent.
        val index = if (queryDate.isEmpty()) {
            CalendarUtil.getDayOfWeek()
        } else {
            CalendarUtil.getWeek(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(queryDate))
        }
        findViewById<TextView>(R.id.tvHealthWeek).text = weeks[index]
        // The header shows today via getTimeFormat2 when no date was given, otherwise the raw
        // queryDate string.
        val _queryDate = if (queryDate.isEmpty()) {
            CalendarUtil.getTimeFormat2(System.currentTimeMillis())
        } else {
            queryDate
        }
        findViewById<TextView>(R.id.tvHealthDate).text = _queryDate
        // The name shown is chosen in this order: the userName extra, then the baby's name in the
        // parent app, then the teacher's name.
        userName = if (queryUserName.isEmpty()) {
            if (RenvivoAppction.isParentApp) {
                mDataInitConfig?.parentLoginData?.Baby?.name.toString() + ""
            } else {
                TeacherLoginData.name
            }
        } else {
            queryUserName
        }
        findViewById<TextView>(R.id.tvHealthStudent).text = userName
        // When role and id are known, the calendar page receives them together with the original
        // queryDate, which may still be empty. Otherwise it receives only the name.
        findViewById<TextView>(R.id.tvHealthCalendar).setOnClickListener {
            if (userRole != -1 && userId.isNotEmpty()) {
                HealthCalendarActivity.launch(
                    this@GardenHealthActivity,
                    userName,
                    userRole,
                    userId,
                    queryDate
                )
            } else {
                HealthCalendarActivity.launch(
                    this@GardenHealthActivity,
                    userName,
                )
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // The adapter is created once here with an empty list. onEventEnd later replaces its
        // contents through setList.
        healthTemperatureAdapter = HealthTemperatureAdapter(R.layout.adapter_health_tempterature)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = healthTemperatureAdapter
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String) {
        // The dialog is hidden for every request type and result. Only a temperature reply with
        // resultCode 0 changes the page, so a failed reply leaves any earlier rows on screen.
        hideDialog()
        when (requestType) {
            RenvivoMessage.REQUSET_HEALTH_TEMPERATURE_CODE -> if (resultCode == 0) {
                // If data is not a JSON array, this constructor throws JSONException.
                val array = JSONArray(data)
                val temperature = ArrayList<TempteratureModel>()
                // A non-empty array shows the list and its header and hides the no-data image. An
                // empty array does the reverse.
                if (array.length() > 0) {
                    findViewById<ImageView>(R.id.ivNoDataView).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llTop).visibility = View.VISIBLE
                    for (j in 0 until array.length()) {
                        val `object` = array.getJSONObject(j)
                        val t = JsonUtils.getString(`object`, "temperature")
                        val attendTime = JsonUtils.getString(`object`, "attendTime")
                        // Only status 1 becomes true in the model. For example, 0 or 2 both become
                        // false.
                        val status = JsonUtils.getInt(`object`, "status")
                        val source = JsonUtils.getInt(`object`, "source")
                        val addTeacherName = JsonUtils.getString(`object`, "addTeacherName")
                        temperature.add(
                            TempteratureModel(
                                attendTime,
                                t,
                                status == 1,
                                source,
                                addTeacherName
                            )
                        )
                    }
                } else {
                    findViewById<ImageView>(R.id.ivNoDataView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llTop).visibility = View.GONE
                }
                // This runs in both branches, so an empty reply also clears rows from a previous
                // response.
                healthTemperatureAdapter?.setList(temperature)
                return
            }
        }
    }

    companion object {
        /**
         * Sets no extras, so the page shows today's date with the default name and sends the
         * date-only request.
         */
        fun launch(context: Activity) {
            context.startActivity(
                Intent(context, GardenHealthActivity::class.java)
            )
        }

        /**
         * @param context
         * @param userRole
         * @param userId
         * @param userName 顯示的學生姓名
         * @param date 查詢的哪一天的數據
         */
        fun launch(
            context: Activity,
            userRole: Int,
            userId: String,
            userName: String,
            date: String
        ) {
            // All four extras are set, so hasExtra is true for each. An empty date still falls
            // back to today in requestServiceData and initView.
            val intent = Intent(context, GardenHealthActivity::class.java)
            intent.putExtra("userRole", userRole)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            intent.putExtra("date", date)
            context.startActivity(intent)
        }

        /**
         * Opens the page with userRole fixed to 2.
         *
         * @param context
         * @param userId
         * @param userName 學生姓名
         * @param date 查詢的哪一天的數據
         */
        fun launchRn(
            context: Activity,
            userId: String,
            userName: String,
            date: String
        ) {
            val intent = Intent(context, GardenHealthActivity::class.java)
            // The role is fixed at 2, so a non-empty userId is enough to send the role-and-id
            // request.
            intent.putExtra("userRole", 2)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            intent.putExtra("date", date)
            context.startActivity(intent)
        }
    }
}
