/*
 * Turns upload status callbacks for one file into actions on the worker. Success registers the
 * file with the backend, failure reports the worker's upload error, progress is recorded, and
 * cancel resolves the work's future.
 */
package com.renvivo.app.ui.cloud.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.workDataOf

import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.cloud.CloudFile

class CloudUploadFileWorkerUploadListener(
    private val worker: CloudUploadFileWorker,
    private val file: CloudFile,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : HuaWeiCloudFileUploader.UploadStatusListener {

    override fun onUploadSuccess() {
        //直接上报给后台
        worker.reqUploadCloudFile(file, completer)
    }

    override fun onUploadFailed() {
        worker.uploadFailed(file, worker.errorUploadFailed, completer)
    }

    override fun onUploadProgress(objectKey: String, percent: Int) {
        // Only increases are applied, so a repeated or lower percent, such as 40 after 45, is
        // neither logged nor saved, and file.progress keeps the highest value seen.
        if (percent > file.progress) {
            ALog.dToFile(
                "CloudViewModel-CloudUploadFileWorker",
                "onUploadProgress objectKey = $objectKey, percent = $percent"
            )
            worker.setProgressAsync(workDataOf("Progress" to percent))
            file.progress = percent
            worker.saveFileData(file)
        }
    }

    override fun onUploadCancel() {
        ALog.eToFile("CloudViewModel-CloudUploadFileWorker", "onUploadCancel")
        // A cancelled upload resolves the work as success, not as failure.
        completer.set(ListenableWorker.Result.success())
    }
}
