/*
 * Shows one day's student temperature statistics: an overall normal rate and count in a header,
 * and one row per class below it. The date string starts at today from CalendarUtil, and the
 * header arrows step it back or forward. Each change updates tvTime and sends a
 * RequestClassesStatController event for that date, and the reply arrives in onEventEnd, which
 * fills the header and replaces the adapter list. The header views live inside the adapter's
 * header, so initView must run before any of the lateinit view fields are touched. Tapping a class
 * row opens HealthStatisticsActivity for that class and the shown date.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.ClassHealthStatisticsAdapter
import com.renvivo.parents.controller.RequestClassesStatController
import com.renvivo.parents.data.ClassStaticsModel
import com.renvivo.parents.utils.CalendarUtil
import com.renvivo.parents.utils.DensityUtils
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.view.DividerItemDecoration
import com.renvivo.parents.view.HealthGuizeActivity
import com.renvivo.parents.view.title.TitleHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.renvivo.parents.http.RenvivoMessage

import org.json.JSONArray

class StudentHealthStatisticsActivity : BaseActivity(), OnItemClickListener, View.OnClickListener {

    private lateinit var classHealthStatisticsAdapter: ClassHealthStatisticsAdapter
    private lateinit var emptyView: ImageView
    private lateinit var countNum: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvGuize: TextView
    private lateinit var ivTimeLeft: ImageView
    private lateinit var ivTimeRight: ImageView

    /**
     * Current day as a CalendarUtil string; the arrow handlers derive the next value from it, and
     * it is sent unchanged as the request parameter.
     */
    private lateinit var date: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_health_statistics)

        // initView must come first because it assigns tvTime, which the next lines write to.
        initView()

        date = CalendarUtil.getCurrentTime2()
        tvTime.text = date
        requestService(date)
    }

    private fun requestService(date: String) {
        // The reply comes back through onEventEnd carrying this same request type.
        pushEvent(RequestClassesStatController(), RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTSTAT, date)
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        // The dialog is hidden for every finished event, before the request type and result code
        // are checked.
        hideDialog()
        // A nonzero result code, empty data or an empty array leaves the header and list
        // untouched, so the previous date's figures stay on screen.
        if (requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTSTAT && resultCode == 0) {
            if (!TextUtils.isEmpty(data)) {
                val dataArray = JSONArray(data)
                if (dataArray.length() > 0) {
                    // Only the first element is read; any further elements in the array are
                    // ignored.
                    val jsonObject = dataArray.getJSONObject(0)
                    val normalRate = JsonUtils.getString(jsonObject, "normalRate")
                    val normalCount = JsonUtils.getString(jsonObject, "normalCount")
                    val statCount = JsonUtils.getString(jsonObject, "statCount")
                    countNum.text = normalRate

                    // The baby_stat_info format string is filled with normalCount first, then
                    // statCount.
                    findViewById<TextView>(R.id.tvStatisticsinfo).text = String.format(getString(R.string.baby_stat_info), normalCount, statCount)

                    val temperatureData = JsonUtils.getJSONArray(jsonObject, "temperatureData")
                    // A non-empty temperatureData replaces the adapter list; otherwise the list is
                    // emptied and the empty image is shown.
                    if (temperatureData != null && temperatureData.length() > 0) {
                        emptyView.visibility = View.GONE

                        val lists = ArrayList<ClassStaticsModel>()
                        val length = temperatureData.length()
                        for (i in 0 until length) {
                            val obj = temperatureData.getJSONObject(i)
                            val className = JsonUtils.getString(obj, "className")
                            val classId = JsonUtils.getString(obj, "classId")
                            val normalCount = JsonUtils.getString(obj, "normalCount")
                            val unnormalCount = JsonUtils.getString(obj, "unnormalCount")
                            val noTemperatureCount = JsonUtils.getString(obj, "noTemperatureCount")
                            // The constructor takes unnormalCount before normalCount, which is the
                            // reverse of the order in which they are parsed above.
                            lists.add(ClassStaticsModel(className, unnormalCount, normalCount, noTemperatureCount, classId))
                        }
                        classHealthStatisticsAdapter.setList(lists)
                    } else {
                        classHealthStatisticsAdapter.setList(ArrayList())
                        emptyView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_student_health_statistics)
        aa?.isTitleLeftButton = true
    }

    private fun initView() {
        // Inflated without a parent because the view is attached later as the adapter's header, so
        // it scrolls together with the class rows.
        val inflate = LayoutInflater.from(this).inflate(R.layout.head_health_statistics, null)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Nested scrolling is switched off, so the list does not dispatch nested scroll events to
        // a parent.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false

        emptyView = inflate.findViewById(R.id.emptyView)
        countNum = inflate.findViewById(R.id.countNum)
        tvTime = inflate.findViewById(R.id.tvTime)
        tvGuize = inflate.findViewById(R.id.tvGuize)
        ivTimeLeft = inflate.findViewById(R.id.ivTimeLeft)
        ivTimeRight = inflate.findViewById(R.id.ivTimeRight)
        tvGuize.setOnClickListener(this)
        ivTimeLeft.setOnClickListener(this)
        ivTimeRight.setOnClickListener(this)

        classHealthStatisticsAdapter = ClassHealthStatisticsAdapter(R.layout.adapter_class_health_statistics)
        classHealthStatisticsAdapter.addHeaderView(inflate)

        var itemDecoration = DividerItemDecoration(this, 1)
        // Dividers are inset 20dp on each side, converted to pixels by DensityUtils, and drawn
        // with a size of 1.
        itemDecoration.setMarginLeft(DensityUtils.dp2px(20.0f)).setMarginRight(DensityUtils.dp2px(20.0f))
        itemDecoration.setSize(1)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = classHealthStatisticsAdapter
        classHealthStatisticsAdapter.setOnItemClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGuize -> {
                HealthGuizeActivity.launch(this, getString(R.string.title_guize_sm), getString(R.string.class_guize_desc))
            }
            R.id.ivTimeLeft -> {
                // Each arrow recomputes date from its current value, shows it, then refetches; the
                // header and list keep the old day's data until a successful reply for the new
                // date arrives.
                date = CalendarUtil.getLastDate(date)
                tvTime.text = date
                requestService(date)
            }
            R.id.ivTimeRight -> {
                date = CalendarUtil.getNextDate(date)
                tvTime.text = date
                requestService(date)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast relies on the adapter holding only ClassStaticsModel items, which holds because
        // onEventEnd only ever sets lists of that type.
        val data = adapter.getItem(position) as ClassStaticsModel
        // The date passed is the header text, which is set to date after every change.
        HealthStatisticsActivity.launch(this, false, data.className, data.classId, tvTime.text.toString())
    }

    companion object {


        fun launch(context: Activity) {
            context.startActivity(Intent(context, StudentHealthStatisticsActivity::class.java))
        }
    }
}
