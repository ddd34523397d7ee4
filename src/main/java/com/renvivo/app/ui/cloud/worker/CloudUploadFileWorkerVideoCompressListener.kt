/*
 * Handles video compression callbacks for one file before it is uploaded. On success the file's
 * name, extension, type and MIME type are rewritten to match the compressed output, the output
 * path is stored and saved, and the upload continues. On failure the upload continues with the
 * file as it was. Compression progress is scaled into the range 0 to 60 of the file's progress.
 */
package com.renvivo.app.ui.cloud.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.workDataOf

import com.renvivo.app.app.ext.getExt
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.FileUtils

class CloudUploadFileWorkerVideoCompressListener(
    private val file: CloudFile,
    private val worker: CloudUploadFileWorker,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : VideoSaveListener {

    override fun onSaveVideoSuccess(data: VideoFileData) {
        // Keeps the original base name but takes the suffix that getFileSuffix returns for the
        // compressed path.
        file.name = FileUtils.getFileNameNoExtension(file.filePath) + getFileSuffix(data.compressFilePath)
        file.ext = getExt(data.compressFilePath)
        // fileType is derived from the new ext, so ext must be assigned first.
        file.fileType = worker.setFileType(file.ext)
        file.mime = getMimeType(data.compressFilePath)
        file.compressFilePath = data.compressFilePath
        worker.saveFileData(file)
        worker.handleVideoUpload(file, completer)
    }

    override fun onSaveVideoFailed(code: Int) {
        ALog.eToFile("CloudViewModel-CloudUploadFileWorker", "onSaveVideoFailed: code=$code")
        worker.handleVideoUpload(file, completer)
    }

    /**
     * Cancelling only logs, and the completer is not resolved here.
     */
    override fun onSaveVideoCanceled() {
        ALog.wToFile("CloudViewModel-CloudUploadFileWorker", "onSaveVideoCanceled")
    }

    override fun onProgressUpdate(percentage: Float) {
        // Example: 0.5 gives 30 and 1.0 gives 60, and toInt truncates, so 0.99 gives 59.
        val progress = (percentage * 60).toInt()
        ALog.dToFile(
            "CloudViewModel-CloudUploadFileWorker",
            "video compress, percentage = $percentage, progress = $progress"
        )
        // Once the worker is stopped, progress is still logged but no longer published or saved.
        if (worker.isStop) {
            return
        }
        // Only increases are published, so any higher progress already stored is kept.
        if (progress > file.progress) {
            worker.setProgressAsync(workDataOf("Progress" to progress))
            file.progress = progress
            worker.saveFileData(file)
        }
    }

}
