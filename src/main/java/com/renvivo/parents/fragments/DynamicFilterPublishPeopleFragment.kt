/*
 * Shows the teachers of the selected classes from the host DynamicFilterActivity's filter model,
 * along with "all parents" and "all teachers" toggles and a collapsible list panel. View creation
 * and each send-data event read the activity's model and run initLevel2Data. That method gathers
 * the teachers, removes duplicates and feeds the same list to the IndexBar, the section decoration
 * and the adapter. Toggles and item clicks write "1"/"0" select strings into the adapter items and
 * the model, and mirror toggle and panel state into activity flags that initView restores.
 * EventBus handlers are registered only between onCreateView and onDestroyView.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.activity.DynamicFilterActivity
import com.renvivo.parents.adpater.DynamicFilterTeacherAdapter
import com.renvivo.parents.data.FilterPeopleModel
import com.renvivo.parents.event.DynamicFilterData
import com.renvivo.parents.event.DynamicFilterResetEvent
import com.renvivo.parents.event.DynamicFilterSendDataToFramentEvent
import com.renvivo.parents.utils.ListUtils
import com.renvivo.parents.utils.countrylib.IndexBar.widget.IndexBar
import com.renvivo.parents.utils.countrylib.suspension.SuspensionDecoration
import com.renvivo.parents.view.DividerItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicFilterPublishPeopleFragment : Fragment(), View.OnClickListener,
    DynamicFilterTeacherAdapter.OnRecyclerItemClick {
    /**
     * Read from the host activity in initView and on each send-data event; while it is null,
     * selection changes skip the source data.
     */
    var dynamicFilterModel: ArrayList<DynamicFilterData>? = null

    private lateinit var mView: View
    private lateinit var ivTypeAllParent: ImageView
    private lateinit var ivTypeAllTeacher: ImageView
    private lateinit var llRightBtn: LinearLayout
    private lateinit var tvExpand: TextView
    private lateinit var ivArrows: ImageView
    private lateinit var flContainer: FrameLayout
    private lateinit var mRv: RecyclerView
    private lateinit var mAdapter: DynamicFilterTeacherAdapter
    private lateinit var mIndexBar: IndexBar //IndexBar索引条
    private lateinit var mTvSideBarHint: TextView //显示的字母的TextView
    /**
     * Reassigned by initLevel2Data to the deduplicated list, and that list is then handed to the
     * IndexBar, the decoration and the adapter.
     */
    var datas = ArrayList<FilterPeopleModel>()
    private lateinit var mDecoration: SuspensionDecoration //自定义分割线


    companion object {
        fun newInstance(): Fragment {
            return DynamicFilterPublishPeopleFragment()
        }
    }


    /**
     * 设置Fragment要显示的布局
     *
     * @return Fragment的根视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView =
            inflater.inflate(R.layout.fragment_dynamic_filter_publish_p, container, false)
        // initView runs before registering because the event handlers use lateinit views that
        // would otherwise throw if touched before assignment.
        initView()
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onCreateView, so handlers never touch views of a
        // destroyed layout.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveActivityDataEvent(event: DynamicFilterSendDataToFramentEvent) {
        // The event carries no data here, so the model is re-read from the activity; the cast
        // throws if the host is not a DynamicFilterActivity.
        dynamicFilterModel = (activity as DynamicFilterActivity).dynamicFilterModel
        dynamicFilterModel?.let {
            initLevel2Data(it)
        }
    }


    /**
     * 重置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicFilterResetEvent(event: DynamicFilterResetEvent) {
        ivTypeAllParent.isSelected = true
        ivTypeAllTeacher.isSelected = true


        // ivTypeAllTeacher was just selected, so every adapter item becomes "1".
        mAdapter.datas.forEach {
            if (ivTypeAllTeacher.isSelected) {
                it.select = "1"
            }
        }
        mAdapter.notifyDataSetChanged()
        //重置伸缩状态
        flContainer.visibility = View.GONE
        tvExpand.text = getString(R.string.tv_extend)
        ivArrows.setImageResource(R.drawable.expandlist_arrows_down)
    }


    private fun initView() {
        ivTypeAllParent = mView.findViewById(R.id.ivTypeAllParent)
        ivTypeAllTeacher = mView.findViewById(R.id.ivTypeAllTeacher)
        llRightBtn = mView.findViewById(R.id.llRightBtn)
        tvExpand = mView.findViewById(R.id.tvExpand)
        ivArrows = mView.findViewById(R.id.ivArrows)
        flContainer = mView.findViewById(R.id.flContainer)
        mRv = mView.findViewById(R.id.rv)
        // The same layout manager goes to the IndexBar below, so tapping an index letter can
        // scroll this list.
        val mLayoutManager = LinearLayoutManager(activity)
        mRv.layoutManager = mLayoutManager
        // The adapter starts with no data; initLevel2Data assigns its list.
        mAdapter = DynamicFilterTeacherAdapter(activity, null)
        mRv.adapter = mAdapter
        mAdapter.setOnRecyclerItemClick(this)
        // The decoration is built on the initial datas list; initLevel2Data later points it at the
        // rebuilt list through setmDatas.
        mDecoration = SuspensionDecoration(activity, datas)
        mRv.addItemDecoration(mDecoration)
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(DividerItemDecoration(activity, 1).apply {
            setMarginLeft(20)
        })

        //初始化IndexBar
        mTvSideBarHint = mView.findViewById(R.id.tvSideBarHint) //HintTextView  
        mIndexBar = mView.findViewById(R.id.indexBar)  //IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
            .setNeedRealIndex(true) //设置需要真实的索引
            .setmLayoutManager(mLayoutManager) //设置RecyclerView的LayoutManager


        ivTypeAllParent.setOnClickListener(this)
        ivTypeAllTeacher.setOnClickListener(this)
        llRightBtn.setOnClickListener(this)

        //判断展开还是伸缩
        if ((activity as DynamicFilterActivity).isShowTeacherList) {
            flContainer.visibility = View.VISIBLE
            tvExpand.text = getString(R.string.tv_shouq)
            ivArrows.setImageResource(R.drawable.expandlist_arrows_top)
            (activity as DynamicFilterActivity).isShowTeacherList = true
        } else {
            flContainer.visibility = View.GONE
            tvExpand.text = getString(R.string.tv_extend)
            ivArrows.setImageResource(R.drawable.expandlist_arrows_down)
            (activity as DynamicFilterActivity).isShowTeacherList = false
        }



        // Loads data at creation too, in case the send-data event was posted before this fragment
        // registered.
        dynamicFilterModel = (activity as DynamicFilterActivity).dynamicFilterModel
        dynamicFilterModel?.let {
            initLevel2Data(it)
        }

        //判断选择状态
        val selectParent = (activity as DynamicFilterActivity).isSelectParent
        val selectTeacher = (activity as DynamicFilterActivity).isSelectTeacher
        ivTypeAllParent.isSelected = selectParent
        ivTypeAllTeacher.isSelected = selectTeacher
    }

    /**
     * 选择具体班级教师
     * @param teacherId
     * @param isSelect
     */
    override fun onRecyclerItemClick(teacherId: Int, isSelect: String) {
        // The all-teacher toggle is recomputed from the adapter items first. Then isSelect is
        // written to every teacher with a matching id in each selected class, so a teacher listed
        // under two selected classes is updated in both.
        resetAllTeacherState()
        dynamicFilterModel?.forEach {
            it.classGroup.forEach { cm ->
                if (cm.select == "1") {
                    cm.teacherPersons.forEach { tp ->
                        if (tp.id == teacherId) {
                            tp.select = isSelect//点击状态
                        }
                    }
                }
            }
        }

    }

    /**
     * 判断列表中教师是否全部选中
     */
    private fun resetAllTeacherState() {
        // A single "0" item turns the toggle off. For example, items "1","0","1" set isAllCancel,
        // so the toggle is deselected. An empty list leaves it selected.
        var isAllCancel = false
        mAdapter.datas.forEach {
            if ("0" == it.select) {
                isAllCancel = true
            }
        }
        // The result is mirrored into the activity so initView can restore it.
        ivTypeAllTeacher.isSelected = !isAllCancel
        (activity as DynamicFilterActivity).isSelectTeacher = ivTypeAllTeacher.isSelected
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            //点击全选家长
            R.id.ivTypeAllParent -> {
                // Only parents of classes whose select is "1" follow the toggle; other classes
                // keep their values.
                ivTypeAllParent.isSelected = !ivTypeAllParent.isSelected
                //是否全选家长
                (activity as DynamicFilterActivity).isSelectParent = ivTypeAllParent.isSelected
                dynamicFilterModel?.forEach {
                    it.classGroup.forEach { cm ->
                        if (cm.select == "1") {
                            cm.parentPersons.forEach { pp ->
                                if (ivTypeAllParent.isSelected) {
                                    pp.select = "1"
                                } else {
                                    pp.select = "0"
                                }
                            }
                        }
                    }
                }
            }
            //点击全选老师
            R.id.ivTypeAllTeacher -> {
                // The adapter list and the source model are updated separately, so both the
                // visible list and the activity's data reflect the toggle.
                ivTypeAllTeacher.isSelected = !ivTypeAllTeacher.isSelected
                //本身列表改变
                mAdapter.datas.forEach {
                    if (ivTypeAllTeacher.isSelected) {
                        it.select = "1"
                    } else {
                        it.select = "0"
                    }
                }
                mAdapter.notifyDataSetChanged()
                //改变源数据
                dynamicFilterModel?.forEach {
                    it.classGroup.forEach { cm ->
                        if (cm.select == "1") {
                            cm.teacherPersons.forEach { teacher ->
                                if (ivTypeAllTeacher.isSelected) {
                                    teacher.select = "1"
                                } else {
                                    teacher.select = "0"
                                }
                            }
                        }
                    }
                }


            }

            //展开伸缩布局
            R.id.llRightBtn -> {
                // The new state is saved to isShowTeacherList, which initView reads on the next
                // view creation.
                if (flContainer.visibility == View.VISIBLE) {
                    flContainer.visibility = View.GONE
                    tvExpand.text = getString(R.string.tv_extend)
                    ivArrows.setImageResource(R.drawable.expandlist_arrows_down)
                    (activity as DynamicFilterActivity).isShowTeacherList = false
                } else {
                    flContainer.visibility = View.VISIBLE
                    tvExpand.text = getString(R.string.tv_shouq)
                    ivArrows.setImageResource(R.drawable.expandlist_arrows_top)
                    (activity as DynamicFilterActivity).isShowTeacherList = true
                }
            }
        }
    }


    /**
     * 初始化二级列表  -----教师
     */
    private fun initLevel2Data(dynamicFilterModel: ArrayList<DynamicFilterData>) {
        // The list is rebuilt from scratch on each call. Only classes with select "1" contribute
        // teachers, so an empty model or no selected class leaves the index, decoration and
        // adapter empty.
        datas.clear()
        dynamicFilterModel.forEach {
            it.classGroup.forEach { cm ->
                if (cm.select == "1") {
                    datas.addAll(
                        cm.teacherPersons
                    )
                }
            }
        }
        // The result of removeDuplicateOutputField replaces datas, and that new list is what the
        // following three calls receive.
        datas = ListUtils.removeDuplicateOutputField(datas)
        mIndexBar.setmSourceDatas(datas)//设置数据
            .invalidate()
        mDecoration.setmDatas(datas)
        mAdapter.datas = datas
    }
}
