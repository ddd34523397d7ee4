/*
 * Runs the publishing of a moment as a WorkManager background job. The companion methods save a
 * PublishMomentData record in MMKV under KEY_PUBLISH_MOMENT and then enqueue or cancel a
 * network-constrained one-time request. The worker reads that same record back, copies media into
 * the moment cache dir, compresses images or video, uploads files through
 * HuaWeiFileUploader.sInstance, and finally calls the publish or edit API. Progress is reported
 * under the Progress key: video compression takes 0 to 60, upload 60 to 99, and a successful
 * publish sets 100. The isStop flag set by onStopped is checked between stages, so a stopped job
 * ends with success instead of carrying on.
 */
package com.renvivo.app.ui.moment.worker

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.momentCacheDir
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.app.data.model.bean.PublishMomentScope
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.google.common.util.concurrent.ListenableFuture
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 发布动态
 */
class PublishMomentWorker(appContext: Context, workerParams: WorkerParameters) :
        ListenableWorker(appContext, workerParams) {

    /**
     * The static entry points and the worker share state only through the MMKV record under
     * KEY_PUBLISH_MOMENT. The request carries no input Data, so start and reStart must save the
     * record before they enqueue.
     */
    companion object {
        /**
         * Key of the progress value in the worker's progress Data; values run from 0 to 100.
         */
        const val Progress = "Progress"

        /**
         * 暂停后台上传
         */
        @JvmStatic
        fun pause() {
            // Only a record in PROGRESS state is switched to PAUSED, saved and cancelled. With no
            // record, or any other state, nothing changes. Exceptions are logged and swallowed, so
            // callers never see them.
            try {
                ALog.eToFile("PublishMomentWorker", "pause")
                val publishMomentData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
                if (publishMomentData?.publishState == PublishMomentState.PROGRESS) {
                    publishMomentData.publishState = PublishMomentState.PAUSED
                    putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, publishMomentData)
                    publishMomentData.workId?.let {
                        // Cancelling a running request makes WorkManager call onStopped, which
                        // sets isStop and stops transcoding and uploading.
                        WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(it)
                        ALog.eToFile("PublishMomentWorker", "cancelWorkById: $it")

                        // The cached files are deleted, but the record keeps their paths. A later
                        // run fails the isFileExists checks on those paths, so it copies and
                        // compresses again.
                        deleteCache()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile("PublishMomentWorker", "pause UploadWork fail. error: $e")
            }
        }

        /**
         * 重新发送后台上传
         */
        fun reStart() {
            ALog.eToFile("PublishMomentWorker", "reStart")
            // Pausing first cancels any running job and clears its cache before a new request is
            // made. The record is read again afterwards because pause may have rewritten its
            // state.
            pause() // 先暂停后台任务
            getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)?.let {
                val constraints = Constraints.Builder()// 设置约束条件(必须联网)
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val request = OneTimeWorkRequest.Builder(PublishMomentWorker::class.java)
                    .setConstraints(constraints)
                    .build()
                // The new request id replaces the old workId, so a later pause cancels this job
                // rather than the old one.
                it.workId = request.id
                it.publishState = (PublishMomentState.PROGRESS)
                putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, it)
                WorkManager.getInstance(RenvivoApplication.instance).enqueue(request)
                // Tells observers of publishMomentEvent that a publish job was queued.
                eventViewModel.publishMomentEvent.postValue(true)
            }
        }

        /**
         * 删除暂存的的媒体文件(图片, 视频)
         */
        @JvmStatic
        fun deleteCache() {
            ALog.eToFile("PublishMomentWorker", "deleteCache")
            // Deletes the cache copy, the cover thumbnail and the compressed file of every media
            // entry. It does nothing when no record is stored.
            val publishMomentData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
            if (publishMomentData != null) {
                publishMomentData.media.forEach { publishFile ->
                    FileUtils.delete(publishFile.cacheFilePath)
                    FileUtils.delete(publishFile.coverFilePath)
                    FileUtils.delete(publishFile.compressFilePath)
                }
                ALog.eToFile("PublishMomentWorker", "deleteCache complete")
            }
        }

        /**
         * 开启后台上传
         */
        @JvmStatic
        fun start(publishMomentData: PublishMomentData) {
            // Unlike reStart, this leaves publishState as the caller set it and only stores the
            // new workId.
            val constraints = Constraints.Builder()// 设置约束条件(必须联网)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(PublishMomentWorker::class.java)
                .setConstraints(constraints)
                .build()

            publishMomentData.workId = request.id
            // Must be saved before enqueue, because doWork loads the record from MMKV when the job
            // starts.
            putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, publishMomentData)

            WorkManager.getInstance(RenvivoApplication.instance).enqueue(request)
            eventViewModel.publishMomentEvent.postValue(true)
        }
    }

    /**
     * Kept so that onStopped can cancel a video transcode that is still running.
     */
    private var videoTranscoder: PLShortVideoTranscoder? = null
    /**
     * Set only by onStopped. Each stage checks it and completes with Result.success instead of
     * moving to the next step.
     */
    private var isStop = false
    /**
     * In-memory copy of the persisted record, loaded by doWork. Callbacks change it and write it
     * back to MMKV, so partial results survive a stop.
     */
    var mPublishMomentData: PublishMomentData? = null

    override fun startWork(): ListenableFuture<Result> {
        // The future is resolved through the completer, not by returning from doWork. Transcoding
        // and uploads report through callbacks, so the result is set by whichever callback
        // finishes the chain.
        return CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.IO).launch {
                doWork(completer)
            }
        }
    }

    /**
     * After this, the cancel callbacks of the transcoder and the uploader lead the job to end with
     * success.
     */
    override fun onStopped() {
        ALog.eToFile("UploadFileWorker", "onStopped")
        isStop = true
        videoTranscoder?.cancelTranscode()
        HuaWeiFileUploader.sInstance.stop()
    }

    private fun doWork(completer: CallbackToFutureAdapter.Completer<Result>) {
        // doWork branches on momentType: images are copied, compressed and uploaded; a video is
        // copied, transcoded and uploaded; anything else is published directly.
        mPublishMomentData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)

        ALog.iToFile("UploadFileWorker", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        ALog.iToFile("UploadFileWorker", "-------------------------------------开始上传动态-------------------------------------")
        ALog.dToFile("UploadFileWorker", mPublishMomentData.toString())

        // No stored record means there is nothing to publish, so the job fails.
        if (mPublishMomentData == null) {
            completer.set(Result.failure())
            return
        }
        setProgressAsync(Data.Builder().putInt(Progress, 0).build())
        if (isStop) {
            completer.set(Result.success())
            return
        }
        // momentType holds the numeric type code. Any code other than IMAGE or VIDEO, including
        // TEXT, goes straight to the publish request.
        when (mPublishMomentData!!.momentType) {
            // 图片
            PublishMomentType.IMAGE.type -> {
                // 拷贝图片到临时文件夹
                mPublishMomentData!!.media.filter { it.url.isEmpty() }.forEachIndexed { index, it ->
                    if (FileUtils.isFileExists(it.cacheFilePath)) {
                        // Only entries with an empty url, meaning not yet uploaded, reach this
                        // loop. An existing cache copy is reused, so a restarted job skips copying
                        // it.
                        ALog.dToFile("UploadFileWorker", "临时文件已存在, filePath=${it.filePath}, cacheFilePath=${it.cacheFilePath}")
                    } else {
                        // Each copy is named by the current millisecond timestamp and its index under
                        // the moment cache dir.
                        val destPath = momentCacheDir + File.separator + System.currentTimeMillis() + "_" + index + ".jpg"
                        // The copy result is only logged; cacheFilePath is set to the destination
                        // on the next lines.
                        val result = FileUtils.copy(it.filePath, destPath)
                        ALog.dToFile("UploadFileWorker", "拷贝图片到临时文件夹 result=$result, srcFilePath=${it.filePath}, destFilePath=$destPath")
                        it.cacheFilePath = destPath
                    }
                }
                // Checked again after copying, since copying many images can outlast a stop
                // request.
                if (isStop) {
                    completer.set(Result.success())
                    return
                }
                // 压缩、上传
                handleImageCompressAndUpload(mPublishMomentData!!.media, completer)
                if (isStop) {
                    completer.set(Result.success())
                    return
                }
                // 发布动态
                reqPublishMoment(completer)
            }
            // 视频
            PublishMomentType.VIDEO.type -> {
                // A video moment without media is sent as a text moment.
                if (mPublishMomentData!!.media.isEmpty()) {
                    mPublishMomentData!!.momentType = PublishMomentType.TEXT.type
                    reqPublishMoment(completer)
                } else {
                    val publishFile = mPublishMomentData!!.media.first()
                    // Only the first media entry is handled for video. A non-empty url means it
                    // was uploaded in an earlier run, so only the publish request is left.
                    if (publishFile.url.isEmpty()) {
                        // 拷贝视频到临时文件夹
                        val destPath = momentCacheDir + File.separator + System.currentTimeMillis() + publishFile.filePath.getFileSuffix()
                        val result = FileUtils.copy(publishFile.filePath, destPath)
                        ALog.dToFile("UploadFileWorker", "拷贝视频文件到临时文件夹 result=$result, srcFilePath=${publishFile.filePath}, destFilePath=$destPath")
                        publishFile.apply {
                            cacheFilePath = destPath
                            // The thumbnail is written next to the cached copy; see
                            // getVideoThumbPath.
                            coverFilePath = getVideoThumbPath(destPath)
                        }
                        ALog.dToFile("UploadFileWorker", "视频缩略图路径: ${publishFile.coverFilePath}")
                        if (isStop) {
                            completer.set(Result.success())
                            return
                        }
                        // A compressed file left from an earlier run skips transcoding and goes
                        // straight to upload.
                        if (FileUtils.isFileExists(publishFile.compressFilePath)) {
                            // 上传视频
                            handleVideoUpload(publishFile, completer)
                        } else {
                            // 压缩视频
                            handleVideoCompress(publishFile, completer)
                        }
                    } else {
                        // 发布动态
                        reqPublishMoment(completer)
                    }
                }
            }
            // 文本
            else -> {
                // 发布动态
                reqPublishMoment(completer)
            }
        }
    }

    /**
     * 图片动态: 压缩、上传
     */
    private fun handleImageCompressAndUpload(imageList: ArrayList<PublishFile>, completer: CallbackToFutureAdapter.Completer<Result>) {
        // Only entries not yet uploaded are processed, and index counts within that filtered list
        // while progress divides by the full list size. Example: with 4 images and none uploaded,
        // the entry at index 2 reports 2 / 4 * 99 = 49.
        imageList.filter { it.url.isEmpty() }.forEachIndexed { index, item ->
            if (isStop) return
            // 没有压缩时, 开始压缩
            if (!FileUtils.isFileExists(item.compressFilePath)) {
                // The compressed file is named "compress" plus the current millisecond timestamp,
                // an underscore, the index and ".jpg".
                val absPath = momentCacheDir + File.separator + "compress" + System.currentTimeMillis() + "_" + index + ".jpg"
                // The cached copy is preferred; the original path is used when cacheFilePath is
                // empty.
                val originPath = item.cacheFilePath.ifEmpty { item.filePath }
                var compressPath = absPath
                // The level argument is 2 when enableHighQualityPic is true and 0 otherwise. A
                // null result counts as failure, and the uncompressed source path is used instead.
                if (ImageCompressUtil.compress(originPath, absPath, if (mPublishMomentData?.enableHighQualityPic == true) 2 else 0) == null) {
                    compressPath = originPath
                }
                item.compressFilePath = compressPath
                // File size is stored in units of 1000 bytes; for example, 2,500,000 bytes gives
                // 2500.
                item.fileSize = FileUtils.getFileLength(item.compressFilePath) / 1000
            }

            // Entries already flagged as succeeded or failed are not uploaded again. The result
            // listener is set on the shared uploader for each item and replaces the previous
            // listener.
            if (!item.upSuccessFlag && !item.upFailedFlag) {
                HuaWeiFileUploader.sInstance.setUploadResultListener(object : HuaWeiFileUploader.UploadResultListener {
                    override fun onUploadFileSuccess() {
                        ALog.eToFile("UploadFileWorker", "onUploadFileSuccess index：$index, item: $item")
                        // Saves the in-memory record after each successful file, so completed
                        // uploads survive a stop.
                        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, mPublishMomentData)
                    }

                    override fun onUploadFileFailed(error: String) {
                        ALog.eToFile("UploadFileWorker", "onUploadFileFailed error: $error")
                        // Marks the record FAILED and saves it, so the state can be shown and the
                        // job restarted.
                        mPublishMomentData?.publishState = PublishMomentState.FAILED
                        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, mPublishMomentData)
                        // 上传失败
                        completer.setException(Exception("onUploadFileFailed file: $item"))
                        completer.set(Result.failure())
                    }

                    override fun onUploadCancel() {
                        ALog.eToFile("UploadFileWorker", "onUploadCancel")
                        // A cancel, such as the one from onStopped stopping the uploader, is
                        // reported as success, matching the isStop checks.
                        completer.set(Result.success())
                    }
                })

                HuaWeiFileUploader.sInstance.startUpload(item)
            }

            val currentProgress = (index.toFloat() / imageList.size * 99).toInt()
            setProgressAsync(Data.Builder().putInt(Progress, currentProgress).build())
        }
    }

    /**
     * 视频动态: 压缩
     */
    private fun handleVideoCompress(publishMoment: PublishFile, completer: CallbackToFutureAdapter.Completer<Result>) {
        // Stops before starting a transcode if the job was already stopped.
        if (isStop) {
            completer.set(Result.success())
            return
        }

        // The returned transcoder is kept so that onStopped can cancel it.
        videoTranscoder = VideoCompressUtil.compress(publishMoment, object : VideoSaveListener {
            override fun onSaveVideoSuccess(value: VideoFileData) {
                // Size is stored in units of 1000 bytes. The record is saved with compressFilePath
                // set, so a restarted job finds that file and skips transcoding.
                publishMoment.fileSize = value.fileSize / 1000
                publishMoment.duration = value.duration
                publishMoment.videoPlayType = value.videoPlayType
                publishMoment.compressFilePath = value.compressFilePath
                putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, mPublishMomentData)
                handleVideoUpload(publishMoment, completer)
            }

            override fun onSaveVideoFailed(code: Int) {
                ALog.eToFile("UploadFileWorker", "onSaveVideoFailed: code=$code")
                // Code -1 drops the video and publishes the moment as text. Any other code uploads
                // the uncompressed file instead.
                if (code == -1) {
                    mPublishMomentData!!.momentType = PublishMomentType.TEXT.type
                    reqPublishMoment(completer)
                } else {
                    // 压缩失败时上传未压缩的视频
                    publishMoment.compressFilePath = publishMoment.cacheFilePath.ifEmpty { publishMoment.filePath }
                    handleVideoUpload(publishMoment, completer)
                }
            }

            override fun onSaveVideoCanceled() {
                ALog.wToFile("UploadFileWorker", "onSaveVideoCanceled")
                // After a cancel caused by onStopped, the isStop check in handleVideoUpload ends
                // the job before any upload starts.
                publishMoment.compressFilePath = publishMoment.cacheFilePath.ifEmpty { publishMoment.filePath }
                handleVideoUpload(publishMoment, completer)
            }

            override fun onProgressUpdate(percentage: Float) {
                // Transcode progress fills 0 to 60; for example, 0.5 gives 30.
                setProgressAsync(Data.Builder().putInt(Progress, (percentage * 60).toInt()).build())
            }
        }
        )
    }

    /**
     * 视频动态: 上传
     */
    private fun handleVideoUpload(
        publishMoment: PublishFile, completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // Stops before uploading if the job was already stopped.
        if (isStop) {
            completer.set(Result.success())
            return
        }
        // For example, an upload percent of 50 gives 60 + 19 = 79, and 100 gives 99.
        HuaWeiFileUploader.sInstance.setUploadProgressListener(object : HuaWeiFileUploader.UploadProgressListener {
            override fun onUploadProgress(objectKey: String, percent: Int) {
                // 上传进度映射到60%~99%, 留1%给发布接口
                setProgressAsync(Data.Builder().putInt(Progress, 60 + (percent * 0.39).toInt()).build())
            }
        })
        HuaWeiFileUploader.sInstance.setUploadResultListener(object : HuaWeiFileUploader.UploadResultListener {
            // A successful video upload leads straight to the publish request.
            override fun onUploadFileSuccess() {
                ALog.dToFile("UploadFileWorker", "onUploadFileSuccess()")
                reqPublishMoment(completer)
            }

            override fun onUploadFileFailed(error: String) {
                ALog.eToFile("UploadFileWorker", "onUploadFileFailed error: $error")
                mPublishMomentData?.publishState = PublishMomentState.FAILED
                putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, mPublishMomentData)
                completer.setException(Exception("onUploadFileFailed file: $publishMoment"))
                completer.set(Result.failure())
            }

            override fun onUploadCancel() {
                ALog.eToFile("UploadFileWorker", "onUploadCancel")
                completer.set(Result.success())
            }
        })

        // Progress and result arrive through the two listeners set just above, which replace any
        // earlier listeners on the shared uploader.
        HuaWeiFileUploader.sInstance.startUpload(publishMoment)
    }

    /**
     * 发布动态
     */
    private fun reqPublishMoment(completer: CallbackToFutureAdapter.Completer<Result>) {
        ALog.dToFile("UploadFileWorker", "reqPublishMoment()")
        // Stops before the publish request if the job was already stopped.
        if (isStop) {
            completer.set(Result.success())
            return
        }
        // Runs on its own IO coroutine. Any Throwable from building the parameters or calling the
        // API is caught below.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Only these six fields are carried over from each entry; the other fields keep
                // their PublishFile() defaults.
                val newMedia: ArrayList<PublishFile> = arrayListOf<PublishFile>()
                mPublishMomentData!!.media.forEach {
                    newMedia.add(PublishFile().apply {
                        type = it.type
                        fileSize = it.fileSize
                        cover = it.cover
                        url = it.url
                        videoPlayType = it.videoPlayType
                        duration = it.duration
                    })
                }

                // The parent app always uses CLASSES with the value "0". The teacher app uses the
                // chosen viewScopeData, and falls back to CLASSES with "0" when there is no choice
                // or an unknown chooseType. Example: choosing students with ids 5 and 8 gives
                // STUDENTS with ["5", "8"].
                var scope: Int
                val scopeValues: ArrayList<String> = arrayListOf()
                if (isParentApp()) {
                    scope = PublishMomentScope.CLASSES.type
                    scopeValues.add("0")
                } else {
                    if (mPublishMomentData!!.viewScopeData == null) {
                        scope = PublishMomentScope.CLASSES.type
                        scopeValues.add("0")
                    } else {
                        mPublishMomentData!!.viewScopeData!!.let {
                            when (it.chooseType) {
                                MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                                    scope = PublishMomentScope.CLASSES.type
                                    // Entries with a null id are skipped in every scope list.
                                    it.classes.forEach { info ->
                                        info.id?.let {
                                            scopeValues.add(it)
                                        }
                                    }
                                }

                                MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                                    scope = PublishMomentScope.STUDENTS.type
                                    it.students.forEach { info ->
                                        info.id?.let {
                                            scopeValues.add(it.toString())
                                        }
                                    }
                                }

                                MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                                    scope = PublishMomentScope.TEACHERS.type
                                    it.publisherTeacher.forEach { info ->
                                        info.id?.let {
                                            scopeValues.add(it)
                                        }
                                    }
                                }

                                else -> {
                                    scope = PublishMomentScope.CLASSES.type
                                    scopeValues.add("0")
                                }
                            }
                        }
                    }
                }

                // Arguments are positional, so their order must match the PublishMomentParam
                // constructor.
                val param = PublishMomentParam(
                    mPublishMomentData!!.momentId,
                    mPublishMomentData!!.title,
                    mPublishMomentData!!.content,
                    mPublishMomentData!!.tempId,
                    mPublishMomentData!!.momentType,
                    mPublishMomentData!!.labelId,
                    scope,
                    scopeValues,
                    newMedia,
                    mPublishMomentData!!.isAddGrowthRecord
                )
                // This is the last stop check; once the API call starts it runs to completion.
                if (isStop) {
                    completer.set(Result.success())
                    return@launch
                }
                // An empty momentId means a new moment is published; otherwise the existing moment
                // is edited.
                if (mPublishMomentData!!.momentId.isEmpty()) {
                    // 发布动态
                    apiService.publishMoment(createParams(param))
                } else {
                    // 编辑动态
                    apiService.editMoment(createParams(param))
                }
            } catch (e: Throwable) {
                // Any failure marks the record FAILED and saves it, so reStart can resend it
                // later.
                ALog.eToFile("UploadFileWorker", "发布动态失败了: ${e.message}")
                e.printStackTrace()
                mPublishMomentData?.publishState = PublishMomentState.FAILED
                putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, mPublishMomentData)
                completer.setException(e)
                completer.set(Result.failure())
                return@launch
            }

            // Analytics events are reported only after the API call returned without throwing.
            if (mPublishMomentData!!.tempId.isNotEmpty()) {
                //如果是从模板上传的动态，使用模板埋点
                EventReport.MOMENTS_RELEASE_TEMPLATE_SUCCESS.report()
            }
            // pageSource decides which success event is reported; both carry labelNames, or an
            // empty string when it is null.
            if (mPublishMomentData!!.pageSource == "MomentListActivity") {
                EventReport.MOMENTS_RELEASE_SUCCESS.report(
                    "moment_tag_name" to (mPublishMomentData?.labelNames ?: "")
                )
            } else {
                EventReport.RELEASE_MOMENTS_SUCCESS.report(
                    "moment_tag_name" to (mPublishMomentData?.labelNames ?: "")
                )
            }
            // deleteCache reads the record from MMKV, so it must run before the record is cleared
            // on the next line.
            deleteCache()
            putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
            // The saved draft is cleared as well, because the moment is now published.
            putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)

            setProgressAsync(Data.Builder().putInt(Progress, 100).build())
            // The job is completed before the points report. The report still runs afterwards in
            // this coroutine, using the in-memory record.
            completer.set(Result.success())

            var flowerTraskId = ""
            // Points apply only in the teacher app, or when pageSource is flowerTaskPage.
            var needPointReprot = isTeacherApp() ||
                    mPublishMomentData?.pageSource == "flowerTaskPage"//只有老师和看到任务的家长需要积分
            //动态发布任务完成，且是新增动态才有积分
            if ((mPublishMomentData?.momentId.isNullOrEmpty()) == true && needPointReprot) {
                when {
                    isParentApp() ->
                        flowerTraskId = "msg_class"
                    mPublishMomentData?.momentType == 1 ->//老师纯文字发布
                        flowerTraskId = "msg_text"
                    mPublishMomentData?.momentType == 2 ->//老师视频动态发布
                        flowerTraskId = "msg_video"
                }
                if (flowerTraskId.isNotEmpty()) {
                    // The popup needs both a top activity and the app in the foreground. The React
                    // Native event is sent on every callback, whether or not the popup is shown.
                    appViewModel.pointReport(
                        taskId = flowerTraskId,
                    ) { points ->
                        ActivityUtils.getTopActivity()?.let {
                            if (appViewModel.isForeground()) {
                                FlowerRewardPopup(it, flowerTraskId, points).showPopupWindow()
                            }
                        }
                        sendRnEvent(ReactNativeEvent.ACTIVITY_ON_RESUME)
                    }
                }
            }
        }
    }

    /**
     * 获取发布视频的缩略图
     */
    private fun getVideoThumbPath(videoPath: String): String {
        // Writes a full-screen thumbnail as JPEG at quality 80, next to the video with its
        // extension replaced: "/c/123.mp4" gives "/c/123.jpg". It returns "" when no thumbnail is
        // produced or any exception occurs, including a path with no dot, where substring throws.
        var bitmap: Bitmap?
        var out: OutputStream? = null
        try {
            // 获取视频的缩略图
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            if (bitmap == null) return ""
            val cacheDir: String = videoPath.substring(0, videoPath.lastIndexOf("."))
            val file = File("$cacheDir.jpg")
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            // The bitmap is recycled once it has been written, which frees its pixel memory.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed on both the success path and the error path.
            out?.close()
        }
        return ""
    }
}
