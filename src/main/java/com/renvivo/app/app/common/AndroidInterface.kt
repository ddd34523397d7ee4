/*
 * Bridges a web page in an AgentWeb WebView to native features: popups, settings screens, image
 * and video compression, file upload, download, media picking, media tasks, saving pictures and
 * payment. The page calls the @JavascriptInterface methods. Work that returns a result replies
 * later through postMessage, which sends a JSON string keyed by the method name, such as
 * {"imageCompress":"/path"}, and dispatches it as a DOM message event on the main thread. The
 * constructor's agent and context are the shared state: agent carries replies, and context is used
 * for navigation, finishing the page and permission requests. isUploadable filters every path
 * before uploadFile or observeAddMedia passes it to an uploader.
 */
package com.renvivo.app.app.common

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.albumDownloadDir
import com.renvivo.app.app.ext.cacheDownloadDir
import com.renvivo.app.app.ext.extractFileExtensionFromUrl
import com.renvivo.app.app.ext.getAppCacheDir
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.getImageCacheDir
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getVideoCacheDir
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.pay.AliPayHelper
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.notificationManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.just.agentweb.AgentWeb
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * H5与原生通信的接口类，提供原生方法供H5调用。
 * 原生通过postMessage向H5页面派发message事件，event.data为JSON字符串，格式：
 * {"methodName":数据（可为string、Object、bool等类型数据）}
 * H5端：document.addEventListener("message", listener)，使用JSON.parse(event.data).methodName取数据。
 */
class AndroidInterface(private var agent: AgentWeb?, private var context: Context?) {

    /**
     * Handler on the main looper. Bridge calls arrive on a background thread, and the WebView must
     * be driven from its UI thread, so every reply to the page is queued here. Replies run in the
     * order they were posted.
     */
    private val deliver = Handler(Looper.getMainLooper())

    /**
     * msgData must already be JSON text. It is stored as a string value under "data", so
     * JSONObject escapes it. For example, {"a":true} becomes var data = {"data":"{\"a\":true}"},
     * and the page reads event.data as the original string, which it must then JSON.parse.
     */
    fun postMessage(msgData: String) {
        ALog.dToFile("AndroidInterface", "postMessage msgData: $msgData")
        // Posting instead of running inline lets callers on any thread, including download, upload
        // and compression callbacks, reply without checking which thread they are on.
        deliver.post {
            try {
                val jsonData = JSONObject()
                jsonData.put("data", msgData)
                // Nothing is delivered if agent or its WebView is null. The script first tries the
                // MessageEvent constructor with data as the init dictionary, which sets event.data
                // to data.data. If that constructor throws, it falls back to createEvent and
                // initMessageEvent; origin, lastEventId and source are then undefined. The event
                // goes to document, not window.
                agent?.webCreator?.webView?.evaluateJavascript(
                    "(function () {" +
                            "var event;" +
                            "var data = $jsonData;" +
                            "try {" +
                            "event = new MessageEvent('message', data);" +
                            "} catch (e) {" +
                            "event = document.createEvent('MessageEvent');" +
                            "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                            "}" +
                            "document.dispatchEvent(event);" +
                            "})();", null
                )
            } catch (e: Exception) {
                // A failure here is only printed, so the page receives no reply for this message.
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the same failure shape that the videoCompress and uploadFile callbacks post:
     * {"methodName":{"result":"fail","errorMsg":"..."}}.
     */
    private fun sendFail(methodName: String, errorMsg: String) {
        val result = JSONObject().apply {
            put("result", "fail")
            put("errorMsg", errorMsg)
        }
        // $result expands to JSONObject.toString(), so quotes inside errorMsg arrive escaped.
        postMessage("""{"$methodName":$result}""")
    }

    // The page uploads only the files it gets here: compressed copies, picked videos' thumbnails and gallery files.
    private fun isUploadable(filePath: String?): Boolean {
        // A null path is refused. canonicalPath resolves ".." segments and symbolic links, so a
        // path such as imageDir/../../other cannot pass the prefix check by its spelling.
        val canonicalPath = File(filePath ?: return false).canonicalPath
        // The roots are canonicalised too, so both sides of startsWith are in the same form.
        // Appending the separator accepts only paths strictly inside a root. With root /x/images,
        // /x/images/a.jpg passes, while /x/images2/a.jpg and /x/images itself fail.
        return listOf(getImageCacheDir(), getVideoCacheDir(), getAppCacheDir("thumbnails"), Environment.getExternalStorageDirectory().path)
            .any { canonicalPath.startsWith(File(it).canonicalPath + File.separator) }
    }

    /**
     * js调用的方法需加上@JavascriptInterface注解
     * @param path String
     */
    @JavascriptInterface
    fun launch(path: String) {
        // The path goes unchanged to JumpUtils.jump with the constructor's context. No reply is
        // posted to the page.
        ALog.dToFile("AndroidInterface", "launch path: $path")
        JumpUtils.jump(context, path)
    }

    /**
     * 弹出H5传入的消息
     */
    @JavascriptInterface
    fun callAndroid(msg: String) {
        ALog.dToFile("AndroidInterface", "callAndroid msg: $msg")
        // Shows the page's text as a toast. No reply is posted.
        showToast(msg)
    }

    //显示打卡奖励弹窗
    @JavascriptInterface
    fun showFlowerReward(
        taskId: String,
        flowerCount: Int,
        signDays: Int
    ) {
        ALog.dToFile(
            "AndroidInterface",
            "showFlowerReward taskId: $taskId, flowerCount: $flowerCount, signDays: $signDays"
        )
        // Uses the activity that KtxActivityManger tracks and falls back to ActivityUtils' top
        // activity. If both are null, the call does nothing.
        var currentActivity = KtxActivityManger.getCurrentActivity()
        if (null == currentActivity) {
            currentActivity = ActivityUtils.getTopActivity()
        }
        currentActivity?.let {
            // The popup must be created on the UI thread. Bridge calls usually arrive off it, so
            // the else branch is the common path.
            if (ThreadUtils.isMainThread()) {
                FlowerRewardPopup(it, taskId, flowerCount, signDays).showPopupWindow()
            } else {
                ThreadUtils.runOnUiThread {
                    FlowerRewardPopup(it, taskId, flowerCount, signDays).showPopupWindow()
                }
            }
        }
    }

    //检查通知权限打开状况
    @JavascriptInterface
    fun areNotificationsEnabled() {
        ALog.dToFile("AndroidInterface", "areNotificationsEnabled")
        // If notificationManager is null, isEnabled is null, and the template writes the literal
        // null, so the page receives {"areNotificationsEnabled":null}.
        val isEnabled = notificationManager?.areNotificationsEnabled()
        postMessage("""{"areNotificationsEnabled":$isEnabled}""")
    }

    //冗余方法
    @JavascriptInterface
    fun openSystemSettings() {
        ALog.dToFile("AndroidInterface", "openSystemSettings")
        AppUtils.launchAppDetailsSettings()
    }

    //打开系统设置
    @JavascriptInterface
    fun openSystemSettings(needReportNotificationTask: Boolean = false) {
        ALog.dToFile(
            "AndroidInterface",
            "openSystemSettings needReportNotificationTask: $needReportNotificationTask"
        )
        // When a notification report is wanted and notifications are off, this opens the app's
        // notification settings. If no current activity exists, the method returns before the flag
        // is set.
        if (needReportNotificationTask) {
            if (!NotificationUtils.areNotificationsEnabled())
                JumpUtils.jumpToAppNotificationSettings(KtxActivityManger.getCurrentActivity() ?: return)
            // This flag is set even when notifications were already on and no screen was opened.
            // It is left on eventViewModel for other code to read.
            eventViewModel.needReportNotificationTask = true
        } else {
            AppUtils.launchAppDetailsSettings()
        }
    }

    //关闭当前页面
    @JavascriptInterface
    fun onBackPressed() {
        // Only finishes the page when context is an AppCompatActivity; for any other context this
        // does nothing.
        ALog.dToFile("AndroidInterface", "onBackPressed")
        (context as? AppCompatActivity)?.finish()
    }

    //压缩图片
    @JavascriptInterface
    fun imageCompress(srcFilePath: String, imageQuality: Int) {
        ALog.dToFile(
            "AndroidInterface",
            "imageCompress srcFilePath: $srcFilePath, imageQuality: $imageQuality"
        )
        // Compression runs synchronously on the calling bridge thread. The reply is posted once,
        // when compression returns.
        try {
            val compressFile = ImageCompressUtil.compress(srcFilePath, imageQuality = imageQuality)
            // JSONObject.quote escapes the path into a JSON string, so /a/b.jpg becomes
            // {"imageCompress":"/a/b.jpg"}. A null result from compress makes the template write
            // null, which matches the exception branch below.
            postMessage("""{"imageCompress":${compressFile?.absolutePath?.let { JSONObject.quote(it) }}}""")
        } catch (e: Exception) {
            e.printStackTrace()
            postMessage("""{"imageCompress":null}""")
        }
    }

    //视频压缩
    @JavascriptInterface
    fun videoCompress(srcFilePath: String) {
        ALog.dToFile("AndroidInterface", "videoCompress srcFilePath: $srcFilePath")
        // Every callback replies under the same "videoCompress" key. Progress messages carry only
        // "progress". The final message carries "result": "success" with file details, or "fail"
        // for a failure code or a cancel.
        try {
            VideoCompressUtil.compress(srcFilePath, object : VideoSaveListener {
                // This can fire many times before the final callback, so the page should keep
                // listening until a message with "result" arrives.
                override fun onProgressUpdate(percentage: Float) {
                    val obj = JSONObject()
                    obj.put("progress", percentage)
                    postMessage("""{"videoCompress":$obj}""")
                }

                // filePath in the reply is the compressed output path, not the source path.
                override fun onSaveVideoSuccess(data: VideoFileData) {
                    val obj = JSONObject()
                    obj.put("result", "success")
                    obj.put("filePath", data.compressFilePath)
                    obj.put("fileSize", data.fileSize)
                    obj.put("duration", data.duration)
                    obj.put("videoPlayType", data.videoPlayType)
                    postMessage("""{"videoCompress":$obj}""")
                }

                override fun onSaveVideoFailed(code: Int) {
                    val obj = JSONObject()
                    obj.put("result", "fail")
                    obj.put("errorMsg", "onSaveVideoFailed code = $code")
                    postMessage("""{"videoCompress":$obj}""")
                }

                override fun onSaveVideoCanceled() {
                    val obj = JSONObject()
                    obj.put("result", "fail")
                    obj.put("errorMsg", "The task has been canceled.")
                    postMessage("""{"videoCompress":$obj}""")
                }
            })
        } catch (e: Exception) {
            // Reached only if starting the compression throws synchronously. Failures after that
            // arrive through onSaveVideoFailed.
            e.printStackTrace()
            val obj = JSONObject()
            obj.put("result", "fail")
            obj.put("errorMsg", "An error occurred.")
            postMessage("""{"videoCompress":$obj}""")
        }
    }

    //第三方分享
    @JavascriptInterface
    fun share(jsonStr: String) {
        ALog.dToFile("AndroidInterface", "share path: $jsonStr")
        // Input that is not a JSON object is only logged. The page gets no reply.
        if (!isValidJsonObject(jsonStr)) {
            ALog.eToFile("AndroidInterface", "share params is not json object. jsonStr: $jsonStr")
            return
        }
        // Activity resolution matches showFlowerReward; with no activity nothing is shown.
        var currentActivity = KtxActivityManger.getCurrentActivity()
        if (null == currentActivity) {
            currentActivity = ActivityUtils.getTopActivity()
        }
        currentActivity?.let {
            // The share popup is built on the activity's UI thread because the bridge call arrives
            // on a background thread.
            it.runOnUiThread {
                with(jsonStr) {
                    val type = JsonUtils.getInt(this, "type", 0)
                    val title = JsonUtils.getString(this, "title")
                    val description = JsonUtils.getString(this, "description")
                    val thumbImage = JsonUtils.getString(this, "thumbImage")
                    val miniProgramType = JsonUtils.getInt(this, "miniProgramType", 0)
                    val url = JsonUtils.getString(this, "url")
                    val wxMiniUsername = JsonUtils.getString(this, "wxMiniUsername")
                    // The constructor arguments are positional, so url and wxMiniUsername come
                    // before miniProgramType here even though they were read in a different order.
                    // type and miniProgramType default to 0 when absent.
                    val params = ThirdShareParam(
                        type,
                        title,
                        description,
                        thumbImage,
                        url,
                        wxMiniUsername,
                        miniProgramType
                    )
                    ThirdSharePopup(it, params).showPopupWindow()
                    Log.d("AndroidInterface", params.toString())
                }
            }
        }
    }

    //打开文件链接
    @JavascriptInterface
    fun openFileLink(linkUrl: String?) {
        ALog.dToFile("AndroidInterface", "openFileLink linkUrl: $linkUrl")
        // An AppCompatActivity is required both as the coroutine scope and as the LiveData
        // lifecycle owner. Otherwise the call returns without replying.
        val activity = context as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            // A new LiveData per call is observed with the activity as owner, so the observer goes
            // away with the activity. It is registered before the download starts, so a fast
            // result is not missed.
            val downloadResultLiveData = UnPeekLiveData<DownloadResultState>()
            downloadResultLiveData.observe(activity) {
                if (it is DownloadResultState.Error) {
                    showToast(R.string.cloud_file_download_failed)
                } else if (it is DownloadResultState.Success) {
                    it.filePath.openFile()
                }
            }
            // A null link ends the coroutine here, before any download starts. Success opens the
            // saved file from cacheDownloadDir, and failure shows a toast. No message is posted to
            // the page either way.
            DownLoadManager.downLoad(
                key = "openLinkFile",
                url = linkUrl ?: return@launch,
                saveDir = cacheDownloadDir,
                fileName = getFileName(linkUrl),
                showProgress = false,
                listener = downLoadExt(downloadResultLiveData)
            )
        }
    }

    //上传文件
    @JavascriptInterface
    fun uploadFile(dirType: String, filePath: String, isSuccessDelete: Boolean) {
        // A path outside the allowed roots is refused with a fail reply before any upload object
        // is built.
        if (!isUploadable(filePath)) return sendFail("uploadFile", "The file is outside the folders it may be uploaded from.")
        // The same path is used as both the original and the compressed file, so the file is
        // uploaded as it is.
        val uploadFile = PublishFile().apply {
            this.dirType = dirType
            this.filePath = filePath
            this.compressFilePath = filePath
        }
        val uploader = HuaWeiFileUploader()
        // The listener is attached before startUpload, so no result can arrive unobserved.
        uploader.setUploadResultListener(object :
            HuaWeiFileUploader.UploadResultListener {
            // The reply reads url from the same PublishFile instance that was handed to
            // startUpload.
            override fun onUploadFileSuccess() {
                val obj = JSONObject()
                obj.put("result", "success")
                obj.put("fileUrl", uploadFile.url)
                postMessage("""{"uploadFile":${obj}}""")
                // The local file is deleted only after the success reply is posted, and only when
                // the page asked for it. Failed or cancelled uploads keep the file.
                if (isSuccessDelete) {
                    FileUtils.delete(filePath)
                }
            }

            override fun onUploadCancel() {
                val obj = JSONObject()
                obj.put("result", "fail")
                obj.put("errorMsg", "任务被取消")
                postMessage("""{"uploadFile":${obj}}""")
            }

            override fun onUploadFileFailed(error: String) {
                val obj = JSONObject()
                obj.put("result", "fail")
                obj.put("errorMsg", error)
                postMessage("""{"uploadFile":${obj}}""")
            }
        })
        uploader.startUpload(uploadFile)
    }

    //打印日志
    @JavascriptInterface
    fun log(tag: String, message: String?) {
        // A null message is logged as the text "null" because of the string template.
        ALog.iToFile(tag, "$message")
    }

    //选择图片打开
    @JavascriptInterface
    fun openPicker(jsonStr: String?) {
        // callbackData is inserted without quoting, so it has to be JSON text already. The first
        // and third callback arguments are ignored.
        PictureSelectorUtils.openPicker(jsonStr) { _, callbackData, _ ->
            postMessage("""{"openPicker":$callbackData}""")
        }
    }

    //选择视频并上传
    @JavascriptInterface
    fun selectVideoAndUploadV2(jsonStr: String?) {
        ALog.iToFile("selectVideoAndUpload", "selectVideoAndUploadV2 jsonStr: $jsonStr")
        // Each setting falls back to its default when the key is missing. The defaults are
        // maxCount 1, maxVideoDuration 6*60 = 360, needCompress true, quality 3 and bitrate
        // 6*1000*1000 = 6,000,000.
        val maxCount = JsonUtils.getInt(jsonStr, "maxCount", 1)
        val maxVideoDuration = JsonUtils.getInt(jsonStr, "maxVideoDuration", 6 * 60)
        val needCompress = JsonUtils.getBoolean(jsonStr, "needCompress", true)
        val uploadDir = JsonUtils.getString(jsonStr, "uploadDir")
        val videoCompressQuality = JsonUtils.getInt(jsonStr, "videoCompressQuality", 3)
        val videoCompressBitrate =
            JsonUtils.getInt(jsonStr, "videoCompressBitrate", 6 * 1000 * 1000)
        PictureSelectorUtils.selectVideoAndUpload(
            context,
            maxCount,
            maxVideoDuration,
            needCompress,
            videoCompressQuality,
            videoCompressBitrate,
            uploadDir
        ) { result ->
            ALog.iToFile("selectVideoAndUpload", "result: $result")
            // The reply key is "selectVideoAndUpload", without V2, and the result is serialised
            // with gson.
            postMessage("""{"selectVideoAndUpload":${gson.toJson(result)}}""")
        }
    }

    // 添加媒资任务
    @JavascriptInterface
    fun observeAddMedia(jsonStr: String?) {
        ALog.iToFile("AndroidInterface", "addPblTask jsonStr: $jsonStr")
        // The compression settings use the same defaults as selectVideoAndUploadV2, but
        // needCompress is fixed to true for the task below.
        val videoCompressQuality = JsonUtils.getInt(jsonStr, "videoCompressQuality", 3)
        val videoCompressBitrate =
            JsonUtils.getInt(jsonStr, "videoCompressBitrate", 6 * 1000 * 1000)
        val mediasData = JsonUtils.getJSONArray(jsonStr, "medias", JSONArray())
        val extraData = JsonUtils.getJSONObject(jsonStr, "dataExtra", JSONObject())
        val extraDataArray = JsonUtils.getJSONObject(jsonStr, "mediasExtra", JSONObject())
        // The 17-digit millisecond timestamp string becomes the task id. It is also the prefix of
        // every file id in the task.
        val timeValue = millis2String(System.currentTimeMillis(), "yyyyMMddHHmmssSSS")
        val id = timeValue.toLong()
        val pblTask = PblTask(
            id = id,
            uploadFiles = mutableListOf(),
            needCompress = true,
            videoCompressQuality = videoCompressQuality,
            videoCompressBitrate = videoCompressBitrate,
            dataExtra = extraData.toString(),
            mediasExtra = extraDataArray.toString(),
        )
        (0 until mediasData.length()).forEach { i ->
            val data = mediasData.optJSONObject(i)?.takeIf { isUploadable(JsonUtils.getString(it, "filePath")) } ?: return@forEach
            // Reaching this line means entry i is a JSON object whose filePath passed
            // isUploadable. Other entries were skipped by return@forEach, which only moves the
            // loop on to the next entry. fileId appends the index digits to the timestamp, so i =
            // 0 adds "0" and i = 12 adds "12". Missing values default to fileSize 0, duration 0,
            // videoPlayType 1 and type 2.
            val uploadData = PublishFile(
                fileId = "${timeValue}$i".toLong(),
                filePath = JsonUtils.getString(data, "filePath"),
                dirType = "pbl",
                coverFilePath = JsonUtils.getString(data, "coverFilePath"),
                fileName = JsonUtils.getString(data, "fileName"),
                fileSize = JsonUtils.getLong(data, "fileSize", 0L),
                duration = JsonUtils.getLong(data, "duration", 0L),
                videoPlayType = JsonUtils.getInt(data, "videoPlayType", 1),
                type = JsonUtils.getInt(data, "type", 2),
            )
            pblTask.uploadFiles.add(uploadData)
        }
        // The task is queued even when every entry was skipped and uploadFiles is empty. No reply
        // is posted to the page.
        PblUploadFileWorker.addUploadTask(pblTask)
    }

    //保存图片到相册
    @JavascriptInterface
    fun savePictureToAlbum(linkUrl: String?) {
        // A missing context or an empty link is only logged. The page gets no reply.
        if (null == context || linkUrl.isNullOrEmpty()) {
            ALog.eToFile(
                "AndroidInterface",
                "savePictureToAlbum context or linkUrl is null. linkUrl: $linkUrl, context: $context"
            )
            return
        }
        // localContext is a non-null copy for the permission callbacks below.
        val localContext = context ?: return
        // The permission request and its dialogs need the UI thread. The else branch repeats this
        // same flow after hopping to the UI thread.
        if (ThreadUtils.isMainThread()) {
            XXPermissions.with(localContext)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // The download runs in appViewModel's scope rather than the page's, so it
                        // continues after this page closes.
                        appViewModel.viewModelScope.launch {
                            // The extension comes from the URL, and ".jpg" is used when none is
                            // found. The file name is S_IMG plus the current millis plus the
                            // extension, for example S_IMG<millis>.png.
                            var fileExtension = extractFileExtensionFromUrl(linkUrl)
                            fileExtension = fileExtension.ifNullOrEmpty { ".jpg" }
                            val fileName = "S_IMG${System.currentTimeMillis()}$fileExtension"
                            DownLoadManager.downLoad(
                                key = "image",
                                url = linkUrl,
                                saveDir = albumDownloadDir,
                                fileName = fileName,
                                showProgress = true,
                                listener = object : OnDownLoadResult() {
                                    override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                                        showToast(getString(R.string.web_view_save_success_path, path))
                                        // 刷新媒体库
                                        MediaScannerConnection.scanFile(localContext, arrayOf(path), null, null)
                                        // The gallery scan above is started before this reply, so
                                        // the saved image can be found in the system gallery.
                                        postMessage("""{"savePictureToAlbum":true}""")
                                    }

                                    override fun onDownLoadError(key: String, throwable: Throwable) {
                                        showToast(getString(R.string.web_view_save_failed))
                                        postMessage("""{"savePictureToAlbum":false}""")
                                    }
                                })
                        }
                    }

                    // A denial only shows a dialog whose confirm button opens the permission
                    // settings. No false reply is posted to the page.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        val title: String = getString(R.string.can_not_save)
                        val content: String = getString(R.string.allow_access_your_photos)
                        val confirm: String = getString(R.string.go_to_system_settings)
                        val cancel: String = getString(R.string.dialog_cancel)
                        DialogPopup(
                            localContext,
                            title,
                            content,
                            confirm,
                            cancel,
                            { XXPermissions.startPermissionActivity(localContext, permissions) },
                            {}).showPopupWindow()
                    }
                })
        } else {
            // Same request, download and denial handling as the main-thread branch, run after
            // posting to the UI thread.
            ThreadUtils.runOnUiThread {
                XXPermissions.with(localContext)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            appViewModel.viewModelScope.launch {
                                var fileExtension = extractFileExtensionFromUrl(linkUrl)
                                fileExtension = fileExtension.ifNullOrEmpty { ".jpg" }
                                val fileName = "S_IMG${System.currentTimeMillis()}$fileExtension"
                                DownLoadManager.downLoad(
                                    key = "image",
                                    url = linkUrl,
                                    saveDir = albumDownloadDir,
                                    fileName = fileName,
                                    showProgress = true,
                                    listener = object : OnDownLoadResult() {
                                        override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                                            showToast(getString(R.string.web_view_save_success_path, path))
                                            // 刷新媒体库
                                            MediaScannerConnection.scanFile(localContext, arrayOf(path), null, null)
                                            postMessage("""{"savePictureToAlbum":true}""")
                                        }

                                        override fun onDownLoadError(key: String, throwable: Throwable) {
                                            showToast(getString(R.string.web_view_save_failed))
                                            postMessage("""{"savePictureToAlbum":false}""")
                                        }
                                    })
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            val title: String = getString(R.string.can_not_save)
                            val content: String = getString(R.string.allow_access_your_photos)
                            val confirm: String = getString(R.string.go_to_system_settings)
                            val cancel: String = getString(R.string.dialog_cancel)
                            DialogPopup(
                                localContext,
                                title,
                                content,
                                confirm,
                                cancel,
                                { XXPermissions.startPermissionActivity(localContext, permissions) },
                                {}).showPopupWindow()
                        }
                    })
            }
        }
    }

    @JavascriptInterface
    fun pay(payMethod: Int, orderNo: String) {
        val methodName = "pay"
        // The pay parameters for orderNo are fetched first. No onError is passed for this request,
        // and payMethod values other than 1 and 2 post nothing.
        appViewModel.http(apiCall = { apiService.getPayParams(orderNo) },
            onSuccess = {
                when(payMethod) {
                    // 微信支付，成功后延迟查询订单支付状态
                    1 -> {
                        // isSuccess is nullable. false and null both reply false.
                        WechatHelper.wechatPay(it.payInfo) { isSuccess ->
                            when (isSuccess) {
                                true -> {
                                    // After a reported success, the order status is queried 3000
                                    // ms later. The reply carries the server's isPay value, or
                                    // false if the query fails.
                                    ThreadUtils.runOnUiThreadDelayed({
                                        appViewModel.http(apiCall = { apiService.isPay(orderNo) },
                                            onError = {
                                                postMessage("""{"$methodName":false}""")
                                            },
                                            onSuccess = { payState ->
                                                postMessage("""{"$methodName":${payState.isPay}}""")
                                            })
                                    }, 3000L)
                                }
                                false -> postMessage("""{"$methodName":false}""")
                                null -> postMessage("""{"$methodName":false}""")
                            }
                        }
                    }
                    // 支付宝
                    2 -> {
                        // Without a current activity or payParams, the method returns from
                        // onSuccess and nothing is posted.
                        val currentActivity = KtxActivityManger.getCurrentActivity() ?: return@http
                        // Inside this callback, it is the callback's own argument, which shadows
                        // the outer response. it == true turns a null result into false.
                        AliPayHelper.pay(currentActivity, orderNo, it.payParams ?: return@http) {
                            postMessage("""{"$methodName":${it == true}}""")
                        }
                    }
                }
            })
    }

    // 打开 微信确认收货 小程序
    @JavascriptInterface
    fun launchWeChatConfirmReceipt(query: String) {
        // The query goes unchanged to WechatHelper.confirmReceipt, and no reply is posted.
        WechatHelper.confirmReceipt(query)
    }
}
