/*
 * Sets up process-wide state: every process gets its own WebView data directory, but only the main
 * process stores the application and two app-scoped view models in the companion fields and then
 * configures logging, ads, toasts, refresh headers, screen adaptation, load-state pages and crash
 * handling. attachBaseContext runs first and initializes MMKV, so every later MMKV read depends on
 * it. A foreground/background tracker stamps two times, and on each return their gap decides
 * between a splash-ad route, an interstitial request or only rewardNotificationFlower. A network
 * observer pauses the active upload and download when the connection fails.
 */
package com.renvivo.app.app

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.webkit.WebView
import androidx.multidex.MultiDex
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.common.AppStateTracker
import com.renvivo.app.app.event.AppViewModel
import com.renvivo.app.app.event.EventViewModel
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.im.push.PushMessageHandler
import com.renvivo.app.app.react.CustomNativePackage
import com.renvivo.app.app.react.MultipleImagePickerPackage
import com.renvivo.app.app.react.RNAndroidURIPathPackage
import com.renvivo.app.app.react.VisibleRangePackage
import com.renvivo.app.app.utils.HookUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.MultiLanguageUtil
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvInt
import com.renvivo.app.app.weight.loadCallBack.EmptyCallback
import com.renvivo.app.app.weight.loadCallBack.ErrorCallback
import com.renvivo.app.app.weight.loadCallBack.LoadingCallback
import com.renvivo.app.app.weight.refresh.MyRefreshLottieHeader
import com.renvivo.app.ui.BackToFrontSplashAdActivity
import com.renvivo.app.ui.ErrorActivity
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity
import com.renvivo.base.BaseApp
import com.renvivo.base.ext.util.appScreenHeight
import com.renvivo.base.ext.util.jetpackMvvmLog
import com.renvivo.base.network.manager.NetState
import com.renvivo.parents.utils.PhoneBadgeUtils
import com.blankj.utilcode.util.ProcessUtils
import com.byted.live.lite.Activity_bytelive_singleInstance1
import com.byted.live.lite.Activity_bytelive_singleTask1
import com.byted.live.lite.Activity_bytelive_singleTask2
import com.byted.live.lite.Activity_bytelive_singleTask3
import com.byted.live.lite.Activity_bytelive_singleTask4
import com.byted.live.lite.Activity_bytelive_singleTop1
import com.byted.live.lite.Activity_bytelive_singleTop2
import com.byted.live.lite.Activity_bytelive_singleTop3
import com.byted.live.lite.Activity_bytelive_singleTop4
import com.byted.live.lite.Activity_bytelive_singleTop5
import com.byted.live.lite.Activity_bytelive_singleTop6
import com.byted.live.lite.Activity_bytelive_standard
import com.byted.live.lite.Activity_main_singleInstance1
import com.byted.live.lite.Activity_main_singleTask1
import com.byted.live.lite.Activity_main_singleTask2
import com.byted.live.lite.Activity_main_singleTask3
import com.byted.live.lite.Activity_main_singleTask4
import com.byted.live.lite.Activity_main_singleTop1
import com.byted.live.lite.Activity_main_singleTop2
import com.byted.live.lite.Activity_main_singleTop3
import com.byted.live.lite.Activity_main_singleTop4
import com.byted.live.lite.Activity_main_singleTop5
import com.byted.live.lite.Activity_main_singleTop6
import com.byted.live.lite.Activity_main_standard
import com.bytedance.android.openliveplugin.stub.activity.DouyinAuthorizeActivityLiveProcessProxy
import com.bytedance.android.openliveplugin.stub.activity.DouyinAuthorizeActivityProxy
import com.bytedance.android.openliveplugin.stub.activity.StubActivity
import com.bytedance.msdk.core.admanager.reward.rewardagain.GMRewardAgainDialogActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoLandscapeActivity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.facebook.react.JSEngineResolutionAlgorithm
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.anythink.reactnativejs.ATReactNativeBridgePackage
import com.hjq.toast.Toaster
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.netease.yunxin.kit.common.ui.photo.crop.CropImageActivity
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.ss.android.downloadlib.activity.JumpKllkActivity
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog
import me.jessyan.autosize.utils.ScreenUtils
import java.util.Locale

/**
 * Acts both as the base app and as the React Native host provider, so React screens get their host
 * from this object's reactNativeHost.
 */
class RenvivoApplication : BaseApp(), ReactApplication {

    /**
     * Wall-clock millis set on each return to the foreground. Both ad checks subtract
     * frontToBackTime from it, so it must be stamped before they run.
     */
    private var backToFrontTime = 0L
    /**
     * If the foreground callback fires while this is still 0, the gap equals the whole epoch time
     * in millis and always passes both thresholds.
     */
    private var frontToBackTime = 0L     // 从前台返回到后台的时间, 为0表示一直在前台

    /**
     * Public and lazy, so the same instance that getPackages registers with the React host can
     * also be reached from outside.
     */
    val mCustomNativePackage: CustomNativePackage by lazy {
        CustomNativePackage()
    }

    /**
     * Built on first access, not in onCreate. Developer support is off, so the host never turns to
     * a dev server and runs the bundled JavaScript.
     */
    override val reactNativeHost: ReactNativeHost by lazy {
        object : ReactNativeHost(this) {
            override fun getUseDeveloperSupport(): Boolean {
                return false
            }

            override fun getPackages(): MutableList<ReactPackage> {
                // PackageList returns the autolinked packages. It is copied to a mutable list so
                // the manual packages below can be appended.
                val packages = PackageList(this).packages.toMutableList()
                packages.apply {
                    // Packages that cannot be autolinked yet can be added manually here, for RenvivoApplication:
                    add(mCustomNativePackage)
                    add(RNAndroidURIPathPackage())
                    add(MultipleImagePickerPackage())
                    add(VisibleRangePackage())
                    add(ATReactNativeBridgePackage())
                }
                return packages
            }

            /**
             * Entry module name of the JavaScript bundle; it has to match the bundle's entry file
             * or no app component is registered.
             */
            override fun getJSMainModuleName(): String {
                return "index"
            }
            /**
             * 控制ReactNative源代码执行的JS引擎
             */
            override fun getJSEngineResolutionAlgorithm(): JSEngineResolutionAlgorithm? {
                return JSEngineResolutionAlgorithm.HERMES
            }
        }
    }

    companion object {

        /**
         * Assigned only in main-process onCreate. In any other process it stays unset, and reading
         * it throws.
         */
        lateinit var instance: RenvivoApplication

        /**
         * Taken once from getAppViewModelProvider, so every caller of the top-level eventViewModel
         * shares this one instance for the whole process.
         */
        lateinit var eventViewModelInstance: EventViewModel

        /**
         * Same lifetime as eventViewModelInstance. Its networkConnected LiveData drives the pause
         * logic at the end of onCreate.
         */
        lateinit var appViewModelInstance: AppViewModel

    }

    override fun onCreate() {
        super.onCreate()
        // Runs before the main-process check so secondary processes also get their WebView suffix
        // before any WebView exists there.
        setWebViewProcessDir()
        // Everything below runs only in the main process. Secondary processes get no instance,
        // view models, ads, toasts or trackers.
        if (ProcessUtils.isMainProcess()) {
            // The instance and both view models are assigned first because the tracker callbacks
            // and the network observer registered below read them through the top-level lazies.
            instance = this
            eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java)
            appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)

            // Logging is initialized before the eToFile call just below, which is its first use.
            initXlog()
            MultiDex.install(this)
            ALog.eToFile("app Launch isLogin: ${isLogin()}")
            // The ad SDK is started at launch only when both isParentApp and isLogin hold.
            // Otherwise this method never initializes it.
            if (isParentApp() && isLogin()) {
                AdSdkManager.initSdk(this, true)
            }
            initToast()
            initRefreshLayout()
            initAutoSize()
            HookUtils.hookStartActivity()
            IMKitClient.registerMixPushMessageHandler(PushMessageHandler())

            // 页面加载状态管理框架
            LoadSir.beginBuilder()
                .addCallback(LoadingCallback())
                .addCallback(ErrorCallback())
                .addCallback(EmptyCallback())
                .setDefaultCallback(SuccessCallback::class.java)
                .commit()

            // 是否开启打印jetpack的日志
            jetpackMvvmLog = false


            // With enabled(false) the crash screen is off. The restart and error activities and
            // the 2000 ms crash spacing only matter if it is turned on.
            CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(false)
                .showErrorDetails(false)
                .showRestartButton(false)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(WelcomeActivity::class.java)
                .errorActivity(ErrorActivity::class.java)
                .apply()

            // 监听前后台切换
            AppStateTracker.track(this, object : AppStateTracker.AppStateChangeListener {
                // Order matters: badges are cleared and the time stamped on every return. A set
                // isShotLeaveApp is then reset and ends the handler, so only that one return skips
                // every ad check.
                override fun appTurnIntoForeground(activity: Activity) {
                    ALog.eToFile("RenvivoApplication", "appTurnIntoForeground isShotLeaveApp: $isShotLeaveApp")
                    PhoneBadgeUtils.clearAllBadge()
                    // Must come before isShowInterstitialAd and canShowSplashAd, because both
                    // measure the time away from this value.
                    backToFrontTime = System.currentTimeMillis()
                    if (isShotLeaveApp) {
                        isShotLeaveApp = false
                        return
                    }
                    // Computed before the splash check so the splash route can receive the
                    // interstitial decision. With default rules, 45 s away gives splash true
                    // (45000 > 30000) and interstitial false. 90 s away sends both true to
                    // app/backToFront. 10 s away ends in the plain else branch.
                    val isShowInterstitialAd = isShowInterstitialAd(activity)
                    if (canShowSplashAd()) {
                        navigation("app/backToFront", "isShowInterstitialAd" to isShowInterstitialAd)
                    } else if (isShowInterstitialAd && InterstitialLoader.isNotShowing()) {
                        // The interstitial branch also calls rewardNotificationFlower, so every
                        // return that reaches this point calls it except when the splash route is
                        // taken.
                        eventViewModel.rewardNotificationFlower()
                        // Uses the same ad space number 5 as the isCanShow check in
                        // isShowInterstitialAd. The callback supplies the space id and position
                        // for the request.
                        AdUtils.checkAdSpace(5) {
                            InterstitialLoader.create()
                                .setActivity(activity)
                                .setSpaceId(it.spaceId)
                                .setPosition(it.position)
                                .request()
                        }
                    } else {
                        // Reached when the splash check fails and either the interstitial check
                        // fails or an interstitial is already showing.
                        eventViewModel.rewardNotificationFlower()
                    }
                }

                // The activity passed in is only logged. The timestamp below is what the next
                // foreground return compares against.
                override fun appTurnIntoBackground(activity: Activity) {
                    ALog.eToFile("RenvivoApplication", "appTurnIntoBackground activity: ${activity::class.java.name}")
                    frontToBackTime = System.currentTimeMillis()
                    if (isShotLeaveApp) {
                    }
                }
            })

            // observeForever on an app-scoped LiveData is never removed and lives as long as the
            // process. A null NetState would throw at the !! below, so networkConnected must only
            // carry non-null values.
            appViewModel.networkConnected.observeForever { it: NetState? ->
                if (!it!!.isSuccess) {
                    // Only the single task returned here is paused. Uploads are paused by id,
                    // while downloads below are paused by file path.
                    val task = CloudUploadFileWorker.findUploadingTask()
                    task?.let { file ->
                        CloudUploadFileWorker.pauseUploadWork(file.id, false)
                    }
                    val task1 = CloudDownloadFileWorker.findDownloadingTask()
                    task1?.let { file ->
                        CloudDownloadFileWorker.pauseDownloadWork(file.filePath, false)
                    }
                }
            }

        }
    }

    /**
     * Android P and later reject two processes sharing one WebView data directory, so every
     * secondary process gets its own. The suffix is the part after the colon: "com.renvivo.app:live"
     * gives "live". The main process name has no colon and keeps the default directory. Failures
     * are only logged, so a bad name never stops startup.
     */
    private fun setWebViewProcessDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val processName: String? = ProcessUtils.getCurrentProcessName()
                Log.d("RenvivoApplication", "app Launch processName: $processName")
                processName?.let { pName ->
                    if (pName.contains(":")) {
                        val suffix = pName.substring(pName.indexOf(":") + 1)
                        Log.d("RenvivoApplication", "app Launch suffix: $suffix")
                        // The platform requires this before the first WebView use in the process;
                        // a later call throws, and the catch below would only log it.
                        WebView.setDataDirectorySuffix(suffix)
                    }
                }
            } catch (e: Exception) {
                Log.e("RenvivoApplication", "setWebViewProcessDir: ", e)
            }
        }
    }

    /**
     * Thin wrapper kept separate so onCreate can order log setup before the first file log.
     */
    private fun initXlog() {
        ALog.init()
    }

    /**
     * Adapts screens to a 375×667 dp design based on width. The long external list then turns off
     * adaptation for the app's own welcome, splash-ad and React screens and for third-party ad,
     * download, crop and live activities, so those keep the system density.
     */
    private fun initAutoSize() {
        AutoSizeConfig.getInstance().setBaseOnWidth(true).setDesignWidthInDp(375).setDesignHeightInDp(667) // 设计稿尺寸
                .setOnAdaptListener(object : onAdaptListener {
                    // Runs before each activity is adapted. The screen size is re-read because
                    // rotation changes it. In landscape the design swaps to 667×375, so
                    // width-based scaling divides the wider landscape width by 667 rather than
                    // 375.
                    override fun onAdaptBefore(target: Any?, activity: Activity) {
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0])
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1])
                        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            AutoSizeConfig.getInstance().setDesignWidthInDp(667).designHeightInDp = 375
                        } else {
                            AutoSizeConfig.getInstance().setDesignWidthInDp(375).designHeightInDp = 667
                        }
                    }

                    override fun onAdaptAfter(target: Any, activity: Activity?) {
                        // Debug trace only. It logs the adapted target's class name with an
                        // English locale so the format never depends on the device language.
                        AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.javaClass.name))
                    }
                })

        // 当using {@link ExternalAdaptManager}时, 需要自行将三方库中的{@link Activity} 进行适配
        AutoSizeConfig.getInstance().externalAdaptManager
                .addCancelAdaptOfActivity(WelcomeActivity::class.java)
                .addCancelAdaptOfActivity(BackToFrontSplashAdActivity::class.java)
                .addCancelAdaptOfActivity(ReactNativeActivity::class.java)
                
                .addCancelAdaptOfActivity(CropImageActivity::class.java)
                
                .addCancelAdaptOfActivity(AppPrivacyPolicyActivity::class.java)
                .addCancelAdaptOfActivity(AppDetailInfoActivity::class.java)
                .addCancelAdaptOfActivity(com.ss.android.downloadlib.activity.TTDelegateActivity::class.java)
                .addCancelAdaptOfActivity(JumpKllkActivity::class.java)
                .addCancelAdaptOfActivity(DownloadTaskDeleteActivity::class.java)
                .addCancelAdaptOfActivity(JumpUnknownSourceActivity::class.java)
                .addCancelAdaptOfActivity(TTNativePageActivity::class.java)
                .addCancelAdaptOfActivity(TTWebPageActivity::class.java)
                .addCancelAdaptOfActivity(TTVideoWebPageActivity::class.java)
                .addCancelAdaptOfActivity(TTVideoScrollWebPageActivity::class.java)
                .addCancelAdaptOfActivity(com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity::class.java)
                .addCancelAdaptOfActivity(TTRewardVideoActivity::class.java)
                .addCancelAdaptOfActivity(TTFullScreenVideoActivity::class.java)
                .addCancelAdaptOfActivity(TTRewardVideoLandscapeActivity::class.java)
                .addCancelAdaptOfActivity(TTFullScreenVideoLandscapeActivity::class.java)
                .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
                .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
                .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
                .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
                .addCancelAdaptOfActivity(Stub_Activity::class.java)
                .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
                .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)

                // -------------------------------
                //  穿山甲直播开屏广告相关Activity
                // -------------------------------
                .addCancelAdaptOfActivity(DouyinAuthorizeActivityProxy::class.java)
                .addCancelAdaptOfActivity(DouyinAuthorizeActivityLiveProcessProxy::class.java)
                // StubActivity
                .addCancelAdaptOfActivity(StubActivity.Activity_Portrait::class.java)
                .addCancelAdaptOfActivity(StubActivity.Activity_Portrait2::class.java)
                .addCancelAdaptOfActivity(StubActivity.Activity_Portrait3::class.java)
                .addCancelAdaptOfActivity(StubActivity.Activity_Portrait4::class.java)
                .addCancelAdaptOfActivity(StubActivity.Activity_Portrait5::class.java)

                .addCancelAdaptOfActivity(Activity_bytelive_singleTask4::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTop3::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTop2::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTop5::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTop4::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_standard::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTop1::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTask1::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTop6::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTask2::class.java)
                .addCancelAdaptOfActivity(Activity_bytelive_singleTask3::class.java)

                .addCancelAdaptOfActivity(Activity_main_singleTask1::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTask2::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTask3::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTask4::class.java)
                .addCancelAdaptOfActivity(Activity_main_standard::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTop1::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTop2::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleInstance1::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTop5::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTop6::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTop3::class.java)
                .addCancelAdaptOfActivity(Activity_main_singleTop4::class.java)

                .addCancelAdaptOfActivity(Activity_bytelive_singleInstance1::class.java)

                // -------------------------------
                //  穿山甲开屏广告相关Activity
                // -------------------------------
                .addCancelAdaptOfActivity(com.bytedance.msdk.api.activity.TTDelegateActivity::class.java)
                .addCancelAdaptOfActivity(com.bytedance.msdk.api.activity.TTTransparentActivity::class.java)

                // ------------------------------------
                //  穿山甲开屏广告相关Activity
                // ------------------------------------
                .addCancelAdaptOfActivity(GMRewardAgainDialogActivity::class.java)


    }

    /**
     * Registers global creators, so every SmartRefreshLayout created afterwards gets these header
     * and footer instances unless it sets its own.
     */
    private fun initRefreshLayout() {
        // 刷新，启动暖场
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white) //全局设置主题颜色

            // A new header is built for each layout. The creator first sets that layout's primary
            // colors, then returns the header.
            MyRefreshLottieHeader(context)
        }
        // 全局加载尾部创建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout -> ClassicsFooter(context).setDrawableSize(20f) }
    }

    /**
     * Toasts use the app's own layout and sit at bottom center, raised by a quarter of
     * appScreenHeight. A height of 2400 gives an offset of 600.
     */
    private fun initToast() {
        Toaster.init(this)
        Toaster.setView(R.layout.view_toast)
        // 设置吐司显示在底部
        Toaster.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, appScreenHeight / 4)
    }

    /**
     * Runs before onCreate and in every process, not only the main one.
     */
    override fun attachBaseContext(base: Context) {
        TheRouter.isDebug = false
        super.attachBaseContext(base)
        // After super so filesDir can be resolved from the attached base context. MMKV is rooted
        // at filesDir/mmkv, and every MMKV helper used later depends on this call.
        MMKV.initialize(this, "${filesDir.absolutePath}${"/mmkv"}")
        // Read-increment-write on each process start: a stored 3 becomes 4. Secondary processes
        // also pass through here, so each of them bumps the count too.
        val aaa = getMmkvInt(MmkvConstant.TODAY_OPEN_APP_COUNT) + 1
        putMmkvInt(MmkvConstant.TODAY_OPEN_APP_COUNT, aaa)
        Log.d("AdUtils", "cold start APP, count: $aaa")
    }

    /**
     * 判断是否显示开屏广告
     */
    private fun canShowSplashAd(): Boolean {
        // All five conditions must hold. hotStartTime is in seconds and falls back to 30 when no
        // ad rule exists. The comparison is strict: a rule of 20 and 25 s away gives 25000 >
        // 20000, true, while exactly 30 s away under the default gives false.
        return if (getMmkvBoolean("user_privacy") && isParentApp() && isLogin() && AdUtils.isCanShow(2) && (backToFrontTime - frontToBackTime) > (AdUtils.getAdRule()?.hotStartTime
                        ?: 30) * 1000L) {
            true
        } else {
            false
        }
    }

    /**
     * 判断是否显示插屏广告
     */
    private fun isShowInterstitialAd(activity: Activity): Boolean {
        // Same shape as canShowSplashAd, but it also needs no interstitial on screen and ad space
        // 5. hotScreenTime is in seconds and falls back to 60.
        return if (getMmkvBoolean("user_privacy") && isParentApp() && isLogin() && InterstitialLoader.isNotShowing() && AdUtils.isCanShow(5) && (backToFrontTime - frontToBackTime) > (AdUtils.getAdRule()?.hotScreenTime
                        ?: 60) * 1000L) {
            // Even when every condition passes, the interstitial is suppressed while one of these
            // three live-viewing activities is in front.
            if (activity is BabyOnlineActivity || activity is BabyOnlineFullScreenPlayActivity || activity is BabyOnlinePlaybackHistoryActivity) {
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * Re-applies the app language via MultiLanguageUtil after every configuration change, such as
     * rotation or a system locale change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MultiLanguageUtil.setAppLanguage(this)
    }


}

/**
 * Caches the first value it reads. Reading it before main-process onCreate, or in another process,
 * throws because the lateinit field is unset.
 */
val app: RenvivoApplication by lazy { RenvivoApplication.instance }

/**
 * Same rule as app: valid only after main-process onCreate has assigned appViewModelInstance.
 */
val appViewModel: AppViewModel by lazy { RenvivoApplication.appViewModelInstance }

/** 获取一个全局的ViewModel */
val eventViewModel: EventViewModel by lazy { RenvivoApplication.eventViewModelInstance }
