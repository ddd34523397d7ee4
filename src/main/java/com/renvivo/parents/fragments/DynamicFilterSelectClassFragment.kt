/*
 * Shows the host DynamicFilterActivity's class groups in a vertical list and keeps that activity's
 * filter model in step with taps. The view is built and filled from the activity model, and the
 * EventBus subscription runs from view creation until the view is destroyed. A send-data event
 * reloads the model into the adapter, a reset event clears every selection flag in the adapter's
 * items to "0", and taps write the new select value into the model.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R
import com.renvivo.parents.activity.DynamicFilterActivity
import com.renvivo.parents.adpater.DynamicFilterSelectClassAdapter
import com.renvivo.parents.event.DynamicFilterData
import com.renvivo.parents.event.DynamicFilterResetEvent
import com.renvivo.parents.event.DynamicFilterSendDataToFramentEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicFilterSelectClassFragment : Fragment(), DynamicFilterSelectClassAdapter.OnRecyclerItemClick {

    private lateinit var mView: View

    private lateinit var recyclerView: RecyclerView

    lateinit var dynamicFilterSelectClassAdapter: DynamicFilterSelectClassAdapter //显示班级的适配器

    var dynamicFilterModel:ArrayList<DynamicFilterData>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_dynamic_filter_select_class, container, false)

        initView()

        //注册事件总线
        if (!EventBus.getDefault().isRegistered(this))
            // The isRegistered guard stops a second registration, which EventBus rejects, when
            // onCreateView runs again for a recreated view.
            EventBus.getDefault().register(this)

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //解绑事件总线
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveActivityDataEvent(event: DynamicFilterSendDataToFramentEvent){
        // Reads the list again from the activity rather than the event, so the host must be a
        // DynamicFilterActivity or the cast throws.
        dynamicFilterModel = (activity as DynamicFilterActivity).dynamicFilterModel
        dynamicFilterSelectClassAdapter.replaceAll(dynamicFilterModel)
    }

    //重置选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicFilterResetEvent(event: DynamicFilterResetEvent){
        // Clears both the group-level select-all flag and every class flag, with "0" as the
        // unselected value.
        dynamicFilterSelectClassAdapter.allItem.forEach {
            it.isSelcetAllClass = "0"
            it.classGroup.forEach {
                it.select = "0"
            }
        }
        dynamicFilterSelectClassAdapter.notifyDataSetChanged()
    }

    private fun initView(){
        recyclerView = mView.findViewById(R.id.recyclerView)
        //获取线性管理器，支持横向和竖向
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // activity!! requires the fragment to be attached when the view is built.
        dynamicFilterSelectClassAdapter = DynamicFilterSelectClassAdapter(activity!!)
        recyclerView.adapter = dynamicFilterSelectClassAdapter
        dynamicFilterSelectClassAdapter.setOnRecyclerItemClick(this)

        dynamicFilterModel = (activity as DynamicFilterActivity).dynamicFilterModel

        // A null model leaves the list empty until a send-data event arrives.
        if (dynamicFilterModel!=null){
            dynamicFilterSelectClassAdapter.replaceAll(dynamicFilterModel!!)
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return DynamicFilterSelectClassFragment()
        }
    }

    /**
     * Only the first class whose classId matches is updated; the adapter is not notified here.
     */
    override fun onRecyclerItemClick(classId:String,isSelect:String) {
        //遍历找出之前修改过的classId所以在哪个列表
        var found = 0
        dynamicFilterModel?.forEach {
            val classGroup = it.classGroup
            // forEach is inline, so this return leaves onRecyclerItemClick itself; with groups [A,
            // B] and a match in A, B is never scanned.
            if (found != 0)
                return
            for (model in classGroup) {
                if (model.classId.equals(classId)){
                    model.select = isSelect
                    found = 1
                    break
                }
            }
        }
    }
}
