/*
 * Runs queued Pbl upload tasks one at a time as WorkManager jobs, and keeps the task list
 * persisted through MMKV as the record of each task's state. The companion picks the next WAITING
 * or PAUSED task and enqueues a unique one-time request named by its id. It pauses, retries or
 * deletes tasks by cancelling that work. For each run, the worker reloads the task and copies its
 * files into a cache folder. It then launches one coroutine per file that may compress a video and
 * then uploads it, resuming when a callback reports back. Once all file coroutines end, it either
 * posts the media list to the server or marks the task failed, completes the future through the
 * completer, and starts the next task. Each save the worker makes goes through saveFileData, which
 * re-reads the list under taskLock and writes PAUSED once the worker is stopped, except for the
 * final success saves.
 */
package com.renvivo.app.ui.pbl.worker

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getVideoThumbPath
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.pblCacheDir
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.toJsonObject
import com.renvivo.app.app.ext.toMap
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.data.model.bean.pbl.UploadPblFileTaskData
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.base.ext.util.notificationManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.common.util.concurrent.ListenableFuture
import com.luck.picture.lib.utils.MediaUtils
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

/**
 * A ListenableWorker whose result future is completed by hand from compression and upload
 * callbacks. The work ends only when one of these sets the completer: the early failure in doWork,
 * checkTaskState, uploadSuccess, uploadFailed or onStopped.
 */
class PblUploadFileWorker(
    appContext: Context,
    private val workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    private val notificationId = 1001
    private val notificationChannelId: String = "app_push_mute"
    /**
     * Resolved once at construction. errorUploadFailed and errorSaveMaterialsFailed end up in the
     * failure output Data under the key error, while errorFileDoesNotExist is stored on the single
     * file that is missing.
     */
    val errorUploadFailed = getString(R.string.pbl_file_upload_failed)
    private val errorFileDoesNotExist = getString(R.string.pbl_file_does_not_exist)
    val errorSaveMaterialsFailed = getString(R.string.pbl_save_materials_failed)

    /**
     * Null until the coroutine launched by startWork assigns it, so onStopped uses a safe call;
     * doWork and its helpers receive the same completer as a parameter instead of reading this
     * field.
     */
    var completer: Completer<Result>? = null
    /**
     * Set only by onStopped and then polled by checkTaskState, the progress listeners,
     * saveFileData and notifyComplete. Once it is true, progress updates stop, ordinary saves turn
     * the task PAUSED, and the next task is no longer chained.
     */
    var isStop: Boolean = false

    /**
     * Maps a file index to the transcoder started for it. It is written in compressVideo and read
     * in onStopped, both inside synchronized(transcoderMap), so a stop can cancel each compression
     * still registered.
     */
    private val transcoderMap = LinkedHashMap<Int, PLShortVideoTranscoder?>()
    /**
     * One uploader per file index, filled in doWork before any file coroutine starts, so upload
     * finds its uploader by index and onStopped can stop them.
     */
    private val uploadMap = LinkedHashMap<Int, HuaWeiFileUploader>()

    override fun startWork(): ListenableFuture<Result> {
        // getFuture hands over the completer at once, but the work itself runs in a separate IO
        // coroutine, so startWork returns immediately and the future stays pending until some path
        // calls set.
        return CallbackToFutureAdapter.getFuture { newCompleter ->
            ALog.dToFile(TAG, "startWork called.")
            CoroutineScope(Dispatchers.IO).launch {
                completer = newCompleter
                doWork(newCompleter)
            }
        }
    }

    /**
     * Runs when WorkManager cancels this work, for example through cancelAllWorkByTag in
     * stopUploadWork, reUploadFileWork or deleteUploadFileWork. The flag is raised first, so
     * cancel callbacks such as onSaveVideoCanceled and onUploadCancel, which resume only when
     * checkTaskState reports a stop, can end their coroutines.
     */
    override fun onStopped() {
        ALog.eToFile(TAG, "onStopped")
        // 当 Worker 被取消时，WorkManager 会调用此方法
        isStop = true
        // Completing with success means a stopped run is not reported as a failure; later set
        // calls from checkTaskState do not change an already completed future.
        completer?.set(Result.success())

        synchronized(transcoderMap) {
            transcoderMap.values.forEach {
                it?.cancelTranscode()
            }
        }
        uploadMap.values.forEach {
            it.stop()
        }
        super.onStopped()
    }

    /**
     * Main path of one run, called on an IO thread from startWork. It validates and resets the
     * task, prepares cached copies and fans out one coroutine per file. A final collector
     * coroutine then chooses between savePblMedia and uploadFailed once every file coroutine has
     * finished.
     */
    private fun doWork(completer: Completer<Result>) {
        ALog.dToFile(
            TAG,
            "startWork called. "
                    + "isStopped=" + isStopped + ", isStop=" + isStop
                    + ". completer: " + completer
                    + ". Instance: " + this
        )

        val inputData = workerParams.inputData
        // A missing id reads as 0 and is treated like an unknown task, so the run fails without
        // looking up the list.
        val inputDataId = inputData.getLong("id", 0L)
        val pblTask = if (inputDataId > 0) {
            findAllUploadTask().uploadList[inputDataId]
        } else null

        ALog.iToFile(
            TAG, "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        )
        ALog.iToFile(
            TAG, "-------------------------------------开始上传"
                    + "Pbl文件-------------------------------------"
        )
        ALog.dToFile(TAG, "pblTask: $pblTask")
        // With no task or no files, the run fails at once with errorUploadFailed, and
        // notifyComplete still lets the queue move on to the next task.
        if (pblTask == null || pblTask.uploadFiles.isEmpty()) {
            val workerData =
                Data.Builder().put("error", errorUploadFailed).build()
            completer.set(Result.failure(workerData))
            notifyComplete()
            return
        }

        transcoderMap.clear()
        uploadMap.clear()
        // Marking the task PROGRESS makes isTaskUploading true, which keeps execNextUploadWork
        // from enqueuing a second task while this one runs.
        pblTask.workId = workerParams.id
        pblTask.state = PblFileState.PROGRESS
        pblTask.error = ""
        // Only the failure flag and error are reset here. upSuccessFlag, url and
        // compressSuccessFlag survive from an earlier run, so a resumed task skips files that were
        // already compressed or uploaded.
        pblTask.uploadFiles.forEachIndexed { index, publishFile ->
            publishFile.upFailedFlag = false
            publishFile.error = null
            uploadMap[index] = HuaWeiFileUploader()
        }
        // Persisting before any slow step lets observers of the task list see that the run
        // started; if the worker was already stopped, saveFileData writes PAUSED instead.
        saveFileData(pblTask)
        notifyTaskCount()

        val progressData =
            Data.Builder().put(PROGRESS, pblTask.progress).build()
        // The first reported progress is the value the task stored last, so a resumed task does
        // not report a restart from zero.
        setProgressAsync(progressData)
        val startTime = System.currentTimeMillis()

        // A stop that arrived during setup ends the run here with success, and no copy or upload
        // is started.
        if (checkTaskState(completer)) return

        // 复制图片到临时文件夹
        pblTask.uploadFiles.forEachIndexed { index, publishFile ->
            if (FileUtils.isFileExists(publishFile.cacheFilePath)) {
                // An existing cache copy from an earlier run is reused as it is, so neither the
                // copy nor the video cover is made again.
                ALog.dToFile(
                    TAG, "临时文件已存在"
                            + ", filePath=" + publishFile.filePath
                            + ", cacheFilePath=" + publishFile.cacheFilePath
                )
                return@forEachIndexed
            }
            // Cache names carry the file index, for example cache_0_a.mp4 and cache_1_a.mp4, so
            // two source files with the same name do not overwrite each other.
            val destFilePath =
                pblCacheDir + File.separator + "cache_" + index + "_" + publishFile.fileName
            val result = FileUtils.copy(publishFile.filePath, destFilePath)
            ALog.dToFile(
                TAG, "拷贝图片到临时文件夹 result=$result"
                        + ", srcFilePath=" + publishFile.filePath
                        + ", destFilePath=" + destFilePath
            )
            publishFile.cacheFilePath = destFilePath

            // Type 2 files get a cover built from the cached copy, saved under a name made of the
            // current time and the index. A successful compression later replaces it with a cover
            // taken from the compressed file.
            if (publishFile.type == 2) {
                val coverFilePath =
                    pblCacheDir + File.separator + System.currentTimeMillis() + "_thumb_" + index + ".jpg"
                publishFile.coverFilePath =
                    getVideoThumbPath(publishFile.cacheFilePath, coverFilePath)
            }

        }
        // Saved again so the cache and cover paths survive a stop and are found by the next run.
        saveFileData(pblTask)

        // Each job is launched in appViewModel's scope, and its body suspends until a compression
        // or upload callback resumes the continuation; joinAll below waits for exactly these jobs.
        val jobList = mutableListOf<Job>()
        pblTask.uploadFiles.forEachIndexed { index: Int, videoFile: PublishFile ->
            ALog.iToFile(TAG, "videoFile: $videoFile")
            val job1 = appViewModel.viewModelScope.launch(Dispatchers.IO) {
                suspendCancellableCoroutine<String> { continuation ->
                    try {
                        // A null mime type counts as not a video, so such a file is uploaded
                        // without compression.
                        val mimeType = MediaUtils.getMimeTypeFromMediaUrl(videoFile.cacheFilePath)
                        ALog.dToFile(
                            TAG, "index： $index"
                                    + ", mimeType： $mimeType, file: " + videoFile.cacheFilePath
                        )
                        val isVideo = mimeType?.startsWith("video") == true
                        // A video in a needCompress task goes through compressVideo. Anything else
                        // uploads the cached copy directly, with compressFilePath pointing at that
                        // same copy so upload has a path to send.
                        if (isVideo && pblTask.needCompress) {
                            compressVideo(index, pblTask, videoFile, startTime, completer, continuation)
                        } else {
                            videoFile.compressFilePath = videoFile.cacheFilePath
                            upload(
                                index,
                                pblTask,
                                videoFile,
                                false,
                                startTime,
                                completer,
                                continuation
                            )
                        }
                    } catch (e: Exception) {
                        // An exception thrown while starting compression or upload marks only this
                        // file failed and resumes the continuation, so the job ends and joinAll is
                        // not held up.
                        ALog.eToFile(TAG, "compress or upload task fail.", e)
                        videoFile.upFailedFlag = true
                        videoFile.error = "compress or upload task fail"
                        if (continuation.isActive) {
                            continuation.resume("", null)
                        }
                    }
                }
            }
            // Completion is only logged; the outcome of each file is read from its flags after
            // joinAll.
            job1.invokeOnCompletion {
                val jobName = "UploadJob_${index}_${videoFile.fileName}"
                if (it != null) {
                    // 任务因为异常而失败 (CancellationException 也算作异常)
                    ALog.eToFile(TAG, "[$jobName] Job completed with error: $it")
                } else {
                    // 任务正常完成
                    ALog.iToFile(TAG, "[$jobName] Job completed successfully.")
                }
            }
            jobList.add(job1)
        }
        // Collector coroutine: it runs after every file job has ended, whether its file succeeded,
        // failed or was stopped.
        appViewModel.viewModelScope.launch(Dispatchers.IO) {
            jobList.joinAll()
            val uploadFiles = pblTask.uploadFiles
            val errorFiles = uploadFiles.filter { it.upFailedFlag }
            ALog.iToFile(
                TAG,
                "id: ${pblTask.id}, state: ${pblTask.state}, uploadFiles: ${pblTask.uploadFiles}, errorFiles: $errorFiles"
            )
            // While the worker is stopped, this save records the task as PAUSED, which lets
            // execNextUploadWork pick it up again later.
            saveFileData(pblTask)
            ALog.iToFile(
                TAG,
                "saveFileData id: ${pblTask.id}, state: ${pblTask.state}, uploadFiles: ${pblTask.uploadFiles}, errorFiles: $errorFiles"
            )
            // A stop during the uploads ends here with success; no server call is made and the
            // next task is not started.
            if (checkTaskState(completer)) {
                notifyTaskCount()
                return@launch
            }

            // Any failed file fails the whole task with a message formatted with the count of
            // failed files, e.g. 2. Files already uploaded keep their url for the next attempt.
            if (errorFiles.isEmpty()) {
                savePblMedia(pblTask, startTime, completer)
            } else {
                uploadFailed(
                    pblTask,
                    getString(R.string.pbl_failed_to_upload_files, errorFiles.size),
                    completer
                )
            }
        }
    }

    /**
     * Compresses one video and then hands it to upload, which resumes the continuation. Files
     * already uploaded are skipped, and a file whose compressed output is still on disk goes
     * straight to upload. If compression fails or throws, the uncompressed cached copy is uploaded
     * instead, so a compression error on its own does not fail the file.
     */
    private fun compressVideo(
        index: Int,
        pblTask: PblTask,
        publishFile: PublishFile,
        startTime: Long,
        completer: Completer<Result>,
        continuation: CancellableContinuation<String>,
    ) {
        try {
            if (publishFile.upSuccessFlag && publishFile.url.isNotEmpty()) {
                ALog.eToFile(TAG, "compress index: $index, 文件已上传，不再重复压缩")
                if (continuation.isActive) {
                    continuation.resume("", null)
                }
                return
            }

            // Both the flag and the file must be present; if the compressed output was removed,
            // compression runs again.
            if (publishFile.compressSuccessFlag
                && FileUtils.isFileExists(publishFile.compressFilePath)
            ) {
                ALog.eToFile(TAG, "compress index: $index, 视频已压缩，不再重复压缩")
                upload(index, pblTask, publishFile, false, startTime, completer, continuation)
                return
            }

            if (checkTaskState(completer)) {
                if (continuation.isActive) {
                    continuation.resume("task is stop. index: $index,", null)
                }
                return
            }
            val dstFilePath = VideoCompressUtil.videoDestPath(index)
            val transcoder = VideoCompressUtil.compress(
                publishFile.cacheFilePath,
                dstFilePath,
                pblTask.videoCompressQuality,
                pblTask.videoCompressBitrate,
                object : VideoSaveListener {
                    // On success, the size and cover are taken from the compressed file, and
                    // compressSuccessFlag lets a later run skip compression while that file still
                    // exists.
                    override fun onSaveVideoSuccess(data: VideoFileData) {
                        val time = System.currentTimeMillis() - startTime
                        ALog.iToFile(TAG, "onSaveVideoSuccess index: $index, 用时: ${time}ms, data: $data")
                        val isDelete =
                            publishFile.filePath != data.cacheFilePath && publishFile.compressFilePath != data.cacheFilePath
                        publishFile.compressFilePath = data.compressFilePath
                        publishFile.compressSuccessFlag = true
                        publishFile.fileSize = File(data.compressFilePath).length()
                        publishFile.coverFilePath = getVideoThumbPath(data.compressFilePath)
                        upload(index, pblTask, publishFile, isDelete, startTime, completer, continuation)
                    }

                    // Compression failure falls back to uploading the uncompressed cached copy.
                    override fun onSaveVideoFailed(code: Int) {
                        ALog.eToFile(TAG, "onSaveVideoFailed index: $index, code: $code")
                        publishFile.compressFilePath = publishFile.cacheFilePath
                        upload(index, pblTask, publishFile, false, startTime, completer, continuation)
                    }

                    // Resumes only when checkTaskState reports that the worker has been stopped.
                    override fun onSaveVideoCanceled() {
                        ALog.eToFile(TAG, "onSaveVideoCanceled index: $index,")
                        if (checkTaskState(completer)) {
                            if (continuation.isActive) {
                                continuation.resume("task is stop. index: $index,", null)
                            }
                        }
                    }

                    // The percentage is scaled by 60, so 0.5 becomes 30. updateProgress runs only
                    // when that integer changes, which limits how often the task list is
                    // persisted.
                    override fun onProgressUpdate(percentage: Float) {
                        if (isStop) return
                        // 压缩阶段占总进度的 0~60
                        val _percentage =
                            (percentage * 60).toInt()
                        if (_percentage != publishFile.progress) {
                            publishFile.progress = _percentage
                            updateProgress(pblTask)
                        }
                    }
                }
            )
            // Registered after compress returns, under the same lock that onStopped takes to
            // cancel.
            synchronized(transcoderMap) {
                transcoderMap[index] = transcoder
            }
        } catch (e: Exception) {
            // An exception thrown while starting compression takes the same fallback as
            // onSaveVideoFailed.
            e.printStackTrace()
            ALog.eToFile(TAG, "compress fail index: $index,", e)
            publishFile.compressFilePath = publishFile.cacheFilePath
            upload(index, pblTask, publishFile, false, startTime, completer, continuation)
        }
    }

    /**
     * Uploads one file and resumes the continuation when the file reaches an outcome: already
     * uploaded, missing on disk, stopped, success or failure. The uploader works on a fresh
     * PublishFile holding the cache and compressed paths. On success, the url from that copy is
     * written back to the task's file and persisted, and later runs and savePblMedia read it from
     * there.
     */
    private fun upload(
        index: Int,
        pblTask: PblTask,
        publishFile: PublishFile,
        isSuccessDelete: Boolean,
        startTime: Long,
        completer: Completer<Result>,
        continuation: CancellableContinuation<String>,
    ) {
        ALog.iToFile(
             TAG, " index: $index, filePath: ${publishFile.filePath}, fileName: ${publishFile.fileName}"
                    + ", fileSize: ${publishFile.fileSize}, duration: ${publishFile.duration}"
                    + ", isSuccessDelete: $isSuccessDelete"
        )

        // Saving first records the paths and flags set by compressVideo before the upload starts.
        saveFileData(pblTask)

        // An earlier successful upload with a url is not repeated, so retrying a partly uploaded
        // task only sends the remaining files.
        if (publishFile.upSuccessFlag && publishFile.url.isNotEmpty()) {
            ALog.eToFile(TAG, "upload index: $index, 文件已上传，不再重复上传")
            if (continuation.isActive) {
                continuation.resume("", null)
            }
            return
        }

        val file = PublishFile()
        file.dirType = publishFile.dirType
        file.filePath = publishFile.cacheFilePath
        file.compressFilePath = publishFile.compressFilePath
        file.generatePblKey(index)

        // The upload goes ahead if either the cached copy or the compressed file exists; only when
        // both are missing is the file failed with errorFileDoesNotExist.
        if (!FileUtils.isFileExists(file.filePath) && !FileUtils.isFileExists(publishFile.compressFilePath)) {
            ALog.eToFile(TAG, "upload index: $index, 上传文件不存在")
            publishFile.upFailedFlag = true
            publishFile.error = this.errorFileDoesNotExist
            saveFileData(pblTask)
            if (continuation.isActive) {
                continuation.resume("", null)
            }
            return
        }
        if (checkTaskState(completer)) {
            if (continuation.isActive) {
                // 传递 String 类型的取消信息
                continuation.resume("task is stop. index: $index,", null)
            }
            return
        }
        val uploader = uploadMap[index]

        uploader?.setUploadProgressListener(object :
            HuaWeiFileUploader.UploadProgressListener {
            override fun onUploadProgress(objectKey: String, percent: Int) {
                // With compression, the upload fills 60 to 100, so 50 percent becomes 50 * 0.4 +
                // 60 = 80; without it, the raw percent is used. The mapping follows needCompress
                // alone, so an image in a compressing task also starts at 60.
                if (isStop) return
                var _percent = percent;
                if (pblTask.needCompress) {
                    // 需要压缩时，上传阶段占总进度的 60~100
                    _percent = (_percent * 0.4).toInt() + 60
                }
                if (_percent != publishFile.progress) {
                    publishFile.progress = _percent
                    updateProgress(pblTask)
                }
            }
        })

        uploader?.setUploadResultListener(object :
            HuaWeiFileUploader.UploadResultListener {
            // The url comes from the copy passed to startUpload, not from publishFile, whose url
            // still holds its old value when the log line below runs.
            override fun onUploadFileSuccess() {
                val time = System.currentTimeMillis() - startTime
                ALog.iToFile(
                    TAG, "onUploadFileSuccess index: $index,  用时: ${time}ms, fileUrl: ${publishFile.url}"
                            + ", fileName: ${publishFile.fileName}, fileSize: ${publishFile.fileSize}"
                            + ", duration: ${publishFile.duration}"
                )
                publishFile.url = file.url
                publishFile.upSuccessFlag = true
                publishFile.upFailedFlag = false
                publishFile.error = null
                saveFileData(pblTask)
                if (continuation.isActive) {
                    continuation.resume("", null)
                }
            }

            // Failure leaves upFailedFlag set, which the collector in doWork counts as a failed
            // file.
            override fun onUploadFileFailed(error: String) {
                ALog.eToFile(TAG, "onUploadFileFailed index: $index, error: $error")
                publishFile.upSuccessFlag = false
                publishFile.upFailedFlag = true
                publishFile.error = error
                saveFileData(pblTask)
                if (continuation.isActive) {
                    continuation.resume("", null)
                }
            }

            // Like onSaveVideoCanceled, this resumes only when the worker has been stopped.
            override fun onUploadCancel() {
                ALog.eToFile(TAG, "onUploadCancel index: $index,")
                if (checkTaskState(completer)) {
                    if (continuation.isActive) {
                        continuation.resume("task is stop. index: $index,", null)
                    }
                }
            }
        })
        // startUpload runs in a coroutine, so upload returns right away and the continuation is
        // resumed later from the result listener.
        appViewModel.launch {
            uploader?.startUpload(file)
        }
    }

    /**
     * Reached only when no file failed. It persists the task, then posts one request whose body
     * holds the dataExtra fields at top level and a medias array with one entry per file, in list
     * order. An exception while building or sending the request leads to uploadFailed with
     * errorSaveMaterialsFailed; otherwise the task completes through uploadSuccess.
     */
    private fun savePblMedia(
        pblTask: PblTask,
        startTime: Long,
        completer: Completer<Result>,
    ) {
        ALog.iToFile(
            TAG, "-------------------------------------上传"
                    + "Pbl文件成功-------------------------------------"
        )
        ALog.iToFile(
            TAG, "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        )

        // Passing isSuccess as true keeps the state from being rewritten to PAUSED if a stop
        // arrives now.
        saveFileData(pblTask, true)

        CoroutineScope(Dispatchers.IO).launch {
            val result = runCatching {
                val api = apiService
                val jsonBody = JSONObject()
                // dataExtra is parsed into a JSON object, and each key reported by toMap is copied
                // from it into the body, so values keep their JSON types. When parsing gives null,
                // no extra fields are added.
                val jsonObject = pblTask.dataExtra.toJsonObject()
                if (jsonObject != null) {
                    pblTask.dataExtra.toMap().forEach {
                        jsonBody.put(it.key, jsonObject.get(it.key))
                    }
                }
                val jsonMedia = JSONArray()
                pblTask.uploadFiles.forEachIndexed { index: Int, item: PublishFile ->
                    val media = JSONObject()
                    media.put("type", item.type)
                    media.put("url", item.url)
                    // cover is sent empty for every file, including videos that have a
                    // coverFilePath.
                    media.put("cover", "")
                    media.put("videoPlayType", item.videoPlayType)
                    media.put("fileSize", item.fileSize)
                    media.put("duration", item.duration)
                    media.put("name", item.fileName)
                    // sort is the file's position in uploadFiles, so the third file gets 2.
                    media.put("sort", index)

                    // mediasExtra is the same for every file, so its keys are merged into each
                    // media entry and replace the fixed fields above when the names match.
                    val mediaObject = pblTask.mediasExtra.toJsonObject()
                    if (mediaObject != null) {
                        pblTask.mediasExtra.toMap().forEach {
                            media.put(it.key, mediaObject.get(it.key))
                        }
                    }

                    jsonMedia.put(media)
                }
                jsonBody.put("medias", jsonMedia)
                api.savePblMedia(createParams(jsonBody))
            }

            if (result.isSuccess) {
                uploadSuccess(pblTask, startTime, completer)
            }
            result.exceptionOrNull()?.let {
                it.printStackTrace()
                ALog.eToFile(TAG, this@PblUploadFileWorker.errorUploadFailed, it)
                uploadFailed(pblTask, this@PblUploadFileWorker.errorSaveMaterialsFailed, completer)
            }
        }
    }

    /**
     * Returns the stop flag and, when stopped, completes the future with success; callers return
     * right after a true result.
     */
    private fun checkTaskState(completer: Completer<Result>): Boolean {
        if (isStop) {
            ALog.eToFile(TAG, "task is stop.")
            completer.set(Result.success())
        }
        return isStop
    }

    /**
     * Read-modify-write of the persisted task list under taskLock, so saves from this worker's
     * callbacks and the locked companion methods each start from the latest stored list. The whole
     * pblTask object replaces the stored entry.
     */
    private fun saveFileData(pblTask: PblTask, isSuccess: Boolean = false) {
        synchronized(taskLock) {
            val uploadTaskListData = findAllUploadTask()
            // A task deleted meanwhile is not written back.
            if (!uploadTaskListData.uploadList.containsKey(pblTask.id)) return
            // After a stop, each ordinary save records PAUSED, so a late callback cannot leave the
            // task as PROGRESS; only savePblMedia and uploadSuccess pass isSuccess to skip this.
            if (isStop && !isSuccess) {
                pblTask.state = PblFileState.PAUSED
            }
            uploadTaskListData.uploadList[pblTask.id] = pblTask
            saveTask(uploadTaskListData)
        }
    }

    /**
     * Task progress is the integer average of file progress, so files at 60, 30 and 0 give 90 / 3
     * = 30.
     */
    private fun updateProgress(pblTask: PblTask) {
        if (pblTask.uploadFiles.isEmpty()) return
        val totalProgress = pblTask.uploadFiles.sumOf { it.progress }
        val realProgress = totalProgress / pblTask.uploadFiles.size
        val progress = realProgress.coerceAtLeast(realProgress - 1)
        ALog.iToFile(
            TAG, "updateProgress: $progress, "
                    + pblTask.uploadFiles.map { it.progress }
        )
        pblTask.progress = progress
        // Each update also sets the state back to PROGRESS; saveFileData turns it into PAUSED if
        // the worker has stopped.
        pblTask.state = PblFileState.PROGRESS
        saveFileData(pblTask)

        // Worker进度
        val workerData = Data.Builder()
            .put(PROGRESS, totalProgress)
            .put("realProgress", progress)
            .build()
        // Worker progress carries the sum of all file progress under PROGRESS (90 in the example
        // above) and the average under realProgress.
        setProgressAsync(workerData)
    }

    /**
     * Completes the future with success before the final save. The cache copies are deleted only
     * after the SUCCESS state is stored.
     */
    private fun uploadSuccess(
        pblTask: PblTask,
        startTime: Long,
        completer: Completer<Result>
    ) {
        val time = System.currentTimeMillis() - startTime
        ALog.iToFile(TAG, "上传任务完成 总用时: ${time}ms, taskId: ${pblTask.id}")

        // Worker进度
        val progress = 100
        val workerData = Data.Builder().put(PROGRESS, progress).build()
        setProgressAsync(workerData)
        completer.set(Result.success())

        pblTask.state = PblFileState.SUCCESS
        pblTask.progress = progress
        saveFileData(pblTask, true)
        pblTask.uploadFiles.forEach { it.deleteCacheFile() }
        notifyComplete(true)
    }

    /**
     * Marks the task FAILED with the message, completes the future with a failure carrying the
     * message under error, and moves the queue on. If the worker was stopped, saveFileData stores
     * PAUSED instead of FAILED.
     */
    private fun uploadFailed(pblTask: PblTask, error: String, completer: Completer<Result>) {
        pblTask.state = PblFileState.FAILED
        pblTask.error = error
        ALog.eToFile(TAG, "$error file: $pblTask")
        saveFileData(pblTask)
        val workerData = Data.Builder().put("error", error).build()
        completer.set(Result.failure(workerData))
        notifyComplete()
    }

    /**
     * After a final result, this refreshes observers and, unless the worker is stopped, starts the
     * next WAITING or PAUSED task. The toast appears only when nothing was left to start.
     */
    private fun notifyComplete(isUploadSuccess: Boolean = false) {
        notifyTaskCount(isUploadSuccess)
        if (isStop) return
        if (!execNextUploadWork()) {
            showToast(R.string.pbl_all_file_upload_complete)
        }
    }

    /**
     * Queue operations callable without a worker instance; most of them read or write the
     * persisted UploadPblFileTaskData.
     */
    companion object {
        /**
         * Key of the progress value in the worker's progress Data. It holds a sum in
         * updateProgress and 100 in uploadSuccess.
         */
        const val PROGRESS = "Progress"
        const val TAG = "PblUploadFileWorker"
        /**
         * Shared by every worker instance and companion call. saveFileData, addUploadTask,
         * reUploadFileWork and deleteUploadFileWork hold it around their read-modify-write of the
         * list.
         */
        private val taskLock = Any()

        /**
         * Counts tasks in any state other than SUCCESS, so failed and paused tasks are included.
         */
        @JvmStatic
        fun findAllTaskCount(): Int {
            val pblTaskListData = findAllUploadTask()
            return pblTaskListData.uploadList.filter {
                it.value.state != PblFileState.SUCCESS
            }.size
        }

        /**
         * When nothing is stored, an empty task data object is returned instead of null.
         */
        @JvmStatic
        fun findAllUploadTask(): UploadPblFileTaskData {
            return getMmkvObject(
                MmkvConstant.KEY_UPLOAD_PBL_FILE_TASK_DATA,
                UploadPblFileTaskData::class.java
            ) ?: UploadPblFileTaskData()
        }

        /**
         * Pass an already loaded map to avoid a second read; the result is true when any task is
         * PROGRESS.
         */
        @JvmStatic
        fun isTaskUploading(uploadTask: Map<Long, PblTask>? = null): Boolean {
            val _uploadTaskList = uploadTask ?: findAllUploadTask().uploadList
            return _uploadTaskList.isNotEmpty() && _uploadTaskList.any {
                it.value.state == PblFileState.PROGRESS
            }
        }

        /**
         * Returns the first PROGRESS task in the map's iteration order, or null.
         */
        @JvmStatic
        fun findUploadingTask(uploadTask: UploadPblFileTaskData = findAllUploadTask()): PblTask? {
            return uploadTask.uploadList.entries.find {
                it.value.state == PblFileState.PROGRESS
            }?.value
        }

        @JvmStatic
        fun getUploadTask(id: Long): PblTask? {
            return findAllUploadTask().uploadList[id]
        }

        /**
         * Adds or replaces the task by id, then tries to start work, which does nothing while
         * another task is PROGRESS.
         */
        @JvmStatic
        fun addUploadTask(pblTask: PblTask) {
            ALog.eToFile(TAG, "addUploadFileTask")
            synchronized(taskLock) {
                val uploadTask = findAllUploadTask()
                uploadTask.uploadList[pblTask.id] = pblTask
                saveTask(uploadTask)
            }
            notifyTaskCount()
            execNextUploadWork()
        }

        /**
         * 执行下一个上传任务
         * 1.等待上传中的任务 2.暂停状态的任务
         */
        fun execNextUploadWork(): Boolean {
            ALog.eToFile(TAG, "execNextUploadFileWork")
            val uploadTask = findAllUploadTask()
            // Nothing is started while a task is PROGRESS; the running worker calls this again
            // from notifyComplete when it finishes.
            if (!isTaskUploading(uploadTask.uploadList)) {
                val waitingTaskList = uploadTask.uploadList.values.toMutableList()
                if (waitingTaskList.size > 1) {
                    // 根据 id 从大到小排序（降序）
                    waitingTaskList.sortByDescending { it.id }
                }
                // Picks the highest id among WAITING and PAUSED tasks, whichever of the two states
                // it has, so with id 5 WAITING and id 9 PAUSED, task 9 starts.
                var pblTask = waitingTaskList.firstOrNull {
                     it.state == PblFileState.WAITING || it.state == PblFileState.PAUSED
                }
                if (pblTask != null) {
                    execUploadWork(pblTask)
                    // true means a request was enqueued; notifyComplete shows the all-complete
                    // toast only on false.
                    return true
                }
            }
            notifyTaskCount()
            return false
        }

        @JvmStatic
        fun execUploadWork(pblTask: PblTask){
            // The task id travels as input Data and also names both the unique work and its tag.
            // ExistingWorkPolicy.KEEP ignores the new request while unfinished work with that name
            // exists, and the tag is what the cancel calls in this companion use.
            ALog.eToFile(TAG, "execUploadFileWork")
            // 创建一个一次性工作请求
            val workRequest = OneTimeWorkRequestBuilder<PblUploadFileWorker>()
                .setInputData(Data.Builder().put("id", pblTask.id).build())
                .addTag(pblTask.id.toString())
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10000L,
                    TimeUnit.MILLISECONDS
                )
                .build()
            // 使用 WorkManager 提交工作请求
            WorkManager.getInstance(app).enqueueUniqueWork(
                pblTask.id.toString(),
                ExistingWorkPolicy.KEEP,
                workRequest
            )
            notifyTaskCount()
        }

        @JvmStatic
        fun stopUploadWork() {
            // Marks the running task PAUSED in the list before cancelling. Cancelling by tag then
            // triggers onStopped in the worker, whose later saves keep the task PAUSED.
            ALog.eToFile(TAG, "stopUploadWork")
            val uploadTask = findAllUploadTask()
            val uploadingTask = findUploadingTask(uploadTask)
            if (uploadingTask != null && uploadingTask.state == PblFileState.PROGRESS) {
                uploadingTask.state = PblFileState.PAUSED
                saveTask(uploadTask)
                WorkManager.getInstance(app)
                    .cancelAllWorkByTag(uploadingTask.id.toString())
                notifyTaskCount()
            }
        }

        @JvmStatic
        @Synchronized
        fun reUploadFileWork(pblTask: PblTask) {
            // Any work for the task is cancelled first; a task already stored as SUCCESS is left
            // alone.
            ALog.eToFile(TAG, "reUploadFileWork: $pblTask")
            WorkManager.getInstance(app).cancelAllWorkByTag(pblTask.id.toString())
            val savePblTask = getUploadTask(pblTask.id)
            if (savePblTask?.state == PblFileState.SUCCESS) {
                return
            }
            synchronized(taskLock) {
                val uploadTask = findAllUploadTask()
                var task: PblTask? = uploadTask.uploadList[pblTask.id]
                if (task != null) {
                    // Reset to WAITING with errors cleared. Per-file success flags are kept, so a
                    // rerun only redoes files that did not finish.
                    task.state = PblFileState.WAITING
                    task.error = ""
                    task.uploadFiles.forEach {
                        it.error = ""
                    }
                    saveTask(uploadTask)
                    ALog.eToFile(TAG, "saveCloudFile filePath: $task")
                    notifyTaskCount()
                }
            }
            // After 3000 ms on the main thread, the task is enqueued only if no task is PROGRESS
            // at that moment; otherwise it stays WAITING until execNextUploadWork picks it up.
            ThreadUtils.runOnUiThreadDelayed({ if (!isTaskUploading()) execUploadWork(pblTask) }, 3000)
        }

        @JvmStatic
        fun deleteUploadFileWork(id: Long) {
            ALog.eToFile(TAG, "deleteUploadFileWork id: $id")
            val uploadTask = findAllUploadTask()
            val task = uploadTask.uploadList[id]
            if (task != null) {
                WorkManager.getInstance(app).cancelAllWorkByTag(id.toString())
                task.uploadFiles.forEach {
                    it.deleteCacheFile()
                }
                // The list is read again under the lock so that changes saved since the first read
                // are kept. A worker that is still finishing then finds the id gone in
                // saveFileData and skips its write.
                synchronized(taskLock) {
                    val latestTask = findAllUploadTask()
                    latestTask.uploadList.remove(id)
                    saveTask(latestTask)
                }
                notifyTaskCount()
                // Deleting may free the queue, so the next task is tried.
                execNextUploadWork()
            }
        }

        @JvmStatic
        fun deleteUploadCompleteFileWork() {
            ALog.eToFile(TAG, "deleteUploadCompleteFileWork")
            val uploadTask = findAllUploadTask()
            // Ids are collected first and removed in a second loop, so the map is not changed
            // while its keys are being iterated.
            val list = ArrayList<Long>()
            uploadTask.uploadList.keys.forEach {
                val task = uploadTask.uploadList[it]
                if (task?.state == PblFileState.SUCCESS) {
                    list.add(it)
                    uploadTask.uploadList[it]?.uploadFiles?.forEach {
                        it.deleteCacheFile()
                    }
                }
            }
            list.forEach {
                uploadTask.uploadList.remove(it)
            }
            saveTask(uploadTask)
            notifyTaskCount()
        }

        @JvmStatic
        fun logout() {
            stopUploadWork()
        }

        @JvmStatic
        fun saveTask(uploadTask: UploadPblFileTaskData) {
            // The entire task list is stored under one key, so every write replaces all tasks at
            // once.
            putMmkvObject(MmkvConstant.KEY_UPLOAD_PBL_FILE_TASK_DATA, uploadTask)
        }

        @JvmStatic
        fun removeTask(pblTask: PblTask) {
            val uploadTask = findAllUploadTask()
            uploadTask.uploadList.remove(pblTask.id)
            saveTask(uploadTask)
        }

        @JvmStatic
        fun notifyTaskCount(isUploadSuccess: Boolean = false) {
            // Each call posts false on pblTaskChangeEvent. After a success, true is also posted on
            // pblTaskUploadEvent one second later.
            eventViewModel.pblTaskChangeEvent.postValue(false)
            if (isUploadSuccess) {
                eventViewModel.viewModelScope.launch {
                    delay(1000)
                    eventViewModel.pblTaskUploadEvent.postValue(true)
                }
            }
        }

        private fun requestIgnoreBatteryOptimizations(context: Context) {
            if (isIgnoringBatteryOptimizations(context)) return
            try {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val data = Uri.parse("package:${context.packageName}")
                intent.setData(data)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
        }
    }


    private fun createForegroundInfo(): ForegroundInfo {
        // 创建通知
        val notification: Notification = NotificationCompat.Builder(app, notificationChannelId)
            .setContentTitle("文件上传中...")
            .setContentText("正在上传您的重要文件")
            .setSmallIcon(R.mipmap.logo)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(null)
            .setVibrate(longArrayOf(0))
            .setOngoing(true) // 设置通知为持续通知
            .setProgress(100, 0, true)
            .build()

        return ForegroundInfo(notificationId, notification)
    }

    private fun updateNotification(progress: Int) {
        val notification: Notification = NotificationCompat.Builder(app, notificationChannelId)
            .setContentTitle("文件上传中...")
            .setContentText("上传进度: $progress%")
            .setSmallIcon(R.mipmap.logo)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(null)
            .setVibrate(longArrayOf(0))
            .setOngoing(true)
            .setProgress(100, progress, false)
            .build()

        notificationManager?.notify(notificationId, notification)
    }

}
