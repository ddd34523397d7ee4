/*
 * Shows a list of teacher health entries fetched from the server, and refreshes it whenever an
 * UpdadeTeacherTemperatureEvent is posted. The fragment registers with EventBus when its view is
 * created and unregisters when the view is destroyed. onActivityCreated sets up the adapter and
 * sends the first request; onEventEnd parses each reply into TeacherHealthListModel rows. Tapping
 * an entry posts a ShowTemperatureMeasureEvent for another subscriber to handle. When the page
 * becomes visible, a guide popup may appear until the user clicks it, which records a flag in
 * shared preferences.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.OnTemperatureEntryListener
import com.renvivo.parents.adpater.StudentListTemperatureAdapter
import com.renvivo.parents.controller.GetTeacherOrStudentHealthController
import com.renvivo.parents.data.TeacherHealthListModel
import com.renvivo.parents.event.UpdadeTeacherTemperatureEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil
import com.renvivo.parents.view.TipsPopWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class TeacherTemperatureFragment : BaseFragment(), OnTemperatureEntryListener {
    /**
     * Assigned in onActivityCreated, before the first request is sent there. A reply therefore
     * finds the adapter ready.
     */
    private lateinit var studentTemperatureAdapter: StudentListTemperatureAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check avoids registering twice when the view is created again, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return inflater.inflate(R.layout.fragment_teacher_temperature, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This callback can arrive before the view exists. requireView then throws, and the catch
        // below absorbs it, so no guide is shown that time.
        if (isVisibleToUser && !MultiLanguageUtil.localLanguageIsLo()){
            try{
                requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
                    // The flag is read when the delayed runnable runs, 200 ms later. It is set
                    // only by onGuideClickListener, so a guide that is never clicked shows again
                    // on the next visit.
                    if (!mDataInitConfig.sharedPreferences.getBoolean("temperature_guide_key", false)) {
                        showGuidePopwindow(R.drawable.icon_temp_gui, tipsPopWindowListener)
                    }
                }, 200)
            }catch (e : Exception){
                e.printStackTrace()
            }

        }
    }

    companion object {
        fun newInstance(): TeacherTemperatureFragment {
            return TeacherTemperatureFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        studentTemperatureAdapter = StudentListTemperatureAdapter(R.layout.adapter_student_list)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = studentTemperatureAdapter
        studentTemperatureAdapter.setOnTemperatureEntryListener(this)
        // Refreshes go out without a wait dialog, both here and on the refresh event.
        pushEventNoDialog(GetTeacherOrStudentHealthController(), RenvivoMessage.APPV2_OPENUSERHEALTH_TEACHERLIST)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the registration in onCreateView, so events stop once the
        // view is gone.
        if (EventBus.getDefault().isRegistered((this))) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread, so the refresh request always starts there, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDataEvent(event: UpdadeTeacherTemperatureEvent) {
        pushEventNoDialog(GetTeacherOrStudentHealthController(), RenvivoMessage.APPV2_OPENUSERHEALTH_TEACHERLIST)
    }

    /**
     * pos is not used; only the item's avatar, name and user id travel in the event.
     */
    override fun onTemperatureEntryClick(pos: Int, item: TeacherHealthListModel) {
        EventBus.getDefault().post(ShowTemperatureMeasureEvent(item.avatarUrl, item.name, item.userId))
    }

    private var tipsPopWindowListener: TipsPopWindow.PopWindowSelectListener = object : TipsPopWindow.PopWindowSelectListener {
        override fun onGuideClickListener() {
            // Once this flag is true, setUserVisibleHint stops showing the guide.
            mDataInitConfig.sharedPreferences.edit().putBoolean("temperature_guide_key",true).apply()
        }
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        // The dialog is hidden for every reply, although these requests never open one.
        hideDialog()
        // a reply that comes after the page closed finds no view to fill
        if (requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_TEACHERLIST && view != null) {
            // A non-zero result code leaves the current list and its visibility unchanged.
            if (resultCode == 0) {
                val dataList = ArrayList<TeacherHealthListModel>()
                val jsonArray = JSONArray(data)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val classBean = jsonArray.getJSONObject(i)
                    val classModel = TeacherHealthListModel()
                    // Each JSON object fills its own model through jsonParse, keeping the server's
                    // order.
                    classModel.jsonParse(classBean)
                    dataList.add(classModel)
                }
                // An empty reply hides the list and shows ivEmpty. The adapter is still cleared,
                // through setList with the empty list.
                if (dataList.size > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
                }
                studentTemperatureAdapter.setList(dataList)
            }
        }
    }
}
