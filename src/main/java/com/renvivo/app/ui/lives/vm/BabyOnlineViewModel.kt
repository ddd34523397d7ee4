/*
 * Runs the baby live-view screens. It fetches service status, cameras, config and access times
 * over HTTP into LiveData. It also logs in to a RenvivoSession to list private cameras, and it
 * drives RTMP streams, cover snapshots and periodic frame capture. Login goes through a Handler on
 * the main looper: startLogin posts a start command, the handler reads the credentials from
 * mConfig, and the session later reports success or an error back to the same handler. mConfig
 * must be filled (see getCameraConfig) before a login can start, and mHasLogin records whether the
 * session can be used for camera listing and for the logout in onCleared.
 */
package com.renvivo.app.ui.lives.vm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createFilePath
import com.renvivo.app.app.ext.getAppFileDir
import com.renvivo.app.app.ext.getCurrentTimeStamp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.launchDelayed
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.string2millis
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvLong
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.CameraStatusResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse
import com.renvivo.app.data.model.bean.lives.ParentOpenResponse
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.data.model.bean.pay.OpenPayResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.renvivo.sdk.RenvivoCameraSnappic
import com.renvivo.sdk.RenvivoSession
import com.videogo.openapi.EZOpenSDK
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BabyOnlineViewModel : BaseViewModel() {

    /**
     * Log tag, also passed to the file logger for every message written here.
     */
    internal val tag = "BabyOnlineViewModel"
    // 学校阳光宝贝状态
    var mSchoolStatus = MutableLiveData<ServiceStatus>()

    // 家长端阳光宝贝状态
    var mParentStatus = MutableLiveData<ServiceStatus>()
    // 家长端阳光宝贝是否开通及支持的服务
    var mParentOpenPay = MutableLiveData<OpenPayResponse>()

    // 可视区宝贝列表
    var mCameras = MutableLiveData<MonitorCamerasResponse>()
    /**
     * The start command reads the server address, port and credentials from this response, and
     * getCameraConfig calls loadPrivateCamera right after setting it.
     */
    var mConfig = MutableLiveData<CameraConfigResponse>()
    // 视频地址
    var mUrl = MutableLiveData<CameraPlayUrlResponse>()
    /**
     * Holds the raw response from getCameraAccessTime; isAccessTime reads per-camera
     * accessTimeInfo instead.
     */
    var mAccessTime = MutableLiveData<CameraAccessTimeResponse>()
    var mCameraStatus = MutableLiveData<CameraStatusResponse>()
    var mParentOpenList = MutableLiveData<ParentOpenResponse>()

    /**
     * Becomes true only when the session reports event 773, and the start, stop and error paths
     * all reset it to false. It decides whether loadPrivateCamera lists cameras or starts a login,
     * and whether onCleared logs out.
     */
    var mHasLogin = false;

    /**
     * At most one streaming object is kept; startRtmpStreaming replaces it and stopRtmpStreaming
     * clears it.
     */
    private var renvivoCameraSnappic: RenvivoCameraSnappic? = null
    /**
     * reportWatchRecords reads this camera to decide which id it reports.
     */
    var currentCamera: MonitorCamera? = null


    /**
     * 获取学校阳关宝贝状态
     */
    fun getOpenStatus(loadCamera: Boolean = false, onError: ((exception: AppException) -> Unit)? = null) {
        // The requests are chained, so the parent order status is queried only after the school
        // service is reported as opened.
        http(
            { fetchSunshineOpenStatus() }, onError = onError,
            onSuccess = { serviceStatus ->
                mSchoolStatus.postValue(serviceStatus)
                if (serviceStatus?.isOpened == true) {
                    // In the parent app, camera loading is left to OpenStatusResultHandler, which
                    // receives loadCamera and onError; in other apps, loadCamera alone decides
                    // whether cameras load now.
                    if (isParentApp) {
                        http(
                            { fetchParentOrderStatus() }, onError = onError,
                            onSuccess = OpenStatusResultHandler(this, loadCamera, onError)
                        )
                    } else if (loadCamera) {
                        getCameras(onError)
                    }
                } else {
                    // A closed or null school status ends the chain with an AppException of code 0
                    // rather than a network error.
                    onError?.invoke(AppException(0, "学校阳光宝贝服务未开通"))
                }
            }
        )
    }

    /**
     * 获取可视区宝贝列表
     */
    internal fun getCameras(onError: ((exception: AppException) -> Unit)? = null) {
        // The package-qualified name calls the top-level fetch function; an unqualified
        // getCameras() here would resolve to this member and call itself.
        http({ com.renvivo.app.ui.lives.vm.getCameras() }, mCameras, onError = onError)
    }

    /**
     * 获取宝贝可视区配置信息
     */
    fun getCameraConfig() {
        // mConfig is assigned before loadPrivateCamera because a login started from there reads
        // the server credentials from mConfig.value.
        http({ com.renvivo.app.ui.lives.vm.getCameraConfig() }, onSuccess = {
            mConfig.value=it
            loadPrivateCamera()
        })
    }

    /**
     * 是否开通课程
     */
    fun isOpenPay(function: () -> Unit) {
        // The response is always stored, but the callback runs only when it marks the user as a
        // parent.
        http({ fetchOpenPay() }, onSuccess = {
            mParentOpenPay.value = it
            if(it.isParent){
                function()
            }

        })
    }

    /**
     * 获取视频播放地址
     * @param liveID 宝贝直播编号
     */
    fun getCameraPlayUrl(liveID: String?, onError: ((exception: AppException) -> Unit)? = null) {
        // A null liveID makes no request and does not call onError either.
        if (liveID != null) {
            http({ com.renvivo.app.ui.lives.vm.getCameraPlayUrl(liveID) }, mUrl, onError = onError)
        }
    }

    /**
     * 获取宝贝可视区状态
     */
    fun getCameraStatus() {
        http({ com.renvivo.app.ui.lives.vm.getCameraStatus() }, mCameraStatus)
    }

    /**
     * 获取宝贝观看期限和观看时段信息
     */
    fun getCameraAccessTime() {
        http({ com.renvivo.app.ui.lives.vm.getCameraAccessTime() }, mAccessTime)
    }

    /**
     * 宝贝视频观看上报接口
     * @param platform 宝贝可视区类型
     * @param liveId 直播路径唯一标记
     * @param reportType 上报类型
     */
    fun watchReport(platform: Int, liveId: String, reportType: Int, snapshotUrl: String? = null){
        // A missing snapshot URL is sent as an empty string, so the report is still made.
        http({ sendWatchReport(platform, liveId, reportType, snapshotUrl ?: "") })
    }

    /**
     * 获取家长开通阳光宝贝列表
     * @param classID String Y 班级ID
     */
    fun getParentOpenList(classID: String, onError: ((exception: AppException) -> Unit)) {
        http({ fetchParentOpenList(classID) }, mParentOpenList, true, onError = onError)
    }

    // 开通阳光宝贝支付请求
    fun sunshineBabyParentOpen(request: SunshineBabyParentOpenRequest, onSuccess: () -> Unit) {
        http({ com.renvivo.app.ui.lives.vm.sunshineBabyParentOpen(request) }, onSuccess = SunshineParentOpenCallback(onSuccess))
    }

    fun reportWatchRecords() {
        // The id is the current camera's liveID only when that camera supports playback; a camera
        // without playback, or no camera at all, reports an empty id.
        val cameraId = if (currentCamera?.supportPlayback == true)  currentCamera?.liveID ?: "" else ""
        http({ com.renvivo.app.ui.lives.vm.reportWatchRecords(cameraId) }, onSuccess = SaveRecordIdCallback)
    }

    /**
     * Created on first use; login, streaming and camera listing all share this one session.
     */
    private val mSession: RenvivoSession by lazy { RenvivoSession() }

    fun startLogin() {
        val msg = handler.obtainMessage()
        // The handler switches on the event key alone.
        msg.data = bundleOf(Pair("event", COMMAND_START), Pair("param", 0))
        Log.e(tag, "sendMessage event = COMMAND_START")
        // Login work therefore runs on the main thread, after any messages already queued.
        handler.sendMessage(msg)
    }

    fun startRtmpStreaming(cameraKey: String) {
        launch {
            // Any previous stream is stopped first, so only one RenvivoCameraSnappic is held at a
            // time.
            if (renvivoCameraSnappic != null) {
                stopRtmpStreaming()
            }
            // The new instance is bound to the session id at this moment, and the start result is
            // only logged, never returned or posted.
            renvivoCameraSnappic = RenvivoCameraSnappic(mSession.GetSessionId()).apply {
                val result = StartRtmpStreaming(cameraKey)
                ALog.dToFile(tag, "StartRtmpStreaming() cameraKey: $cameraKey, result: $result")
            }
        }
    }
    fun stopRtmpStreaming() {
        // When no instance is held, one is built from the current session id just to issue the
        // stop, so the stop call is sent even without a held stream object.
        if (renvivoCameraSnappic == null) {
            renvivoCameraSnappic = RenvivoCameraSnappic(mSession.GetSessionId())
        }
        renvivoCameraSnappic?.StopRtmpStreaming()
        // Cleared after stopping, so the next startRtmpStreaming does not stop again.
        renvivoCameraSnappic = null
        ALog.dToFile(tag, "StopRtmpStreaming()")
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Log.e(tag, "handleMessage event: ${msg.data.getInt("event")}")
            // The first switch handles commands posted by this class, and the second handles
            // session event codes; both read the same event key.
            when (msg.data.getInt("event")) {
                COMMAND_START -> {
                    //中心服务器地址，端口
                    val mServerUrl: String? = mConfig.value?.renvivoServerURL
                    val mServerPort= mConfig.value?.renvivoServerPort?.toShort()
                    val user: String? = mConfig.value?.renvivoUsername
                    val pwd: String? = mConfig.value?.renvivoPassword
                    // Login proceeds only when the URL, user and password are non-empty and a port
                    // is present; otherwise nothing is sent and the values are only logged.
                    if (!mServerUrl.isNullOrEmpty() && mServerPort != null && !user.isNullOrEmpty() && !pwd.isNullOrEmpty()){
                        mHasLogin = false
                        mSession.Init()
                        // Registering before Login lets the session's result, 773 or 771, arrive
                        // in this same handleMessage.
                        mSession.addHandler(this)
                        mSession.Login(mServerUrl,mServerPort,user, pwd)
                        ALog.dToFile(tag, "handleMessage COMMAND_START:babyOnline loginIng")
                    }else{
                        mHasLogin = false
                        // The password is written out only when it is null or empty; any real
                        // value is logged as a mask.
                        val pwdState = if (pwd.isNullOrEmpty()) "$pwd" else "***"
                        ALog.eToFile(tag, "配置异常 mServerUrl: $mServerUrl, mServerPort: $mServerPort, user: $user, pwd: $pwdState")
                    }
                }
                COMMAND_STOP -> {
                    mHasLogin = false
                    mSession.removeHandler(this)
                    mSession.Logout()
                    ALog.dToFile(tag, "handleMessage COMMAND_STOP ")
                }
            }
            // This is a separate when, so session events are handled even though the first when
            // matched nothing for them.
            when (msg.data.getInt("event")) {
                // CRenvivoSession.SessionRefreshed：登录成功
                773 -> {
                    mHasLogin = true;
                    // Completes the loop begun by loadPrivateCamera, which called startLogin
                    // because no login existed; now the camera tree can be read.
                    loadPrivateCamera()
                    ALog.dToFile(tag, "handleMessage CRenvivoSession.SessionRefreshed ")

                }
                // CRenvivoSession.SessionEncounteredError：错误信息
                771 -> {
                    mSession.removeHandler(this)
                    mSession.Logout()
                    // wparam gives the error category and param the detail code, which only the
                    // login-failure category uses.
                    showRenvivoError(msg.data.getInt("wparam"), msg.data.getInt("param"))
                    mHasLogin = false;
                    ALog.eToFile(tag, "handleMessage CRenvivoSession.SessionEncounteredError: ${msg.data}")
                }
            }
        }
    }

    fun logout() {
    }

    override fun onCleared() {
        // Pending login messages are dropped first, so none runs against a cleared model.
        handler.removeCallbacksAndMessages(null)
        // Only a logged-in session is closed, so a model that never logged in creates none here.
        if (mHasLogin) {
            mSession.removeHandler(handler)
            mSession.Logout()
        }
        super.onCleared()
    }

    companion object {
        const val COMMAND_START = 1
        const val COMMAND_STOP = 0

        // 观看记录Id
        @JvmStatic
        var recordId = ""
    }

    private fun showRenvivoError(wparam: Int, lparam: Int) {
        var error = ""
        // Example: wparam 1026 with lparam 7 shows baby_online_reset_limits. wparam 1028 shows the
        // account-expired text whatever lparam is, and any other category gets the unknown-error
        // text.
        when (wparam) {
            // SessionNetworkFailed
            1025 -> {
                error = getString(R.string.baby_online_network_err)
                ALog.eToFile(tag, "showRenvivoError RenvivoSession.SessionNetworkFailed:当前网络情况不佳,请稍后重试")
            }
            // SessionLoginFailed
            1026 -> {
                error = getErrorDesc(lparam)
                ALog.eToFile(tag, "showRenvivoError RenvivoSession.SessionLoginFailed  :$error")
            }
            // SessionExpire
            1028 -> {
                error = getString(R.string.baby_online_account_past)
                ALog.eToFile(tag, "showRenvivoError RenvivoSession.SessionExpire  :$error")
            }
            else -> {
                error = getString(R.string.baby_online_unknow_err)
                ALog.eToFile(tag, "showRenvivoError default 出现无法预知的错误，请和开发商联系。")
            }
        }
        // A toast is shown in every case, the fallback included.
        showToast(error)
    }

    private fun getErrorDesc(wparam: Int): String {
        var errorDesc = ""
        // Codes 9 and 24 share one message. Any unlisted code, such as 5, is formatted into
        // baby_online_unknown_fail so the user sees the number.
        when (wparam) {
            // RESULT_USER_EXIST
            3 -> {
                errorDesc = getString(R.string.baby_online_repetition_login)
                ALog.eToFile(tag, "RenvivoSession.RESULT_USER_EXIST:您已登录了一个相同的账号，不能重复登录。")
            }
            // RESULT_USER_EXPIRE
            18 -> {
                errorDesc = getString(R.string.baby_online_account_past)
                ALog.eToFile(tag, "RenvivoSession.RESULT_USER_EXPIRE: 用户账号已过期。")
            }
            // RESULT_MEMORY_ERROR, RESULT_DB_ERROR
            9,
            24 -> {
                errorDesc = getString(R.string.baby_online_network_fail)
                ALog.eToFile(tag, "RenvivoSession.RESULT_MEMORY_ERROR RenvivoSession.RESULT_DB_ERROR:网络正忙，请稍后再试！")
            }
            // RESULT_VERSION_ERROR
            21 -> {
                errorDesc = getString(R.string.baby_online_apk_version_fail)
                ALog.eToFile(tag, "RenvivoSession.RESULT_VERSION_ERROR:客户端版本错误，请重新下载安装！")
            }
            // RESULT_USER_COUNT_MAX
            23 -> {
                errorDesc = getString(R.string.baby_online_login_upper)
                ALog.eToFile(tag, "RenvivoSession.RESULT_USER_COUNT_MAX:用户已经达到同时登录上限，请稍后重试！")
            }
            // RESULT_PASSWORD_ERR
            7 -> {
                errorDesc = getString(R.string.baby_online_reset_limits)
                ALog.eToFile(tag, "RenvivoSession.RESULT_PASSWORD_ERR:请联系学校重置视频权限")
            }
            // RESULT_SSERVER_FAILED
            10 -> {
                errorDesc = getString(R.string.baby_online_system_timeout)
                ALog.eToFile(tag, "RenvivoSession.RESULT_SSERVER_FAILED:系统访问超时。")
            }
            else -> {
                errorDesc = getString(R.string.baby_online_unknown_fail, wparam)
                ALog.eToFile(tag, "default:未预知的错误${wparam}，请稍后重试！")
            }
        }
        return errorDesc
    }

    /**
     * Keyed by camera Key, with the cameras from every node merged into one flat map.
     */
    val mPrivateCamera = MutableLiveData<Map<String, MonitorCamera>>()

    fun loadPrivateCamera() {
        // Without a login this only starts one; the list is posted later, when event 773 calls
        // back here.
        if (mHasLogin) {
            launch {
                // postValue is used because it may be called from whatever thread the launch
                // extension runs on.
                mPrivateCamera.postValue(fillChildrenForNode(""))
            }
        } else {
            startLogin()
        }
    }

    /**
     * Walks the node tree depth-first: cameras directly under key are mapped first, then each
     * child node is walked and its cameras merged in. Example: a node holding camera A and child
     * node N, where N holds camera B, returns {A, B}; a camera Key seen twice keeps the later
     * entry.
     */
    private fun fillChildrenForNode(key: String): Map<String, MonitorCamera> {
        val privateData = mutableMapOf<String, MonitorCamera>()
        val cameras = mSession.GetCamera(key)
        val nodes = mSession.GetNode(key)
        cameras?.forEach { renvivoCamera ->
            val camera = MonitorCamera(
                null, renvivoCamera.Key,
                renvivoCamera.Name, renvivoCamera.Key, 1,
                renvivoCamera.isOnline, 3,
                "rtmp://" + renvivoCamera.ip + "/" + renvivoCamera.Key, "", 0, "", 1
            )
            privateData[renvivoCamera.Key] = camera
            ALog.dToFile(
                tag, "RenvivoCamera info: ip->" + renvivoCamera.ip
                        + "----Name:" + renvivoCamera.Parent
                        + "----Name:" + renvivoCamera.Name
                        + "----Key:" + renvivoCamera.Key
                        + "----isOnline:" + renvivoCamera.isOnline
            )
        }
        nodes?.forEach {renvivoNode->
            ALog.dToFile(tag,"RenvivoCamera node: name->"+renvivoNode.Name+"----key:"+renvivoNode.Key)
            val cameraList = fillChildrenForNode(renvivoNode.Key)
            privateData.putAll(cameraList)
        }
        return privateData
    }



    fun isAccessTime(camera: MonitorCamera): Boolean {
        // Only the parent app restricts viewing times; every other app may always watch.
        if (!isParentApp) {
            return true
        }
        val instance = Calendar.getInstance()
        instance.timeInMillis = TimeAsyncManager.getCurrentTimeStamp()
        var dayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1 // Calendar.DAY_OF_WEEK 从周日开始，减1后0为周日，1为周一。
        // Sunday becomes 7, so days run from 1 (Monday) to 7 (Sunday), the values compared with
        // accessTime.week.
        if (dayOfWeek == 0) {
            dayOfWeek = 7
        }
        // The current time is reduced to its HH:mm part and parsed the same way as the start and
        // end strings, so only the time of day is compared.
        val currentTimeStr = millis2millis(instance.timeInMillis, "HH:mm", "HH:mm") // 查询的时间
        camera.accessTimeInfo?.accessTimes?.forEach { accessTime ->
            if (accessTime.week == dayOfWeek) {
                for (timeInfo in accessTime.list.withIndex()) {
                    ALog.dToFile(
                        tag, "isAccessTime currentTime: ${instance.timeInMillis.millis2String("HH:mm")}" +
                                ", startTime: ${timeInfo.value.startTime}, endTime: ${timeInfo.value.endTime}"
                    )
                    val startTimeStr = timeInfo.value.startTime
                    val endTimeStr = timeInfo.value.endTime
                    if (startTimeStr != null && endTimeStr != null) {
                        val startTime = string2millis(startTimeStr, "HH:mm")
                        val endTime = string2millis(endTimeStr, "HH:mm")
                        ALog.dToFile(tag, "isAccessTime currentTime: $currentTimeStr, startTime: $startTime, endTime: $endTime")
                        // Both bounds are inclusive. Example: on a Tuesday (DAY_OF_WEEK 3, giving
                        // 2) at 09:30, an entry with week 2 and 08:00–11:00 returns true at once.
                        // Entries with a null start or end are skipped.
                        if (startTime <= currentTimeStr && currentTimeStr <= endTime) {
                            return true
                        }
                    }
                }
            }
        }
        ALog.dToFile(tag, "isAccessTime Not within the viewing time period")
        // Also reached when the camera has no access-time info at all.
        return false
    }

    // 获取过期天数
    private fun getExpiredDay(openEndDate: String?): Int {
        // openEndDate is in seconds, hence the multiplication by 1000 below. A null value becomes
        // 0, and a non-numeric string throws NumberFormatException.
        val openEndTimestamp = openEndDate?.toLong() ?: 0L
        val openEndTimestampStr = millis2millis(openEndTimestamp * 1000, "yyyy-MM-dd")
        val currentTimestampStr = millis2millis(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd")
        // Both times are cut to their date first, so the result counts whole calendar days: an end
        // date two days after today gives 2, and a past date gives a negative number.
        return ((openEndTimestampStr - currentTimestampStr)/ (24*60*60*1000)).toInt()
    }

    /**
     *    val tag: String = " 本地存储 key",
     *    val coverUrl: String = "接口请求网址",
     *    val savePath: String = "存储根路径",
     *    val saveName: String = "下载图片名称",
     *    val retry: Boolean = "是否需要重试",
     */
    fun downLoadCover(
        tag: String,
        coverUrl: String,
        savePath:String,
        saveName: String,
        retry: Boolean,
        onDownLoadSuccess: (() -> Unit)? = null,
    ) {
        viewModelScope.launch {
            // Package-qualified to reach the top-level downloader rather than this member of the
            // same name.
            com.renvivo.app.ui.lives.vm.downLoadCover(tag, coverUrl, savePath, saveName, retry, onDownLoadSuccess)
        }
    }

    fun pointReport(context: Context) {
        appViewModel.pointReport(
            "see_child_video", PointReportCallback(
                context, "see_child_video"
            )
        )
    }

    fun oblatixCapturePicture(camera: MonitorCamera) {
        try {
            val nowTimestamp = getCurrentTimeStamp()
            val oldTimestamp = getMmkvLong(camera.liveID)
            // A new snapshot is requested only when more than 14,400,000 ms (four hours) have
            // passed since the time stored under the camera's liveID.
            if (nowTimestamp - oldTimestamp > 14400000) {
                ALog.dToFile(tag, "获取萤石云设备封面：" + TimeAsyncManager.getCurrentTimeStamp())
                // The channel defaults to 1 when the camera has none.
                var coverUrl: String? = EZOpenSDK.getInstance().captureCamera(camera.ysSerialNo, camera.ysChannel ?: 1)
                ALog.dToFile(tag, "获取萤石云设备封面 coverUrl：${coverUrl.toString()}}")
                if (!coverUrl.isNullOrEmpty()) {
                    // The camera object is updated before the download starts, so its snapshotURL
                    // changes even if saving the file fails.
                    camera.snapshotURL = coverUrl
                    val cacheTag = "cover_" + camera.liveID
                    downLoadCover (
                        tag = cacheTag,
                        coverUrl = coverUrl,
                        savePath = createFilePath(getAppFileDir("babyOnline")),
                        saveName = camera.liveID + ".jpg",
                        true,
                        OblatixCapturePictureAction(camera)
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the SDK or the download setup is logged and swallowed, so callers
            // never see a failure.
            e.printStackTrace()
            ALog.eToFile(tag, "capturePicture异常：${e.message}")
        }
    }

    // 保存封面并上传
    fun saveAndUploadCameraCover(player: BabyOnlineVideoPlayer, isEZPlayer: Boolean, camera: CameraPlayUrlResponse, onSaved: (() -> Unit)? = null,  onUploaded: ((String) -> Unit)? = null) {
        // Work starts after a 2000 ms delay, and a null onUploaded is replaced by a no-op.
        launchDelayed(2000) {
            SaveAndUploadCameraCover(camera, this@BabyOnlineViewModel, isEZPlayer, player, onSaved, onUploaded ?: {})()
        }
    }

    // 上报宝贝直播截图
    internal fun uploadCameraCover(camera: MonitorCamera?, coverFilePath: File, listener: ((String) -> Unit)? = null) {
        // These checks run before any launch; on failure nothing is uploaded and the listener is
        // never called.
        if (camera?.platform == null || camera.liveID.isNullOrEmpty()) {
            ALog.eToFile(tag, "uploadCameraCover failed. platform or liveId is null, platform: ${camera?.platform}, liveId: ${camera?.liveID}")
            return
        }
        if (!coverFilePath.exists()) {
            ALog.eToFile(tag, "uploadCameraCover failed. cover file is not exist")
            return
        }
        launch {
            UploadCameraCover(camera, coverFilePath, listener, this@BabyOnlineViewModel)()
        }
    }

    /*
     * 启动循环执行的封面截帧任务，启动前先停止已有任务。
     * @param player    视频播放器
     * @param platform 宝贝可视区类型
     * @param liveID    该宝贝所绑定的直播通道 id
     */
    fun startFrameExtractionTask(player: BabyOnlineVideoPlayer, isEZPlayer: Boolean, platform: Int, liveID: String) {
        // Stopping first keeps at most one loop running.
        stopFrameExtractionTask()
        // Runs on viewModelScope, so the loop also ends when the model is cleared.
        mFrameExtractionTaskJob = loopCoroutines(
            viewModelScope, 
            120000, 
            true,
            5000
        ) {
            FrameExtractionTask(player, this@BabyOnlineViewModel, liveID, isEZPlayer, platform)()
        }
    }
    
    fun stopFrameExtractionTask() {
        mFrameExtractionTaskJob?.cancel()
        mFrameExtractionTaskJob = null
    }


    /**
     * Handle for the running frame-extraction loop; null when no loop runs.
     */
    private var mFrameExtractionTaskJob: Job? = null
}
