/*
 * Lets a teacher remove hot modules on the workbench through a swipe menu and reorder them by
 * long-press drag. initView seeds the view model's hotModulesData from the public response field,
 * and the observer set up in createObserver copies each value of that LiveData into the adapter.
 * Removals and new orders are sent through the view model, while the adapter list is changed in
 * place. The badge row opens another route and passes the same response object along.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.SortModule
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.databinding.ActivityWorkbenchSetBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.WorkbenchSetAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import org.json.JSONObject
import java.util.Collections

/**
 * 工作台设置
 */
class WorkbenchSetActivity : BaseActivity<WorkbenchViewModel,ActivityWorkbenchSetBinding>(){

    private val mAdapter: WorkbenchSetAdapter by lazy { WorkbenchSetAdapter() }
    @JvmField
    var response = WorkModuleResponse()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("工作台设置")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.workbench_set))
        setupRecyclerView()
        mBind.clBadge.setOnClickListener {
            navigation("app/workbench/moduleBadgeSet", "response" to response)
        }
        // LiveData keeps the latest value, so the observer registered in createObserver still
        // receives this posted list.
        mViewModel.hotModulesData.postValue(response.hotModules)
    }

    private fun setupRecyclerView() {
        // Each item gets one right-side Remove button 67 dp wide. A height of -1 means match
        // parent, so it fills the item's height.
        val creator =
            SwipeMenuCreator { leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, viewType: Int ->
                rightMenu?.addMenuItem(
                    SwipeMenuItem(this)
                        .setWidth(getDp(67))
                        .setHeight(-1)
                        .setText(getString(R.string.remove))
                        .setTextSize(15)
                        .setBackgroundColorResource(R.color.FF6767)
                        .setTextColorResource(R.color.white)
                )
            }
        // Tapping Remove closes the menu and passes the module id with code 2 to updateHotModules.
        // The row is dropped only inside the callback.
        mBind.srv.setOnItemMenuClickListener { menuBridge: SwipeMenuBridge, adapterPosition: Int ->
            menuBridge.closeMenu()

            val direction = menuBridge.direction // 左侧还是右侧菜单。
            val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。

            val item = mAdapter.data[adapterPosition]
            mViewModel.updateHotModules(item.moduleId?:"",2) {
                // The item is found again by equality, because drags or other removals may shift
                // positions before the callback runs. An index of -1 means the item is already
                // gone.
                val index = mAdapter.data.indexOf(item)
                if (index >= 0) {
                    mAdapter.remove(index)
                }
                // Clearing the LiveData when the last row goes makes every observer see the empty
                // state.
                if(mAdapter.data.isEmpty()){
                    mViewModel.hotModulesData.value = arrayListOf()
                }
            }
        }
        mBind.srv.setSwipeMenuCreator(creator)
        mBind.srv.setLongPressDragEnabled(true) // 长摁拖拽。
        val mItemMoveListener: OnItemMoveListener = object : OnItemMoveListener {
            override fun onItemMove(srcHolder: ViewHolder, targetHolder: ViewHolder): Boolean {
                val fromPosition = srcHolder.adapterPosition
                val toPosition = targetHolder.adapterPosition
                // The swap moves one neighbour per drag step, and the full order is resent after
                // each step.
                Collections.swap(mAdapter.data, fromPosition, toPosition)
                mAdapter.notifyItemMoved(fromPosition, toPosition)

                val sortList: ArrayList<SortModule> = arrayListOf()
                // Sort values count down. With 3 items, positions 0, 1 and 2 get 2, 1 and 0, so
                // the top item has the highest value.
                mAdapter.data.forEachIndexed { index, moduleBean ->
                    sortList.add(SortModule(moduleBean.moduleId, (mAdapter.data.size - 1) - index))
                }
                mViewModel.sortHotModules(sortList)
                // Returning true accepts the move so the drag can go on.
                return true
            }

            override fun onItemDismiss(srcHolder: ViewHolder?) {}
        }
        mBind.srv.setOnItemMoveListener(mItemMoveListener)
        mBind.srv.init(LinearLayoutManager(this),mAdapter)
        mAdapter.apply {
            // The delete icon only opens the swipe menu, so every removal still goes through the
            // menu click listener above.
            addChildClickViewIds(R.id.ivDel)
            setOnItemChildClickListener { _, view, position ->
                if(view.id == R.id.ivDel){
                    mBind.srv.smoothOpenRightMenu(position)
                }
            }
        }
    }

    override fun createObserver() {
        // Each emission replaces the adapter's entire list.
        mViewModel.hotModulesData.observe(this){
            mAdapter.setList(it)
        }
    }

}
