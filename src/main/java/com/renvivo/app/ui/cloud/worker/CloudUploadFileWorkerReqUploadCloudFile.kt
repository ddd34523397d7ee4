/*
 * Registers a file with the backend through the upload API, using the file's metadata. On success
 * it reports the returned file id as opened and marks the upload done. On failure it logs the
 * error and fails the worker's future.
 */
package com.renvivo.app.ui.cloud.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.UploadRequest

suspend fun reqUploadCloudFileWork(
    file: CloudFile,
    worker: CloudUploadFileWorker,
    completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) = with(worker) {
    runCatching {
        apiService.uploadCloudFile(
            createParams(
                UploadRequest(
                    file.ext,
                    file.hash,
                    file.hwKey,
                    null,
                    file.mime,
                    file.name,
                    file.name,
                    file.parentId,
                    file.fileSize.toString(),
                    file.coverUrl,
                    file.spaceType.type.toString()
                )
            )
        )
    }.onSuccess {
        reportOpenFile(it.fileId)
        uploadSuccess(file, completer)
    }.onFailure {
        it.printStackTrace()
        ALog.eToFile(
            "CloudViewModel-CloudUploadFileWorker",
            "$errorUploadFailed: ${it.message}"
        )
        // The future is failed with the thrown exception here, before uploadFailed is handed the
        // same completer.
        completer.setException(it)
        uploadFailed(file, errorUploadFailed, completer)
    }
}
