/*
 * Starts a download of a signed file URL into the cache download directory under the key
 * openCloudFile, with auto-open turned off.
 */
package com.renvivo.app.ui.cloud.vm

import androidx.lifecycle.viewModelScope
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.cacheDownloadDir
import kotlinx.coroutines.launch

fun CloudViewModel.downloadFile(signUrl: String?, fileName: String?) {
    viewModelScope.launch {
        // A null URL or file name ends the coroutine before any download is requested.
        DownLoadManager.downLoad(
            key = "openCloudFile",
            url = signUrl ?: return@launch,
            saveDir = cacheDownloadDir,
            fileName = fileName ?: return@launch,
            autoOpen = false,
            callback = downLoadExt(block = downloadFile)
        )
    }
}
