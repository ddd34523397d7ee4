/*
 * Shows the user's common modules in a four-column grid that can be reordered by dragging and
 * trimmed with a delete icon, above a tabbed pager with one category page per module group.
 * initView pushes the lists from `response` into the view model, and the observers in
 * createObserver fill the grid and build the pager from them. A delete calls updateHotModules with
 * code 2, then clears the module's common flag in the matching category page held in
 * mFragmentList. Each drag step sends the full new order to sortHotModules.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.SortModule
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.databinding.ActivityAddHotModuleBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.HotModuleAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import org.json.JSONObject
import java.util.Collections

/**
 * 添加常用页面
 */
class AddHotModuleActivity : BaseActivity<WorkbenchViewModel, ActivityAddHotModuleBinding>() {

    /**
     * Read only once, in initView, so it must be assigned before that runs; later changes are not
     * shown.
     */
    @JvmField
    var response: WorkModuleResponse = WorkModuleResponse()
    private val mAdapter: HotModuleAdapter by lazy { HotModuleAdapter() }

    /**
     * Filled by setupViewPager; the delete callback casts every entry to CateModuleListFragment,
     * so no other fragment type may be added.
     */
    private val mFragmentList = arrayListOf<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.apply {
            titleBar.bar.setTitle(getString(R.string.add_common))
        }
        setupRecyclerView()

        with(mViewModel) {
            // postValue delivers on the main thread later, and LiveData hands its latest value to
            // observers when they register, so the grid and pager are built from these values.
            hotModulesData.postValue(response.hotModules)
            allModulesData.postValue(response.allModules)
        }
    }

    private fun setupRecyclerView() {
        mBind.rv.init(GridLayoutManager(this, 4), mAdapter)
        mAdapter.apply {
            addChildClickViewIds(R.id.ivDel)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.ivDel -> {
                        // Code 2 is sent for removal, while the category list sends 1 for adding;
                        // the local list updates happen in the trailing block the view model calls
                        // back.
                        mViewModel.updateHotModules(
                            mAdapter.data[position].moduleId ?: "",
                            2
                        ) {
                            // Mark the removed module as not common in its category page
                            for (fragment in mFragmentList) {
                                // A fragment of any other type would throw ClassCastException
                                // here.
                                fragment as CateModuleListFragment
                                if (fragment.cateType == mAdapter.data[position].moduleType) {
                                    // Items are changed in place, and the same list is posted
                                    // again so the category page's observer redraws its rows.
                                    fragment.mViewModel.cateModulesData.value?.forEach {
                                        if (it.moduleId == mAdapter.data[position].moduleId) {
                                            it.isHot = 0
                                            fragment.mViewModel.cateModulesData.postValue(
                                                fragment.mViewModel.cateModulesData.value
                                            )
                                        }
                                    }
                                }
                            }
                            // The LiveData list is edited directly, with no post, so its observer
                            // does not reset the grid; the adapter is trimmed separately to keep
                            // both lists aligned.
                            mViewModel.hotModulesData.value?.removeAt(position)
                            mAdapter.removeAt(position)
                            mBind.rv.visibility = if (mAdapter.data.size == 0) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
        }
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // A grid can move items sideways as well as vertically; a linear list only moves
                // up and down. The swipe flags are 0, so swiping is off.
                val swipe = if (recyclerView.layoutManager is GridLayoutManager) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                }
                return makeMovementFlags(swipe, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // Moving from 1 to 3 swaps (1,2) and then (2,3), so the dragged item lands at 3
                // and the two items between shift back by one.
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(mAdapter.data, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(mAdapter.data, i, i - 1)
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                // Sort values count down: with 4 items, index 0 gets 3 and index 3 gets 0, so the
                // first item has the highest value. The whole list is sent on every step of a
                // drag.
                val list = arrayListOf<SortModule>()
                mAdapter.data.forEachIndexed { index, moduleBean ->
                    list.add(SortModule(moduleBean.moduleId, mAdapter.data.size - 1 - index))
                }
                mViewModel.sortHotModules(list)
                return true
            }

            // Never reached, because getMovementFlags returns no swipe directions.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                //不处理
            }
        }).attachToRecyclerView(mBind.rv)
    }

    /**
     * Adds one tab title and one CateModuleListFragment per category, in the order given; a null
     * cateName becomes an empty title.
     */
    private fun setupViewPager() {
        val tabsList = arrayListOf<String>()
        mViewModel.allModulesData.value?.let {
            it.forEach { bean ->
                tabsList.add(bean.cateName ?: "")
                mFragmentList.add(
                    CateModuleListFragment.newInstance(
                        bean.cateType,
                        bean.modules
                    )
                )
            }
        }

        mBind.indicator.bindViewPager2(
            mBind.viewPager,
            tabsList
        )
        mBind.viewPager.init(this, mFragmentList)
    }

    override fun createObserver() {
        with(mViewModel) {
            hotModulesData.observe(this@AddHotModuleActivity) {
                mAdapter.setList(it)
                // Hides the grid when the list is empty, as the delete path also does.
                mBind.rv.visibility = if (mAdapter.data.size == 0) View.GONE else View.VISIBLE
            }

            allModulesData.observe(this@AddHotModuleActivity) {
                setupViewPager()
            }
        }
    }

    /**
     * Supplies the page name for analytics.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(
            "添加常用"
        )
    }
}
