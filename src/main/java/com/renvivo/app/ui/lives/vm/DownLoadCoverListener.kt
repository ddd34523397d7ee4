/*
 * Receives a cover download's result: both outcomes are written to the file log under the given
 * tag, and only a success runs the optional callback.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.utils.log.ALog

class DownLoadCoverListener(private val tag: String, private val onDownLoadSuccess: (() -> Unit)?) : OnDownLoadResult() {
    override fun onDownLoadError(key: String, throwable: Throwable) {
        ALog.eToFile(tag, "onDownLoadError key: $key, error: ${throwable.message}")
    }

    /**
     * With a null callback, a success is only logged.
     */
    override fun onDownLoadSuccess(key: String, path: String, size: Long) {
        ALog.eToFile(tag, "onDownLoadSuccess key: $key, path: $path, size: $size")
        // 监控封面下载完成后提交回调
        onDownLoadSuccess?.invoke()
    }
}
