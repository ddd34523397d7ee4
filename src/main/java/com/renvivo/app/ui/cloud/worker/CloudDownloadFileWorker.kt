/*
 * Keeps a saved queue of cloud-drive files to download and runs them one at a time through
 * WorkManager. The queue is one DownloadCloudFileTaskData object in MMKV, keyed by local file
 * path. Each companion function reloads the whole map, changes entries, writes it back and posts a
 * change event. execNextDownloadFileWork enqueues a worker for a WAITING entry only when no entry
 * is PROGRESS. The worker finds its entry by the filePath input, marks it PROGRESS and drives the
 * shared HuaWeiCloudFileDownloader; on success or failure it saves the final state and calls
 * execNextDownloadFileWork again, so the queue advances by chaining. Pause, stop, delete and
 * logout cancel the running request by its stored work id, and onStopped then sets isStop so the
 * worker saves PAUSED and does not start the next file.
 */
package com.renvivo.app.ui.cloud.worker

import android.Manifest
import android.content.Context
import android.media.MediaScannerConnection

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.ext.cloudDownloadDir
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.data.model.bean.cloud.DownloadCloudFileTaskData
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.google.common.util.concurrent.ListenableFuture
import com.hjq.permissions.XXPermissions

import java.io.File

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance handles one queue entry, named by the "filePath" input data. It completes through a
 * Completer rather than by returning a result, because the outcome arrives later in downloader
 * callbacks.
 */
class CloudDownloadFileWorker(appContext: Context, private val workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    @Suppress("unused")
    companion object {
        private const val TAG: String = "CloudViewModel-CloudDownloadFileWorker"

        /**
         * Key under which the progress percent is published; doWork and onProgress write the same
         * literal "Progress", so observers of work progress can read it with this constant.
         */
        const val Progress = "Progress"

        /**
         * 添加要下载的云盘文件
         * @param startNow Boolean 是否立即下载
         * @param fileId String 云盘文件id
         * @param key String 云盘文件的key
         * @param fileName String 文件名
         * @param coverUrl String 封面Url
         * @param size Long 文件大小
         * @param bucketCode String 桶号
         */
        @JvmStatic
        fun addDownloadFileTask(
            startNow: Boolean,
            fileId: String,
            key: String,
            fileName: String,
            coverUrl: String = "",
            size: Long,
            bucketCode: String
        ) {
            // getNotExistsFilePath reads storage itself, so the chosen path avoids names already
            // queued but not yet on disk, as well as files already present.
            val allTask = findAllDownloadTask()
            // 所有要下载的文件本地路径
            val filePath = getNotExistsFilePath(cloudDownloadDir + "/$fileName")
            // 下载的文件
            val cloudFile = CloudFile(
                filePath = filePath,
                fileId = fileId,
                hwKey = key,
                coverUrl = coverUrl,
                fileSize = size,
                name = fileName,
                bucketCode = bucketCode
            )
            // The entry is keyed by the final path, so adding the same file name twice makes a
            // second entry such as "name (1).ext" instead of overwriting the first.
            allTask.downloadList[filePath] = cloudFile
            saveTask(allTask)

            notifyTaskCount()
            // With startNow false the entry only runs on a later execNextDownloadFileWork, for
            // example from startDownloadWork or when the running download finishes, and only if
            // its state is WAITING.
            if (startNow) {
                execNextDownloadFileWork()
            }
        }

        /**
         * 删除所有下载完成的文件任务
         */
        @JvmStatic
        fun deleteDownloadCompleteFileWork() {
            val task = findAllDownloadTask()
            // Keys are gathered first and removed in a second loop, because removing from the map
            // while iterating its keys would throw ConcurrentModificationException.
            val keyArray = ArrayList<String>()
            for (key in task.downloadList.keys) {
                val entity = task.downloadList[key]
                if (entity?.state == CloudFileState.SUCCESS) {
                    keyArray.add(key)
                }
            }
            for (key in keyArray) {
                task.downloadList.remove(key)
            }
            saveTask(task)
            notifyTaskCount()
        }

        /**
         * 删除下载任务
         */
        @JvmStatic
        fun deleteDownloadFileWork(filePath: String) {
            val task = findAllDownloadTask()
            val info = task.downloadList[filePath]
            if (info != null) {
                val workId = info.workId
                if (workId != null) {
                    // After this cancel, a later saveFileData from the stopped worker finds no
                    // entry for this path and writes nothing, because the entry is removed just
                    // below.
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(workId)
                }
                task.downloadList.remove(filePath)

                saveTask(task)
                notifyTaskCount()
                // The cancelled worker's notifyComplete does not advance the queue while isStop is
                // set, so the next file is started here. Deleting a WAITING or PAUSED entry needs
                // no restart.
                if (info.state == CloudFileState.PROGRESS) {
                    // 继续执行下一个任务
                    execNextDownloadFileWork()
                }
            }
        }

        /**
         * 执行文件下载任务
         */
        @JvmStatic
        fun execDownloadFileWork(file: CloudFile) {
            // Only a stored false means Wi-Fi only; null and true both give CONNECTED. For
            // example, false gives UNMETERED, so the request stays enqueued while only mobile data
            // is available.
            val networkType = if (isCloudMobileDataTips == false) {
                // 只在wifi下下载任务
                NetworkType.UNMETERED
            } else {
                //表示所有网络均可用（这是默认值）
                NetworkType.CONNECTED
            }
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .build()

            // No work id is stored here. The worker writes its own id into the entry when it
            // starts, and the cancel calls elsewhere rely on that id.
            val workRequest = OneTimeWorkRequestBuilder<CloudDownloadFileWorker>()
                .setConstraints(constraints)
                .setInputData(workDataOf("filePath" to file.filePath))
                .build()

            // Named after the file, so a request for a file that is still pending replaces the
            // earlier one.
            WorkManager.getInstance(RenvivoApplication.instance)
                .enqueueUniqueWork(file.filePath, ExistingWorkPolicy.REPLACE, workRequest)
            // "downloadState" is false while a request is queued or running. It is set back to
            // true when the queue is idle or stopped.
            putMmkvBoolean("downloadState", false)
            notifyTaskCount()
        }

        /**
         * 执行下一个文件下载
         * @return Boolean true表示有下一个任务，false表示没有任务了
         */
        @JvmStatic
        fun execNextDownloadFileWork(): Boolean {
            val allTask = findAllDownloadTask()
            // Only one file downloads at a time: while any entry is PROGRESS, nothing is enqueued
            // and false is returned.
            if (!isTaskDownloading(allTask.downloadList)) {
                val list = allTask.downloadList.values.toMutableList()
                if (list.size > 1) {
                    // Sorting by id in descending order means the WAITING entry with the highest
                    // id starts first. For example, WAITING ids 3 and 7 start 7.
                    list.sortWith { o1, o2 -> o2.id.compareTo(o1.id) }
                }
                val entity = list.firstOrNull { it.state == CloudFileState.WAITING }
                if (entity != null) {
                    execDownloadFileWork(entity)
                    return true
                }
            }
            // Reached both when no entry is WAITING and when another entry is still PROGRESS.
            // notifyComplete treats false as the end of the queue.
            putMmkvBoolean("downloadState", true)
            notifyTaskCount()
            return false
        }

        /**
         * 获取下载列表有多少任务
         * @return Int
         */
        @JvmStatic
        fun findAllTaskCount(): Int {
            val downloadTask = findAllDownloadTask()
            // 过滤掉下载完成的数据
            val map = LinkedHashMap<String, CloudFile>()
            for (entity in downloadTask.downloadList) {
                // Every state except SUCCESS counts, including FAILED and PAUSED entries.
                if (entity.value.state != CloudFileState.SUCCESS) {
                    map[entity.key] = entity.value
                }
            }
            return map.size
        }

        /**
         * 获取所有下载任务
         * @return DownloadCloudFileTaskData
         */
        @JvmStatic
        fun findAllDownloadTask(): DownloadCloudFileTaskData {
            // Each call deserializes a fresh object, so changes to it are lost unless passed to
            // saveTask. When nothing is stored yet, an empty task object is returned, so callers
            // never get null.
            return getMmkvObject(
                MmkvConstant.KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA,
                DownloadCloudFileTaskData::class.java
            ) ?: DownloadCloudFileTaskData()
        }

        /**
         * 查找当前正在下载的任务
         * @param task DownloadCloudFileTaskData
         * @return CloudFile?
         */
        @JvmStatic
        fun findDownloadingTask(task: DownloadCloudFileTaskData = findAllDownloadTask()): CloudFile? {
            // Returns the first PROGRESS entry in map iteration order, or null when nothing is
            // downloading.
            for (item in task.downloadList) {
                if (item.value.state == CloudFileState.PROGRESS) {
                    return item.value
                }
            }
            return null
        }

        /**
         * 获取要下载的云盘文件
         * @param filePath String
         * @return CloudFile?
         */
        @JvmStatic
        fun getDownloadCloudFile(filePath: String): CloudFile? {
            val allTask = findAllDownloadTask()
            return allTask.downloadList[filePath]
        }

        /**
         * 当前路径是否有文件存在，如果有文件存在则自动添加括号
         * @param filePath String
         * @param count Int
         * @return String
         */
        @JvmStatic
        fun getNotExistsFilePath(filePath: String, count: Int = 0): String {
            // 判断字典中是否有这个任务
            val isExistsDic = findAllDownloadTask().downloadList[filePath] != null
            // 判断文件是否存在
            if (count == 0 && !FileUtils.isFileExists(filePath) && !isExistsDic) {
                // The path is returned unchanged only on the first call, and only when neither a
                // file on disk nor a queued entry uses it.
                return filePath
            }
            // 文件存在
            val file = File(filePath)
            val nameNoExtension = FileUtils.getFileNameNoExtension(filePath)      // 获取文件名（不包括后缀名）
            val extension = FileUtils.getFileExtension(filePath)                  // 获取文件后缀名
            // The counter goes before the extension. For example, if "/d/a.mp4" is taken this
            // tries "/d/a (1).mp4"; if that is taken too, the call with count 1 tries "/d/a
            // (2).mp4". A path with no extension, "/d/a", becomes "/d/a (1)".
            val newFile = if (extension.isEmpty()) {
                "${file.parent}${File.separator}${nameNoExtension} (${count + 1})"
            } else {
                "${file.parent}${File.separator}${nameNoExtension} (${count + 1}).${extension}"
            }

            // 判断字典中是否有这个任务
            val isExistsDic2 = findAllDownloadTask().downloadList[newFile] != null
            // 判断文件是否存在
            if (!FileUtils.isFileExists(newFile) && !isExistsDic2) {
                return newFile
            }
            // Each recursion passes the original path with a larger count, and it stops at the
            // first free number. Every try costs one storage read and a file check.
            return getNotExistsFilePath(filePath, count + 1)
        }

        /**
         * 当前是否正在下载任务
         * @param downloadList MutableMap<String, CloudFile>?
         * @return Boolean
         */
        @JvmStatic
        fun isTaskDownloading(downloadList: MutableMap<String, CloudFile>? = null): Boolean {
            // With a null argument the function loads the stored list itself. Callers that already
            // hold the task pass its map to avoid a second read.
            val list = downloadList ?: findAllDownloadTask().downloadList
            if (list.isNotEmpty()) {
                for (item in list) {
                    if (item.value.state == CloudFileState.PROGRESS) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 退出登录，停止下载
         */
        @JvmStatic
        fun logout() {
            val downloadingTask = findDownloadingTask()
            if(downloadingTask != null) {
                // startNext false pauses the running file without starting another, and marks
                // downloadState idle.
                pauseDownloadWork(downloadingTask.filePath, false)
            }
        }

        /**
         * 通知任务数量有变化
         */
        @JvmStatic
        fun notifyTaskCount() {
            // The posted value is always false and carries no count, so listeners must read the
            // stored list themselves to learn what changed.
            eventViewModel.cloudTaskChangeEvent.postValue(false)
        }

        /**
         * 暂停下载
         */
        @JvmStatic
        fun pauseDownloadWork(filePath: String, startNext: Boolean = true) {
            val task = findAllDownloadTask()
            val info = task.downloadList[filePath]
            // Only a PROGRESS entry is paused; for any other state, or a missing path, nothing
            // happens.
            if (info != null && info.state == CloudFileState.PROGRESS) {
                val workId = info.workId
                if (workId != null) {
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(workId)
                }
                // PAUSED is written here directly, so the stored state is PAUSED even before the
                // stopped worker's onStopped and saveFileData run.
                info.state = CloudFileState.PAUSED

                saveTask(task)
                notifyTaskCount()
                if (startNext) {
                    execNextDownloadFileWork()
                } else {
                    putMmkvBoolean("downloadState", true)
                    notifyTaskCount()
                }
            }
        }

        /**
         * 删除任务
         * @param file CloudFile
         */
        @JvmStatic
        fun removeTask(file: CloudFile) {
            val task = findAllDownloadTask()
            // Removes the entry without cancelling work or posting a change event. A running
            // worker for this path then skips its saveFileData writes.
            task.downloadList.remove(file.filePath)
            saveTask(task)
        }

        /**
         * 重新下载某个任务
         * @param file CloudFile
         */
        @JvmStatic
        @Synchronized
        fun reDownloadFileWork(file: CloudFile) {
            // Proceeds for WAITING, PAUSED and FAILED entries, and also when no entry exists; a
            // file that is running or finished is left alone. @Synchronized locks the companion
            // object only for this function; the other functions take no lock.
            val download = getDownloadCloudFile(file.filePath)
            if (download?.state != CloudFileState.PROGRESS &&
                download?.state != CloudFileState.SUCCESS
            ) {
                val task = findAllDownloadTask()
                // 判断是否有正在下载的文件，如果有，取消该文件的下载并改为等待
                val info = findDownloadingTask(task)
                if (info != null && info.state == CloudFileState.PROGRESS) {
                    val downloadingWorkId = info.workId
                    if (downloadingWorkId != null) {
                        WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(downloadingWorkId)
                    }
                    // The interrupted file goes back to WAITING rather than PAUSED, so the chain
                    // picks it up again after the requested file ends.
                    info.state = CloudFileState.WAITING
                }

                val item = task.downloadList[file.filePath]
                if(item?.state == CloudFileState.PAUSED) {
                    item.state = CloudFileState.WAITING
                }
                saveTask(task)
                notifyTaskCount()
                // The file is enqueued directly so that it runs now, rather than whichever WAITING
                // entry has the highest id.
                execDownloadFileWork(file)
            }
        }

        /**
         * 保存数据
         * @param downloadTask DownloadCloudFileTaskData
         */
        @JvmStatic
        fun saveTask(downloadTask: DownloadCloudFileTaskData) {
            // Writes the whole task object. There is no update for a single entry, so every change
            // follows the same load, modify and saveTask steps.
            putMmkvObject(MmkvConstant.KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA, downloadTask)
        }

        /**
         * 开始下载任务
         */
        @JvmStatic
        fun startDownloadWork() {
            val task = findAllDownloadTask()
            // Only PAUSED entries resume. FAILED entries keep their state and need
            // reDownloadFileWork.
            for (entity in task.downloadList.values) {
                if (entity.state == CloudFileState.PAUSED) {
                    entity.state = CloudFileState.WAITING
                }
            }
            saveTask(task)
            notifyTaskCount()
            execNextDownloadFileWork()
        }

        /**
         * 停止下载任务，并将下载中的任务改为暂停
         */
        @JvmStatic
        fun stopDownloadWork() {
            putMmkvBoolean("downloadState", true)
            // Queued requests that have not started yet carry no stored work id, so they are
            // cancelled by the worker's class-name tag. startDownloadWork enqueues them again.
            WorkManager.getInstance(RenvivoApplication.instance)
                .cancelAllWorkByTag(CloudDownloadFileWorker::class.java.name)
            val task = findAllDownloadTask()
            val info = findDownloadingTask(task)
            // The running entry is cancelled by id and set PAUSED, so a later startDownloadWork
            // requeues it together with the other paused files.
            if (info != null && info.state == CloudFileState.PROGRESS) {
                val workId = info.workId
                if (workId != null) {
                    WorkManager.getInstance(RenvivoApplication.instance).cancelWorkById(workId)
                }
                info.state = CloudFileState.PAUSED
                task.downloadList[info.filePath] = info

                saveTask(task)
                notifyTaskCount()
            }
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.IO).launch {
                // doWork runs on an IO thread. The future resolves only when some branch calls
                // completer.set, possibly later from a downloader callback.
                doWork(completer)
            }
        }
    }

    /**
     * Set by onStopped when WorkManager stops this request, for example after cancelWorkById.
     * saveFileData and notifyComplete read it to save PAUSED and not chain onward.
     */
    private var isStop = false

    /**
     * Both messages are resolved once, when the worker is constructed, so they are ready before
     * any failure path needs them.
     */
    private val errorDownloadFailed = getString(R.string.cloud_file_download_failed)
    private val errorNoStoragePermission = getString(R.string.cloud_file_no_storage_permission)

    override fun onStopped() {
        isStop = true
        // Besides setting isStop for the saves that follow, this stops the shared downloader
        // singleton.
        HuaWeiCloudFileDownloader.sInstance.stop()
    }

    private fun doWork(completer: Completer<Result>) {
        // 查找任务实体
        val filePath = workerParams.inputData.getString("filePath")
        // A missing input and an entry deleted before the worker ran both give null and end in a
        // failure result.
        val file = if (filePath == null) {
            null
        } else {
            findAllDownloadTask().downloadList[filePath]
        }
        ALog.iToFile(TAG, "┌────────────────────────────────────────────────────────────────────────────────")
        ALog.iToFile(TAG, "-------------------------------------开始下载云盘文件-------------------------------------")
        ALog.dToFile(TAG, "downloadFile: $file")
        if (file == null) {
            completer.set(Result.failure(workDataOf("error" to errorDownloadFailed)))
            // notifyComplete still runs here so the queue moves on to the next waiting file.
            notifyComplete()
            return
        }

        // Without all-files storage access the entry is marked FAILED with the permission message
        // instead of starting.
        if (XXPermissions.isGranted(
                Utils.getApp(),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            // Storing this request's id lets pause, stop, delete and reDownloadFileWork cancel it
            // by id.
            file.workId = workerParams.id
            file.state = CloudFileState.PROGRESS
            file.error = ""
            saveFileData(file)

            notifyTaskCount()
            setProgressAsync(workDataOf("Progress" to file.progress))
            // If the request was stopped before this point, saveFileData above has already stored
            // PAUSED, and the worker ends as success without downloading.
            if (isStop) {
                completer.set(Result.success())
            } else {
                // 开始下载，并通过监听获取下载状态
                HuaWeiCloudFileDownloader.sInstance.setStatusListener(object: HuaWeiCloudFileDownloader.DownloadStatusListener {
                    override fun onDownloadSuccess() {
                        downloadSuccess(file, completer)
                    }

                    override fun onDownloadFailed() {
                        downloadFailed(file, errorDownloadFailed, completer)
                    }

                    override fun onProgress(objectKey: String, percent: Int) {
                        // Only rising percentages are published and saved, so repeated or lower
                        // values cause no storage write. For example, with 40 stored, callbacks of
                        // 40 then 55 give one write of 55.
                        if (percent > file.progress) {
                            val cloudFileEntity = file
                            ALog.dToFile(
                                TAG,
                                "onDownloadProgress objectKey = $objectKey, percent = $percent"
                            )
                            setProgressAsync(workDataOf("Progress" to percent))
                            cloudFileEntity.progress = percent
                            saveFileData(file)
                        }
                    }

                    override fun onDownloadCancel() {
                        ALog.eToFile(TAG, "onDownloadCancel")
                        // A cancel ends the worker as success without notifyComplete, so the queue
                        // is not advanced from here.
                        completer.set(Result.success())
                    }
                })
                HuaWeiCloudFileDownloader.sInstance.startDownload(file)
            }
        } else {
            downloadFailed(file, errorNoStoragePermission, completer)
        }
    }

    /**
     * 下载成功
     * @param cloudFileEntity CloudFile
     * @param completer Completer<Result>
     */
    private fun downloadSuccess(cloudFileEntity: CloudFile, completer: Completer<Result>) {
        ALog.iToFile(TAG, "-------------------------------------下载云盘文件成功-------------------------------------")
        ALog.iToFile(TAG, "└────────────────────────────────────────────────────────────────────────────────")
        cloudFileEntity.state = CloudFileState.SUCCESS
        cloudFileEntity.progress = 100
        // isSuccess true keeps SUCCESS even when isStop is set, so a file that finished just as it
        // was stopped is not saved as paused.
        saveFileData(cloudFileEntity, true)
        completer.set(Result.success())
        notifyComplete()
        // Asks the system media scanner to index the new file so media apps can find it.
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(cloudFileEntity.filePath), null, null)
        // 上报当前文件已下载
        reportDownloadSuccess(cloudFileEntity.fileId)
    }

    /**
     * 下载失败处理
     * @param cloudFileEntity CloudFile
     * @param error String
     * @param completer Completer<Result>
     */
    private fun downloadFailed(cloudFileEntity: CloudFile, error: String, completer: Completer<Result>) {
        ALog.eToFile(TAG, "$error file: $cloudFileEntity")
        // If the worker was stopped, saveFileData turns this FAILED into PAUSED, so
        // startDownloadWork can resume the download.
        saveFileData(cloudFileEntity.apply {
            state = CloudFileState.FAILED
            this.error = error
        })
        completer.set(Result.failure(workDataOf("error" to error)))
        // 下载结束
        notifyComplete()
    }

    /**
     * 通知任务已完成，并执行下一个任务
     */
    private fun notifyComplete() {
        notifyTaskCount()
        // A stopped worker never starts the next file; the code that stopped it makes that choice.
        // The toast shows whenever execNextDownloadFileWork returns false, which also happens
        // while another entry is still PROGRESS.
        if (!isStop) {
            if (!execNextDownloadFileWork()) {
                showToast(R.string.cloud_all_file_download_complete)
            }
        }
    }

    /**
     * 上报下载成功
     * @param fileId String 下载的文件id
     */
    private fun reportDownloadSuccess(fileId: String) {
        ALog.dToFile(TAG, "reportDownloadSuccess()")
        // Launched on a separate scope after the completer is set, so the worker's result never
        // waits on this report.
        CoroutineScope(Dispatchers.IO).launch {
            // 上报失败时忽略异常
            runCatching {
                apiService.reportCloudAction(
                    createParams(
                        "fileId" to fileId,
                        "operlogType" to "3"
                    )
                )
            }
        }
    }

    /**
     * 保存下载信息
     * @param entity CloudFile
     * @param isSuccess Boolean
     */
    private fun saveFileData(entity: CloudFile, isSuccess: Boolean = false) {
        val task = findAllDownloadTask()
        // A task deleted meanwhile is not written back.
        if (!task.downloadList.containsKey(entity.filePath)) return
        // A stopped worker saves every update except success as PAUSED, whether the entry held
        // PROGRESS or FAILED.
        if (isStop && !isSuccess) {
            entity.state = CloudFileState.PAUSED
        }
        // The whole entry replaces the stored one, so a state written meanwhile by another caller,
        // such as pauseDownloadWork, is overwritten with this object's values, except where isStop
        // forces PAUSED.
        task.downloadList[entity.filePath] = entity
        saveTask(task)
    }
}
