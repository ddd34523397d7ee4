/*
 * Runs one cloud-disk upload as a WorkManager job and keeps the upload queue, persisted in MMKV as
 * an UploadCloudFileTaskData map keyed by file id. Each step reads that map afresh, edits one
 * CloudFile and writes the map back, so progress and state survive restarts. doWork checks the
 * file, space and permission. It then copies the file to the cache folder, compresses images or
 * videos, and hands the file to the shared HuaWeiCloudFileUploader.sInstance with a listener whose
 * callbacks complete the worker's future. The companion functions add, pause, resume, delete and
 * chain tasks. execNextUploadFileWork queues a new worker only while no entry is PROGRESS, and
 * each finished worker calls it again through notifyComplete.
 */
package com.renvivo.app.ui.cloud.worker

import com.renvivo.app.data.model.bean.VideoFileData
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.ext.cloudCacheDir
import com.renvivo.app.app.ext.getExt
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.FileType
import com.renvivo.app.data.model.bean.cloud.UploadCloudFileTaskData
import com.renvivo.app.ui.cloud.worker.HuaWeiCloudFileUploader.UploadStatusListener
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.FileUtils
import com.google.common.util.concurrent.ListenableFuture
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Finishing is callback-driven: doWork often returns before the upload ends, and the listener
 * registered on the uploader later sets the result through the completer passed down every call.
 */
class CloudUploadFileWorker(appContext: Context, private val workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    /**
     * 请求文件上传信息返回的提示语
     */
    private val errorLackOfSpace: String = getString(R.string.cloud_warn_not_space)    //空间不足
    private val errorNoPermission: String = getString(R.string.cloud_warn_not_permission)    //没有权限
    /**
     * Declared internal, unlike the other messages, so code elsewhere in the module can pass it to
     * uploadFailed.
     */
    internal val errorUploadFailed: String = getString(R.string.cloud_file_upload_failed)    //上传失败
    private val errorFileDoesNotExist: String = getString(R.string.cloud_file_does_not_exist)    //文件不存在

    /**
     * Filled by checkSpaceIsFull from the server or from the cached LiveData value, then read by
     * checkPermission, so the space check must run before the permission check; it stays null only
     * if both sources are empty.
     */
    private var space: CapacityInfoResponse? = null

    //是否被用户或其他原因手动终止了后台任务
    var isStop = false

    //视频转码器
    private var videoTranscoder: PLShortVideoTranscoder? = null

    /**
     * Computed again on each read from the current time, giving fourteen digits from year to
     * second, and used as the base name of the cache copy.
     */
    private val createFileName: String
        /**
         * 文件命名方式：当前日期时间（yyyyMMddHHmmss）
         */
        get() = millis2String(System.currentTimeMillis(), "yyyyMMddHHmmss")

    /**
     * The future stays pending until some path calls completer.set; the coroutine only starts the
     * work, because upload and transcode results arrive later on callbacks.
     */
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.IO).launch {
                // The coroutine scope is created here and not kept, so nothing cancels it when the
                // worker is stopped; stopping goes through isStop and the calls in onStopped
                // instead.
                doWork(completer)
            }
        }
    }

    /**
     * WorkManager calls this after cancelWorkById from the pause, stop, re-upload or delete
     * functions. Setting isStop makes the later checks end with success instead of continuing, and
     * makes saveFileData store PAUSED for any non-success write.
     */
    override fun onStopped() {
        ALog.eToFile(TAG, "onStopped")
        //取消视频转码进度
        isStop = true
        videoTranscoder?.cancelTranscode()
        // The uploader is a single shared instance, so this stops whatever upload it is running at
        // the time.
        HuaWeiCloudFileUploader.sInstance.stop()
    }

    internal suspend fun doWork(completer: CallbackToFutureAdapter.Completer<Result>) {
        //获取传进来的文件id
        val fileId = workerParams.inputData.getLong("id", 0)
        // Works on a copy loaded from MMKV; changes reach storage only through saveFileData.
        val  file= if (fileId > 0) findAllUploadTask().uploadList[fileId] else null

        ALog.iToFile(TAG, "┌──────────────────────────────────────────────────────────────────────────────────────────────────")
        ALog.iToFile(TAG, "-------------------------------------开始上传云盘文件-------------------------------------")
        ALog.dToFile(TAG, "file: $file")
        // The task was deleted or never stored; the worker fails and moves the queue on.
        if (file == null) {
            completer.set(Result.failure(workDataOf("error" to errorUploadFailed)))
            notifyComplete()
            return
        }

        //url不为空表示已经上传过
        if (file.url.isNotEmpty()) {
            // A non-empty url means a previous run already finished the upload, so the entry is
            // only marked SUCCESS.
            Log.e(TAG, "url isNotEmpty file: $file")
            file.state = CloudFileState.SUCCESS
            saveFileData(file)
            notifyComplete()
            completer.set(Result.success())
            return
        }

        //检查原文件是否存在
        if (checkFileNotExist(file.filePath)) {
            uploadFailed(file, errorFileDoesNotExist, completer)
            return
        }

        //临时文件夹的文件被删除了
        if (file.cacheFilePath.isNotEmpty() && checkFileNotExist(file.cacheFilePath)) {
            uploadFailed(file, errorFileDoesNotExist, completer)
            return
        }

        //检查空间是否足够
        if (checkSpaceIsFull(file)) {
            uploadFailed(file, errorLackOfSpace, completer)
            return
        }

        //判断权限
        if (checkPermission(space, file.spaceType)) {
            uploadFailed(file, errorNoPermission, completer)
            return
        }
        // Storing the WorkManager id lets pauseUploadWork, stopUploadWork and deleteUploadFileWork
        // cancel this run.
        file.workId = workerParams.id
        file.state = CloudFileState.PROGRESS
        file.error = ""
        // Type, extension and name are derived again from the original path on each run, so the
        // compressed-image values set on an earlier run are replaced until compression updates
        // them again.
        file.ext = getExt(file.filePath)
        file.fileType = setFileType(file.ext)
        file.name = File(file.filePath).name
        saveFileData(file)
        notifyTaskCount()
        // Reports the saved progress first, so a resumed task shows where it stopped rather than
        // zero.
        setProgressAsync(workDataOf(Progress to file.progress))

        //中止当前work执行
        if (isStop) {
            completer.set(Result.success())
            return
        }

        // The copy is made once; a resumed run reuses the recorded cache path and skips copying.
        if (file.cacheFilePath.isEmpty()) {
            //拷贝上传文件到临时文件夹
            val cacheFilePath = cloudCacheDir + File.separator + createFileName + getFileSuffix(file.filePath)
            ALog.dToFile(TAG, "拷贝文件到临时文件夹 srcFilePath=${file.filePath}, destFilePath=$cacheFilePath")
            FileUtils.copy(file.filePath, cacheFilePath)
            file.cacheFilePath = cacheFilePath
            saveFileData(file)
        }

        // The MIME type comes from the original path, so an image can match here even if
        // setFileType gave it another type.
        val mimeType = getMimeType(file.filePath)
        val fileType = file.fileType
        ALog.dToFile(TAG, "mimeType： $mimeType, fileType: $fileType")
        if (isStop) {
            completer.set(Result.success())
            return
        }

        // Either the extension type or the MIME prefix is enough to pick the image or video
        // branch.
        if (fileType == FileType.IMAGE || mimeType.startsWith("image/")) {
            //图片处理：压缩图片+生成缩略图
            handleImageCompressAndUpload(file, completer)
        } else if (fileType == FileType.VIDEO || mimeType.startsWith("video/")) {
            //视频处理：生成缩略图
            if (file.coverFilePath.isEmpty()) {
                // The thumbnail is tried from the cache copy first, then from the original; an
                // empty result means both failed.
                file.coverFilePath = getVideoThumbPath(file.cacheFilePath)
                if (file.coverFilePath.isEmpty()) {
                    file.coverFilePath = getVideoThumbPath(file.filePath)
                }
                ALog.dToFile(TAG, "视频缩略图路径: ${file.coverFilePath}")
            }
            saveFileData(file)
            //中止当前work执行
            if (isStop) {
                completer.set(Result.success())
                return
            }
            // A compressed file left by an earlier run is uploaded directly without transcoding
            // again.
            if (FileUtils.isFileExists(file.compressFilePath)) {
                //直接上传
                handleVideoUpload(file, completer)
            } else {
                // Only an exception thrown while starting compression lands here; failures
                // reported later arrive through onSaveVideoFailed.
                try {
                    //视频压缩
                    handleVideoCompress(file, completer)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ALog.eToFile(TAG, "handleVideoCompress error: ${e.message}")
                    //直接上传
                    handleVideoUpload(file, completer)
                }
            }
        } else {
            //开始上传--区块上传
            HuaWeiCloudFileUploader.sInstance.setUploadResultListener(object : UploadStatusListener {
                override fun onUploadSuccess() {
                    reqUploadCloudFile(file, completer)
                }

                override fun onUploadFailed() {
                    uploadFailed(file, errorUploadFailed, completer)
                }

                override fun onUploadProgress(objectKey: String, percent: Int) {
                    // Progress only moves forward; a lower or repeated percent is not reported or
                    // saved.
                    if (percent > file.progress) {
                        ALog.dToFile(TAG, "onUploadProgress objectKey = $objectKey, percent = $percent")
                        setProgressAsync(workDataOf(Progress to percent))
                        file.progress = percent
                        saveFileData(file)
                    }
                }

                // A cancel ends the work as success so WorkManager does not record a failure; the
                // entry's state was already set by pause or stop.
                override fun onUploadCancel() {
                    ALog.eToFile(TAG, "onUploadCancel")
                    completer.set(Result.success())
                }

            })
            // Replaces any listener set before on the shared uploader, so only the current worker
            // receives callbacks.
            HuaWeiCloudFileUploader.sInstance.startUpload(file)
        }
    }

    /**
     * True both when nothing exists at the path and when the path is a folder.
     */
    private fun checkFileNotExist(filePath: String): Boolean {
        val targetFile = File(filePath)
        return !FileUtils.isFileExists(targetFile) || FileUtils.isDir(targetFile)
    }

    /**
     * 图片处理：压缩图片+生成缩略图
     */
    private fun handleImageCompressAndUpload(file: CloudFile, completer: CallbackToFutureAdapter.Completer<Result>) {
        //不存在转码后的文件才进行压缩、生成首页图
        if (!FileUtils.isFileExists(file.compressFilePath)) {
            //输出压缩文件路径
            val compressFilePath = cloudCacheDir + File.separator + "compress_" + System.currentTimeMillis() + ".jpg"
            //缩略图路径
            val coverFilePath = cloudCacheDir + File.separator + "cover_" + System.currentTimeMillis() + ".jpg"
            // Compresses from the cache copy when there is one, otherwise from the original.
            val uploadFilePath = file.cacheFilePath.ifEmpty { file.filePath }
            //压缩
            val compressFile = ImageCompressUtil.compress(uploadFilePath, compressFilePath)
            // On a null result the compressed path stays unset, so the next run tries compression
            // again.
            if (compressFile != null) {
                // The stored name keeps the original base name but takes the suffix of the
                // compressed JPEG path.
                file.name = FileUtils.getFileNameNoExtension(file.filePath) + getFileSuffix(compressFilePath)
                file.ext = getExt(compressFilePath)
                file.fileType = setFileType(file.ext)
                file.mime = getMimeType(compressFilePath)
                file.compressFilePath = compressFilePath
                saveFileData(file)
            }

            //生成缩略图
            val thumbFile = ImageCompressUtil.compress(uploadFilePath, coverFilePath, 1280, 1280, 20)
            // The cover is optional; if it fails, the upload goes on with no cover path.
            if (thumbFile != null) {
                file.coverFilePath = coverFilePath
                saveFileData(file)
            }
        }

        //中止当前work执行
        if (isStop) {
            completer.set(Result.success())
            return
        }

        // Same callback handling as the generic branch in doWork, with the uploader percent used
        // directly.
        HuaWeiCloudFileUploader.sInstance.setUploadResultListener(object :UploadStatusListener{
            override fun onUploadSuccess() {
                reqUploadCloudFile(file, completer)
            }

            override fun onUploadFailed() {
                uploadFailed(file, errorUploadFailed, completer)
            }

            override fun onUploadProgress(objectKey: String, percent: Int) {
                if (percent > file.progress) {
                    ALog.dToFile(TAG, "onUploadProgress objectKey = $objectKey, percent = $percent")
                    setProgressAsync(workDataOf(Progress to percent))
                    file.progress = percent
                    saveFileData(file)
                }
            }

            override fun onUploadCancel() {
                ALog.eToFile(TAG, "onUploadCancel")
                completer.set(Result.success())
            }

        })
        HuaWeiCloudFileUploader.sInstance.startUpload(file)
    }

    /**
     * 视频处理：压缩视频
     */
    private fun handleVideoCompress(file: CloudFile, completer: CallbackToFutureAdapter.Completer<Result>) {
        // The transcoder is kept so onStopped can cancel a compression that is still running.
        videoTranscoder = VideoCompressUtil.compress(
            file,
            object : VideoSaveListener {
                override fun onSaveVideoSuccess(data: VideoFileData) {
                    file.compressFilePath = data.compressFilePath
                    saveFileData(file)
                    handleVideoUpload(file, completer)
                }

                override fun onSaveVideoFailed(errorCode: Int) {
                    ALog.eToFile(TAG, "onSaveVideoFailed errorCode: $errorCode")
                    handleVideoUpload(file, completer)
                }

                override fun onSaveVideoCanceled() {
                    ALog.eToFile(TAG, "onSaveVideoCanceled")
                    completer.set(Result.success())
                }

                override fun onProgressUpdate(percentage: Float) {
                    //压缩进度占总进度的前60%
                    val progress = (percentage * 60).toInt()
                    if (progress > file.progress) {
                        setProgressAsync(workDataOf(Progress to progress))
                        file.progress = progress
                        saveFileData(file)
                    }
                }
            }
        )
    }

    /**
     * 视频处理：开始上传文件
     */
    fun handleVideoUpload(file: CloudFile, completer: CallbackToFutureAdapter.Completer<Result>) {
        //中止当前work执行
        if (isStop) {
            completer.set(Result.success())
            return
        }

        HuaWeiCloudFileUploader.sInstance.setUploadResultListener(object : UploadStatusListener {
            override fun onUploadSuccess() {
                reqUploadCloudFile(file, completer)
            }

            override fun onUploadFailed() {
                uploadFailed(file, errorUploadFailed, completer)
            }

            override fun onUploadProgress(objectKey: String, percent: Int) {
                // Upload fills the range above compression: percent 50 gives 60 + 19 = 79, and
                // percent 100 gives 99, so 100 is set only by uploadSuccess.
                val progress = 60 + (0.39 * percent).toInt()
                if (progress > file.progress) {
                    ALog.dToFile(
                        TAG,
                        "onUploadProgress objectKey = $objectKey, percent = $percent, progress = $progress"
                    )
                    setProgressAsync(workDataOf(Progress to progress))
                    file.progress = progress
                    saveFileData(file)
                }
            }

            override fun onUploadCancel() {
                ALog.eToFile(TAG, "onUploadCancel")
                completer.set(Result.success())
            }

        })
        HuaWeiCloudFileUploader.sInstance.startUpload(file)
    }

    /**
     * 文件上传成功后，请求保存云盘文件
     *
     * @param file        文件
     */
    fun reqUploadCloudFile(file: CloudFile, completer: CallbackToFutureAdapter.Completer<Result>) {
        // Called when the file bytes are up; registering the file with the server is still to
        // come.
        ALog.iToFile(TAG, "-------------------------------------上传云盘文件成功-------------------------------------")
        ALog.iToFile(TAG, "└──────────────────────────────────────────────────────────────────────────────────────────────────")
        // Passing true keeps the state as it is even if isStop was set meanwhile, since the bytes
        // are already stored.
        saveFileData(file, true)
        // A new IO scope not tied to the worker; the worker is passed in, and the completer still
        // has to be set by whatever that call ends in.
        CoroutineScope(Dispatchers.IO).launch {
            reqUploadCloudFileWork(file, this@CloudUploadFileWorker, completer)
        }
    }

    /**
     * 检查空间是否不足
     */
    private suspend fun checkSpaceIsFull(file: CloudFile): Boolean {
        // Starts as full, so the task is refused when no capacity data is available from the
        // server or the cache.
        var isFull = true
        try {
            //获取容量数据
             val response = apiService.getCloudCapacity()
            ALog.dToFile(TAG, "checkSpaceIsFull space: $response")
            // Saved in the field so checkPermission can reuse the same response.
            space = response

            //同步更新容量数据
            appViewModel.mCapacityInfo.postValue(space)
        } catch (e: Exception) {
            e.printStackTrace()
            //使用之前获取的容量数据
            space = appViewModel.mCapacityInfo.value
        }

        if (space != null) {
            when (file.spaceType) {
                CloudSpaceType.MY_SPACE -> {
                    val userCapacityInfo = space!!.userCapacityInfo
                    // The size limit applies when the period has ended, the info is missing or the
                    // space is not unlimited: full when total <= used, so 10 of 10 GB is full and
                    // missing info gives 0 <= 0, which is full.
                    isFull = if (space!!.isEnd || userCapacityInfo == null || userCapacityInfo.isUnlimited != 1) {
                        (userCapacityInfo?.totalSize ?: 0) <= (userCapacityInfo?.useSize ?: 0)
                    } else {
                        false
                    }
                }
                CloudSpaceType.SCHOOL_DATABASE -> {
                    val instCapacityInfo = space!!.instCapacityInfo
                    // Without management permission isFull stays true, so doWork reports lack of
                    // space for this case before checkPermission runs.
                    if (space!!.hasCloudDiskMgrPerm) {
                        isFull = if (space!!.isEnd || instCapacityInfo == null || instCapacityInfo.isUnlimited != 1) {
                            (instCapacityInfo?.totalSize ?: 0) <= (instCapacityInfo?.useSize ?: 0)
                        } else {
                            false
                        }
                    }
                }
                CloudSpaceType.DATABASE -> {}
            }
        }

        return isFull
    }

    /**
     * 判断空间是否有权限
     */
    private fun checkPermission(capacity: CapacityInfoResponse?, spaceType: CloudSpaceType): Boolean {
        // Only the school space can be denied, and only when capacity is known; a null capacity
        // passes.
        var isNoPermission = false
        if (spaceType == CloudSpaceType.SCHOOL_DATABASE) {
            if (capacity != null) {
                isNoPermission = !capacity.hasCloudDiskMgrPerm
            }
        }
        return isNoPermission
    }

    /**
     * 获取视频封面路径
     */
    private fun getVideoThumbPath(videoPath: String): String {
        var fos: OutputStream? = null
        try {
            //通过视频路径获取缩略图
            val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)
            if (bitmap == null) return ""
            // The cover is written beside the video with the extension replaced, for example
            // /x/a.mp4 becomes /x/a.jpg; a path without a dot makes substring throw, which is
            // caught and yields "".
            val path = videoPath.substring(0, videoPath.lastIndexOf("."))
            val file = File("$path.jpg")
            //写入文件
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            // The bitmap is recycled only after compressing it to the file.
            if (!bitmap.isRecycled) bitmap.recycle()
            return file.absolutePath
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Runs on every path, including the early return for a null bitmap.
            fos?.close()
        }
        return ""
    }

    /**
     * Loads the stored map fresh on every call, so changes made by the companion functions to
     * other entries are kept and only this entry is replaced.
     */
    internal fun saveFileData(cloudFile: CloudFile, isSuccess: Boolean = false) {
        val uploadTask = findAllUploadTask()
        //任务已被删除，不再写回
        if (!uploadTask.uploadList.containsKey(cloudFile.id)) return
        //如果任务取消了，则直接改为暂停
        if (isStop && !isSuccess) {
            cloudFile.state = CloudFileState.PAUSED
        }
        uploadTask.uploadList[cloudFile.id] = cloudFile
        saveTask(uploadTask)
    }

    /**
     * Sets the result before saving, then deletes the cache files and starts the next task.
     */
    fun uploadSuccess(file: CloudFile, completer: CallbackToFutureAdapter.Completer<Result>) {
        setProgressAsync(workDataOf(Progress to 100))
        completer.set(Result.success())
        file.state = CloudFileState.SUCCESS
        file.progress = 100
        saveFileData(file, true)
        //删除缓存文件
        file.deleteCacheFile()
        //通知上传成功
        notifyComplete(true)
    }

    /**
     * 取消此任务执行，并职标记任务执行状态为失败
     *
     * @param error 提示语
     */
    fun uploadFailed(file: CloudFile, error: String, completer: CallbackToFutureAdapter.Completer<Result>) {
        file.state = CloudFileState.FAILED
        file.error = error
        ALog.eToFile(TAG, "$error file: $file")
        saveFileData(file)
        // Failure output carries the message under the key "error"; notifyComplete then moves on
        // to the next waiting task.
        completer.set(Result.failure(workDataOf("error" to error)))
        notifyComplete()
    }

    /**
     * 通知下一个任务,如果没有下一个任务则发送通知
     */
    private fun notifyComplete(isUploadSuccess: Boolean = false) {
        // Passing true also triggers the server count refresh in notifyTaskCount.
        notifyTaskCount(isUploadSuccess)
        // A stopped worker does not chain; the function that stopped it decides whether to start
        // another.
        if (!isStop) {
            if (!execNextUploadFileWork()) {
                // Shown only when no waiting task is left to start, or when another entry is still
                // PROGRESS.
                showToast(R.string.cloud_all_file_upload_complete)
            }
        }
    }

    /**
     * 上报新建文件或目录操作
     */
    fun reportOpenFile(fileId: String) {
        // Runs in its own IO scope, so the caller does not wait for the report.
        ALog.dToFile(TAG, "reportOpenFile()")
        CoroutineScope(Dispatchers.IO).launch {
            reportOpenFileWork(fileId)
        }
    }

    /**
     * 设置文件类型
     */
    fun setFileType(ext: String): FileType {
        //文件夹
        return if (File(ext).isDirectory) {
            // The checks below run in order and the first suffix match wins; matching ignores
            // case, so "PNG" gives IMAGE, and "gif" is caught before the image list.
            FileType.FOLDER
        } else if (endsWith(ext, "txt")) {
            //.txt
            FileType.TXT
        } else if (endsWith(ext, "gif")) {
            //gif
            FileType.GIF
        } else if (endsWith(ext, "pdf")) {
            //PDF
            FileType.PDF
        } else if (endsWith(ext, "ppt", "pptx")) {
            //PPT
            FileType.PPT
        } else if (endsWith(ext, "mp4", "mpeg", "avi", "mov", "wmv", "mkv", "3gp", "flv", "f4v")) {
            //视频
            FileType.VIDEO
        } else if (isImageFile(ext)) {
            //图片
            FileType.IMAGE
        } else if (endsWith(ext, "mp3", "aac", "wav")) {
            //音频
            FileType.AUDIO
        } else if (endsWith(ext, "xls", "xlsx", "xlsm")) {
            //Excel表格
            FileType.EXCEL
        } else if (endsWith(ext, "docx", "dotx", "dot", "doc")) {
            //Word文件
            FileType.WORD
        } else if (endsWith(ext, "zip", "rar", "7z", "iso")) {
            //压缩文件
            FileType.ZPI
        } else {
            //未知文件
            FileType.UNKNOWN
        }
    }

    /**
     * WebP and JPEG count as images, but GIF never reaches this check because setFileType handles
     * it first.
     */
    private fun isImageFile(ext: String): Boolean {
        return endsWith(ext, "png", "jpg", "jpeg", "webp")
    }

    /**
     * Matches when ext ends with any given suffix, ignoring case; for example "XLSX" matches
     * "xlsx" and gives true.
     */
    private fun endsWith(ext: String, vararg str: String): Boolean {
        var isEndWith = false
        for (s in str) {
            if (ext == s || ext.endsWith(s, true)) {
                isEndWith = true
                break
            }
        }
        return isEndWith
    }

    companion object {

        /**
         * Key of the integer from 0 to 100 that the worker reports through setProgressAsync.
         */
        const val Progress = "Progress"
        private const val TAG = "CloudViewModel-CloudUploadFileWorker"
        /**
         * 添加上传任务
         */
        @JvmStatic
        fun addUploadFileTask(startNow: Boolean, filePath: String, cloudSpaceType: CloudSpaceType, parentId: String, fileSize: Long) {
            // Adds one task; the CloudFile id and initial state come from its constructor
            // defaults.
            ALog.eToFile(TAG, "addUploadFileTask filePath: $filePath")
            val uploadTask = findAllUploadTask()
            val mime = getMimeType(filePath)
            val file = CloudFile(
                filePath = filePath,
                spaceType = cloudSpaceType,
                parentId = parentId,
                fileSize = fileSize,
                mime = mime
            )
            // Replaces any entry that already has the same id.
            uploadTask.uploadList[file.id] = file
            //更新列表缓存
            saveTask(uploadTask)
            //发送数量
            notifyTaskCount()
            // With startNow false the task only waits until startUploadWork or the next chained
            // run picks it up.
            if (startNow) {
                //执行上传任务
                execNextUploadFileWork()
            }
        }

        /**
         * 添加多文件上传任务
         *
         * @param medias PictureSelect数据集合
         */
        @JvmStatic
        fun addUploadFileTask(startNow: Boolean, medias: ArrayList<LocalMedia>?, cloudSpaceType: CloudSpaceType, parentId: String) {
            ALog.eToFile(TAG, "addUploadFileTask")
            val uploadTask = findAllUploadTask()
            var file: CloudFile
            val currentTimeMillis = System.currentTimeMillis()
            if (medias != null) {
                for ((index, media) in medias.withIndex()) {
                    // Each id is a 17-digit timestamp to the millisecond plus the index, so ids
                    // within one call differ and fit in a Long; later items get higher ids, and
                    // execNextUploadFileWork picks the highest id first.
                    val id = millis2String(currentTimeMillis + index, "yyyyMMddHHmmssSSS").toLong()
                    file = CloudFile(
                        id = id,
                        filePath = media.realPath,
                        spaceType = cloudSpaceType,
                        parentId = parentId,
                        fileSize = media.size,
                        mime = getMimeType(media.realPath)
                    )
                    // A null medias list still saves and notifies, but adds nothing.
                    uploadTask.uploadList[file.id] = file
                }
            }
            //更新列表缓存
            saveTask(uploadTask)
            //发送数量
            notifyTaskCount()
            // Starts at most one upload; the others run one after another as each worker finishes.
            if (startNow) {
                //执行上传任务
                execNextUploadFileWork()
            }
        }

        /**
         * 删除上传任务数据
         */
        @JvmStatic
        fun removeTask(file: CloudFile) {
            // Only removes the stored entry; it neither cancels running work nor deletes cache
            // files.
            val uploadTask = findAllUploadTask()
            uploadTask.uploadList.remove(file.id)
            saveTask(uploadTask)
        }

        /**
         * 开始执行任务 调用此接口如果是等待上传就直接添加否则开始
         */
        @JvmStatic
        fun startUploadWork() {
            // Only PAUSED entries become WAITING; FAILED entries stay as they are until
            // reUploadFileWork.
            ALog.eToFile(TAG, "startUploadWork")
            val uploadTask = findAllUploadTask()
            //暂停的任务改为等待
            for (entry in uploadTask.uploadList.values) {
                if (entry.state === CloudFileState.PAUSED) {
                    entry.state = CloudFileState.WAITING
                }
            }

            //保存状态
            saveTask(uploadTask)

            //发送数量
            notifyTaskCount()

            //执行上传任务
            execNextUploadFileWork()
        }

        /**
         * 暂停上传任务
         *
         * @param id 文件id
         */
        @JvmStatic
        fun pauseUploadWork(id: Long, startNext: Boolean = true) {
            // Entries that are not PROGRESS, such as WAITING, are left untouched.
            ALog.eToFile(TAG, "pauseUploadWork")
            val uploadTask = findAllUploadTask()
            val file = uploadTask.uploadList[id]
            // The state is saved before cancelling, so the worker's onStopped and saveFileData see
            // a paused task.
            if (file != null && file.state == CloudFileState.PROGRESS) {
                //设置暂停状态
                file.state = CloudFileState.PAUSED

                //保存状态
                saveTask(uploadTask)

                //取消上传
                file.workId?.let {
                    // Cancelling leads to onStopped, which sets isStop and stops the shared
                    // uploader.
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(it)
                }


                //发送数量
                notifyTaskCount()

                // With startNext false, as from logout, the queue is left idle and the stopped
                // flag is stored.
                if (startNext) {
                    //开始下一个任务
                    execNextUploadFileWork()
                } else {
                    "uploadState".putMmkvBoolean(true)

                    //发送数量
                    notifyTaskCount()
                }
            }
        }

        /**
         * 停止任务
         */
        @JvmStatic
        fun stopUploadWork() {
            // Marks the queue as stopped even when nothing is uploading.
            ALog.eToFile(TAG, "stopUploadWork")
            "uploadState".putMmkvBoolean(true)
            val uploadTask = findAllUploadTask()
            //正在上传 更改状态为暂停
            val uploadingTask = findUploadingTask(uploadTask)
            // Only the first PROGRESS entry found is paused and cancelled.
            if (uploadingTask != null && uploadingTask.state === CloudFileState.PROGRESS) {
                uploadingTask.state = CloudFileState.PAUSED
                //保存状态
                saveTask(uploadTask)
                //取消上传
                uploadingTask.workId?.let {
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(it)
                }
                //发送数量
                notifyTaskCount()
            }
        }

        /**
         * 重新上传
         */
        @JvmStatic
        @Synchronized
        fun reUploadFileWork(file: CloudFile) {
            // Synchronized on the companion so two re-upload requests do not interleave.
            ALog.eToFile(TAG, "reUploadFileWork filePath: ${file.filePath}")
            //获取参数文件任务
            val uploadFile = getUploadCloudFile(file.id)
            // Read separately from the map loaded below, so the check uses a snapshot taken just
            // before.
            val state = uploadFile?.state
            //如果状态是正在上传和成功不执行
            if (state == CloudFileState.PROGRESS || state == CloudFileState.SUCCESS) return
            // A running upload, if any, is put back to WAITING and cancelled so this file can run
            // now.
            val uploadTask = findAllUploadTask()
            val uploadingFile = findUploadingTask(uploadTask)
            // The requested file moves from PAUSED to WAITING only when another upload was
            // running; otherwise execUploadFileWork marks it PROGRESS directly.
            if (uploadingFile != null) {
                uploadingFile.state = CloudFileState.WAITING
                val cloudFile = uploadTask.uploadList[file.id]
                if (cloudFile != null && cloudFile.state == CloudFileState.PAUSED) {
                    cloudFile.state = CloudFileState.WAITING
                }
                saveTask(uploadTask)
                ALog.eToFile(TAG, "saveCloudFile filePath: $file")
                notifyTaskCount()
                //取消上传
                uploadingFile.workId?.let {
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(it)
                }
            }
            // Queues this file directly, regardless of the order execNextUploadFileWork would use.
            execUploadFileWork(file)
        }

        /**
         * 创建一个等待上传任务
         */
        @JvmStatic
        fun execUploadFileWork(file: CloudFile) {
            ALog.eToFile(TAG, "execUploadFileWork")

            //构建约束条件-(不计费网络)
            //判断在流量下是否上传
            val networkType = if (isCloudMobileDataTips == false) NetworkType.UNMETERED else NetworkType.CONNECTED

            //构建约束条件-(网络)
            val constraints = Constraints.Builder().setRequiredNetworkType(networkType).build()

            //构建一次性任务
            val uploadRequest = OneTimeWorkRequest
                .Builder(CloudUploadFileWorker::class.java)
                .setConstraints(constraints)
                .setInputData(workDataOf("id" to file.id))

            //将任务存入队列执行
            val request = uploadRequest.build()
            // The entry is marked PROGRESS with this work's id as it is queued, so an add or
            // next-task call before the worker starts queues no second upload beside it, and a
            // pause, stop or delete can cancel it while it waits for its network.
            val uploadTask = findAllUploadTask()
            // If the entry no longer exists, the request is still queued, and doWork then fails it
            // as a missing task.
            uploadTask.uploadList[file.id]?.apply { state = CloudFileState.PROGRESS; workId = request.id }
            saveTask(uploadTask)
            // The enqueued worker may wait for its network constraint before startWork runs.
            WorkManager.getInstance(RenvivoApplication.instance).enqueue(request)

            "uploadState".putMmkvBoolean(false)
            //发送上传数量
            notifyTaskCount()
        }
        /**
         * 执行下一个上传任务
         */
        fun execNextUploadFileWork(): Boolean {
            // Returns true when a new upload was queued.
            ALog.eToFile(TAG, "execNextUploadFileWork")
            val uploadTask = findAllUploadTask()

            // While any entry is PROGRESS, nothing new starts and the stopped flag is stored.
            if (!isTaskUploading(uploadTask.uploadList)) {
                val uploadList = uploadTask.uploadList.values.toMutableList()
                // Highest id first, so for files added in one batch the most recently indexed
                // waiting file goes next.
                uploadList.sortByDescending { it.id }
                val uploadFile = uploadList.firstOrNull { it.state == CloudFileState.WAITING }
                if (uploadFile != null) {
                    execUploadFileWork(uploadFile)
                    return true
                }
            }
            "uploadState".putMmkvBoolean(true)
            //发送上传数量
            notifyTaskCount()
            // False is what makes notifyComplete show the all-complete toast.
            return false
        }
        /**
         * 删除上传任务
         */
        @JvmStatic
        fun deleteUploadFileWork(id: Long) {
            // Unknown ids are ignored.
            ALog.eToFile(TAG, "deleteUploadFileWork id: $id")
            //获取参数文件任务
            val uploadTask = findAllUploadTask()
            val file = uploadTask.uploadList[id]
            if (file != null) {
                //取消上传
                val workId = file.workId
                // Cancelling first means the worker's later saveFileData finds the entry gone and
                // writes nothing back.
                if (workId != null) {
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(workId)
                }

                //从列表中删除并更新
                // 删除本地临时文件
                file.deleteCacheFile()
                // The entry is removed after its cache files are deleted.
                uploadTask.uploadList.remove(id)
                saveTask(uploadTask)

                //通知任务数量
                notifyTaskCount()
                // Queued entries are PROGRESS too, so deleting one that had not started also moves
                // the queue on.
                if (file.state === CloudFileState.PROGRESS) {
                    execNextUploadFileWork()
                }
            }
        }


        /**
         * 删除已上传文件的任务
         */
        @JvmStatic
        fun deleteUploadCompleteFileWork() {
            // Clears only SUCCESS entries; failed, paused and waiting tasks stay.
            ALog.eToFile(TAG, "deleteUploadCompleteFileWork")
            val uploadTask = findAllUploadTask()
            // Keys are collected first so the map is not changed while it is being filtered.
            val deleteList = uploadTask.uploadList.keys.filter { uploadTask.uploadList[it]?.state == CloudFileState.SUCCESS }
            for (id in deleteList) {
                uploadTask.uploadList.remove(id)
            }

            //更新保存
            saveTask(uploadTask)
            //通知任务数量
            notifyTaskCount()
        }

        /**
         * Reads the whole stored map for one lookup; null when the id is not stored.
         */
        @JvmStatic
        fun getUploadCloudFile(id: Long): CloudFile? {
            val result = findAllUploadTask()
            return result.uploadList[id]
        }

        /**
         * 获取所有的任务
         */
        @JvmStatic
        fun findAllUploadTask(): UploadCloudFileTaskData {
            // No stored value gives an empty task list.
            return try {
                getMmkvObject(MmkvConstant.KEY_UPLOAD_CLOUD_FILE_TASK_DATA, UploadCloudFileTaskData::class.java) ?: UploadCloudFileTaskData()
            } catch (e: Exception) {
                e.printStackTrace()
                // If the stored data cannot be read, it is replaced with an empty list, dropping
                // every queued task, then read again.
                ALog.eToFile(TAG, "findAllUploadTask error: ${e.message}")//重置UploadCloudFileTaskData
                saveTask(UploadCloudFileTaskData())
                getMmkvObject(MmkvConstant.KEY_UPLOAD_CLOUD_FILE_TASK_DATA, UploadCloudFileTaskData::class.java) ?: UploadCloudFileTaskData()
            }
        }

        /**
         * 获取所有上传任务数量,不包含已经上传的
         */
        @JvmStatic
        fun findAllTaskCount(): Int {
            //获取正在上传或者等待中或者失败的
            val uploadingTask = findAllUploadTask()
            // Counts every entry except SUCCESS, so failed and paused tasks are included.
            val mapData = uploadingTask.uploadList.filterKeys {

                //过滤条件
                (uploadingTask.uploadList[it]?.state != CloudFileState.SUCCESS)
            }
            return mapData.size
        }

        /**
         * Callers that already hold the map pass it to skip a second MMKV read.
         */
        @JvmStatic
        fun isTaskUploading(uploadList: Map<Long, CloudFile>? = null): Boolean {
            val result: Map<Long, CloudFile> = uploadList ?: findAllUploadTask().uploadList
            // An empty map returns false before any scan.
            if (result.isEmpty()) return false
            //获取正在上传的任务
            return result.values.any { it.state == CloudFileState.PROGRESS }
        }

        /**
         * 全部停止上传
         */
        @JvmStatic
        fun logout() {
            // Pauses the running upload without starting the next one.
            val uploadFilet = findUploadingTask()
            if (uploadFilet != null) {
                //停止上传 并且不用继续执行下一个work
                pauseUploadWork(uploadFilet.id, false)
            }
        }

        /**
         * 获取正在上传的任务
         *
         * @return 正在上传的文件
         */
        @JvmStatic
        fun findUploadingTask(task: UploadCloudFileTaskData = findAllUploadTask()): CloudFile? {
            // Returns the first PROGRESS entry found in map order, or null.
            return task.uploadList.entries.firstOrNull { it.value.state == CloudFileState.PROGRESS }?.value
        }

        @JvmStatic
        fun notifyTaskCount(isUploadSuccess: Boolean = false) {
            // Posted on every change as a signal for observers to reload the task list.
            eventViewModel.cloudTaskChangeEvent.postValue(false)
            if (isUploadSuccess) {
                // Only after a success is the server refresh launched, in the event view model's
                // scope.
                eventViewModel.viewModelScope.launch {
                    notifyTaskCountWork()
                }
            }
        }

        /**
         * 保存此任务数据到本地
         */
        @JvmStatic
        fun saveTask(uploadTask: UploadCloudFileTaskData) {
            //任务和文件列表保存在本地
            MmkvConstant.KEY_UPLOAD_CLOUD_FILE_TASK_DATA.putMmkvObject(uploadTask)
        }
    }
}
