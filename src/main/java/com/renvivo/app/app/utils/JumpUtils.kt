package com.renvivo.app.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.peldevo.scenemodule.SceneUtil
import com.peldevo.scenemodule.adutil.ShowVideoTopOn
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/**
 * 页面跳转
 */
object JumpUtils {
    /**
     * 路由跳转
     * @param routerPath 兼容多种类型 app://app/face/faceEntry rn://DiscoverStack?initialRoute=ArchivesScreen https://www.baidu.com
     */
    fun jump(routerPath: String?){
        jump(null, routerPath)
    }

    fun jump(context: Context?, routerPath: String?){
        // Logs every call to file, including null or empty paths, before the early return below.
        ALog.dToFile("JumpUtils","jump: routerPath=$routerPath")
        if (routerPath.isNullOrEmpty()) return
        when {
            routerPath.startsWith("rn://") -> {
                val realPath = routerPath.substring("rn://".length)
                ReactNativeActivity.start(context, realPath)
            }
            routerPath.startsWith("app://") -> {
                val realPath = routerPath.substring("app://".length)
                jumpToApp(realPath)
            }
            routerPath.startsWith("applets://") -> {
                val realPath = routerPath.substring("applets://".length)
                jumpToWxApplets(realPath)
            }
            // The full URL, scheme included, is passed so jumpToHttp can split off and rewrite its
            // query.
            routerPath.startsWith("http://") || routerPath.startsWith("https://") -> {
                jumpToHttp(routerPath)
            }
            else -> {
                // Any route without a known scheme is treated as an in-app route.
                jumpToApp(routerPath)
            }
        }
    }

    /**
     * 设置速链事件
     */
    fun setQuickLinkEvent(moduleBean: ModuleBean) {
    }

    /**
     * 跳转到小程序
     */
    private fun jumpToWxApplets(routerPath: String) {
        // A route is launched only if both userName and path end up non-empty. The type stays 0
        // unless a trailing miniProgramType option parses.
        var userName = ""
        var miniProgramType = 0
        var path = ""
        // userName is the text before the first '?', and options is everything after it, including
        // any further '?' characters.
        if(routerPath.contains("?")) {
            userName = routerPath.split("?")[0]
            val options = routerPath.substring(userName.length + 1)
            // 仅当参数中含有"&"时才解析出路径
            if(options.contains("&")) {
                // Worked example: "abc?path=pages/index&id=3&miniProgramType=2" splits into
                // ["path=pages/index", "id=3", "miniProgramType=2"]. The first entry loses its
                // "path=" prefix, the last is parsed to type 2 and removed, and the rest rejoin as
                // "pages/index&id=3".
                val pathOptions = options.split("&").toMutableList()
                if(pathOptions.isNotEmpty()) {
                    val pathFirst = pathOptions.first()
                    // Only the first option may carry the "path=" prefix; a later "path=" option
                    // is kept verbatim as part of the joined path.
                    if(pathFirst.startsWith("path=")) {
                        pathOptions[0] = pathFirst.substring(5)
                    }
                    val pathLast = pathOptions.last()
                    // Only the last option is checked for the type, and it is read from the text
                    // after the first '='.
                    if(pathLast.startsWith("miniProgramType") && pathLast.contains("=")) {
                        try {
                            miniProgramType = pathLast.split("=")[1].toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Runs in finally, so the type option is dropped from the path even
                            // when its value is not a number and the type stays 0.
                            pathOptions.removeAt(pathOptions.lastIndex)
                        }
                    }
                }
                // Rejoins the remaining options with '&', preserving their order, to form the
                // mini-program page path.
                var pathResult = ""
                pathOptions.forEach {
                    pathResult = if(pathResult.isEmpty()) {
                        it
                    } else {
                        "$pathResult&$it"
                    }
                }
                path = pathResult
            }
        }
        // A route without '?' or without '&' after it leaves path empty, so the call does nothing.
        if(userName.isNotEmpty() && path.isNotEmpty()) {
            WechatHelper.miniProgram(userName, miniProgramType, path)
        }
    }

    /**
     * 跳转到web
     */
    private fun jumpToHttp(routerPath: String) {
        // realUrl starts as the whole URL and keeps it unchanged when there is no '?'.
        var realUrl = routerPath
        var taskId = ""
        var taskDuration = 0L
        var hideTitle = false
        var hideTitleBar = false
        var isShowPblTaskMenu = false
        var isImmersive = false
        val extraParams = mutableListOf<Pair<String, String>>() //需要在url中补全的其他参数键值对
        // Only the parts before the first and second '?' are used. Known keys become flags or task
        // values and are removed from the URL, and any other key=value pair is appended back onto
        // the base URL.
        if (routerPath.contains("?")) {
            val urlOptions = routerPath.split("?")
            realUrl = urlOptions[0]
            val optionString = if(urlOptions.size > 1) urlOptions[1] else ""
            if(optionString.isNotEmpty()) {
                val options = optionString.split("&").apply {
                    if (isEmpty()) return@apply
                    forEach { s ->
                        if (s.isEmpty() || !s.contains("=")) return@forEach
                        // The key is the text before the first '=' and the value is the text
                        // between the first and second '=', so "a=b=c" keeps only "b".
                        val optionItem = s.split("=")
                        if(optionItem.isNotEmpty() && optionItem.size > 1) {
                            // A repeated key overwrites the earlier value for flags and taskId,
                            // but a repeated unknown key is appended once for each occurrence.
                            when(optionItem[0]) {
                                "hideTitle" -> {
                                    hideTitle = parseFlag(optionItem[1])
                                }
                                "hideTitleBar" -> {
                                    hideTitleBar = parseFlag(optionItem[1])
                                }
                                "taskDuration" -> {
                                    // A non-numeric taskDuration is ignored, and the duration
                                    // stays 0 until the minimum below is applied.
                                    try {
                                        taskDuration = optionItem[1].toLong()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                "taskId" -> {
                                    taskId = optionItem[1]
                                }
                                "isShowPblTaskMenu" ->{
                                    isShowPblTaskMenu = parseFlag(optionItem[1])
                                }
                                "isImmersive" -> {
                                    isImmersive = parseFlag(optionItem[1])
                                }
                                else -> {
                                    extraParams.add(optionItem[0] to optionItem[1])
                                }
                            }

                        }
                    }
                }
            }
        }
        if(extraParams.isNotEmpty()) {
            realUrl += "?"
            var total = ""
            extraParams.forEach {
                val start = if(total.isNotEmpty()) "&" else ""
                total += start + it.first + "=" + it.second
            }
            realUrl += total
        }
        // A non-empty taskId takes priority, and in that branch the title and immersive flags are
        // not passed on.
        if (taskId.isNotEmpty()) {
            // Raises any duration below 1000 to 1000. For example, a missing or unparsable
            // taskDuration (0) is sent as 1000, while 5000 is sent unchanged.
            taskDuration = maxOf(taskDuration, 1000L)
            navigation("app/home/commonWeb", "url" to realUrl, "taskId" to taskId, "taskDuration" to taskDuration)
        } else if(hideTitle || hideTitleBar || isShowPblTaskMenu) {
            // isImmersive only reaches the page in this branch, so isImmersive=1 on its own leads
            // to the plain call below.
            navigation("app/home/commonWeb", "url" to realUrl, "hideTitle" to hideTitle, "hideTitleBar" to hideTitleBar, "isImmersive" to isImmersive, "isShowPblTaskMenu" to isShowPblTaskMenu)
        } else {
            navigation("app/home/commonWeb", "url" to realUrl)
        }
    }

    /**
     * Leading and trailing spaces and letter case are ignored: " TRUE " and "1" give true, while
     * "yes", "0" and "" give false.
     */
    private fun parseFlag(str: String) : Boolean {
        //检验字符
        val s = str.trim().lowercase()
        return s == "1" || s == "true"
    }

    /**
     * 跳转到app内部页面
     */
    private fun jumpToApp(routerPath: String) {
        // This is a var because the query branch below replaces it with the part before '?' before
        // navigating.
        var realPath = routerPath
        // The permission check compares the whole route, query included. Everything below runs
        // only once the callback is invoked, which happens immediately when no permission is
        // needed or no activity exists.
        checkPermission(realPath) {//检验权限
            when {
                realPath.startsWith("app/home/commonWeb?url=") -> {
                    val webUrlResult = realPath.split("app/home/commonWeb?url=")
                    if(webUrlResult.size > 1) {
                        jumpToHttp(webUrlResult[1])
                    }
                }
                // This case comes before the teacher, parent and game prefixes, so a route such as
                // "app/teacher/home/workbench?x=1" is navigated to as a plain path and does not
                // switch tabs.
                realPath.contains("?") -> { //解析连接参数
                    val pathOptions = realPath.split("?")
                    realPath = pathOptions[0]
                    val optionString = if(pathOptions.size > 1) pathOptions[1] else ""
                    if(optionString.isNotEmpty()) {
                        val options = optionString.split("&").apply {
                            if (isEmpty()) {
                                navigation(realPath)
                                return@apply
                            }
                            val optionArrangement = mutableListOf<Pair<String, String?>>()
                            forEach { s ->
                                if (s.isEmpty() || !s.contains("=")) return@forEach
                                val optionItem = s.split("=")
                                // Options without '=' and options with an empty key are skipped,
                                // and only the text between the first and second '=' becomes the
                                // value. For example, "app/x?id=3&flag&=5" navigates to "app/x"
                                // with only "id" to "3".
                                if(optionItem.isNotEmpty() && optionItem[0].isNotEmpty()) {
                                    optionArrangement.add(optionItem[0] to (if(optionItem.size  > 1) optionItem[1] else null))
                                }
                            }
                            // Navigates even when no option survived, using just the bare path.
                            navigation(realPath, *optionArrangement.toTypedArray())
                        }
                    } else {
                        navigation(realPath)
                    }
                }
                // For the tab suffixes, the home tab is chosen by posting to homePageChange, which
                // delivers asynchronously. The message suffix opens a separate page.
                realPath.startsWith("app/teacher/home/") -> { //教师账户页面
                    val result = realPath.split("app/teacher/home/")
                    if(result.size > 1) {
                        when(result[1]) {
                            "workbench" -> { //工作台
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_WORKBENCH)
                            }
                            "ai" -> {
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_AI_AGENT)
                            }
                            "discover" -> { //发现
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_DISCOVER)
                            }
                            "message" -> { //消息
                                navigation("app/message/teacherList")
                            }
                            "campus" -> { //校园
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_CAMPUS)
                            }
                        }
                        // This check runs after every suffix, including unknown ones, so a teacher
                        // route opened from another screen always brings up the home page.
                        if(KtxActivityManger.getCurrentActivity() !is HomeActivity) {
                            navigation("app/home")
                        }
                    }
                }
                // This works the same as the teacher branch but uses the parent tab types, and
                // every suffix here switches tabs.
                realPath.startsWith("app/parent/home/") -> { //家长账户页面
                    val result = realPath.split("app/parent/home/")
                    if(result.size > 1) {
                        when(result[1]) {
                            "campus" -> { //校园
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.PARENT_CAMPUS)
                            }
                            "message" -> { //消息
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.PARENT_MESSAGE)
                            }
                            "discover" -> { //发现
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.PARENT_DISCOVER)
                            }
                            "my" -> { //我的
                                eventViewModel.homePageChange.postValue(HomeActivity.PageType.PARENT_MY)
                            }
                        }
                        if(KtxActivityManger.getCurrentActivity() !is HomeActivity) {
                            navigation("app/home")
                        }
                    }
                }
                // Unknown game names do nothing. Both known names start loading a video ad before
                // opening the scene page on the current activity.
                realPath.startsWith("app/game/") -> {
                    val result = realPath.split("app/game/")
                    if(result.size > 1) {
                        when(result[1]) {
                            "idio" -> {
                                ShowVideoTopOn.getInstance(app).loadVideoAd(KtxActivityManger.getCurrentActivity())
                                SceneUtil.idiomPage(KtxActivityManger.getCurrentActivity())
                            }
                            "answer" -> {
                                ShowVideoTopOn.getInstance(app).loadVideoAd(KtxActivityManger.getCurrentActivity())
                                SceneUtil.answerPage(KtxActivityManger.getCurrentActivity())
                            }
                        }
                    }
                }
                else -> {
                    navigation(realPath)
                }
            }
        }
    }

    /**
     * 检验权限
     */
    private fun checkPermission(path: String, onGranted: () -> Unit) {
        // Falls back to the utility library's top activity when the activity manager has no
        // current one.
        val currentActivity: Activity? = KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity()
        // With no activity to host a request, the jump continues without asking for any
        // permission.
        if(currentActivity == null) {
            onGranted.invoke()
            return
        }
        when {
            // Camera is checked before audio, so a route needing both would only ask for the
            // camera.
            cameraPermissionRequired(path) -> {//路径需要相机权限
                requestCameraPermission(currentActivity, onGranted)
            }
            audioPermissionRequired(path) -> {//路由需要录音权限
                requestAudioPermission(currentActivity, onGranted)
            }
            else -> {
                onGranted.invoke()
            }
        }
    }

    /**
     * 判断路由是否需要相机权限
     */
    private fun cameraPermissionRequired(path: String): Boolean {
        return when (path) {
            "app/face/faceEntry", "app/home/QrCodeScan" -> {
                return true
            }
            else -> {
                false
            }
        }
    }

    private fun audioPermissionRequired(path: String): Boolean {
        return when(path) {
            else -> {
                false
            }
        }
    }

    /**
     * 请求相机权限
     */
    private fun requestCameraPermission(activity: Activity, onGranted: () -> Unit) {
        // The interceptor is given the camera scene. onGranted is the only path that continues the
        // jump, so a denial silently drops the navigation after the toast.
        XXPermissions.with(activity)
            .permission(Permission.CAMERA)
            .interceptor(RequestPermissionInterceptor(PermissionScene.CAMERA))
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    onGranted.invoke()
                }

                // When never is true, the user has blocked further prompts, so the app shows the
                // error and opens the system settings page for the denied permissions. Otherwise
                // it only shows the error.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        showErrorToast("你已关闭相机权限，请手动打开权限")
                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        showErrorToast("无法访问相机权限")
                    }
                }
            })
    }

    /**
     * Mirrors the camera request for RECORD_AUDIO, using its own scene for the interceptor and
     * string resources for the denial messages.
     */
    private fun requestAudioPermission(activity: Activity, onGranted: () -> Unit) {
        XXPermissions.with(activity)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    onGranted.invoke()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        showErrorToast(getString(R.string.no_permission_tips_audio))
                        XXPermissions.startPermissionActivity(activity, permissions)
                    }else{
                        showErrorToast(getString(R.string.unable_to_access_audio))
                    }
                }
            })

    }

    /**
     * 跳转到APP通知页面
     */
    fun jumpToAppNotificationSettings(context: Context?) {
        // The notification settings action needs API 26 or later. On those versions, a null
        // context means nothing is opened.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(context != null) {
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                context.startActivity(intent)
            }
        } else {
            // Before API 26, the app's details page is opened instead, and the context is not
            // needed.
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * 跳转到应用商店
     */
    fun jumpToAppMarket(context: Context?) {
        try {
            val uri = Uri.parse("market://details?id=${context?.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: Exception) {
            // The catch covers the case where no installed app can handle the market URI.
            showToast(R.string.not_install_app_store)
            e.printStackTrace()
        }
    }

    /**
     * 设置app事件上报
     */
    private fun setAppEvent(realPath: String) {
        // Picks an analytics event from the route prefix. For moments and baby online, isParentApp
        // chooses the campus event or the workbench event.
        when {
            realPath.startsWith("app/moment/list") -> {
                if(isParentApp()) {
                    EventReport.CAMPUS_MOMENTS.report()
                } else {
                    EventReport.WORKBENCH_MOMENTS.report()
                }
            }
            realPath.startsWith("app/babyOnline/videoPlay") -> {
                if(isParentApp()) {
                    EventReport.CAMPUS_SUNSHINE_BABY.report()
                } else {
                    EventReport.WORKBENCH_SUNSHINE_BABY.report()
                }
            }
            realPath.startsWith("app/schoolBus/home") -> {//校车
                track("campus_schoolbus")
            }
            realPath.startsWith("app/home/commonWeb") && realPath.endsWith("evaluationReport") -> {//测评报告
                track("campus_talentAssess")
            }
        }
    }

    /**
     * 设置rn事件上报
     */
    private fun setRnEvent(realPath: String) {
        // Maps an RN route to an analytics event by its stack name. Where both variants exist,
        // parent builds report campus events and other builds report workbench events.
        when {
            realPath.startsWith("NoticeStack") -> {//通知
                if(isParentApp()) {
                    EventReport.CAMPUS_NOTICE.report()
                } else {
                    EventReport.WORKBENCH_NOTICE.report()
                }
            }
            realPath.startsWith("BabyTaskStack") -> {//成长作业
                if(isParentApp()) {
                    EventReport.CAMPUS_HOMEWORK.report()
                } else {
                    EventReport.WORKBENCH_HOMEWORK.report()
                }
            }
            realPath.startsWith("AttendanceTab") -> {//签到
                if(isParentApp()) {
                    EventReport.CAMPUS_SIGNIN.report()
                } else {
                    EventReport.WORKBENCH_SIGN_IN.report()
                }
            }
            realPath.startsWith("FaceStack") -> {//人脸
                if(isParentApp()) {
                    EventReport.CAMPUS_FACE.report()
                } else {
                    EventReport.WORKBENCH_FACE.report()
                }
            }
            realPath.startsWith("RecipeStack") -> {//菜谱
                if(isParentApp()) {
                    EventReport.CAMPUS_RECIPE.report()
                } else {
                    EventReport.WORKBENCH_RECIPE.report()
                }
            }
            realPath.startsWith("ManagementStack") -> {
                EventReport.WORKBENCH_AFFAIRS_SETUP.report()
            }
            realPath.startsWith("MedicineStack") -> {
                track("campus_takemedicine")
            }
            realPath.startsWith("CommBookStack") -> {
                track("campus_contactbook")
            }
            realPath.startsWith("CheckUpStack") -> {
                track("campus_examine")
            }
            realPath.startsWith("WeeklyPlanStack") -> {
                track("campus_activity")//本周工作计划
            }
            realPath.startsWith("ContactStack") -> {
                // Splits on "initialRoute=" so element 1 starts with the screen name. For example,
                // "ContactStack?initialRoute=StudentContactScreen" reports the student-management
                // event.
                val realPathResult = realPath.split("initialRoute=")
                if(realPath.contains("initialRoute=")) {
                    when {
                        realPathResult[1].startsWith("StudentContactScreen") -> {//学生通讯录
                            EventReport.WORKBENCH_STUDENT_MANAGE.report()
                        }
                        realPathResult[1].startsWith("TeacherContactScreen") -> {//教师通讯录
                            EventReport.WORKBENCH_TEACHER_MANAGE.report()
                        }
                    }
                }
            }
            // Only the TeacherIndexScreen initial route is reported, and other screens in this
            // stack report nothing.
            realPath.startsWith("GrowthArchivesStack") -> {
                val realPathResult = realPath.split("initialRoute=")
                when {
                    realPathResult[1].startsWith("TeacherIndexScreen") -> {//成长档案
                        if(isParentApp()) {
                            EventReport.CAMPUS_GROWTH.report()
                        } else {
                            EventReport.WORKBENCH_GROWTH.report()
                        }
                    }
                }
            }
            realPath.startsWith("PointStack") -> {
                val realPathResult = realPath.split("initialRoute=")
                when {
                    realPathResult[1].startsWith("TeacherIndexScreen") -> {//成长排行榜
                        EventReport.WORKBENCH_LEADERBOARD.report()
                    }
                }
            }
        }
    }

    private fun setH5Event(realPath: String) {
    }

    /**
     * 个人信息
     */
    fun reactPersonalInfo(context: Context?) {
        // Parent builds open the parent editor with both parent and student ids, while other
        // builds open the teacher editor with the staff id.
        if(isParentApp()) {
            jump(context, "rn://ContactStack?initialRoute=EditParentInfoScreen&id=${userData?.parentInfo?.parentID}&studentId=${userData?.studentInfo?.studentID}")
        } else {
            jump(context, "rn://ContactStack?initialRoute=EditTeacherDetailScreen&id=${userData?.staffInfo?.staffID}")
        }
    }

    /**
     * 学生信息
     */
    fun reactStudentInfo(context: Context?) {
        jump(context, "rn://ContactStack?initialRoute=EditStudentInfoScreen&studentId=${userData?.studentInfo?.studentID}&parentId=${userData?.parentInfo?.parentID}")
    }

    /**
     * 订单列表
     */
    fun rnOrderList(context: Context?) {
        jump(context,"rn://SunshineStack?initialRoute=OrderListScreen")
    }

    /**
     * 访客记录
     */
    fun reactFriendsGroup(context: Context?, friendsOpen: Int = 0) {
        // friendsOpen is sent verbatim as a query value and defaults to 0.
        jump(context, "rn://FriendsStack?initialRoute=IndexScreen&friendsOpen=$friendsOpen")
    }

    /**
     * 绑卡
     */
    fun reactBindCard(context: Context?) {
        jump(context, "rn://FaceStack?initialRoute=BindCardScreen")
    }

    /**
     * 菜谱
     */
    fun reactRecipes(context: Context?, date: String = "") {
        // With the default empty date, the route ends in "date=", and the parameter is still sent
        // with an empty value.
        jump(context, "rn://RecipeStack?initialRoute=indexScreen&date=$date")
    }

    /**
     * 成长作业
     */
    fun rnBabyTask(context: Context?, taskId: String) {
        jump(context, "rn://BabyTaskStack?initialRoute=SubmitListScreen&taskId=$taskId")
    }

    /**
     * 教职工合同
     */
    fun rnContractManager(context: Context?) {
        jump(context, "rn://ContractStack?initialRoute=ContractListScreen")
    }

    /**
     * 硬件采购
     */
    fun rnHardwarePurchase(context: Context?) {
        jump(context, "rn://HardwareStack?initialRoute=IndexScreen")
    }

    /**
     * 教师积分任务
     */
    fun rnTeacherFlower(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=TeacherTaskScreen")
    }

    /**
     * 通用积分排行/成长积分信息
     */
    fun rnLeaderboard(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=TeacherIndexScreen")
    }

    /**
     * 宝贝积分信息
     */
    fun rnBabyStar(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=ParentsIndexScreen")
    }

    /**
     * 积分中心
     */
    fun rnSignIn(context: Context?) {
        jump(context, "rn://PointStack?initialRoute=ParentsTaskScreen")
    }

    /**
     * 钱包
     */
    fun rnWallet(context: Context?) {
        jump(context, "rn://WalletStack?initialRoute=IndexScreen")
    }

    /**
     * 订单管理
     */
    fun rnOrderManagement(context: Context?) {
        jump(context, "rn://SunshineStack?initialRoute=ParentOrderListScreen")
    }

    /**
     * 教师开通/关闭阳光账号
     */
    fun rnTeacherSunshinePay(context: Context?, isOpen: Boolean) {
        // Sends openType=1 when isOpen is false and openType=0 when it is true.
        jump(context, "rn://SunshineStack?initialRoute=IndexScreen&openType=${if (!isOpen) 1 else 0}")
    }

    /**
     * 宝贝支付阳光账号
     */
    fun rnSunshinePay(context: Context?) {
        jump(context, "rn://SunshineStack?initialRoute=ParentIndexScreen")
    }

    /**
     * 家长会员中心
     */
    fun rnZxVip(context: Context?) {
        jump(context, "rn://MemberStack?initialRoute=ParentsIndexScreen")
    }

    /**
     * 教师会员中心
     */
    fun rnZxVipCenter(context: Context?) {
        jump(context, "rn://MemberStack?initialRoute=MemberCenter")
    }

    /**
     * 家园互动
     */
    fun rnCommBook() {
        // These context-free helpers call the single-argument jump, so ReactNativeActivity.start
        // receives a null context.
        if (isParentApp()) {
            jump("rn://CommBookStack?initialRoute=ParentIndexScreen")
        } else {
            jump("rn://CommBookStack?initialRoute=TeacherIndexScreen")
        }
    }

    /**
     * 吃药通知
     */
    fun rnMedicine() {
        if (isParentApp()) {
            jump("rn://MedicineStack?initialRoute=ParentIndexScreen")
        } else {
            jump("rn://MedicineStack?initialRoute=TeacherIndexScreen")
        }
    }

    /**
     * 本周工作计划
     */
    fun rnWeekPlan() {
        jump("rn://WeeklyPlanStack?initialRoute=IndexScreen")
    }

    /**
     * 代开通阳光账号
     */
    fun rnParentOpen() {
        jump("rn://SunshineStack?initialRoute=ProxyOpenScreen")
    }

    /**
     * 收藏
     */
    fun rnStar() {
        jump("rn://DiscoverStack?initialRoute=CollectScreen")
    }

    /**
     * IM设置
     */
    fun rnImSetting() {
        jump("rn://ManagementStack?initialRoute=ImSettingScreen")
    }

    /**
     * 学生通讯录
     */
    fun rnStudentContact() {
        jump("rn://ContactStack?initialRoute=StudentContactScreen")
    }

}
