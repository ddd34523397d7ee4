/*
 * Downloads one object from a Huawei OBS bucket to a local path, using a short-lived credential
 * token that is cached in MMKV per bucket code. startDownload creates the parent directory and
 * gets a token through getDownloadToken, which checks the cache first and otherwise makes a
 * blocking API call. It then builds an ObsClient if none exists and runs the resumable multipart
 * request from buildRequest. Results go to the single DownloadStatusListener. The shared singleton
 * holds the client, token, stop flag and retry counter, so successive downloads share this state.
 */
package com.renvivo.app.ui.cloud.worker

import android.util.Log

import com.renvivo.app.app.ext.getCloudCacheDir
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.HuaWeiUploadToken
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import com.obs.services.model.DownloadFileRequest
import com.obs.services.model.ProgressListener
import com.obs.services.model.ProgressStatus

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 华为云文件下载器，负责单文件下载
 */
class HuaWeiCloudFileDownloader private constructor() {
    private val TAG = "CloudViewModel-HuaWeiCloudFileDownloader"

    //最大重新传输token次数
    private var retryCount = 0
    /**
     * Caps how many times a 403 triggers a token refresh and restart. The counter is reset once a
     * download reports its outcome.
     */
    private val maxRetryCount = 3

    //是否已手动停止
    private var isStop = false
    //开始上传时间
    private var mStartUploadTime: Long = 0
    //下载客户端
    private var mObsClient: ObsClient? = null
    //获取上传文件的token
    private var mUploadToken: HuaWeiUploadToken? = null
    //传输状态监听器
    private var mStatusListener: DownloadStatusListener? = null

    //配置
    private fun buildRequest(
        filePath: String,
        objectKey: String,
        bucketName: String,
        isSetProgressListener: Boolean = true
    ): DownloadFileRequest {
        val request = DownloadFileRequest(bucketName, objectKey)
        request.downloadFile = filePath // 本地下载文件路径
        request.taskNum = 5 // 下载并发数
        request.partSize = 2 * 1024 * 1024L // 断点单个分块2MB
        request.isEnableCheckpoint = true // 开启断点续传模式

        // 文件路径与断点文件
        val fileSuffix = filePath.getFileSuffix()
        // The checkpoint name is derived from the local path plus the file suffix and ".tmp", so
        // repeated calls for the same file reuse the same checkpoint file.
        request.checkpointFile = (getCloudCacheDir() + File.separator + filePath.hashCode() + fileSuffix
                + ".tmp") // 保存断点续传状态的文件
        // 设置下载进度回调
        if (isSetProgressListener) {
            // Each progress callback is logged and forwarded with the objectKey, so the listener
            // can tell which file the percentage belongs to.
            request.progressListener = ProgressListener { status: ProgressStatus ->
                Log.d(
                    TAG,
                    "下载进度回调: transferPercentage=" + status.transferPercentage +
                            ", averageSpeed=" + status.averageSpeed +
                            ", instantaneousSpeed=" + status.instantaneousSpeed +
                            ", totalBytes=" + status.totalBytes +
                            ", transferredBytes=" + status.transferredBytes +
                            ", newlyTransferredBytes=" + status.newlyTransferredBytes
                )
                // The listener is read when the callback fires, not when the request is built, so
                // a listener set later still receives progress.
                mStatusListener?.onProgress(objectKey, status.transferPercentage)
            }
        }

        return request
    }

    /**
     * 开始下载
     */
    fun startDownload(file: CloudFile) {
        Log.d(TAG, "startDownload: filePath=$file")
        // The flag is cleared here so that an earlier stop() does not make this download's errors
        // be reported as a cancel.
        isStop = false

        // 确保本地路径存在
        val localFile = File(file.filePath)
        // The parent directory is created before the download so the target path can be written.
        if (localFile.parentFile != null && !localFile.parentFile!!.exists()) {
            localFile.parentFile!!.mkdirs()
        }
        // 获取下载token
        getDownloadToken(file)
        // getDownloadToken leaves the token null when the API call throws; that case is reported
        // as a failure straight away, without any 403 retry.
        if (mUploadToken == null) {
            ALog.eToFile(TAG, "获取下载token失败!!!")
            retryCount = 0
            mStatusListener?.onDownloadFailed()
            return
        }

        // 初始化OBS客户端
        if (mObsClient == null) {
            // The client is reused across downloads; getDownloadToken sets it to null whenever it
            // fetches a new token, so new credentials lead to a new client here.
            val ak = mUploadToken!!.ak
            val sk = mUploadToken!!.sk
            val securityToken = mUploadToken!!.securityToken
            val endpoint = mUploadToken!!.endpoint
            mObsClient = ObsClient(ak, sk, securityToken, endpoint)
        }
        // Only ObsException is caught; any other exception from downloadFile propagates to the
        // caller with no listener callback.
        try {
            //记录开始时间
            mStartUploadTime = System.currentTimeMillis()
            // 执行文件下载
            mObsClient?.downloadFile(
                buildRequest(
                    file.filePath,
                    file.hwKey,
                    mUploadToken!!.bucket
                )
            )
            //下载完成通知相关监听器;
            retryCount = 0
            // Success is reported only after downloadFile returns without throwing.
            mStatusListener?.onDownloadSuccess()
        } catch (e: ObsException) {
            // 打印结果
            e.printStackTrace()
            ALog.eToFile(
                TAG,
                "downloadFile serviceTime:" + millis2String(TimeAsyncManager.getCurrentTimeStamp()) +
                        ", error:" + e
            )
            // The stop flag is checked before the error codes, so after stop() even a 403 is
            // reported as a cancel and is not retried.
            if (isStop) {
                ALog.eToFile(TAG, "User pauses task manually")
                retryCount = 0
                mStatusListener?.onDownloadCancel()
                return
            }
            //时间戳问题
            if (e.errorCode == "RequestTimeTooSkewed") {
                // A clock-skew error is excluded from the 403 retry below, so it ends in
                // onDownloadFailed.
                ALog.eToFile(TAG, "文件上传失败，服务器时间与手机时间差异过大，请检查手机时间！")
            }

            //token过期
            if (e.responseCode == 403 && e.errorCode != "RequestTimeTooSkewed"
            ) {
                //清除mmkv中缓存的token
                putMmkvObject("hwCloudUploadToken_" + file.bucketCode, null)
                //尝试次数小于3次，继续请求
                if (retryCount < maxRetryCount) {
                    //重试次数加一
                    retryCount++
                    //重新获取上传token
                    getDownloadToken(file)
                    //重新启动下载
                    startDownload(file)
                    // The return keeps this call from also reporting a failure after the nested
                    // attempt has reported its own outcome. Starting from 0, three 403s raise the
                    // counter to 1, 2 and 3. A fourth 403 fails the download and resets the
                    // counter to 0.
                    return
                }
            }
            //通知下载失败
            retryCount = 0
            // The counter is reset so the next download starts with the full retry allowance.
            mStatusListener?.onDownloadFailed()
        }
    }


    /** 停止下载（标记状态并释放客户端） */
    fun stop() {
        // The flag is set before the client is closed, so an ObsException raised afterwards is
        // treated as a cancel.
        isStop = true
        release()
    }

    /**
     * 获取下载token
     */
    private fun getDownloadToken(file: CloudFile) {

        // The key holds the bucket code, so each bucket has its own cached token; startDownload
        // clears this same key on a 403.
        val cloudUploadToken = "hwCloudUploadToken_"+file.bucketCode
        //获取mmkv中的上传token
        mUploadToken = getMmkvObject(cloudUploadToken, HuaWeiUploadToken::class.java)
        //不为空且有效则直接返回
        if (mUploadToken != null) {
            val curTimeSec = System.currentTimeMillis() / 1000
            // expiresAt is compared in seconds. If expiresAt is 1000, a current time of 999 reuses
            // the cached token, while a current time of 1000 fetches a new one.
            if (curTimeSec < mUploadToken!!.expiresAt.toLong()) return
        }

        try {
            // runBlocking suspends nothing; it blocks the calling thread until the IO-dispatched
            // request returns.
            runBlocking(Dispatchers.IO) {
                //请求下载token
                mUploadToken = getApiService().getUploadToken(code = file.bucketCode)
            }
            // When the API returns null, the old client is kept but the token stays null, so
            // startDownload reports failure.
            if (mUploadToken != null) {
                ALog.eToFile(TAG, "当前时间戳：" + System.currentTimeMillis() / 1000)
                //成功获取token，存储在mmkv中；
                putMmkvObject(cloudUploadToken, mUploadToken)
                //每次重新获取mClient置空
                mObsClient = null
            } else {
                ALog.eToFile(TAG, "获取上传token出异常了...")
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG, "获取上传token出异常了: $e")
            // The token is left null so startDownload reports failure.
            mUploadToken = null
            e.printStackTrace()
        }
    }

    //资源释放
    private fun release() {
        try {
            if (mObsClient != null) {
                // 主动关闭，释放资源
                mObsClient!!.close()
            }
            // The client is set to null so the next startDownload builds a new one.
            mObsClient = null
        } finally {
        }
    }

    /** 设置下载状态回调监听 */
    fun setStatusListener(listener: DownloadStatusListener) {
        // Only one listener is held; setting a new one replaces the previous one.
        this.mStatusListener = listener
    }

    /** 下载文件状态回调监听接口 */
    interface DownloadStatusListener {
        /** 下载取消 */
        fun onDownloadCancel()

        /** 下载进度更新 */
        fun onProgress(objectKey: String, percent: Int)

        /** 下载成功 */
        fun onDownloadSuccess()

        /** 下载失败 */
        fun onDownloadFailed()
    }

    //定义静态内部类实现单例模式
    private object SingletonHolder {
        /**
         * There is one instance per process, so concurrent callers share its flags, counter and
         * client.
         */
        val holder = HuaWeiCloudFileDownloader()
    }

    companion object {
        //获取单例引用
        val sInstance: HuaWeiCloudFileDownloader
            get() = HuaWeiCloudFileDownloader.SingletonHolder.holder
    }
}
