/*
 * Shows a filter screen for the dynamic feed: a vertical list of three categories (class, publish
 * time, publisher) on the left picks which of three pages the ViewPager shows. On start it
 * requests group and people data through a controller, parses it on success and, after 200 ms,
 * sends it to the pages over EventBus. The chosen times, the parent and teacher flags and the
 * select flags on the parsed model hold the filter state. Reset sets every select flag back to "1"
 * and clears the times. Enter builds a request from the selected classes and people, stores it
 * globally only when something differs from the defaults, posts a result event and closes the
 * screen.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R
import com.renvivo.parents.adpater.DynamicFilterLevel1Adapter
import com.renvivo.parents.adpater.DynamicFilterLevel1VpAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.controller.DynamicFilterClassController
import com.renvivo.parents.data.FilterPeopleModel
import com.renvivo.parents.data.LeftDynamicFilterModel
import com.renvivo.parents.data.PublishDynamicRequestData
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.event.DynamicFilterData
import com.renvivo.parents.event.DynamicFilterResetEvent
import com.renvivo.parents.event.DynamicFilterResultEvent
import com.renvivo.parents.event.DynamicFilterSendDataToFramentEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.ListUtils
import com.renvivo.parents.utils.ToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_dynamic_filter.*
import org.greenrobot.eventbus.EventBus

class DynamicFilterActivity : BaseActivity(), View.OnClickListener, DynamicFilterLevel1Adapter.OnRvClickLintener {


    private lateinit var mLevel1Adapter: DynamicFilterLevel1Adapter
    private lateinit var level2ViewPageAdapter: DynamicFilterLevel1VpAdapter
    /**
     * One model per page, with ids 0 to 2, given to the pager adapter.
     */
    private var list = ArrayList<FragmentModel>()
    private lateinit var handler: MyHandler
    /**
     * Stays null until the group request succeeds, so until then Reset and Enter skip over the
     * model; Enter then finds no class ids and shows the empty-class toast.
     */
    var dynamicFilterModel: ArrayList<DynamicFilterData>? = null
    /**
     * An empty string means no bound; any non-empty start or end time counts as a change from the
     * defaults when Enter is pressed.
     */
    var pulishStartTime = ""
    var pulishEndTime = ""
    /**
     * When false, selected classes add none of their parents and Enter treats the filter as
     * differing from the defaults.
     */
    var isSelectParent = true
    var isSelectTeacher = true
    var isShowTeacherList = false
    companion object {
        /**
         * Starts the screen with no extras, so all state begins at the defaults below.
         */
        fun launch(activity: Context) {
            val intent = Intent(activity, DynamicFilterActivity::class.java)
            activity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_filter)
        handler = MyHandler()
        initView()
    }

    private fun initView() {
        viewpager.setSlide(false)
        leftBack.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        tvEnter.setOnClickListener(this)
        initLevel1Views()
        initLevel2Views()
        requestServiceData()
    }

    private fun initLevel1Views() {
        mLevel1Adapter = DynamicFilterLevel1Adapter(this)
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        ervLevel1.layoutManager = mLayoutManager
        mLevel1Adapter.setOnRvClickLintener(this)
        ervLevel1.adapter = mLevel1Adapter
        initLevelData()
    }

   /**
    * The left list position is used directly as the page index, so the left entries and the pager
    * pages must stay in the same order and number.
    */
   override fun onRvItemClick(pos:Int){
       viewpager.setCurrentItem(pos,false)
       viewpager.setSlide(false)
    }

    /**
     * Entry 0 is marked selected to match page 0, which initView shows first.
     */
    private fun initLevelData() {
        val list = ArrayList<LeftDynamicFilterModel>()
        for (i in 0..2) {
            if (i == 0) {
                list.add(LeftDynamicFilterModel(getString(R.string.d_f_select_class), true))
            } else if (i == 1) {
                list.add(LeftDynamicFilterModel(getString(R.string.d_t_publish_time), false))
            } else {
                list.add(LeftDynamicFilterModel(getString(R.string.d_t_publish_p), false))
            }
        }
        mLevel1Adapter.addAll(list)
        mLevel1Adapter.notifyDataSetChanged()

    }

    private fun initLevel2Views() {
        list.clear()
        for (i in 0..2) {
            val fragmentModel = FragmentModel(i.toLong())
            list.add(fragmentModel)
        }
        level2ViewPageAdapter = DynamicFilterLevel1VpAdapter(supportFragmentManager, list)
        viewpager.adapter = level2ViewPageAdapter
        viewpager.setCurrentItem(0, false)
        viewpager.setSlide(false)
    }

    /**
     * Sends an empty parameter map; the result arrives in onEventEnd under
     * OPENSCHOOL_GETGROUPPEOPLE.
     */
    private fun requestServiceData() {
        val postParams = HashMap<String, Any>()
        pushEvent(DynamicFilterClassController(), postParams, RenvivoMessage.OPENSCHOOL_GETGROUPPEOPLE)
    }

    /**
     * hideDialog runs for every request type and result; only a zero result code for the group
     * request is acted on, and any other code is ignored without a message.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        when (requestType) {
            RenvivoMessage.OPENSCHOOL_GETGROUPPEOPLE -> {
                if (resultCode == 0) {
                    runOnUiThread {
                        // Reset and Enter become visible only once data has arrived and been
                        // parsed.
                        tvReset.visibility = View.VISIBLE
                        tvEnter.visibility = View.VISIBLE
                        dynamicFilterModel = DynamicFilterData.parseDynamicFilterModel(data)
                        // The post waits 200 ms; onDestroy removes pending callbacks, so it does
                        // not fire after the screen is destroyed.
                        handler.postDelayed({
                            EventBus.getDefault().post(DynamicFilterSendDataToFramentEvent(dynamicFilterModel))
                        }, 200)
                    }
                }
            }
        }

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
            R.id.leftBack -> {
                finish()
            }
            // Marks every class and every parent and teacher as selected, restores the flags and
            // clears both times, then posts a reset event.
            R.id.tvReset -> {
                dynamicFilterModel?.let {
                    for (dynamicFilterModel in it) {
                        for (unit in dynamicFilterModel.classGroup) {
                            unit.select = "1"
                            val parentPersons = unit.parentPersons
                            val teacherPersons = unit.teacherPersons
                            for (user in parentPersons) {
                                user.select = "1"
                            }
                            for (user in teacherPersons) {
                                user.select = "1"
                            }
                        }

                    }

                }
                isSelectParent = true
                isSelectTeacher = true
                pulishStartTime = ""
                pulishEndTime = ""
                isShowTeacherList = false
                EventBus.getDefault().post(DynamicFilterResetEvent())
            }
            // dif records whether any condition differs from the defaults: a time set, a class
            // left out, parents excluded or a teacher left out.
            R.id.tvEnter -> {
                val requestData = PublishDynamicRequestData()
                var dif = false
                if (!TextUtils.isEmpty(pulishStartTime)) {
                    dif = true
                }
                if (!TextUtils.isEmpty(pulishEndTime)) {
                    dif = true
                }
                requestData.startTime = pulishStartTime
                requestData.endTime = pulishEndTime
                val scBuilder = StringBuilder()
                val schSb = StringBuilder()
                val list = ArrayList<FilterPeopleModel>()
                dynamicFilterModel?.let {
                    for (dynamicFilterModel in it) {
                        for (unit in dynamicFilterModel.classGroup) {
                            // In a selected class, all parents are added whenever isSelectParent
                            // is true, whatever their own select flag, but teachers are added only
                            // if their own flag is "1".
                            if (unit.select == "1") {
                                scBuilder.append(unit.classId).append(",")
                                if (isSelectParent) {
                                    list.addAll(unit.parentPersons)
                                } else {
                                    dif = true
                                }
                                for (teacher in unit.teacherPersons) {
                                    if (teacher.select == "1") {
                                        list.add(teacher)
                                    } else {
                                        dif = true
                                    }
                                }

                            } else {
                                dif = true
                            }

                        }

                    }
                }
                // The collected people pass through ListUtils.removeDuplicateOutputField before
                // their ids are joined.
                val filterPeopleModels = ListUtils.removeDuplicateOutputField(list)
                for (unit in filterPeopleModels) {
                    schSb.append(unit.id).append(",")
                }
                // Drops the trailing comma, e.g. ids 5 and 9 build "5,9," and become "5,9"; a
                // builder of length 1 or less holds at most a lone comma and yields an empty
                // string.
                if (schSb.length > 1) {
                    requestData.publisherIds = schSb.deleteCharAt(schSb.length - 1).toString()
                } else {
                    requestData.publisherIds = ""
                }
                if (scBuilder.length > 1) {
                    requestData.classIds = scBuilder.deleteCharAt(scBuilder.length - 1).toString()
                } else {
                    requestData.classIds = ""
                }
                // With no class selected the screen stays open, and nothing is stored or posted.
                if (TextUtils.isEmpty(requestData.classIds)) {
                    ToastUtils.showLongToast(getString(R.string.class_empty_tips))
                    return
                }


                // When nothing differs, the request is not stored and any earlier stored request
                // stays in place.
                if (dif) {
                    TeacherLoginData.teacherDynamicRequestData = requestData
                }

                // The event reports whether no filter condition differs from the defaults
                EventBus.getDefault().post(DynamicFilterResultEvent(!dif))
                finish()
            }
        }
    }

    /**
     * Drops the delayed EventBus post if the screen closes within 200 ms of the data arriving.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Has no overrides; it is built with no looper argument in onCreate, so it binds to the main
     * thread's looper and the delayed post runs there.
     */
    class MyHandler : Handler(){
    }
}
