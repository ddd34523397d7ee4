/*
 * Shows a small loading dialog, then downloads a file into the cache download directory under the
 * key openCloudFile, and sends the result to the view model's error or success handler.
 */
package com.renvivo.app.ui.cloud.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.ext.cacheDownloadDir
import com.renvivo.app.app.ext.showSmallLoadingDialog
import kotlinx.coroutines.launch

fun CloudViewModel.downloadFile(context: Context, fileUrl: String, fileName: String) {
    viewModelScope.launch {
        context.showSmallLoadingDialog()

        DownLoadManager.downLoad(
            "openCloudFile",
            fileUrl,
            cacheDownloadDir,
            fileName,
            false,
            object : OnDownLoadResult() {
                // The key is ignored here, and the stack trace is printed before the no-argument
                // onDownLoadError runs in a new viewModelScope coroutine.
                override fun onDownLoadError(key: String, throwable: Throwable) {
                    throwable.printStackTrace()
                    viewModelScope.launch { onDownLoadError() }
                }

                override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                    viewModelScope.launch { onDownLoadSuccess(path) }
                }
            }
        )
    }
}
