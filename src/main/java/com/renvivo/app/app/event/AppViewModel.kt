/*
 * Holds app-wide session state as LiveData and runs the work that follows login and logout. On
 * construction it loads the user, skin colour, list mode and VIP info from MMKV, and it mirrors
 * the lifecycle foreground flag. initLoginData merges a login response into the stored user data,
 * persists it, sets analytics properties and then calls afterLogin, which fetches VIP info (and
 * with it the launch screen), growth-record info and starts the push SDK. IM login runs
 * getImConfig → loginNim → getImLoginStatus → NIMUtils, with one polling job that retries while
 * login is not allowed or fails. imLogout and logout cancel that job and wipe the cached and
 * stored session data.
 */
package com.renvivo.app.app.event

import android.app.NotificationManager
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getExpiredDay
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.getLaunchScreenDir
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.schoolCode
import com.renvivo.app.app.ext.schoolType
import com.renvivo.app.app.ext.gender
import com.renvivo.app.app.ext.provinceName
import com.renvivo.app.app.ext.cityName
import com.renvivo.app.app.ext.areaName
import com.renvivo.app.app.ext.salesName
import com.renvivo.app.app.ext.hasAgent
import com.renvivo.app.app.ext.studentRelation
import com.renvivo.app.app.ext.studentName
import com.renvivo.app.app.ext.roleName
import com.renvivo.app.app.ext.babyOnlinePackageDuration
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.isPermanent
import com.renvivo.app.app.ext.isAllowOnlinePay
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.push.MyPushProcess
import com.renvivo.app.app.push.TagAliasOperatorHelper
import com.renvivo.app.app.utils.SettingUtil
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.data.model.bean.MediaRule
import com.renvivo.app.data.model.bean.bluetooth.CheckDeviceResult
import com.renvivo.app.data.model.bean.bluetooth.InspectResult
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordServiceInfoResponse
import com.renvivo.app.data.model.bean.im.ImLoginStatus
import com.renvivo.app.data.model.bean.im.ImUserInfo
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.data.model.bean.pay.VipServiceInfo
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.appContext
import com.renvivo.base.callback.livedata.event.EventLiveData
import com.renvivo.base.ext.lifecycle.KtxAppLifeObserver
import com.renvivo.base.ext.util.getNotificationManager
import com.renvivo.base.network.AppException
import com.renvivo.base.network.manager.NetState
import com.renvivo.base.network.manager.NetworkStateManager
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.hina.analytics.HinaCloudSDK
import com.igexin.sdk.PushManager
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 全局的ViewModel,里面存放了一些账户信息，基本配置信息等等会在很多界面做不同业务逻辑处理的变量
 */
class AppViewModel : BaseViewModel() {

    /**
     * The single IM login retry poll. Null means no poll is running, so loopCoroutines starts a
     * new one only then; it is cancelled and nulled after a successful NIM login and in imLogout.
     */
    private var loopCoroutinesJob: Job? = null

    private val tag = "AppViewModel"

    /**
     * Starts from the lifecycle flag's value at construction time; init then keeps it in step with
     * every later change.
     */
    val foreground = EventLiveData<Boolean>(this.isForeground())

    //网络变化监听 断网 或者 连接网络 监听
    val networkConnected: EventLiveData<NetState> =
        NetworkStateManager.instance.mNetworkStateCallback
    /**
     * Never empty after init, which puts the stored "userData" or a blank LoginUserResponse here;
     * initLoginData posts the merged user data after each login.
     */
    val userLiveData = EventLiveData<LoginUserResponse>()
    /**
     * Cache of the IM account used by getImConfig to skip the network fetch; imLogout clears it,
     * so the next getImConfig fetches fresh data.
     */
    val imUserData = EventLiveData<ImUserInfo>()
    val attendanceCardData = EventLiveData<List<String>>()
    val growthRecordServiceInfo = EventLiveData<GrowthRecordServiceInfoResponse>()

    /**
     * Filled by getCloudCapacity; reset to null on logout and in initLoginData so a previous
     * account's capacity is not shown.
     */
    var mCapacityInfo = MutableLiveData<CapacityInfoResponse>()

    //当前主界面的皮肤
    var appColor = EventLiveData<Int>()
    /**
     * List display mode, seeded from SettingUtil.getListMode in init.
     */
    var appAnimation = EventLiveData<Int>()

    //会员开通信息
    var mVipData = MutableLiveData<VipServiceInfo>()
    val mediaRules = MutableLiveData<MediaRule>()

    /**
     * Stored values are loaded synchronously so observers see them at once. The foreground
     * observer is registered with observeForever, without a LifecycleOwner, so it stays attached
     * while this object lives. postValue is used because the change can arrive on any thread.
     */
    init {
        val loginBean = getMmkvObject<LoginUserResponse>("userData")
        userLiveData.value = loginBean ?: LoginUserResponse()
        appColor.value = SettingUtil.getColor(appContext)
        appAnimation.value = SettingUtil.getListMode()
        // getVipServiceInfo writes "vipServiceInfo", so the last known membership is available
        // before the network answers; a default object is used when nothing is stored.
        mVipData.value = getMmkvObject<VipServiceInfo>("vipServiceInfo") ?: VipServiceInfo()

        KtxAppLifeObserver.foreground.observeForever {
            ALog.eToFile(tag, "foreground: $it")
            foreground.postValue(it)
        }
    }

    fun isForeground(): Boolean {
        return KtxAppLifeObserver.foreground.value
    }

    /**
     * Only the parent app uses the VIP endpoint. The result gets its expiry days computed, is
     * persisted and published, and the analytics common properties are re-registered. Every other
     * app type takes its launch screen from the school endpoint instead.
     */
    fun getVipServiceInfo() {
        if (isParentApp()) {
            http({
                apiService.getVipServiceInfo()
            }, false, onSuccess = {
                it.calculateExpiredDays()
                putMmkvObject("vipServiceInfo", it)
                registerCommonProperties()
                mVipData.postValue(it)
                /**
                 * 开通会员或者为免费状态时优先使用startUpImg作为开机图
                 */
                if (it.isOpenOrFree()) {
                    // Launch image choice: startUpImg when the member is open or free and the URL
                    // is non-empty, else defaultStartUpImg when non-empty, else the cache is
                    // deleted. Example: isOpenOrFree false, startUpImg "a", defaultStartUpImg "b"
                    // → "b" is downloaded.
                    if (!it.startUpImg.isNullOrEmpty()) {
                        downloadLaunchScreen(it.startUpImg)
                        return@http
                    }
                }
                if (!it.defaultStartUpImg.isNullOrEmpty()) {
                    downloadLaunchScreen(it.defaultStartUpImg)
                    return@http
                }
                deleteLaunchScreen()
            })
        } else {
            getSchoolLaunchScreen()
        }
    }

    /**
     * Fallback file name, used both when reading with no stored name and when a download URL
     * yields no name.
     */
    private val launchDefaultFileName: String by lazy {
        "default.jpg"
    }

    /**
     * May be null; every use below falls back to false or does nothing.
     */
    private val notificationManager: NotificationManager? by lazy {
        getNotificationManager()
    }

    /**
     * Joins the launch directory with the name stored under "launchScreen", or "default.jpg" when
     * no name is stored. Any exception is logged and turned into a null result, so callers must
     * handle a missing bitmap.
     */
    fun getLaunchBitmap(): Bitmap? {
        val launchFileName = getMmkvString("launchScreen", launchDefaultFileName)
        try {
            val filePath = "${getLaunchScreenDir()}${File.separator}$launchFileName"
            ALog.iToFile(tag, "getLaunchScreenFileName filePath: $filePath")
            return ImageUtils.getBitmap(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(tag, "getLaunchScreenFileName e: ${e.message}")
        }
        return null
    }

    /**
     * Used outside the parent app: an empty or null picURL removes the cached image, otherwise it
     * is downloaded.
     */
    private fun getSchoolLaunchScreen() {
        request({
            apiService.launchScreen()
        }, success = {
            if (it.picURL.isNullOrEmpty()) {
                deleteLaunchScreen()
            } else {
                downloadLaunchScreen(it.picURL)
            }
        }, isShowDialog = false)
    }

    /**
     * The file name comes from the URL. It is stored under "launchScreen" only in the success
     * callback, so the stored name changes only once a download has finished. A failed download
     * clears both the key and the directory.
     */
    private fun downloadLaunchScreen(url: String) {
        viewModelScope.launch {
            val fileName = getFileName(url, default = launchDefaultFileName)
            val downLoadResult = object : OnDownLoadResult() {
                override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                    putMmkvString("launchScreen", fileName)
                }

                override fun onDownLoadError(key: String, throwable: Throwable) {
                    deleteLaunchScreen()
                }
            }
            DownLoadManager.downLoad(
                key = "launchScreen",
                url = url,
                saveDir = getLaunchScreenDir(),
                fileName = fileName,
                false,
                listener = downLoadResult
            )
        }
    }

    /**
     * Deletes the whole launch directory, not one file, so every cached launch image is removed
     * along with the stored name.
     */
    private fun deleteLaunchScreen() {
        putMmkvString("launchScreen")
        FileUtils.delete(getLaunchScreenDir())
    }

    /**
     * Errors give no toast; on success the response is published to growthRecordServiceInfo.
     */
    private fun loadGrowthRecordServiceInfo() {
        http({
            apiService.getGrowthRecordServiceInfo()
        }, isShowToast = false, onSuccess = {
            growthRecordServiceInfo.value = it
        })
    }

    /**
     * Stores the capacity and calls the optional callback. Then, only when both inst and user info
     * are present, it counts the days to the institution's endTime. A count from 1 to 30 inclusive
     * raises cloudExpiredEvent. Example: 30 → event, 31 or 0 → none.
     */
    fun getCloudCapacity(onSuccess: ((CapacityInfoResponse) -> Unit)? = null) {
        http({
            apiService.getCloudCapacity()
        }, onSuccess = {
            mCapacityInfo.value = it
            onSuccess?.invoke(it)
            if (it.instCapacityInfo != null && it.userCapacityInfo != null) {
                val expireDay = getExpiredDay(it.instCapacityInfo.endTime)
                ALog.dToFile(tag, "getCloudCapacity expireDay: $expireDay")
                if (expireDay in 1..30) {
                    eventViewModel.cloudExpiredEvent.value = it.instCapacityInfo.endTime
                }
            }
        })
    }

    /**
     * 活动任务积分汇报
     */
    fun pointReport(taskId: String, onSuccess: (score: Int) -> Unit) {
        // A null score counts as 0, and the callback runs only for a positive score, so zero,
        // negative and null results stay silent.
        http({
            apiService.pointReport(
                createParams(
                    "taskId" to taskId
                )
            )
        }, isShowToast = false, onSuccess = {
            if ((it.score ?: 0) > 0) {
                onSuccess(it.score ?: 0)
            }
        })
    }

    /**
       * 查询设备接口
       */
    fun checkDevices(bdAddr: String, onSuccess: (result: CheckDeviceResult) -> Unit, onError: (e: AppException) -> Unit) {
        // Passes both callbacks straight through to http, with toasts suppressed, so the caller
        // handles errors itself.
        http({ apiService.checkDevices(bdAddr= bdAddr) }, isShowToast = false, onError = onError, onSuccess = onSuccess)
    }

    /**
       * 上报巡检记录接口
       */
    fun uploadInspect(inspect: InspectBean, onSuccess: (result: InspectResult) -> Unit, onError: (e: AppException) -> Unit) {
        // Sends five InspectBean fields as request parameters; the outcome is reported only
        // through the given callbacks.
        http({
            apiService.uploadInspect(createParams(
                "deviceId" to inspect.deviceId,
                "cardNo" to inspect.cardNo,
                "result" to inspect.result,
                "temperature" to inspect.temperature,
                "createTime" to inspect.createTime
            ))
        }, isShowToast = false, onError = onError, onSuccess = onSuccess)
    }

    /**
     * 获取IM登录状态
     */
    fun getImLoginStatus(onSuccess: (imLoginStatus: ImLoginStatus) -> Unit) {
        // Queries the status for the current userID.
        http({ apiService.getImLoginStatus(userId = userID) }, onSuccess = onSuccess)
    }

    /**
     * 获取登录IM的用户信息
     */
    fun getImUserInfo(onSuccess: ((imUserInfo: ImUserInfo) -> Unit)? = null) {
        // The IM info is cached before the callback runs, so a later getImConfig can log in
        // without fetching again.
        http({ apiService.getImUserInfo(userId = userID) }, onSuccess = {
            imUserData.value = it
            onSuccess?.invoke(it)
        })
    }

    /**
     * 获取IM用户信息后登录网易IM
     * @param forceLogin: Boolean = false  是否强制登录网易IM，false时仅在enableIM = 1时登录
     * @param onSuccess: (() -> Unit)? = null 登陆成功回调
     * @param onError: (() -> Unit)? = null  登陆失败回调
     */
    fun getImConfig(forceLogin: Boolean = false, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        // Reads the cache through the global appViewModel. When it is empty, the info is fetched
        // first and login continues from the fetch callback.
        val imData = appViewModel.imUserData.value
        if (imData != null) {
            loginNim(imData, forceLogin, onSuccess, onError)
        } else {
            getImUserInfo { loginNim(it, forceLogin, onSuccess, onError) }
        }
    }

    /**
     * 强制登录
     * 不强制登录时，enableIM或登录状态不为1则不登录
     */
    private fun loginNim(user: ImUserInfo, forceLogin: Boolean = false, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        // Nothing happens in the background. Without forceLogin, both enableIM and the server's
        // loginStatus must equal 1. Example: enableIM 1 with loginStatus 0 → no login, the poll
        // starts; enableIM 0 → nothing at all, no poll.
        if (isForeground()) {
            if (forceLogin || user.enableIM == 1) {
                getImLoginStatus { imLoginStatus ->
                    if (forceLogin || imLoginStatus.loginStatus == 1) {
                        // A null accountID or token is sent as an empty string, and a null isMuted
                        // as 0. Success cancels the poll; failure calls onError and starts the
                        // poll, which does nothing if one is already running.
                        NIMUtils.loginNim(user.accountID ?: "", user.token ?: "", user.isMuted ?: 0, {
                            onSuccess?.invoke()
                            loopCoroutinesJob?.cancel()
                            loopCoroutinesJob = null
                        }, {
                            onError?.invoke()
                            loopCoroutines(user)
                        })
                    } else {
                        loopCoroutines(user)
                    }
                }
            }
        }
    }

    /**
     * 开启轮询倒计时(之前没有)
     */
    private fun loopCoroutines(user: ImUserInfo) {
        // Only one poll runs at a time, so the loopCoroutines call made again by loginNim on every
        // tick stops here.
        if (loopCoroutinesJob != null) return
        //重新开启轮询
        val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // pollInterval is in seconds, converted to milliseconds, so 5 gives 5000 and a null gives
        // 0. The job runs in its own IO scope with a SupervisorJob rather than viewModelScope, so
        // only this stored job stops it. Each tick retries a non-forced login.
        loopCoroutinesJob = loopCoroutines(coroutineScope, (user.pollInterval ?: 0) * 1000, false) {
            loginNim(user, false)
        }
    }

    /**
     * Order of teardown: IM logout without re-login, then the moment and file workers are paused
     * or logged out, cached capacity and the baby-online entrance are reset, the stored user,
     * token and password are wiped, the launch screen is deleted, and push is cleared.
     */
    fun logout() {
        ALog.wToFile(tag, "logout")
        imLogout(false)
        PublishMomentWorker.pause()
        CloudDownloadFileWorker.logout()
        CloudUploadFileWorker.logout()
        PblUploadFileWorker.logout()
        appViewModel.mCapacityInfo.postValue(null)
        eventViewModel.isShowBabyOnLineEntrance.postValue(false)
        putMmkvObject("userData", null)
        putMmkvString("token", "")
        /**
         *  登出,清空密码
         */
        putMmkvString("account_pass","")
        clearAllData()
        clearPush()
    }

    /**
     * Marks NIM logged out and stops the poll first, so no pending retry can log back in. The
     * cached IM data and the unread and last-message events are then cleared.
     */
    fun imLogout(needReLogin: Boolean = false) {
        NIMUtils.setLogin(false)
        loopCoroutinesJob?.cancel()
        loopCoroutinesJob = null
        //清除IM用户数据
        imUserData.value = null
        appViewModel.imUserData.value = null
        eventViewModel.imUnReadCountEvent.value = null
        eventViewModel.imLastMsgEvent.value = null
        // Listeners are removed only when NIM is initialised. needReLogin calls getImConfig after
        // both a successful and a failed SDK logout, and in the uninitialised branch too. Because
        // the cache was cleared above, that call fetches fresh IM info.
        if (NIMUtils.isInit()) {
            //清除监听
            NIMUtils.removeNotificationListener()
            NIMUtils.removeLoginListener()
            IMKitClient.logout(object : FetchCallback<Void?> {
                override fun onSuccess(data: Void?) {
                    ALog.dToFile(tag, "im logout success!")
                    if (needReLogin) {
                        getImConfig()
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.eToFile(tag, "im logout fail! errorCode: $errorCode, errorMsg: $errorMsg")
                    if (needReLogin) {
                        getImConfig()
                    }
                }
            })
        } else {
            if (needReLogin) {
                getImConfig()
            }
        }
    }

    /**
     * 清除开机图缓存
     */
    private fun clearAllData(){
        deleteLaunchScreen()
    }

    /**
     * The studentOrSchoolId is a student id in the parent app and a school id otherwise. The
     * fields are copied onto the existing userData; if that is null, the ?. assignments do
     * nothing. The result is then stored, posted, reported to analytics, and followed by
     * afterLogin.
     */
    fun initLoginData(studentOrSchoolId: String, loginUserResponse: LoginUserResponse) {
        //同步服务端时间
        TimeAsyncManager.asyncTime(loginUserResponse.nowTime)
        //当前接口返回的登录用户信息
        userData?.nowTime = loginUserResponse.nowTime
        userData?.instInfo = loginUserResponse.instInfo
        userData?.isAuditAccount = loginUserResponse.isAuditAccount
        userData?.auditStatus = loginUserResponse.auditStatus
        userData?.forcePwdChange = loginUserResponse.forcePwdChange
        userData?.isDataReport = loginUserResponse.isDataReport
        userData?.isShowInvite = loginUserResponse.isShowInvite
        userData?.isLimitBindCard = loginUserResponse.isLimitBindCard

        //接口返回当前返回用户是否开启HINA埋点功能
        putMmkvBoolean("hinaDataReport", loginUserResponse.isDataReport == 1)
        if (isParentApp()) {
            userData?.homepageType = loginUserResponse.homepageType
            userData?.studentInfo = loginUserResponse.studentInfo
            userData?.parentInfo = loginUserResponse.parentInfo
            //当前登录学生ID
            putMmkvString("studentId", studentOrSchoolId)
            //当前登录学校ID
            putMmkvString("schoolId", loginUserResponse.studentInfo?.instID)
        } else {
            //老师端不使用homepageType
            userData?.homepageType = null
            userData?.staffInfo = loginUserResponse.staffInfo
            userData?.codeList = loginUserResponse.codeList
            //当前登录学校ID
            putMmkvString("schoolId", studentOrSchoolId)
        }
        putMmkvObject("userData", userData)
        putMmkvObject("schoolName", schoolName)
        putMmkvObject("mobile", mobile)
        // Clears capacity left from a previous account until getCloudCapacity runs again.
        appViewModel.mCapacityInfo.postValue(null)
        userLiveData.postValue(userData)
        //设置Hina统计前缀数据
        HinaCloudSDK.getInstance().run {
            setUserUId(userID)
            userSet("isLogin", isLogin())
            userSet("gender", gender)
            userSet("schoolId", schoolId)
            userSet("schoolCode", schoolCode)
            userSet("schoolType", schoolType)
            userSet("schoolName", schoolName)
            userSet("isPermanent", isPermanent())
            userSet("provinceName", provinceName)
            userSet("cityName", cityName)
            userSet("areaName", areaName)
            userSet("pushType", eventViewModel.pushType)
            userSet("pushTitle", eventViewModel.pushTitle)
            userSet("systemNotificationsStatus", notificationManager?.areNotificationsEnabled() ?: false)
            // Brand and cooperation labels are picked by isPalmBabyApp and hasAgent.
            userSet("brand_name", if (isPalmBabyApp()) "掌心宝贝" else "掌心智校")
            userSet("marketer_name", salesName)
            userSet("cooperation_type", if (hasAgent) "代理园" else "直营园")
            if (isParentApp()) {
                userSet("relation", studentRelation)
                userSet("student_name", studentName)
            } else {
                userSet("roleName", roleName)
            }
        }
        registerCommonProperties()

        //当前返回用户教育身份(家长段)
        if (isParentApp()){
            HuiChuan.setUserGender(studentRelation)
        }

        //初始化登录后需要做的操作
        afterLogin()
    }

    /**
     * Registers a builder that returns a fresh JSONObject of common properties; the parent app
     * adds payment, package, relation and a VIP label. For the VIP label, purchase wins over
     * trial: isPurchased true and isTried true gives the paid label.
     */
    private fun registerCommonProperties(){
        HinaCloudSDK.getInstance().registerCommonProperties {
            val adTrackObj = JSONObject()
            adTrackObj.apply {
                put("isLogin", isLogin())
                put("schoolId", schoolId)
                put("schoolName", schoolName)
                put("gender", gender)
                put("pushType", eventViewModel.pushType)
                put("pushTitle", eventViewModel.pushTitle)
                put("systemNotificationsStatus", notificationManager?.areNotificationsEnabled() ?: false)
                if (isParentApp()) {
                    put("online_payment", isAllowOnlinePay())
                    put("package_type", babyOnlinePackageDuration)
                    put("relation", studentRelation)
                    put(
                        "vip_user_type", if (appViewModel.mVipData.value?.isPurchased == true) {
                            "付费开通过会员"
                        } else if (appViewModel.mVipData.value?.isTried == true) {
                            "免费开通过会员"
                        } else {
                            "未开通过会员"
                        }
                    )
                } else {
                    put("roleName", roleName)
                }
            }
            adTrackObj
        }
    }

    /**
     * 登陆成功后调用
     */
    fun afterLogin() {
        //获取会员信息
        getVipServiceInfo()
        //获取成长档案服务信息
        loadGrowthRecordServiceInfo()
        initGeTuiSdk()
    }

    /**
     * Runs on every afterLogin call, using the application instance for both the push SDK and the
     * push processor.
     */
    private fun initGeTuiSdk() {
        //GeTui SDK 初始化
        PushManager.getInstance().initialize(RenvivoApplication.instance)
        MyPushProcess.getInstance().init(RenvivoApplication.instance)
    }

    /**
     * 输出推送日志
     *
     * @param string 日志
     */
    private fun logPushMessage(string: String) {
        Log.i("PUSH_LOG", string)
    }

    /**
     * All notifications are removed. When push is turned on, an alias-only request carrying the
     * stored "account_name" goes to TagAliasOperatorHelper; when it is off, no request is sent.
     * pushUserId is cleared in both cases.
     */
    private fun clearPush() {
        /**
         * 移除所有通知
         */
        notificationManager?.cancelAll()

        //推送别名
        val cid = getMmkvString("account_name")
        val isPush = PushManager.getInstance().isPushTurnedOn(RenvivoApplication.instance)
        if (isPush) {
            val tagBean = TagAliasOperatorHelper.TagAliasBean()
            //解绑个推别名
            tagBean.alias = cid
            tagBean.isAliasAction = true
            tagBean.action = 3

            TagAliasOperatorHelper.instance?.handleAction(
                    RenvivoApplication.instance,
                    1001,
                    tagBean
            )
        }
        putMmkvString("pushUserId","")
    }
}
