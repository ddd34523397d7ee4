/*
 * Hosts the logged-in home screen: a bottom navigation bar switches among the tab fragments kept
 * in one container, next to a side drawer of profile shortcuts and a floating publish button.
 * initView sends logged-out users to WelcomeActivity. Otherwise it builds the tab list through
 * initFragment and then handles any pending push or route. The tab content and menu labels in
 * initFragment depend on parent versus teacher app and on audit accounts. Page requests from the
 * menu or from eventViewModel.homePageChange pass through getActualPageType, pageIndexMap and
 * showCurrentFragment, and curIndex records the visible tab. Back presses go first to the drawer,
 * then to the React Native discover page, and finally to a press-twice-to-exit check.
 */
package com.renvivo.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.anim.SchoolSeasonZoomAnimator
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.homePageType
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.isShowInvite
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.ext.setEnterHomePage
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.teacherName
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.push.MyPushProcess
import com.renvivo.app.app.service.UploadForegroundService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.PublishMenuPopup
import com.renvivo.app.app.weight.popu.UpdateVersionPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.databinding.ActivityMainBinding
import com.renvivo.app.databinding.FragmentTeacherMyBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.ReactNativeFragment
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.getReactFragment
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.dev.bluetooth.upload.BleAutoUploadInspectController
import com.renvivo.app.ui.home.parent.campus.ParentCampusFragment
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.home.teacher.workbench.TeacherWorkbenchFragment
import com.renvivo.app.ui.msg.fragment.ParentMessageFragment
import com.renvivo.app.ui.msg.fragment.TeacherMessageFragment
import com.renvivo.app.ui.my.fragment.parent.ParentMyFragment
import com.renvivo.app.ui.my.viewmodel.TeacherMyViewModel
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setVisibleOrGone
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.daimajia.androidanimations.library.YoYo
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import org.json.JSONObject
import kotlin.system.exitProcess

/**
 * Implements DefaultHardwareBackBtnHandler so React Native pages hosted here can hand an
 * unconsumed back press to invokeDefaultOnBackPressed.
 */
class HomeActivity : BaseActivity<HomePageViewModel, ActivityMainBinding>(), View.OnClickListener,
    DefaultHardwareBackBtnHandler {

    /**
     * Activity-scoped view model that loads the teacher's basic info and flower points for the
     * drawer header; getTeacherInfo only queries it when isTeacherApp() holds.
     */
    private val teacherMyViewModel by viewModels<TeacherMyViewModel>()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("首页")
    }

    /**
     * Push payload. If it is still null, handlePushMsg falls back to the intent's "pushExtras"
     * extra; when a payload exists, it takes priority over routerPath and sessionId.
     */
    @JvmField
    var pushExtras: String? = null

    /**
     * Together with conversationType, opens an IM conversation only when there is no push payload
     * and no routerPath, this value is non-empty, and the type is above zero.
     */
    @JvmField
    var sessionId: String? = null

    @JvmField
    var conversationType: Int? = null

    /**
     * Route passed to JumpUtils.jump when there is no push payload.
     */
    @JvmField
    var routerPath: String? = null

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until then,
     * so the first press can never exit.
     */
    private var exitTime: Long = 0
    /**
     * Index into fragments of the visible tab; it also decides which menu item is checked and
     * whether onResume re-shows the navigation bar.
     */
    private var curIndex = 0
    /**
     * Tab fragments in the order that pageIndexMap indexes them; each initFragment call clears and
     * refills the list.
     */
    private var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Maps each PageType to an index in fragments. It is mutable so initFragment can point parent
     * message and my to index 1 for baby audit accounts.
     */
    private var pageIndexMap = getPageIndexMap()

    /**
     * Kept as a field so onBackPressed can let the React Native discover page consume back presses
     * first.
     */
    private var discoverFragment: ReactNativeFragment? = null
    private var aiAgentFragment: ReactNativeFragment? = null

    /**
     * Passing null instead of savedInstanceState means no saved fragment state is restored on
     * recreation, so initFragment always starts without previously added tab fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag that initView sets after the login check, so the flag is true only while
        // a logged-in home screen exists.
        setEnterHomePage(false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        // Without a login, NEW_TASK plus CLEAR_TASK drops this task so back cannot return here,
        // and the early return skips all setup below, including setEnterHomePage(true).
        if (!isLogin()) {
            val intent = Intent(this, WelcomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }
        setEnterHomePage(true)
        mBind.vm = mViewModel

        // Only the parent app preloads feed ads for this ad space; the ad width is the app screen
        // width minus 68 dp.
        if (isParentApp()) AdUtils.checkAdSpace(27) {
            FeedLoader.create()
                .setActivity(this)
                .setSceneId(it.sceneId)
                .setSpaceId(it.spaceId)
                .setPosition(it.position)
                .setAdWidth(ScreenUtils.getAppScreenWidth() - getDp(68))
                .preloadAds(it.position)

        }
        initFragment()
        initDrawerLayout()
        setOnClick(this, mBind.ivPublish)
        //处理离线推送消息
        handlePushMsg()
        // Cloud upload and download work is stopped every time. Pbl upload work is stopped only
        // when UploadForegroundService is not running, and the next Pbl upload is queued in both
        // cases.
        CloudUploadFileWorker.stopUploadWork()
        CloudDownloadFileWorker.stopDownloadWork()
        if (!ServiceUtils.isServiceRunning(UploadForegroundService::class.java)) {
            PblUploadFileWorker.stopUploadWork()
        }
        PblUploadFileWorker.execNextUploadWork()
        mViewModel.getUpdateVersionInfo()
        appViewModel.getImConfig()
        getTeacherInfo()
        //处理智能检录自动上传
        BleAutoUploadInspectController.start()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getMessageCount()
        // Re-shows the bottom navigation unless the visible tab is the current app's discover
        // page; baby audit accounts always get it back. Example: a teacher on curIndex 1
        // (TEACHER_DISCOVER) leaves the bar as it is, while a teacher on curIndex 2 posts false.
        if (isBabyAuditAccount() || ((isTeacherApp() && curIndex != pageIndexMap[PageType.TEACHER_DISCOVER]) || (isParentApp() && curIndex != pageIndexMap[PageType.PARENT_DISCOVER])))
            eventViewModel.homeNavHidden.postValue(false)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only logs: setIntent is not called and handlePushMsg does not run here, so a new
        // intent's extras are not acted on.
        ALog.dToFile("HomeActivity", "onNewIntent(), intent: $intent")
    }

    /**
     * Acts on at most one launch target, in priority order: push payload, then routerPath, then IM
     * conversation.
     */
    private fun handlePushMsg() {
        ALog.dToFile("HomeActivity", "mSessionIdExtras: $sessionId")
        ALog.dToFile("HomeActivity", "mConversationTypeExtras: $conversationType")
        ALog.dToFile("HomeActivity", "routerPath: $routerPath")

        if (pushExtras == null) pushExtras = intent.getStringExtra("pushExtras")
        if (pushExtras != null) {
            ALog.dToFile("HomeActivity", "主页收到离线推送消息:$pushExtras")
            MyPushProcess.getInstance().handlePush(this, pushExtras!!)
        } else if (routerPath != null) {
            JumpUtils.jump(this, routerPath!!)
        } else if (!sessionId.isNullOrEmpty() && (conversationType ?: 0) > 0) {
            // Example: sessionId "abc" with conversationType 1 navigates here; a null
            // conversationType counts as 0, so nothing opens.
            navigation(
                "app/im/conversation",
                "sessionId" to sessionId,
                "conversationType" to conversationType
            )
        }

    }

    override fun createObserver() {

        mViewModel.mUpdateVersionInfo.observe(this) {
            // Responses without appUpdateSetting show no popup.
            val appUpdateSetting = it.appUpdateSetting ?: return@observe
            UpdateVersionPopup(this, appUpdateSetting).showPopupWindow()
        }

        eventViewModel.homePageChange.observe(this) {
            closeDrawer()
            // The requested type is first remapped for audit layouts, so the index looked up
            // matches where that content actually sits.
            showCurrentFragment(getActualPageType(it!!))
            //设置高亮显示
            val menuIndex = curIndex + if (curIndex >= 2) 1 else 0
            val nav = mBind.bnv.menu.getItem(menuIndex)
            nav.isChecked = true
        }

        eventViewModel.logoutEvent.observe(this) {
            finish()
        }

        eventViewModel.homeNavHidden.observe(this) {
            // Hiding removes the bar, its background and the publish button; the school season
            // icon and AI button come back only under the same conditions initFragment uses for
            // them.
            setVisibleOrGone(!it, mBind.bgLayout, mBind.bnv, mBind.ivPublish)
            setVisibleOrGone(!it && isShowInvite() && !isAuditAccount(), mBind.ivSchoolSeason)
            setVisibleOrGone(isTeacherApp() && !it && !isAuditAccount(), mBind.stAi)
        }

        appViewModel.userLiveData.observe(this) {
            mBind.myLayout.tvSchoolName.text = schoolName
            // A user change rebuilds the tab list and index map and reloads teacher info, so the
            // tabs follow the new user's audit status.
            initFragment()
            getTeacherInfo()
        }

        teacherMyViewModel.basicInfoData.observe(this) {
            // Shows name and title joined with no separator.
            mBind.myLayout.tvName.text = it.name + it.title
            mBind.myLayout.civAvatar.showAvatar(it.avatar)
        }

        teacherMyViewModel.point.observe(this) {
            // A null point result shows 0.
            mBind.myLayout.tvFlowerCount.text = (it?.totalPointUser ?: 0L).toString()
        }

        mViewModel.msgCount.observe(this) {
        }
    }

    private fun initDrawerLayout() {
        // Locked closed, so the drawer cannot be swiped open; openDrawer can still open it from
        // code.
        mBind.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        //加载个人信息
        mBind.myLayout.apply {
            tvName.text = teacherName
            mBind.myLayout.tvSchoolName.text = schoolName
            setOnClick(
                this@HomeActivity,
                clAvatar,
                sclHelp,
                starLayout,
                sclUpdate,
                sclSetup,
                sclFlower
            )
            // Consumes long clicks on the avatar so nothing else handles them.
            civAvatar.setOnLongClickListener { true }
        }
    }

    private fun getTeacherInfo() {
        if (isTeacherApp()) {
            teacherMyViewModel.getTeacherInfo()
            teacherMyViewModel.getPoints()
        }
    }

    /**
     * Returns the binding of the drawer's content, not the DrawerLayout itself.
     */
    fun getDrawerLayout(): FragmentTeacherMyBinding = mBind.myLayout

    fun isDrawerOpen() = mBind.drawerLayout.isDrawerOpen(GravityCompat.START)

    fun openDrawer() = mBind.drawerLayout.openDrawer(GravityCompat.START)

    fun closeDrawer() = mBind.drawerLayout.closeDrawer(GravityCompat.START)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
            return
        }

        @Suppress("SENSELESS_COMPARISON")
        if (discoverFragment != null && discoverFragment?.onBackPressed() == true) {
            return
        }
        exit()
    }

    override fun invokeDefaultOnBackPressed() {
        //发现页 如果最后一级页面了，点击返回会回调到这里
        exit()
    }

    private fun exit() {
        // A second press within 2000 ms ends the process with status 1; otherwise the toast shows
        // and the time is stored. Example: presses at 10000 and 11500 exit, while presses 2500 ms
        // apart only show the toast twice.
        if (System.currentTimeMillis() - exitTime <= 2000) {
            exitProcess(1)
        } else {
            ToastUtils.showShort(com.renvivo.app.R.string.press_again_to_exit_the_program)
            exitTime = System.currentTimeMillis()
        }
    }

    private fun showCurrentFragment(type: PageType) {
        // Types with no entry in pageIndexMap, such as TEACHER_MY, fall back to tab 0.
        curIndex = pageIndexMap[type] ?: 0
        FragmentUtils.showHide(curIndex, fragments)
    }

    private fun initFragment() {
        // Resets the list and the index map first, so a repeated call from the user observer
        // starts again from the default mapping.
        fragments.clear()
        pageIndexMap = getPageIndexMap()
        discoverFragment =
            getReactFragment("DiscoverStack?initialRoute=IndexScreen")//发现页
        aiAgentFragment = getReactFragment("AIStack?initialRoute=IndexScreen")

        if (isParentApp()) {
            fragments.add(ParentCampusFragment())
            // Baby audit accounts get only the campus and my tabs. Message and my both point at
            // index 1 (ParentMyFragment), and the discover and message menu items are hidden
            // through a task posted to the bar.
            if (isBabyAuditAccount()) {
                pageIndexMap[PageType.PARENT_MESSAGE] = 1
                pageIndexMap[PageType.PARENT_MY] = 1

                mBind.bnv.post {
                    mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.isVisible = false
                    mBind.bnv.menu.findItem(R.id.menuParentMessage)?.isVisible = false
                }
            } else {
                // homePageType 1 opens on campus (index 0); any other value opens on discover
                // (index 1).
                curIndex = if (homePageType == 1) 0 else 1

                fragments.add(discoverFragment!!)
                fragments.add(ParentMessageFragment())
                mBind.bnv.post {
                    mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.isVisible = true
                    mBind.bnv.menu.findItem(R.id.menuParentMessage)?.isVisible = true
                }
            }
            fragments.add(ParentMyFragment())
        } else if (isAuditAccount()) {
            fragments.add(TeacherCampusFragment())
            fragments.add(TeacherWorkbenchFragment())
            fragments.add(discoverFragment!!)
            fragments.add(TeacherMessageFragment())

            mBind.bnv.post {
                mBind.bnv.menu.findItem(R.id.menuTeacherDiscover)?.apply {
                    title = getString(R.string.home_bottom_workbench)
                    setIcon(if (isPalmBabyApp()) R.drawable.select_baby_workbench else R.drawable.select_teacher_workbench)
                }
                mBind.bnv.menu.findItem(R.id.menuTeacherMessage)?.apply {
                    title = getString(R.string.home_bottom_teacher_discover)
                    setIcon(if (isPalmBabyApp()) R.drawable.select_baby_discover else R.drawable.select_teacher_discover)
                }
                mBind.bnv.menu.findItem(R.id.menuTeacherAiAgent)?.apply {
                    title = getString(R.string.home_bottom_message)
                    setIcon(if (isPalmBabyApp()) R.drawable.select_baby_message else R.drawable.select_teacher_message)
                }
            }
        } else {
            // Regular teacher layout: campus, discover, messages and the AI agent page, with each
            // menu item labeled after the page it opens and the AI button shown.
            fragments.add(TeacherCampusFragment())
            fragments.add(discoverFragment!!)
            fragments.add(TeacherMessageFragment())
            fragments.add(aiAgentFragment!!)

            mBind.stAi.visibility = View.VISIBLE
            mBind.bnv.post {
                mBind.bnv.menu.findItem(R.id.menuTeacherDiscover)?.apply {
                    title = getString(R.string.home_bottom_teacher_discover)
                    setIcon(if (isPalmBabyApp()) R.drawable.select_baby_discover else R.drawable.select_teacher_discover)
                }
                mBind.bnv.menu.findItem(R.id.menuTeacherMessage)?.apply {
                    title = getString(R.string.home_bottom_message)
                    setIcon(if (isPalmBabyApp()) R.drawable.select_baby_message else R.drawable.select_teacher_message)
                }
                mBind.bnv.menu.findItem(R.id.menuTeacherAiAgent)?.apply {
                    title = getString(R.string.home_bottom_ai_agent)
                    setIcon(if (isPalmBabyApp()) R.drawable.select_baby_teacher_ai_agent else R.drawable.select_teacher_ai_agent)
                }
            }
        }

        // Adds the fragments with fixed tags and shows the one at curIndex; the tag array covers
        // at most four fragments.
        FragmentUtils.add(
            supportFragmentManager,
            fragments,
            R.id.fragment_container,
            arrayOf("f0", "f1", "f2", "f3"),
            curIndex
        )
        mBind.bnv.apply {
            //不使用图标默认颜色
            itemIconTintList = null
            // Every selection returns true so the tapped item becomes checked; the teacher
            // discover and AI agent entries report no event.
            setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.menuParentCampus -> {
                        showCurrentFragment(PageType.PARENT_CAMPUS)
                        EventReport.BOTTOM_NAV_CAMPUS.report()
                    }
                    R.id.menuParentDiscover -> {
                        showCurrentFragment(PageType.PARENT_DISCOVER)
                        EventReport.BOTTOMNAV_FIND_CLICK.report()
                    }
                    R.id.menuParentMessage -> {
                        showCurrentFragment(PageType.PARENT_MESSAGE)
                        EventReport.BOTTOM_NAV_MESSAGE.report()
                    }
                    R.id.menuParentMy -> {
                        showCurrentFragment(PageType.PARENT_MY)
                        EventReport.BOTTOM_NAV_MY.report()
                    }
                    R.id.menuTeacherCampus -> {
                        showCurrentFragment(PageType.TEACHER_CAMPUS)
                        EventReport.BOTTOM_NAV_CAMPUS.report()
                    }
                    R.id.menuTeacherDiscover -> {
                        showCurrentFragment(PageType.TEACHER_DISCOVER)
                    }
                    R.id.menuTeacherAiAgent -> {
                        showCurrentFragment(PageType.TEACHER_AI_AGENT)
                    }
                    R.id.menuTeacherMessage -> {
                        showCurrentFragment(PageType.TEACHER_MESSAGE)
                        EventReport.BOTTOM_NAV_MESSAGE.report()
                    }
                }
                true
            }
        }
        (mBind.bnv.getChildAt(0) as ViewGroup).apply {
            // The size check skips highlighting when the menu has no item at menuIndex.
            post {
                //设置高亮显示
                val menuIndex = curIndex + if (curIndex >= 2) 1 else 0
                if (mBind.bnv.menu.size() > menuIndex) mBind.bnv.menu.getItem(menuIndex).isChecked =
                    true
                //长按菜单失效
                val menuItems = if (isParentApp()) arrayOf(
                    R.id.menuParentCampus,
                    R.id.menuParentDiscover,
                    R.id.menuPublish,
                    R.id.menuParentMessage,
                    R.id.menuParentMy
                ) else arrayOf(
                    R.id.menuTeacherCampus,
                    R.id.menuTeacherDiscover,
                    R.id.menuPublish,
                    R.id.menuTeacherMessage,
                    R.id.menuTeacherAiAgent
                )

                // Each menu id is looked up in the child view at the same position, so this relies
                // on the bar's children following the order listed above; returning true consumes
                // the long press.
                menuItems.forEachIndexed { index, resId ->
                    if (childCount > index) {
                        getChildAt(index).findViewById<View>(resId)?.setOnLongClickListener { true }
                    }
                }
            }
        }

        // The icon is shown, and its looping zoom started, only for non-audit accounts where
        // isShowInvite() holds.
        mBind.ivSchoolSeason.visibility =
            if (!isAuditAccount() && isShowInvite()) View.VISIBLE else View.GONE
        if (!isAuditAccount() && isShowInvite()) {
            mBind.ivSchoolSeason.also {
                // If the icon is already measured, the zoom starts now; otherwise it waits for the
                // first layout so the height used for the bottom-left pivot is known.
                if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                    YoYo.with(SchoolSeasonZoomAnimator()).pivot(0f, it.height.toFloat())
                        .duration(2500).repeat(YoYo.INFINITE).playOn(it)
                } else {
                    it.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removed before starting so the animation is set up only once.
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            YoYo.with(SchoolSeasonZoomAnimator()).pivot(0f, it.height.toFloat())
                                .duration(2500).repeat(YoYo.INFINITE).playOn(it)
                        }
                    })
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 发布
            R.id.ivPublish -> {
                EventReport.BOTTOM_NAV_RELEASE.report()
                // Popup item indexes: 0 publishes a moment, while 1 to 3 first check the
                // permission keys family_task_publish, notice_publish and cook_book_publish,
                // showing no_permission when the key is missing.
                PublishMenuPopup(this, onItemClick = { index ->
                    when (index) {
                        0 -> {
                            EventReport.RELEASE_MOMENTS.report()
                            // A saved PublishMomentData under KEY_PUBLISH_MOMENT means a moment is
                            // still being published. Only the negative choice has an action: it
                            // cancels that publish and opens a new editor.
                            if (getMmkvObject(
                                    MmkvConstant.KEY_PUBLISH_MOMENT,
                                    PublishMomentData::class.java
                                ) != null
                            ) {
                                DialogPopup(this,
                                    content = getString(R.string.has_one_publishing_moment),
                                    positiveText = getString(R.string.continue_wait_publishing),
                                    negativeText = getString(R.string.del_and_republish),
                                    onNegative = {
                                        mViewModel.cancelPublishMoment()
                                        navigation(
                                            "app/moment/publish",
                                            "pageSource" to "HomeActivity"
                                        )
                                        EventReport
                                            .NAVIGATION_L2PUBLISH_CLICK
                                            .report(
                                                "post_type" to "动态",
                                            )
                                    }).showPopupWindow()
                            } else {
                                navigation(
                                    "app/moment/publish",
                                    "pageSource" to "HomeActivity"
                                )
                                EventReport
                                    .NAVIGATION_L2PUBLISH_CLICK
                                    .report(
                                        "post_type" to "动态",
                                    )
                            }
                        }

                        1 -> {
                            if (!hasPermission("family_task_publish")) {
                                showToast(R.string.no_permission)
                            } else {
                                ReactNativeActivity.start(
                                    this,
                                    "BabyTaskStack?initialRoute=TeacherIndexScreen"
                                )
                                EventReport.RELEASE_HOMEWORK.report()
                                EventReport
                                    .NAVIGATION_L2PUBLISH_CLICK
                                    .report(
                                        "post_type" to "亲子任务",
                                    )
                            }
                        }

                        2 -> {
                            if (!hasPermission("notice_publish")) {
                                showToast(R.string.no_permission)
                            } else {
                                EventReport.RELEASE_NOTICE.report()
                                ReactNativeActivity.start(
                                    this,
                                    "NoticeStack?initialRoute=TemplateIndexScreen"
                                )
                                EventReport
                                    .NAVIGATION_L2PUBLISH_CLICK
                                    .report(
                                        "post_type" to "通知",
                                    )
                            }
                        }

                        3 -> {
                            if (!hasPermission("cook_book_publish")) {
                                showToast(R.string.no_permission)
                            } else {
                                JumpUtils.reactRecipes(this)
                                EventReport
                                    .NAVIGATION_L2PUBLISH_CLICK
                                    .report(
                                        "post_type" to "食谱",
                                    )
                            }

                        }
                    }
                }).apply {
                    showPopupWindow()
                    showAnimation()
                }
                // Reported on every publish-button tap, after the popup is shown.
                EventReport.NAVIGATION_PUBLISH_CLICK.report()
            }

            // Each drawer entry opens its page and reports CAMPUS_L2REGION_CLICK with a
            // Drawer_type label; clAvatar and sclUpdate both lead to the same personal info page.
            R.id.starLayout -> {
                JumpUtils.rnStar()
                EventReport.CAMPUS_L2REGION_CLICK.report("Drawer_type" to "收藏夹")
            }

            R.id.sclFlower -> {
                JumpUtils.rnTeacherFlower(this)
                EventReport.MY_FLOWERS.report()
                EventReport.CAMPUS_L2REGION_CLICK.report("Drawer_type" to "小红花")
            }

            R.id.sclHelp -> {
                //帮助中心
                navigation(
                    "app/home/commonWeb",
                    "url" to ApiService.getWebDomainNameUrl("content/teacher-help"),
                    "title" to getString(R.string.help_center)
                )
                EventReport.CAMPUS_L2REGION_CLICK.report("Drawer_type" to "帮助中心")
            }

            R.id.sclUpdate -> {
                JumpUtils.reactPersonalInfo(this)
                EventReport.CAMPUS_L2REGION_CLICK.report("Drawer_type" to "个人信息")
            }

            R.id.sclSetup -> {
                navigation("app/my/setup")
                EventReport.CAMPUS_L2REGION_CLICK.report("Drawer_type" to "设置")
            }

            R.id.clAvatar -> {
                JumpUtils.reactPersonalInfo(this)
                EventReport.CAMPUS_L2REGION_CLICK.report("Drawer_type" to "个人信息")
            }
        }
    }

    /**
     * Teacher and parent types share indexes 0 to 3, because only one set of fragments is built;
     * TEACHER_WORKBENCH and TEACHER_MY have no entry. Building a new map on each call undoes
     * initFragment's earlier baby-audit overrides.
     */
    private fun getPageIndexMap(): MutableMap<PageType, Int> {
        return mutableMapOf(
            PageType.TEACHER_CAMPUS to 0,
            PageType.TEACHER_DISCOVER to 1,
            PageType.TEACHER_MESSAGE to 2,
            PageType.TEACHER_AI_AGENT to 3,
            PageType.PARENT_CAMPUS to 0,
            PageType.PARENT_DISCOVER to 1,
            PageType.PARENT_MESSAGE to 2,
            PageType.PARENT_MY to 3,
        )
    }

    /**
     * Translates a requested page into the type whose index holds that content in audit layouts.
     * Example: an audit teacher asking for TEACHER_DISCOVER gets TEACHER_MESSAGE, index 2, where
     * the discover fragment sits. A baby audit parent asking for message or my gets
     * PARENT_DISCOVER, index 1, which holds ParentMyFragment there.
     */
    private fun getActualPageType(requestedPageType: PageType): PageType {
        return when {
            isTeacherApp() && isAuditAccount() -> {
                when (requestedPageType) {
                    PageType.TEACHER_WORKBENCH -> PageType.TEACHER_DISCOVER
                    PageType.TEACHER_DISCOVER -> PageType.TEACHER_MESSAGE
                    PageType.TEACHER_MESSAGE -> PageType.TEACHER_AI_AGENT
                    else -> requestedPageType
                }
            }

            isParentApp() && isBabyAuditAccount() -> {
                when (requestedPageType) {
                    PageType.PARENT_MESSAGE -> PageType.PARENT_DISCOVER
                    PageType.PARENT_MY -> PageType.PARENT_DISCOVER
                    else -> requestedPageType
                }
            }

            else -> requestedPageType
        }
    }

    /**
     * Logical home pages named by homePageChange and the menu; TEACHER_WORKBENCH only reaches a
     * tab through getActualPageType, and TEACHER_MY maps to no index.
     */
    enum class PageType {
        TEACHER_CAMPUS,
        TEACHER_WORKBENCH,
        TEACHER_DISCOVER,
        TEACHER_MY,
        TEACHER_MESSAGE,
        TEACHER_AI_AGENT,
        PARENT_CAMPUS,
        PARENT_DISCOVER,
        PARENT_MESSAGE,
        PARENT_MY,
    }

}
