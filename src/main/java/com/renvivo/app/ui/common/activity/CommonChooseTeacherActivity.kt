/*
 * Shows the server's teacher list so the user can pick one teacher or several, and returns the
 * choice through setResult. The caller sets the public fields multiple, choose and shield before
 * initView runs. The fetched result goes into the teachers LiveData. The observer removes shielded
 * teachers, sorts the rest, marks those in choose as selected, and then fills the main adapter on
 * the UI thread. In multi-select mode, chooseAdapter shows a strip of the selected teachers. Row
 * clicks, the all toggle and the strip's delete buttons each update the Teacher.select flags and
 * that strip, then refresh both adapters. A side letter bar and the list's scroll listener keep
 * the bar and the list position in step.
 */
package com.renvivo.app.ui.common.activity

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.SortTeacherComparator
import com.renvivo.app.app.weight.TopLayoutManager
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.databinding.ActivityChoosePublishTeacherBinding
import com.renvivo.app.ui.moment.adapter.ChoosePublishTeacherAdapter
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.renvivo.base.viewmodel.BaseViewModel

import org.json.JSONObject

/**
 * 选择老师通用
 */
class CommonChooseTeacherActivity:BaseActivity<BaseViewModel, ActivityChoosePublishTeacherBinding>() {
    // 前端是否是多选选择,false时单选
    @JvmField
    var multiple = true

    // 已经选择的老师 前端传入
    @JvmField
    var choose = arrayListOf<Teacher>()

    // 需要屏蔽的老师 前端传入
    @JvmField
    var shield = arrayListOf<Teacher>()

    /**
     * Receives the result of getTeachers through mViewModel.http and is observed in
     * createObserver.
     */
    private val teachers = MutableLiveData<BaseResult<Teacher>>()

    /**
     * Created on first access, so it takes whatever value multiple holds at that moment.
     */
    private val adapter by lazy { ChoosePublishTeacherAdapter(multiple) }

    /**
     * Assigned in initView; its data is the list returned as RESULT_CHOOSE when the right title is
     * clicked.
     */
    private lateinit var chooseAdapter: BaseAdapter<Teacher>

    // -1 表示当前滚动不需要同步侧边栏
    private var mScrollState = -1

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("动态发布选择老师")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.activity_title_choose_teachers))
        if (multiple) {
            titleBar?.setRightTitle(getString(R.string.button_ok))
            titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
                setResult(RESULT_OK, Intent().putExtra(RESULT_CHOOSE, ArrayList(chooseAdapter.data)))
                finish()
            }))
        } else {
            // Single-select mode hides the all toggle and the selected strip, because a row click
            // returns at once.
            setGone(mBind.tvAllTeacher, mBind.rlChoose)
        }
        chooseAdapter = object: BaseAdapter<Teacher>(R.layout.item_moment_selected_teacher) {
            override fun convert(holder: CustomViewHolder, item: Teacher, position: Int) {
                holder.setText(R.id.tvName, item.name)
                    .setAvatar(R.id.ivAvatar, item.avatar)
            }
        }
        mBind.rvSelected.adapter = chooseAdapter
        chooseAdapter.addChildClickViewIds(R.id.ivDel)
        chooseAdapter.setOnItemChildClickListener { _, _, position ->
            if (chooseAdapter.data.size <= position) return@setOnItemChildClickListener
            val teacher = chooseAdapter.data.removeAt(position)
            // Clears the flag on the matching teacher in the main list, matched by equals, so its
            // row shows as unselected again.
            this.adapter.data.firstOrNull { teacher == it }?.let { it.select = false }
            chooseAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()

        }
        if (multiple) {
            // Preloads the strip with the teachers the caller passed in, only in multi-select
            // mode.
            chooseAdapter.setList(choose)
        }
        // The all label and its delete icon share one toggle. With 5 teachers shown, turning it on
        // puts all 5 in the strip data, and turning it off leaves the strip empty.
        setOnClick(mBind.tvAllTeacher, mBind.ivDel) {
            mBind.tvAllTeacher.isSelected = !mBind.tvAllTeacher.isSelected
            chooseAdapter.data.clear()
            adapter.data.forEach {
                it.select = mBind.tvAllTeacher.isSelected
                if (it.select) chooseAdapter.data.add(it)
            }
            mBind.tvChooseAllTeacher.visibleOrGone(mBind.tvAllTeacher.isSelected)
            mBind.ivDel.visibleOrGone(mBind.tvAllTeacher.isSelected)
            mBind.rvSelected.visibleOrGone(!mBind.tvAllTeacher.isSelected)
            chooseAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        mBind.rv.layoutManager = TopLayoutManager(this)
        mBind.rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).run {
                // Single-select mode returns the tapped teacher itself, not a list.
                if (!multiple) {
                    setResult(RESULT_OK, Intent().putExtra(RESULT_CHOOSE, this))
                    finish()
                    return@setOnItemClickListener
                }
                select = !select
                // Removal from the strip uses Teacher equals, so it finds the same teacher even if
                // it came from choose.
                if (select) chooseAdapter.data.add(this) else chooseAdapter.data.remove(this)
                // All-selected needs every shown teacher chosen and no one else, e.g. all 5 shown
                // selected and 5 chosen turns on the all label and hides the strip.
                val allSelected = adapter.data.all { it.select } && chooseAdapter.data.size == adapter.data.size
                mBind.tvAllTeacher.isSelected = allSelected
                mBind.tvChooseAllTeacher.visibleOrGone(allSelected)
                mBind.ivDel.visibleOrGone(allSelected)
                mBind.rvSelected.visibleOrGone(!allSelected)
                adapter.notifyItemChanged(position)
                chooseAdapter.notifyDataSetChanged()
            }
        }
        // Scrolls to the first teacher whose firstStr matches the tapped letter; if no teacher
        // matches, nothing scrolls.
        mBind.sidebar.setSideBarLayout {
            adapter.data.forEachIndexed { index, propertyData ->
                if (propertyData.firstStr == it) {
                    mBind.rv.smoothScrollToPosition(index)
                    return@setSideBarLayout
                }
            }
        }
        mBind.rv.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The bar is synced only after a scroll state change has been recorded. The state
                // resets to -1 once the list is idle, so later onScrolled calls without a new
                // state change are ignored.
                if (mScrollState != -1) {
                    val layoutManager = recyclerView.layoutManager
                    // Falls back to the first item if the layout manager is not a
                    // LinearLayoutManager.
                    var topPosition = 0
                    if (layoutManager is LinearLayoutManager) {
                        topPosition = layoutManager.findFirstVisibleItemPosition()
                    }
                    mBind.sidebar.onItemScrollUpdateSideBarText(adapter.getItem(topPosition).firstStr)
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mScrollState = -1
                    }
                }
            }
        })
        // The retry callback of the load layout shows loading and fetches again.
        loadSir = mBind.llContainer.loadServiceInit {
            loadSir.showLoading()
            getTeachers()
        }
        getTeachers()
    }

    private fun getTeachers() {
        showLoading()
        // Loading is dismissed on both failure and success; on success the result is posted into
        // teachers.
        mViewModel.http({ apiService.getTeachers()}, teachers, false, onFail = { dismissLoading() }, onSuccess = { dismissLoading() })
    }

    override fun createObserver() {
        teachers.observe(this) { result ->
            mViewModel.launch {
                // Filtering must come before marking, so shielded teachers cannot affect
                // chooseAll.
                result.data.removeAll(shield)
                result.data.sortWith(SortTeacherComparator())
                // Stays true only if every remaining teacher is in choose. For example, with 3
                // teachers and 2 of them in choose it becomes false; an empty list leaves it true.
                var chooseAll = true
                result.data.forEach {
                    if (choose.contains(it)) {
                        it.select = true
                    } else {
                        chooseAll = false
                    }
                }
                // View changes are posted to the main thread because this block runs inside
                // mViewModel.launch.
                runOnUiThread {
                    if (result.data.isEmpty()) {
                        loadSir.showEmpty()
                    } else {
                        loadSir.showSuccess()
                    }
                    mBind.tvAllTeacher.isSelected = chooseAll
                    if (chooseAll) {
                        mBind.tvChooseAllTeacher.visible()
                        mBind.ivDel.visible()
                        mBind.rvSelected.gone()
                    }
                    mBind.tvChooseAllTeacher.visibleOrGone(chooseAll)
                    mBind.ivDel.visibleOrGone(chooseAll)
                    mBind.rvSelected.visibleOrGone(!chooseAll)
                    // The list is set after the select flags are marked, so rows draw already
                    // selected.
                    adapter.setList(result.data)
                    dismissLoading()
                }
            }
        }
    }

    /**
     * Request codes for callers. RESULT_CHOOSE holds an ArrayList of Teacher in multi-select mode
     * and a single Teacher in single-select mode.
     */
    companion object {
        /**
         * 多选选择老师 对应返回结果 ArrayList<Teacher>
         */
        const val REQUEST_CHOOSE_TEACHER_MULTIPLE = 101

        /**
         * 单选选择老师 对应返回结果 Teacher
         */
        const val REQUEST_CHOOSE_TEACHER = 100

        const val RESULT_CHOOSE = "choose"
    }
}
