/*
 * Teacher workbench screen: a banner carousel, a grid of frequently used modules that ends with an
 * "add" tile, and one titled grid per module category. Loading starts from the load-state retry
 * action and from onLazyOrResume, which runs on resume and when the fragment is shown or hidden.
 * Each load fetches banners, the school open status and the module lists. The LiveData observers
 * in createObserver push the results into the banner and the adapters. The school status is copied
 * into the hot adapter and into every category adapter, so otherModuleAdapters must always match
 * the grids currently in llOtherModules.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.content.Context
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.customview.AppClassifyTitleView
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.databinding.FragmentWorkbenchBinding
import com.renvivo.app.ui.home.teacher.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.teacher.workbench.adapter.ModuleGridAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.getScreenWidth
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService

import org.json.JSONException
import org.json.JSONObject

/**
 * 教师-工作台Fragment
 */
class TeacherWorkbenchFragment :
    BaseFragment<WorkbenchViewModel, FragmentWorkbenchBinding>() {

    /**
     * Supplies mSchoolStatus, which every module grid adapter on this screen receives.
     */
    private val liveViewModel: BabyOnlineViewModel by viewModels()

    /**
     * Created once on first access; each hot-module emission replaces its items through setList
     * instead of creating a new adapter.
     */
    private val mHotModulesAdapter by lazy {
        ModuleGridAdapter(arrayListOf(), true)
    }

    /**
     * Adapters of the category grids now shown, kept so a school status change can reach them;
     * emptied and refilled together with the views in addOtherModuleView.
     */
    private val otherModuleAdapters = mutableListOf<ModuleGridAdapter>()

    /**
     * Assigned in initView; the error callbacks and the hot-module observer call it, so none of
     * them may run before initView.
     */
    lateinit var loadsir: LoadService<Any>

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("首页", "工作台")


    override fun initView(savedInstanceState: Bundle?) {
        // The retry action repeats the same three requests as onLazyOrResume; only a module-list
        // failure switches the container back to the error state.
        loadsir = mBind.llContainer.loadSirInit {
            mViewModel.loadBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadsir.showError()
            }
        }
        mBind.bar.init()
        mBind.bar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                EventReport.WORKBENCH_SET.report()
                mViewModel.navWorkbenchSetPage()
            }
        })
        setupBanner() // 设置banner
        setupRecyclerView() // 设置RecyclerView
        EventReport.WORKBENCH_PAGEVIEW.report()
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume() // 懒加载 || 执行onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume() // 懒加载 || onFragmentShowChanged
    }

    /**
     * 懒加载|| onResume
     */
    private fun onLazyOrResume() {
        // The first visible call clears the flag and loads everything, then returns so the refresh
        // branch below cannot start a second identical load in the same call.
        if (!this.isHidden && isFirstShow()) { // 第一次显示
            setFirstShow(false)
            mViewModel.loadBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadsir.showError()
            }
            return
        }

        // Later calls while visible refresh all data; while hidden, nothing is requested.
        if (!this.isHidden && !isFirst()) { // 非首次显示 | 数据刷新
            mViewModel.loadBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadsir.showError()
            }
        }
    }

    /** 设置banner */
    private fun setupBanner() {
        mBind.bvpBanner.apply {
            setInterval(3000) //设置切换时间
            setIndicatorSliderWidth(5.getDp(), 12.getDp()) //设置Indicator 的宽度
            setIndicatorHeight(5.getDp()) //高度
            setIndicatorMargin(0, 0, 0, 16.getDp())
            setIndicatorSliderGap(8.getDp()) //设置滑动块间隙
            setAdapter(OperationalActivitiesBannerAdapter())
            registerLifecycleObserver(lifecycle)
            create()
        }
        mBind.bvpBanner.run {
            // If the banner is already measured, its height is set at once; otherwise it is set on
            // the first layout pass. Example: a 1080 px wide screen at density 3 gives (1080 - 96)
            // * 230 / 690 = 328 px.
            if (measuredWidth > 0 && measuredHeight > 0) {
                updateLayoutParams {
                    height = (getScreenWidth() - 32.getDp()) * 230 / 690 //按宽高比690:230设置高度
                }
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed first so the height is applied only once, not on
                        // every later layout pass.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        updateLayoutParams {
                            height = (getScreenWidth() - 32.getDp()) * 230 / 690
                        }
                    }
                })
            }
        }
    }

    private fun setupRecyclerView() {
        mBind.rvHot.init(GridLayoutManager(context, 4), mHotModulesAdapter)
        // The last position is always the "添加常用" tile added by the hot-module observer, so it
        // opens the editor instead of a router.
        mHotModulesAdapter.setOnItemClickListener { _, _, position ->
            if (position == (mHotModulesAdapter.data.size - 1)) { //点击的最后一个，跳转到热门编辑
                mViewModel.navAddHotModulePage()
            } else {
                // A null router becomes an empty string before the jump.
                JumpUtils.jump(
                    mActivity as Context,
                    mHotModulesAdapter.data[position].router.orEmpty()
                )
                EventReport.WORKBENCH_XQUICKLINK_CLICK.report(
                    "quicklink_name" to mHotModulesAdapter.data[position].name
                )
            }
        }

    }

    override fun createObserver() {
        appViewModel.userLiveData.observe(this) {
            // A change of user resets the school status to a default ServiceStatus, and the
            // mSchoolStatus observer then pushes it into all adapters.
            liveViewModel.mSchoolStatus.value = ServiceStatus()
        }

        mViewModel.bannerData.observe(this) {
            mBind.bvpBanner.refreshData(it)
            // The banner is hidden when the list is empty or the account is an audit account.
            mBind.bvpBanner.isVisible = !(it!!.isEmpty() || isBabyAuditAccount())
        }
        mViewModel.hotModulesData.observe(this) {
            loadsir.showSuccess()
            mBind.actvHot.isVisible = true
            // The server list is copied, then the add tile is appended so it is always last. An
            // empty hot list still shows that one tile.
            val list = arrayListOf<ModuleBean>()
            list.addAll(it)
            list.add(ModuleBean("", "添加常用"))
            mHotModulesAdapter.setList(list)
        }
        mViewModel.allModulesData.observe(this) {
            // The emitted value is not used; the sections are rebuilt from allModulesData.value.
            addOtherModuleView()
        }
        liveViewModel.mSchoolStatus.observe(this) {
            mHotModulesAdapter.schoolSunshineBabyOpenStatus = it
            // A full refresh is used because the status is read by every cell.
            mHotModulesAdapter.notifyDataSetChanged()
            otherModuleAdapters.forEach { adapter ->
                adapter.schoolSunshineBabyOpenStatus = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun addOtherModuleView() {
        // Old views and adapters are removed first, so repeated emissions never duplicate category
        // sections.
        mBind.llOtherModules.removeAllViews()
        otherModuleAdapters.clear()
        mViewModel.allModulesData.value?.forEach {
            val classifyTitleView = AppClassifyTitleView(mActivity as Context)
            classifyTitleView.setTitle(it.cateName.orEmpty())
            val recyclerView = RecyclerView(mActivity as Context)
            val adapter = ModuleGridAdapter(
                it.modules,
                liveViewModel.mSchoolStatus.value
            )
            recyclerView.init(GridLayoutManager(context, 4), adapter)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Title and grid share this one params object, so both get the same 10 dp top margin.
            layoutParams.topMargin = 10.getDp()
            classifyTitleView.layoutParams = layoutParams
            recyclerView.layoutParams = layoutParams
            mBind.llOtherModules.addView(classifyTitleView)
            mBind.llOtherModules.addView(recyclerView)
            otherModuleAdapters.add(adapter)
            // Category grids have no add tile, so every position jumps by its router.
            adapter.setOnItemClickListener { _, _, position ->
                JumpUtils.jump(mActivity as Context, adapter.data[position].router.orEmpty())
            }
        }
    }
}
