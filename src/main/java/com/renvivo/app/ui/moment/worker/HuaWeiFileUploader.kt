/*
 * Uploads one PublishFile to Huawei OBS object storage through a single shared instance.
 * startUpload first sends the cover image when that file exists, then sends the compressed media
 * file. Each upload uses an ObsClient built from temporary credentials that getUploadToken takes
 * from the "hwUploadToken" cache or fetches again. Outcomes reach the caller only through the
 * result listener, and progress only through the progress listener, so both should be set before
 * startUpload. stop() sets a flag and closes the client, and startUpload checks that flag after
 * blocking steps to report a cancel rather than a failure.
 */
package com.renvivo.app.ui.moment.worker

import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.HuaWeiUploadToken
import com.renvivo.app.data.model.bean.PublishFile
import com.blankj.utilcode.util.FileUtils
import com.obs.services.ObsClient
import com.obs.services.ObsConfiguration
import com.obs.services.exception.ObsException
import com.obs.services.model.CompleteMultipartUploadResult
import com.obs.services.model.ProgressListener
import com.obs.services.model.UploadFileRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 华为云对象存储
 */
class HuaWeiFileUploader {

    private val TAG = "HuaWeiFileUploader"

    /**
     * Built from the current token for each upload. release() closes it and sets it to null, which
     * happens on token refresh, on stop and in the finally block of startUpload.
     */
    private var mObsClient: ObsClient? = null
    private var mUploadToken: HuaWeiUploadToken? = null
    private var mPublishFile: PublishFile? = null
    /**
     * Cleared near the start of each startUpload and set by stop. It is checked after the cover
     * upload, before the main client is built and in the ObsException handler, so an interrupted
     * upload ends in onUploadCancel.
     */
    private var isStop = false
    private var mUploadProgressListener: UploadProgressListener? = null
    private var mUploadResultListener: UploadResultListener? = null
    /**
     * Recorded just before the main file upload, so the times logged in handleUploadResult leave
     * out the cover upload and the token fetch.
     */
    private var mStartUploadTime: Long = 0L
    /**
     * Set only around the recursive startUpload call. A second 403 inside that call therefore
     * takes the failure branch instead of recursing again. It is reset once the call returns.
     */
    private var isTokenRetry = false

    companion object {
        /**
         * The holder object is created on first access, so every caller shares one uploader and
         * its listeners.
         */
        val sInstance = HuaWeiFileUploader.SingletonHolder.holder
    }

    /**
     * A 25 MiB file is sent as parts of 10, 10 and 5 MiB. Passing false for isSetProgressListener,
     * as the cover upload does, keeps cover progress out of the listener.
     */
    private fun buildRequest(
        filePath: String, objectKey: String, bucketName: String, isSetProgressListener: Boolean = true
    ): UploadFileRequest {
        // 创建UploadFileRequest实例，桶名bucketName，对象名objectKey
        val request = UploadFileRequest(bucketName, objectKey)
        // 本地待上传的源文件路径
        request.uploadFile = filePath
        // 设置分块上传时的最大并发数
        request.setTaskNum(3)
        // 设置上传段的大小，10M
        request.setPartSize(10 * 1024 * 1024L)
        // 开启断点续传模式
        request.setEnableCheckpoint(true)
        ALog.iToFile(TAG, "filePath=$filePath")
        if (isSetProgressListener) {
            // 注册上传进度回调
            request.progressListener = ProgressListener { status ->
                // 获取上传平均速率
                val averageSpeed = status.averageSpeed
                // 获取上传进度百分比
                val transferPercentage = status.transferPercentage
                // 获取瞬时速率
                val instantaneousSpeed = status.instantaneousSpeed
                // 获取已读取的字节数
                val transferredBytes = status.transferredBytes
                // 获取最新读取的字节数
                val newlyTransferredBytes = status.newlyTransferredBytes
                // 获取总的字节数
                val totalBytes = status.totalBytes
                ALog.iToFile(TAG, "上传进度回调: transferPercentage=$transferPercentage, averageSpeed=$averageSpeed, instantaneousSpeed=$instantaneousSpeed, totalBytes=$totalBytes, transferredBytes=$transferredBytes, newlyTransferredBytes=$newlyTransferredBytes")
                // Only the object key and the percentage reach the listener; the other values are
                // logged only.
                mUploadProgressListener?.onUploadProgress(objectKey, transferPercentage)
            }
        }
        return request
    }

    /**
     * 开始上传
     */
    fun startUpload(publishMoment: PublishFile) {
        mPublishFile = publishMoment
        ALog.iToFile(TAG, "startUpload: filePath=${mPublishFile?.compressFilePath}")
        // A missing main file fails here, before any token is read or any cover is uploaded.
        if (!FileUtils.isFileExists(mPublishFile?.compressFilePath)) {
            ALog.eToFile(TAG, "上传文件不存在!!!")
            mUploadResultListener?.onUploadFileFailed("上传文件不存在")
            return
        }
        // Reset here so that a stop from an earlier run does not cancel this one.
        isStop = false
        try {
            // 如果封面图存在，则先上传封面图
            if (FileUtils.isFileExists(mPublishFile!!.coverFilePath)){
                // 获取上传token
                getUploadToken()
                // getUploadToken leaves the token null when the fetch throws or returns nothing.
                if (mUploadToken == null) {
                    ALog.eToFile(TAG, "获取上传token失败!!!")
                    mUploadResultListener?.onUploadFileFailed("获取上传token失败")
                    return
                }
                // 初始化obs client
                val configuration = ObsConfiguration()
                configuration.setEndPoint(mUploadToken!!.endpoint)
                configuration.connectionTimeout = 120000
                // Uses ak, sk and securityToken from the token, with a connection timeout of
                // 120000 ms.
                mObsClient = ObsClient(mUploadToken!!.ak, mUploadToken!!.sk, mUploadToken!!.securityToken, configuration)
                // 生成OBS的KEY
                mPublishFile!!.generateHuaWeiKey(mPublishFile!!.coverFilePath)
                val result = mObsClient?.uploadFile(
                    buildRequest(
                        mPublishFile!!.coverFilePath, mPublishFile!!.hwKey, mUploadToken!!.bucket, false
                    )
                )
                // uploadFile blocks, so stop may have run while it was working; this flag turns
                // the outcome into a cancel.
                if (isStop) {
                    ALog.eToFile(TAG, "User pauses task manually")
                    mUploadResultListener?.onUploadCancel()
                    return
                }
                if (result != null && result.statusCode == 200) {
                    ALog.iToFile(TAG, "上传视频缩略图文件结果: result = $result")
                    // The cover URL joins the token domain and the returned object key, so domain
                    // D and key K give "D/K".
                    mPublishFile?.cover = "${mUploadToken?.domain}/${result.objectKey}"
                    ALog.iToFile(TAG, "上传视频缩略图文件结果 cover = ${mUploadToken!!.domain}/${result.objectKey}")
                } else if (result != null && result.statusCode == 403 && !isTokenRetry) {
                    ALog.eToFile(TAG, "上传文件结果失败: statusCode == 403，开始重新请求token")
                    // Dropping the cached token makes getUploadToken fetch a new one. The upload
                    // then restarts once from the first step; a second 403 fails it.
                    putMmkvObject("hwUploadToken", null)
                    getUploadToken()
                    isTokenRetry = true
                    startUpload(mPublishFile!!)
                    isTokenRetry = false
                    return
                } else {
                    ALog.eToFile(TAG, "视频缩略图文件上传失败!!!!!")
                    mPublishFile?.upFailedFlag = true
                    mUploadResultListener?.onUploadFileFailed("视频缩略图文件上传失败")
                    return
                }
            }
            // 上传文件
            // 获取上传token
            getUploadToken()
            if (mUploadToken == null) {
                ALog.eToFile(TAG, "获取上传token失败!!!")
                mUploadResultListener?.onUploadFileFailed("获取上传token失败")
                return
            }
            // 初始化obs client
            val configuration = ObsConfiguration()
            configuration.setEndPoint(mUploadToken!!.endpoint)
            configuration.connectionTimeout = 120000
            if (isStop) {
                ALog.eToFile(TAG, "User pauses task manually")
                mUploadResultListener?.onUploadCancel()
                return
            }
            // Closes the cover client before the client for the main file is created.
            release()
            mObsClient = ObsClient(mUploadToken!!.ak, mUploadToken!!.sk, mUploadToken!!.securityToken, configuration)
            // 生成OBS的KEY
            mPublishFile!!.generateHuaWeiKey()
            mStartUploadTime = System.currentTimeMillis()
            ALog.eToFile(TAG, "uploadFile hwKey：${mPublishFile!!.hwKey}")
            val result = mObsClient?.uploadFile(
                buildRequest(
                    mPublishFile!!.compressFilePath, mPublishFile!!.hwKey, mUploadToken!!.bucket
                )
            )
            // When result is null the URL holds "null", but handleUploadResult then takes the
            // failure branch, so that URL is never stored.
            handleUploadResult("${mUploadToken!!.domain}/${result?.objectKey}", result)
        } catch (e: ObsException) {
            ALog.eToFile(TAG, "uploadFile error: $e")
            e.printStackTrace()
            if (isStop) {
                ALog.eToFile(TAG, "User pauses task manually")
                mUploadResultListener?.onUploadCancel()
                return
            }
            // OBS rejects requests signed with a phone clock that is too far off. Passing a null
            // result sends this case down the failure path, which sets upFailedFlag.
            if (e.responseCode == 403 && "RequestTimeTooSkewed" == e.errorCode) {
                ALog.iToFile(TAG, "文件上传失败，服务器时间与手机时间差异过大，请检查手机时间！")
                showToast("文件上传失败，服务器时间与手机时间差异过大，请检查手机时间！")
                handleUploadResult("${mUploadToken!!.domain}/${mPublishFile!!.hwKey}", null)
            } else {
                mUploadResultListener?.onUploadFileFailed("上传失败")
            }
        } catch (e: Exception) {
            ALog.eToFile(TAG, "uploadFile error:", e)
            mUploadResultListener?.onUploadFileFailed("上传失败")
        } finally {
            // Also runs after the early returns, so the client is closed on every exit path.
            release()
        }
    }

    /**
     * Status 200 marks the file as uploaded and stores backUrl. The first 403 triggers one retry
     * with a new token, and any other result, including null, is reported as a failure.
     */
    private fun handleUploadResult(backUrl: String, result: CompleteMultipartUploadResult?) {
        if (result != null) {
            ALog.iToFile(TAG, "上传文件结果 backUrl=$backUrl, result=$result")
        }
        if (result != null && result.statusCode == 200) {
            // endsWith is case-sensitive, so a name ending in "JPG" is not timed, though it still
            // succeeds.
            if (backUrl.endsWith("png") || backUrl.endsWith("jpg") || backUrl.endsWith("jpeg")) {
                ALog.iToFile(TAG, "上传图片耗时：${System.currentTimeMillis() - mStartUploadTime}ms")
            }
            if (backUrl.endsWith("mp4")) {
                ALog.iToFile(TAG, "上传视频耗时：${System.currentTimeMillis() - mStartUploadTime}ms")
            }
            mPublishFile?.upSuccessFlag = true
            mPublishFile?.url = backUrl
            mUploadResultListener?.onUploadFileSuccess()
        } else if (result != null && result.statusCode == 403 && !isTokenRetry) {
            ALog.eToFile(TAG, "上传文件结果失败: statusCode == 403，开始重新请求token")
            // Same token reset as the cover branch. The whole upload, cover included, runs once again.
            putMmkvObject("hwUploadToken", null)
            getUploadToken()
            isTokenRetry = true
            startUpload(mPublishFile!!)
            isTokenRetry = false
        } else {
            ALog.eToFile(TAG, "上传文件结果失败!!!!!")
            mPublishFile?.upFailedFlag = true
            mUploadResultListener?.onUploadFileFailed("上传失败")
        }
    }

    /**
     * The current time is divided by 1000, so expiresAt is compared in seconds. With expiresAt
     * 1000, a new token is fetched once the time reaches 940. A missing token gives -60, which
     * always triggers a fetch.
     */
    private fun getUploadToken() {
        mUploadToken = getMmkvObject("hwUploadToken", HuaWeiUploadToken::class.java)
        val currentTime = TimeAsyncManager.getCurrentTimeStamp() / 1000
        // 提前60秒视为过期
        val expiresTime = (mUploadToken?.expiresAt?.toLong() ?: 0L) - 60
        if (mUploadToken == null || currentTime >= expiresTime) {
            try {
                // runBlocking holds the calling thread until the API returns, so startUpload
                // blocks its caller for the fetch as well as for the uploads.
                runBlocking(Dispatchers.IO) {
                    mUploadToken = getApiService().getUploadToken("media")
                }
                if (mUploadToken != null) {
                    putMmkvObject("hwUploadToken", mUploadToken)
                    // Any client built with the old credentials is closed, so the next client uses
                    // the new token.
                    release() // 清空obs client,根据新的token创建新的obs client
                } else {
                    ALog.eToFile(TAG, "获取上传token出异常了...")
                }
            } catch (e: Exception) {
                ALog.eToFile(TAG, "获取上传token出异常了: ${e.message}")
                e.printStackTrace()
                mUploadToken = null
            }
        }
        ALog.eToFile(
            TAG, "获取token. currentTime: $currentTime, expiresTime: $expiresTime, mUploadToken: $mUploadToken"
        )
    }

    /**
     * 停止上传
     */
    fun stop() {
        // Meant to be called while startUpload is blocked in uploadFile. The flag lets startUpload
        // report onUploadCancel in place of a failure after the client is closed.
        isStop = true
        release()
    }

    private fun release() {
        if (mObsClient != null) {
            // close() runs before the field is set to null, so a released client is never reused.
            mObsClient!!.close()
            mObsClient = null
        }
    }

    private object SingletonHolder {
        val holder = HuaWeiFileUploader()
    }

    interface UploadProgressListener {
        /**
         * percent is the SDK's transferPercentage for the main file's object key.
         */
        fun onUploadProgress(objectKey: String, percent: Int)
    }

    /**
     * Each startUpload ends in at most one of these calls for the caller, because the retry path
     * returns without reporting.
     */
    interface UploadResultListener {
        fun onUploadFileSuccess()
        fun onUploadFileFailed(error: String)
        fun onUploadCancel()
    }

    /**
     * Replaces any earlier listener, and the shared instance keeps it for later uploads.
     */
    fun setUploadProgressListener(listener: UploadProgressListener) {
        mUploadProgressListener = listener
    }

    fun setUploadResultListener(listener: UploadResultListener) {
        mUploadResultListener = listener
    }

}
