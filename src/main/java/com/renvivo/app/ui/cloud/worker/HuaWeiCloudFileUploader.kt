/*
 * Uploads one media file, plus an optional cover image, to an object storage bucket through
 * ObsClient, using temporary credentials fetched from apiService and cached in MMKV until 60
 * seconds before expiry. startUpload checks that a source file exists, uploads the cover with the
 * "media" token, picks the compressed, cached or original video, hashes it and uploads it in
 * multipart checkpoint mode with a per-bucket token. The outcome goes through handleUploadResult
 * to the one registered UploadStatusListener. A 403 clears cached tokens and re-enters startUpload
 * recursively, bounded by retryCount. stop() sets a volatile flag and closes the shared client,
 * and startUpload blocks its calling thread for the whole upload.
 */
package com.renvivo.app.ui.cloud.worker

import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.HuaWeiUploadToken
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.blankj.utilcode.util.FileUtils
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import com.obs.services.model.CompleteMultipartUploadResult
import com.obs.services.model.ProgressListener
import com.obs.services.model.ProgressStatus
import com.obs.services.model.UploadFileRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class HuaWeiCloudFileUploader private constructor() {
    private val TAG = "CloudViewModel-HuaWeiCloudFileUploader"

    /**
     * Written by stop() from another thread and read by the uploading thread after each upload
     * call, hence volatile.
     */
    @Volatile
    private var isStop: Boolean = false

    /**
     * Video credentials for the current file's bucketCode, cached under "hwCloudUploadToken_" plus
     * that code.
     */
    private var mUploadToken: com.renvivo.app.data.model.bean.HuaWeiUploadToken? = null

    /**
     * Cover credentials requested with bucket code "media" and cached under "hwUploadToken".
     */
    private var mUploadCoverToken: com.renvivo.app.data.model.bean.HuaWeiUploadToken? = null

    /**
     * The client of the upload in progress, kept here so stop() and release() can close it.
     */
    private var mObsClient: ObsClient? = null

    private var mUploadStatusListener: UploadStatusListener? = null

    /**
     * Set just before the video upload, so hashing and token time are not in the logged duration.
     */
    private var mStartUploadTime: Long = 0
    /**
     * Shared by cover and video retries. It is incremented before a recursive startUpload and
     * reset to 0 after it returns. Retries happen at counts 0, 1 and 2, so at most 3 retries
     * follow the first attempt, and a 403 at count 3 reports failure.
     */
    private var retryCount: Int = 0
    private val maxRetryCount: Int = 3

    companion object {
        /**
         * One shared instance, so every caller shares the listener, tokens, client and retry
         * state.
         */
        val sInstance: HuaWeiCloudFileUploader = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = HuaWeiCloudFileUploader()
    }

    /**
     * Callbacks are made on whatever thread runs the upload or the progress callback; this class
     * does not switch threads.
     */
    interface UploadStatusListener {
        fun onUploadSuccess()

        fun onUploadProgress(objectKey: String, percent: Int)

        fun onUploadFailed()

        fun onUploadCancel()
    }

    /**
     * Breakpoint mode runs 5 parallel parts of 2 MB with checkpointing, so an 11 MB file makes 6
     * parts. Covers pass false and get neither progress callbacks nor these settings.
     */
    private fun buildRequest(filePath: String, objectKey: String, bucketName: String, isBreakpointMode: Boolean = true): UploadFileRequest {
        val request = UploadFileRequest(bucketName, objectKey)
        // 设置待上传的本地文件
        request.setUploadFile(filePath)
        // 设置是否开启断点续传模式
        if (isBreakpointMode) {
            // 进入断点续传模式
            // 设置并发上传作业数为5
            request.setTaskNum(5)
            // 设置分段大小为2MB
            request.setPartSize(2L * 1024 * 1024)
            // 设置开启断点续传模式
            request.setEnableCheckpoint(true)
            // 设置进度回调
            request.setProgressListener(object : ProgressListener {
                override fun progressChanged(status: ProgressStatus) {
                    // 获取上传进度百分比
                    ALog.dToFile(
                        TAG, "上传进度回调: "
                                + "transferPercentage=" + status.getTransferPercentage()
                                + ", averageSpeed=" + status.averageSpeed
                                + ", instantaneousSpeed=" + status.instantaneousSpeed
                                + ", totalBytes=" + status.totalBytes
                                + ", transferredBytes=" + status.transferredBytes
                                + ", newlyTransferredBytes=" + status.newlyTransferredBytes
                    )
                    // The object key lets the listener tell which file the percentage belongs to.
                    mUploadStatusListener?.onUploadProgress(
                        objectKey,
                        status.getTransferPercentage()
                    );
                }
            })
            // Both branches return the same request object.
            return request
        }
        return request
    }

    //开始上传文件
    fun startUpload(cloudFile: CloudFile) {
        ALog.dToFile(TAG, "startUpload: filePath=$cloudFile")
        // Cleared so an earlier stop() does not cancel this upload; recursive retries clear it
        // again.
        isStop = false
        // Fails only when none of the three video paths exists; a missing cover alone is not an
        // error.
        if (!FileUtils.isFileExists(cloudFile.filePath)
            && !FileUtils.isFileExists(cloudFile.compressFilePath)
            && !FileUtils.isFileExists(cloudFile.cacheFilePath)
        ) {
            ALog.eToFile(TAG, "上传文件不存在!!!")
            mUploadStatusListener?.onUploadFailed()
            return
        }
        //进行断点上传
        getUploadCoverToken()
        // Only ObsException is caught; any other exception leaves this method.
        try {
            //上传视频封面
            if (FileUtils.isFileExists(cloudFile.coverFilePath) && mUploadCoverToken != null) {
                mObsClient = ObsClient(
                    mUploadCoverToken!!.ak,
                    mUploadCoverToken!!.sk,
                    mUploadCoverToken!!.securityToken,
                    mUploadCoverToken!!.endpoint
                )
                cloudFile.generateHuaWeiKey(cloudFile.coverFilePath)
                val coverResult = mObsClient?.uploadFile(
                    buildRequest(
                        cloudFile.coverFilePath,
                        cloudFile.hwCoverKey,
                        mUploadCoverToken!!.bucket,
                        false
                    )
                )
                // Closed before the result is checked, so the video upload always gets a fresh
                // client.
                release()

                // Checked between cover and video, so a stop during the cover prevents the video
                // upload.
                if (isStop) {
                    ALog.eToFile(TAG, "User pauses task manually")
                    mUploadStatusListener?.onUploadCancel()
                    return
                }

                // coverUrl is the token domain, a slash and the returned key: domain D and key K
                // give "D/K".
                if (coverResult != null && coverResult.getStatusCode() == 200) {
                    ALog.iToFile(TAG, "上传视频缩略图文件结果: result = $coverResult")
                    cloudFile.coverUrl =
                        mUploadCoverToken!!.domain + "/" + coverResult.getObjectKey()
                } else if (coverResult != null && coverResult.getStatusCode() == 403 && retryCount < maxRetryCount) {
                    ALog.eToFile(TAG, "上传文件结果失败: statusCode == 403，开始重新请求token")
                    putMmkvObject("hwUploadToken", null)
                    getUploadCoverToken()
                    retryCount++
                    startUpload(cloudFile)
                    retryCount = 0
                    return
                } else {
                    ALog.eToFile(TAG, "视频缩略图文件上传失败!!!!!")
                }
            }

            //上传视频
            var videoPath = cloudFile.compressFilePath
            // Fallback order is compressed, then cached, then original path.
            if (!FileUtils.isFileExists(videoPath)) {
                videoPath = cloudFile.cacheFilePath
            }
            if (!FileUtils.isFileExists(videoPath)) {
                videoPath = cloudFile.filePath
            }
            cloudFile.generateHuaWeiKey()
            // The MD5 is stored on the file before its token is requested.
            val md5 = FileUtils.getFileMD5ToString(videoPath)
            cloudFile.hash = md5
            getUploadToken(cloudFile)
            // Null only when no cached token was found and the request did not return one.
            if (mUploadToken == null) {
                ALog.eToFile(TAG, "获取上传token失败!!!")
                mUploadStatusListener?.onUploadFailed()
                return
            }
            mStartUploadTime = System.currentTimeMillis()
            val client = ObsClient(
                mUploadToken!!.ak,
                mUploadToken!!.sk,
                mUploadToken!!.securityToken,
                mUploadToken!!.endpoint
            )
            // Stored before the blocking upload so stop() can close it mid-transfer.
            mObsClient = client
            val result = client.uploadFile(
                buildRequest(
                    videoPath,
                    cloudFile.hwKey,
                    mUploadToken!!.bucket
                )
            )
            release()
            // handleUploadResult only uses this link when the status is 200.
            val backDownLink = mUploadToken!!.domain + "/" + result?.getObjectKey()
            handleUploadResult(cloudFile, backDownLink, result)
        } catch (e: ObsException) {
            e.printStackTrace()
            release()
            ALog.eToFile(
                TAG,
                "uploadFile serviceTime:" + TimeAsyncManager.getCurrentTimeStamp()
                    .millis2String() + ", error:" + e
            )

            // An upload ended through stop() is reported as a cancel, not a failure.
            if (isStop) {
                ALog.eToFile(TAG, "User pauses task manually")
                mUploadStatusListener?.onUploadCancel()
                return
            }

            if (e.getErrorCode() == "RequestTimeTooSkewed") {
                ALog.eToFile(TAG, "文件上传失败，服务器时间与手机时间差异过大，请检查手机时间！")
            }
            // A clock-skew 403 skips the token reset and goes straight to onUploadFailed. Any
            // other 403 clears both cached tokens before retrying.
            if (e.responseCode == 403 && e.getErrorCode() != "RequestTimeTooSkewed") {
                putMmkvObject("hwUploadToken", null)
                putMmkvObject("hwCloudUploadToken_" + cloudFile.bucketCode, null)
                if (retryCount < maxRetryCount) {
                    retryCount++
                    getUploadCoverToken()
                    getUploadToken(cloudFile)
                    startUpload(cloudFile)
                    // Reset only after the whole nested retry chain has returned.
                    retryCount = 0
                } else {
                    mUploadStatusListener?.onUploadFailed()
                }
            } else {
                mUploadStatusListener?.onUploadFailed()
            }
        }
    }

    /**
     * Reports the video result: success sets file.url, a 403 under the retry limit restarts the
     * upload, and anything else fails.
     */
    private fun handleUploadResult(
        file: CloudFile,
        backDownLink: String,
        result: CompleteMultipartUploadResult?
    ) {
        if (result != null) {
            ALog.iToFile(TAG, "上传文件结果: backUrl=$backDownLink, result=$result")
        }
        if (result != null && result.getStatusCode() == 200) {
            // Case-sensitive suffix check on the link that only picks the log label.
            if (backDownLink.endsWith("png") || backDownLink.endsWith("jpg") || backDownLink.endsWith(
                    "jpeg"
                )
            ) {
                ALog.dToFile(
                    TAG,
                    "上传图片耗时：" + (System.currentTimeMillis() - mStartUploadTime) + "ms"
                )
            } else if (backDownLink.endsWith("mp4")) {
                ALog.dToFile(
                    TAG,
                    "上传视频耗时：" + (System.currentTimeMillis() - mStartUploadTime) + "ms"
                )
            } else {
                ALog.dToFile(
                    TAG,
                    "上传文件耗时：" + (System.currentTimeMillis() - mStartUploadTime) + "ms"
                )
            }
            // The URL is set before the listener runs, so onUploadSuccess can read it.
            file.url = backDownLink
            mUploadStatusListener?.onUploadSuccess()
        } else if (result != null && result.getStatusCode() == 403 && retryCount < maxRetryCount) {
            ALog.eToFile(TAG, "上传文件结果失败: statusCode == 403，开始重新请求token")
            putMmkvObject("hwCloudUploadToken_" + file.bucketCode, null)
            getUploadCoverToken()
            getUploadToken(file)
            retryCount++
            startUpload(file)
            retryCount = 0
        } else {
            ALog.eToFile(TAG, "上传文件结果失败!!!!!")
            mUploadStatusListener?.onUploadFailed()
        }
    }

    /**
     * Uses the cached token unless it is missing or within 60 seconds of expiresAt, in seconds.
     * With expiresAt 1000 the limit is 940, so a current time of 940 refreshes. A missing
     * expiresAt gives -60 and always refreshes. If the request throws, mUploadToken keeps whatever
     * the cache returned.
     */
    private fun getUploadToken(file: CloudFile) {
        val token_key = "hwCloudUploadToken_" + file.bucketCode
        mUploadToken = getMmkvObject(token_key, HuaWeiUploadToken::class.java)
        // Server-synced time, converted from milliseconds to seconds to match expiresAt.
        val currentTime = TimeAsyncManager.getCurrentTimeStamp() / 1000
        val expiresTime = (mUploadToken?.expiresAt?.toLong() ?: 0L) - 60
        if (mUploadToken == null || currentTime >= expiresTime) {
            try {
                // Blocks the calling thread until the suspend API call on the IO dispatcher
                // finishes.
                runBlocking(Dispatchers.IO) {
                    mUploadToken = apiService.getUploadToken(file.bucketCode)
                }
                if (mUploadToken != null) {
                    ALog.eToFile(TAG, "当前时间戳：" + System.currentTimeMillis() / 1000)
                    putMmkvObject(token_key, mUploadToken)
                    mObsClient = null
                } else {
                    ALog.eToFile(TAG, "获取上传token出异常了...")
                }
            } catch (e: Exception) {
                ALog.eToFile(TAG, "获取上传token出异常了: " + e.message)
                e.printStackTrace()
            }
        }
        ALog.eToFile(
            TAG,
            "获取云盘token. currentTime: $currentTime, expiresTime: $expiresTime, mUploadToken: $mUploadToken"
        )
    }

    /**
     * Same cache and refresh rule as getUploadToken, for the fixed "media" bucket code.
     */
    private fun getUploadCoverToken() {
        mUploadCoverToken =
            getMmkvObject("hwUploadToken", HuaWeiUploadToken::class.java)
        val currentTime = TimeAsyncManager.getCurrentTimeStamp() / 1000
        val expiresTime = (mUploadCoverToken?.expiresAt?.toLong() ?: 0L) - 60
        if (mUploadCoverToken == null || currentTime >= expiresTime) {
            try {
                runBlocking(Dispatchers.IO) {
                    mUploadCoverToken = apiService.getUploadToken("media")
                }
                if (mUploadCoverToken != null) {
                    ALog.eToFile(TAG, "当前时间戳：" + System.currentTimeMillis() / 1000)
                    putMmkvObject("hwUploadToken", mUploadCoverToken)
                } else {
                    ALog.eToFile(TAG, "获取上传token出异常了...")
                }
            } catch (e: Exception) {
                ALog.eToFile(TAG, "获取上传token出异常了: " + e.message)
                e.printStackTrace()
            }
        }
        ALog.eToFile(
            TAG,
            "获取token. currentTime: $currentTime, expiresTime: $expiresTime, mUploadCoverToken: $mUploadCoverToken"
        )
    }

    /**
     * The running upload sees the flag only once its upload call returns or throws.
     */
    fun stop() {
        isStop = true
        release()
    }

    /**
     * Does nothing when no client exists, so repeated calls from stop() and the upload paths are
     * harmless.
     */
    private fun release() {
        mObsClient?.close()
        mObsClient = null
    }

    /**
     * Replaces any earlier listener; only one receives callbacks.
     */
    fun setUploadResultListener(listener: UploadStatusListener) {
        this.mUploadStatusListener = listener
    }
}
