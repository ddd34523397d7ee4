/*
 * Starts a cover image download through DownLoadManager, wrapping the tag and optional success
 * callback in a DownLoadCoverListener that receives the result.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.download.DownLoadManager

/**
 * 监控封面
 */
suspend fun downLoadCover(
    tag: String,
    coverUrl: String,
    savePath: String,
    saveName: String,
    retry: Boolean, onDownLoadSuccess: (() -> Unit)?
) {
    val downLoadListener = DownLoadCoverListener(tag, onDownLoadSuccess)
    val downLoadManager = DownLoadManager
    downLoadManager.downLoad(tag, coverUrl, savePath, saveName, retry, downLoadListener)
}
