/*
 * Exposes app services to React Native under the module name "NativeMethods". It covers
 * navigation, header and user maps, sharing, payment, media compression, file download and upload,
 * logging, and a Bluetooth temperature-gun connection flow. Methods that return data settle a
 * Promise, and UI work is posted to an Activity's UI thread. In the Bluetooth flow,
 * startScanTemperatureGun attaches a lifecycle observer and a blueStateEvent observer to a
 * ReactNativeActivity. These toggle isActivated, swap between three dialog fields, and call
 * firstCheckBlePermission. That method reads the cached device, throttles itself through lastTime,
 * and asks BluetoothManageService to reconnect.
 */
package com.renvivo.app.app.react

import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renvivo.app.R
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.getCacheDownloadDir
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.getJointMode
import com.renvivo.app.app.ext.getMobile
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.isFreeAccess
import com.renvivo.app.app.ext.isLimitBindCard
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.face.FaceSDK
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.pay.AliPayHelper
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.track
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * One instance holds its own dialog references, activation flag and throttle timestamp. These are
 * shared between the lifecycle observer, the blueStateEvent observer and firstCheckBlePermission.
 */
class NativeJavaModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule() {

    /**
     * The three Bluetooth dialogs are kept so that showing one can dismiss the others, and so that
     * the connected and not-bound dialogs are not stacked when one is already showing.
     */
    private var bleConnectedDialog: DialogPopup? = null
    private var bleNotBindDialog: DialogPopup? = null
    private var bleDisconnectedDialog: DialogPopup? = null

    /***获取当前activity是否激活状态*/
    private var isActivated: Boolean = false

    /***上次检查是否有蓝牙连接权限的时间 */
    private var lastTime = 0L

    /**
     * JS code reaches these methods through this exact name.
     */
    override fun getName() = "NativeMethods"

    /**
     * 页面跳转
     */
    @ReactMethod
    fun launch(path: String) {
        // Only the path string comes from JS; JumpUtils decides what it opens.
        JumpUtils.jump(context, path)
    }

    /****
     * 获取设备相关信息
     * @param promise
     */
    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        // Builds the request-header style map JS uses for its own API calls; any exception becomes
        // a promise rejection with code "error".
        try {
            val map: WritableMap = Arguments.createMap()
            map.putString("Accept-Language", "zh_CN")
            // The parent app reports "3" and every other build reports "1".
            map.putString("App-Type", if (isParentApp()) "3" else "1")
            map.putString("Authorization", getMmkvString("token"))
            map.putString("Device-Identity", DeviceUtils.getUniqueDeviceId())
            // Bid is always sent as an empty string.
            map.putString("Bid", "")
            map.putString(
                "Device-Model",
                DeviceUtils.getManufacturer() + "/" + DeviceUtils.getModel()
            )
            map.putString("Device-Name", DeviceUtils.getModel())
            // The version is a literal here, not read from the installed package, so it must be
            // updated by hand.
            map.putString("Version", "6.22.2")
            map.putString(
                "Env", when (ApiService.currentDoMain) {
                    1 -> "test"
                    2 -> "beta"
                    else -> "prod"
                }
            )
            // Brand is "2" for the palm-baby build and "1" otherwise.
            map.putString("Brand", if (isPalmBabyApp()) "2" else "1")
            promise.resolve(map)
        } catch (e: Exception) {
            e.printStackTrace()
            promise.reject("error", e)
        }
    }

    /**
     * 获取相关用户信息
     */
    @ReactMethod
    fun getUserInfo(promise: Promise) {
        try {
            val map: WritableMap = Arguments.createMap()
            // The parent app fills parent and student keys; other builds fill teacher and
            // institution keys instead, so JS must branch on which keys exist.
            if (isParentApp()) {
                // When getUserData returns null, none of the role-specific keys are written, but
                // the flags below are still added.
                getUserData()?.run {
                    map.putString("parentId", parentInfo?.parentID)
                    map.putString("parentName", parentInfo?.parentName)
                    map.putString("studentId", studentInfo?.studentID)
                    map.putString("studentName", studentInfo?.studentName)
                    map.putString("instId", studentInfo?.instID)
                    map.putString("instName", studentInfo?.instName)
                    map.putString(
                        "userRole", "1"
                    )
                    map.putString("mobile", getMobile())
                    map.putString("avatar", parentInfo?.avatar)
                }
            } else {
                getUserData()?.run {
                    map.putString("teacherId", staffInfo?.staffID)
                    map.putString("teacherName", staffInfo?.name)
                    map.putString("instId", instInfo?.instID)
                    map.putString("instName", instInfo?.name)
                    // Example: roleCode "principal" gives userRole "2", while "teacher" or a null
                    // code gives "3".
                    val roleCode = staffInfo?.roleInfo?.code
                    map.putString(
                        "userRole",
                        if (roleCode == "administrator" || roleCode == "principal") {
                            "2"
                        } else {
                            "3"
                        }
                    )
                    map.putString("mobile", getMobile())
                    map.putString("avatar", staffInfo?.avatar)
                    // agentId falls back to "0" and videoFeeType to an empty string when the
                    // institution info or field is missing.
                    map.putString(
                        "agentId",
                        getUserData()?.instInfo?.agentId ?: "0"
                    )
                    map.putString(
                        "videoFeeType",
                        getUserData()?.instInfo?.videoFeeType ?: ""
                    )
                    map.putString("isFreeAccess", isFreeAccess())
                }
            }
            // These four flags are added for both app types and even when no user data exists.
            map.putBoolean("isAuditAccount", isAuditAccount())
            map.putBoolean("isBabyAuditAccount", isBabyAuditAccount())
            map.putInt("jointMode", getJointMode())
            map.putInt("isLimitBindCard", isLimitBindCard())
            promise.resolve(map)
        } catch (e: Exception) {
            e.printStackTrace()
            promise.reject("error", e)
        }
    }

    /**
     * 处理回退事件
     */
    @ReactMethod
    fun onBackPressed() {
        // The activity is looked up again inside the runnable, so if it is gone by the time the UI
        // thread runs, nothing happens.
        context.currentActivity?.runOnUiThread {
            context.currentActivity?.onBackPressed()
        }
    }

    /**跳转到更换手机号页面*/
    @ReactMethod
    fun launchToChangePhone() {
        navigation("app/my/changePhone")
    }

    /**
     * 判断是否有权限
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun hasPermission(permission: String): Boolean {
        // Declared blocking-synchronous, so JS gets the Boolean back directly on its own thread
        // instead of through a promise.
        return com.renvivo.app.app.ext.hasPermission(permission)
    }

    /**
     * 埋点统计上报
     */
    @ReactMethod
    fun reportUmeng(eventName: String) {
        // The event name is passed through unchanged to the app's tracking helper.
        track(eventName)
    }

    /**
     * 分享
     */
    @ReactMethod
    fun share(
        params: ReadableMap,
    ) {
        // Falls back to the top activity when React has none; if both are null, no popup is shown.
        val topActivity = context.currentActivity ?: ActivityUtils.getTopActivity()
        topActivity?.runOnUiThread {
            // Only type is read without a hasKey check, so JS must always supply it. The other
            // optional keys default to 0 or an empty string.
            val shareParams =
                ThirdShareParam(
                    params.getInt("type"),
                    params.getString("title") ?: "",
                    params.getString("description") ?: "",
                    params.getString("thumbImage") ?: "",
                    miniProgramType = if (params.hasKey("miniProgramType")) {
                        params.getInt("miniProgramType")
                    } else {
                        0
                    },
                    url = if (params.hasKey("url")) {
                        params.getString("url") ?: ""
                    } else {
                        ""
                    },
                    wxMiniUsername = if (params.hasKey("wxMiniUsername")) {
                        params.getString("wxMiniUsername") ?: ""
                    } else {
                        ""
                    }
                )
            ThirdSharePopup(context, shareParams).showPopupWindow()
            Log.d("NativeJavaModule", shareParams.toString())
        }
    }

    /**
     * 人脸识别及抠图
     */
    @ReactMethod
    fun checkFace(
        imgPath: String,
        promise: Promise
    ) {
        // Resolves with the result of detectionIdPhotoBitmap when a standard face is found. It
        // resolves null when no face is found or when either SDK call throws, so this promise is
        // never rejected.
        getAppViewModel().launch({
            if (FaceSDK.hasStandardFace(context, imgPath)) {
                val base64Res = FaceSDK.detectionIdPhotoBitmap(context, imgPath)
                promise.resolve(base64Res)
            } else {
                promise.resolve(null)
            }
        }, onError = {
            promise.resolve(null)
        })
    }


    /**
     * 发布rn事件
     */
    @ReactMethod
    fun publishEvent(eventType: String?, jsonData: String?) {
        // Both values may be null and are forwarded unchanged.
        receiveRnEvents(eventType, jsonData)
    }

    /***
     * 展示奖励弹窗
     * @param taskId
     * @param flowerCount
     * @param signDays
     */
    @ReactMethod
    fun showFlowerReward(
        taskId: String,
        flowerCount: Int,
        signDays: Int
    ) {
        // Uses KtxActivityManger's current activity rather than the React context's, with the same
        // top-activity fallback.
        val topActivity =
            KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
        topActivity?.runOnUiThread {
            FlowerRewardPopup(topActivity, taskId, flowerCount, signDays).showPopupWindow()
        }
    }

    /**
     * 获取通知权限状态
     */
    @ReactMethod
    fun areNotificationsEnabled(promise: Promise) {
        // The result is a plain Boolean from NotificationUtils, read at call time.
        promise.resolve(NotificationUtils.areNotificationsEnabled())
    }

    /**
     * 打开系统设置
     */
    @ReactMethod
    fun openSystemSettings(needReportNotificationTask: Boolean) {
        // With the flag set, the notification settings page opens only when notifications are off.
        // With no current activity, the method returns before setting the report flag.
        if (needReportNotificationTask) {
            if (!NotificationUtils.areNotificationsEnabled()) {
                val activity = context.currentActivity ?: return
                JumpUtils.jumpToAppNotificationSettings(
                    activity
                )
            }
            // The flag is raised even when notifications were already on, so whatever reads
            // needReportNotificationTask runs in both cases.
            getEventViewModel().needReportNotificationTask = true
        } else {
            // Without the flag, the app's general details settings page opens instead.
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * 跳转应用商店评分
     */
    @ReactMethod
    fun openAppStoreReview(needReportTask: Boolean) {
        JumpUtils.jumpToAppMarket(context)
        // The report flag is posted 200 ms after the market jump is started, and it carries the
        // caller's Boolean, which may be false.
        ThreadUtils.runOnUiThreadDelayed({
            getEventViewModel().needReportAppStoreTask.postValue(needReportTask)
        }, 200)
    }

    /**
     * 微信支付和支付宝支付
     */
    @ReactMethod
    fun pay(
        payMethod: Int, orderNo: String, promise: Promise
    ) {
        // The order's pay parameters are fetched first; payMethod 1 routes to WeChat and 2 to
        // Alipay.
        getAppViewModel().http(apiCall = {
            getApiService().getPayParams(orderNo)
        }, success = { payInfo ->
            when (payMethod) {
                // A true WeChat result is not trusted alone. After a 3000 ms delay, the server is
                // asked whether the order is paid, and its isPay value resolves the promise, with
                // a request error giving false.
                1 -> WechatHelper.wechatPay(payInfo.payInfo) {
                    when (it) {
                        true -> ThreadUtils.runOnUiThreadDelayed({
                            getAppViewModel().http(apiCall = {
                                getApiService().isPay(orderNo)
                            }, onError = {
                                promise.resolve(false)
                            }, success = { orderStatusResp ->
                                promise.resolve(orderStatusResp.isPay)
                            })
                        }, 3000)

                        // A false or null callback result resolves false without querying the
                        // server.
                        false -> promise.resolve(false)
                        null -> promise.resolve(false)
                    }
                }

                2 -> {
                    // The local name shadows the module's context with an Activity, which
                    // AliPayHelper needs. It returns early when no activity or no payParams exist.
                    val context = context.currentActivity ?: KtxActivityManger.currentActivity
                    context ?: return@http
                    val aliPayInfo = payInfo.payParams ?: return@http
                    AliPayHelper.pay(
                        context, orderNo, aliPayInfo
                    ) {
                        // Only an exact true maps to true; false or null both resolve false.
                        promise.resolve(it == true)
                    }
                }
            }
        })
    }

    /**
     * 隐藏底部导航栏
     */
    @ReactMethod
    fun setTabBarHidden(hidden: Boolean, animated: Boolean) {
        // Only hidden is posted to homeNavHidden.
        getEventViewModel().homeNavHidden.postValue(hidden)
    }

    /**
     * 图片压缩
     */
    @ReactMethod
    fun imageCompress(srcFilePath: String, imageQuality: Int, promise: Promise) {
        // Resolves the compressed file's absolute path. It resolves null when compress returns
        // null or throws.
        getAppViewModel().launch(
            {
                promise.resolve(
                    ImageCompressUtil.compress(
                        srcFilePath, imageQuality = imageQuality
                    )?.absolutePath
                )
            },
            onError = {
                promise.resolve(null)
            }
        )
    }

    /**
     * 视频压缩
     */
    @ReactMethod
    fun videoCompress(srcFilePath: String, promise: Promise) {
        // Needs an AppCompatActivity for its lifecycleScope. Compression stops with the scope when
        // that activity is destroyed.
        val activity = context.currentActivity as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            try {
                // Compression runs on the IO dispatcher. Every listener outcome resolves a map
                // whose "result" is "success" or "fail", so JS checks that key rather than
                // catching a rejection.
                withContext(Dispatchers.IO) {
                    VideoCompressUtil.compress(
                        srcFilePath,
                        object : VideoSaveListener {
                            override fun onSaveVideoSuccess(data: VideoFileData) {
                                val result = Arguments.createMap()
                                result.putString("result", "success")
                                result.putString("filePath", data.compressFilePath)
                                result.putLong("fileSize", data.fileSize)
                                result.putLong("duration", data.duration)
                                result.putInt("videoPlayType", data.videoPlayType)
                                promise.resolve(result)
                            }

                            override fun onSaveVideoFailed(code: Int) {
                                val result = Arguments.createMap()
                                result.putString("result", "fail")
                                result.putString("errorMsg", "onSaveVideoFailed code = $code")
                                promise.resolve(result)
                            }

                            override fun onSaveVideoCanceled() {
                                val result = Arguments.createMap()
                                result.putString("result", "fail")
                                result.putString("errorMsg", "The task has been canceled.")
                                promise.resolve(result)
                            }

                            // Progress is ignored; JS only receives the final result.
                            override fun onProgressUpdate(percentage: Float) {
                            }
                        })
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val result = Arguments.createMap()
                result.putString("result", "fail")
                result.putString("errorMsg", "An error occurred.")
                promise.resolve(result)
            }
        }
    }

    /**
     * 文件预览
     *
     * @param linkUrl linkUrl 文件链接
     */
    @ReactMethod
    fun openFileLink(linkUrl: String?) {
        // The link is written to the file log before any null check, so a null URL is logged as
        // "null".
        ALog.eToFile("AndroidInterface", "openLink linkUrl: $linkUrl")
        val activity = context.currentActivity as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            // The LiveData is observed before the download starts, tied to the activity's
            // lifecycle. A success opens the downloaded path, an error shows a toast, and other
            // states are ignored.
            val result = UnPeekLiveData<DownloadResultState>()
            result.observe(activity, {
                when (it) {
                    is DownloadResultState.Success -> {
                        openFile(it.filePath)
                    }

                    is DownloadResultState.Error -> {
                        showToast(R.string.cloud_file_download_failed)
                    }

                    else -> {}
                }
            })
            // A null link returns only after the observer is registered, so nothing is downloaded
            // or shown.
            linkUrl ?: return@launch
            val cacheDownloadDir = getCacheDownloadDir()
            val fileName = getFileName(linkUrl)
            // The file lands in the cache download directory under the name getFileName derives
            // from the URL, and downLoadExt turns progress into states on result.
            DownLoadManager.downLoad(
                "openLinkFile",
                linkUrl,
                cacheDownloadDir,
                fileName,
                false,
                downLoadExt(result)
            )
        }
    }

    /**
     * 上传文件
     *
     * @param dirType 文件类型
     * @param filePath 文件本地路径
     * @param isSuccessDelete 上传成功后删除
     * @param promise 回调
     */
    @ReactMethod
    fun uploadFile(dirType: String, filePath: String, isSuccessDelete: Boolean, promise: Promise) {
        // The compressed path is set to the original path, so the upload sends the file as given.
        val file = PublishFile().apply {
            this.dirType = dirType
            this.filePath = filePath
            this.compressFilePath = filePath
        }
        val uploader = HuaWeiFileUploader()
        uploader.setUploadResultListener(object : HuaWeiFileUploader.UploadResultListener {
            override fun onUploadFileSuccess() {
                val result = Arguments.createMap()
                result.putString("result", "success")
                // fileUrl is read from the same PublishFile that was handed to startUpload, after
                // the uploader reports success.
                result.putString("fileUrl", file.url)
                promise.resolve(result)
                if (isSuccessDelete) {
                    // The local file is deleted only after success, and only after the promise has
                    // already resolved.
                    FileUtils.delete(filePath)
                }
            }

            override fun onUploadFileFailed(error: String) {
                val result = Arguments.createMap()
                result.putString("result", "fail")
                result.putString("errorMsg", error)
                promise.resolve(result)
            }

            override fun onUploadCancel() {
                val result = Arguments.createMap()
                result.putString("result", "fail")
                // A canceled upload is reported as a "fail" map like any other failure.
                result.putString("errorMsg", "任务被取消")
                promise.resolve(result)
            }
        })
        uploader.startUpload(file)
    }

    /**
     * 日志
     */
    @ReactMethod
    fun log(tag: String, message: String?) {
        // A null message is written as the text "null" rather than skipped.
        ALog.iToFile(tag, message.toString())
    }

    /**
     * 开始扫描温枪
     */
    @ReactMethod
    fun startScanTemperatureGun() {
        // Works only when the current activity is a ReactNativeActivity. Each call adds another
        // lifecycle observer and another blueStateEvent observer to that activity.
        Log.e("BluetoothChatService", "startScanTemperatureGun")
        val activity = context.currentActivity as? ReactNativeActivity ?: return
        activity.runOnUiThread {
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        // ON_START marks the module active before checking, because
                        // firstCheckBlePermission returns early while isActivated is false.
                        Lifecycle.Event.ON_START -> {
                            isActivated = true
                            firstCheckBlePermission(activity)
                        }

                        Lifecycle.Event.ON_STOP -> {
                            isActivated = false
                        }

                        // Destroying the activity stops the shared BluetoothManageService
                        // singleton.
                        Lifecycle.Event.ON_DESTROY -> {
                            BluetoothManageService.getInstance().stop()
                        }

                        else -> {}
                    }
                }
            })

            getEventViewModel().blueStateEvent.observe(activity) {
                Log.i("BluetoothChatService", "onFlowerTaskEvent connectState: ${it.connectState}")
                // A non-empty error closes the other two dialogs and shows the not-bound dialog,
                // unless one is already showing.
                if (it.error.isNotEmpty()) {
                    bleDisconnectedDialog?.dismiss()
                    bleConnectedDialog?.dismiss()
                    if (bleNotBindDialog?.isShowing == true) return@observe
                    DialogPopup(activity, content = it.error,
                        positiveText = R.string.dialog_device_not_bind_positive_text.getString()
                    ).also { dialog ->
                        dialog.showPopupWindow()
                        bleNotBindDialog = dialog
                    }
                } else if (!it.updateData && it.addressMac.isNotEmpty()) {
                    when (it.connectState) {
                        // State 3 is the case this screen treats as connected. It shows the
                        // connected dialog, whose positive action opens the data list, unless that
                        // dialog is already up.
                        3 -> {
                            bleNotBindDialog?.dismiss()
                            bleDisconnectedDialog?.dismiss()
                            if (bleConnectedDialog?.isShowing == true) return@observe
                            DialogPopup(activity,
                                content = "${R.string.handheld_bluetooth_device_connected_successfully.getString()}",
                                positiveText = "${R.string.go_check_the_data.getString()}",
                                negativeText = R.string.dialog_cancel.getString(),
                                onPositive = {
                                    navigation("app/temperatureGun/dataList")
                                }).also { dialog ->
                                dialog.showPopupWindow()
                                bleConnectedDialog = dialog
                            }
                        }

                        // In state 5 all dialogs close, and the abort dialog offering the binding
                        // page appears only when the disconnect was not flagged as active.
                        5 -> {
                            bleNotBindDialog?.dismiss()
                            bleConnectedDialog?.dismiss()
                            bleDisconnectedDialog?.dismiss()
                            if (!it.isActiveDisConnected) {
                                DialogPopup(activity,
                                    title = R.string.ble_abort_tips.getString(),
                                    content = R.string.ble_no_auth_content.getString(),
                                    positiveText = R.string.skip_bind.getString(),
                                    onPositive = {
                                        launchToBindPage()
                                    },
                                    negativeText = R.string.dialog_cancel.getString()
                                ).also { dialog ->
                                    dialog.showPopupWindow()
                                    bleDisconnectedDialog = dialog
                                }
                            }
                        }
                    }

                    // Any state other than 3 reruns the check, which may start an automatic
                    // reconnect.
                    if (it.connectState != 3) {
                        firstCheckBlePermission(activity)
                    }
                }
            }
        }
    }

    private fun launchToBindPage() {
        navigation("app/temperatureGun/binding")
    }

    /**
     * 检查是否有蓝牙连接权限
     */
    private fun firstCheckBlePermission(activity: ReactNativeActivity) {
        // The cache holds a JSON string from which only macAddress and bluetDeviceType are read.
        // The address is pushed to the service before the type is read, so a missing type still
        // updates the service.
        var address = ""
        var bluetooth_device_type_key = -1
        val macAddress = getMmkvString(BleConstantConfig.getDevCacheKey(DevType.INSPECT))
        if (!TextUtils.isEmpty(macAddress)) {
            try {
                val jsonObject = JSONObject(macAddress)
                address = jsonObject.getString("macAddress")
                try {
                    BluetoothManageService.getInstance().setMacAddress(address)
                    bluetooth_device_type_key =
                        jsonObject.getInt("bluetDeviceType")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without both an address and a device type, which stays -1 on any parse failure, nothing
        // further happens.
        if (address.isEmpty() || bluetooth_device_type_key == -1) return

        // The network, activation state and presence of a Bluetooth adapter must all pass, or the
        // method returns without arming a retry.
        if (!NetworkUtils.isConnected()) return
        if (!isActivated) {
            Log.i("BluetoothChatService", "isActivated state: $isActivated")
            return
        }
        if (BluetoothAdapter.getDefaultAdapter() == null) return
        // Example: lastTime is 10000 and a call arrives at 12000. The gap of 2000 is under 5000,
        // so a retry is scheduled 3000 ms later, at 15000, where the gap reaches 5000 and passes.
        // Each throttled call schedules its own retry.
        if (System.currentTimeMillis() - lastTime < 5000) {
            ThreadUtils.runOnUiThreadDelayed({
                firstCheckBlePermission(activity)
            }, 5000 - (System.currentTimeMillis() - lastTime))
            return
        }
        // The timestamp is taken before the permission check, so a denied permission still starts
        // a new 5-second window.
        lastTime = System.currentTimeMillis()
        // A reconnect is asked for only when both the Bluetooth permission group and coarse
        // location are granted, and the service state is not 3.
        if (XXPermissions.isGranted(activity, Permission.Group.BLUETOOTH) && XXPermissions.isGranted(
                activity, Permission.ACCESS_COARSE_LOCATION
            ) && BluetoothManageService.getInstance().state != 3
        ) {
            autoConnectLastDevice(address, bluetooth_device_type_key)
        }
    }

    /**
     * Passes the cached address and device type to the shared service's auto-connect.
     */
    private fun autoConnectLastDevice(address: String, bluetoothDeviceTypeKey: Int) {
        BluetoothManageService.getInstance().bluetoothAutoConnect(address, bluetoothDeviceTypeKey)
    }

}
