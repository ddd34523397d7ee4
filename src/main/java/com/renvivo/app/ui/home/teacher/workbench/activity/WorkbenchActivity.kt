/*
 * Teacher workbench screen with a banner carousel, a four-column grid of hot modules that always
 * ends in an "添加常用" entry, and one titled grid per module category. WorkbenchViewModel and
 * BabyOnlineViewModel publish LiveData that the observers in createObserver turn into views.
 * onResume rebuilds the load-state wrapper around llContainer with a block that requests the
 * banner, open status and module data. The school open status is read by every grid adapter, so a
 * status change refreshes the hot grid and rebuilds all category grids.
 */
package com.renvivo.app.ui.home.teacher.workbench.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getDrawableForRes
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.customview.AppClassifyTitleView
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.databinding.ActivityWorkbenchBinding
import com.renvivo.app.ui.home.teacher.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.teacher.workbench.adapter.ModuleGridAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.getScreenWidth
import org.json.JSONObject

class WorkbenchActivity : BaseActivity<WorkbenchViewModel, ActivityWorkbenchBinding>() {
    
    /**
     * Activity-scoped view model whose mSchoolStatus is read by the hot adapter and by each
     * category adapter.
     */
    private val liveViewModel by viewModels<BabyOnlineViewModel>()
    
    // 热门模块适配器
    private val mHotModulesAdapter by lazy { ModuleGridAdapter(arrayListOf(), true) }
    
    // 其他模块适配器列表
    private val otherModuleAdapters = mutableListOf<ModuleGridAdapter>()

    //埋点页面名称
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("工作台")
    }

    override fun initView(savedInstanceState: Bundle?){
        // 设置标题栏
        titleBar?.run {
            setTitle(getString(R.string.workbench))
            setRightIcon(
                getDrawableForRes(
            R.drawable.icon_work_set
        ))
            // The right title icon reports the settings event before asking the view model to
            // navigate.
            setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
                EventReport.WORKBENCH_SET.report()
                mViewModel.navWorkbenchSetPage()
            }))
        }

        // 初始化轮播图
        setupBanner()
        
        // 初始化热门模块列表
        setupRecyclerView()
        
        //工作台页面浏览量
        EventReport.WORKBENCH_PAGEVIEW.report()
    }

    override fun onResume() {
        super.onResume()
        // loadSir is replaced on every resume, so showError in the module-list failure callback
        // and showSuccess in the hot-modules observer act on the newest wrapper.
        loadSir = mBind.llContainer.loadSirInit {
            mViewModel.loadBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadSir.showError()
            }
        }
    }

    override fun createObserver() {
        // 监听轮播图数据
        mViewModel.bannerData.observe(this) { bannerList ->
            mBind.bvpBanner.run {
                // The data is refreshed even when the banner stays hidden, so the banner content
                // is current if visibility changes on a later update.
                refreshData(bannerList)
                // 如果轮播图数据不为空且不是宝宝审核账号，则显示轮播图
                this.isVisible = bannerList.isNotEmpty() && !isBabyAuditAccount()
            }
        }
        
        // 监听热门模块数据
        mViewModel.hotModulesData.observe(this) { hotModules ->
            // 创建新的列表，包含热门模块和"添加常用"按钮
            loadSir.showSuccess()
            mBind.actvHot.visibility = View.VISIBLE
            // A new list is built so the appended entry is not added to the LiveData's own list.
            val adapterList = ArrayList<ModuleBean>()
            adapterList.addAll(hotModules)
            // The click listener treats the last position as this entry: with 3 hot modules the
            // list has 4 items, and position 3 equals lastIndex and opens the add page.
            adapterList.add(ModuleBean("", "添加常用"))
            mHotModulesAdapter.setList(adapterList)
        }
        
        // 监听所有模块数据
        mViewModel.allModulesData.observe(this) { _ ->
            addOtherModuleView()
        }

        // 监听宝宝在线开通状态，刷新热门模块和其他模块
        liveViewModel.mSchoolStatus.observe(this) { _ ->
            mHotModulesAdapter.schoolSunshineBabyOpenStatus = liveViewModel.mSchoolStatus.value
            // The whole grid is redrawn because the status can affect any item.
            mHotModulesAdapter.notifyDataSetChanged()
            // The groups are rebuilt so each new adapter is created with the current status.
            addOtherModuleView()
        }
    }
    
    /**
     * 设置轮播图
     */
    private fun setupBanner() {
        mBind.bvpBanner.run {
            // 3000 is passed as the carousel interval.
            setInterval(3000)
            setIndicatorSliderWidth(getDp(5), getDp(12))
            setIndicatorHeight(getDp(5))
            setIndicatorMargin(0, 0, 0, getDp(16))
            setIndicatorSliderGap(getDp(8))
            setAdapter(OperationalActivitiesBannerAdapter())
            // 设置生命周期感知
            registerLifecycleObserver(this@WorkbenchActivity.lifecycle)
            create()
            // 已测量则直接设置高度，否则等待布局完成后再设置
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Example: with a 1080 px screen and 32 dp = 96 px, height = 230 * 984 / 690 = 328
                // px using integer division.
                layoutParams = layoutParams.apply {
                    // 设置宽高比例为230:690
                    // 屏幕宽度减去左右边距共32dp
                    height = 230 * (getScreenWidth() - getDp(32)) / 690
                }
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed first, so the height is set only on the first
                        // layout pass.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        layoutParams = layoutParams.apply {
                            // 设置宽高比例为230:690
                            // 屏幕宽度减去左右边距共32dp
                            height = 230 * (getScreenWidth() - getDp(32)) / 690
                        }
                    }
                })
            }
        }
    }
    
    /**
     * 设置热门模块列表
     */
    private fun setupRecyclerView() {
        // This reads the status held during initView; the mSchoolStatus observer updates it later.
        mHotModulesAdapter.schoolSunshineBabyOpenStatus = liveViewModel.mSchoolStatus.value
        // The grid has four columns, so the "添加常用" entry fills the next free cell.
        mBind.rvHot.init(GridLayoutManager(this,4),mHotModulesAdapter)
        // 设置点击事件，最后一项为"添加常用"
        mHotModulesAdapter.setOnItemClickListener { _, _, position ->
            if (mHotModulesAdapter.data.lastIndex == position) {
                // The last index always holds the entry appended in the hot-modules observer.
                mViewModel.navAddHotModulePage()
            } else {
                // A null router is passed as an empty string.
                JumpUtils.jump(mHotModulesAdapter.data[position].router ?: "")
                //工作台快捷入口点击事件
                EventReport.WORKBENCH_XQUICKLINK_CLICK.report("quicklink_name" to mHotModulesAdapter.data[position].name)
            }
        }
    }
    
    /**
     * 添加其他模块视图
     */
    private fun addOtherModuleView() {
        // Both the allModulesData observer and the status observer call this, so clearing first
        // stops groups from being duplicated.
        mBind.llOtherModules.removeAllViews()
        otherModuleAdapters.clear()
        
        // A null module list leaves the container empty.
        mViewModel.allModulesData.value?.forEach { cateGroup ->
            // 创建分组标题视图
            val titleView = AppClassifyTitleView(this).apply {
                setTitle(cateGroup.cateName ?: "")
            }
            
            // 创建分组内容视图
            val recyclerView = RecyclerView(this).apply {
                // The status is read when the groups are built; a status change rebuilds them.
                val adapter = ModuleGridAdapter(cateGroup.modules, liveViewModel.mSchoolStatus.value)
                init(GridLayoutManager(context, 4), adapter)
                // The adapters are held in otherModuleAdapters, which is cleared at the start of
                // each rebuild.
                this@WorkbenchActivity.otherModuleAdapters.add(adapter)
                adapter.setOnItemClickListener { _, _, position ->
                    JumpUtils.jump(this@WorkbenchActivity, adapter.data[position].router ?: "")
                }
            }
            // The title and the grid share this one params instance, so both get the same 10 dp
            // top margin.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDp(10)
            }
            titleView.layoutParams = layoutParams
            recyclerView.layoutParams = layoutParams
            // 添加到容器
            mBind.llOtherModules.addView(titleView)
            mBind.llOtherModules.addView(recyclerView)
        }
    }
}
