/*
 * Passes the completer to the worker's doWork and suspends until that call returns.
 */
package com.renvivo.app.ui.cloud.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

suspend fun startWork(
    worker: CloudUploadFileWorker,
    completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) {
    worker.doWork(completer)
}
