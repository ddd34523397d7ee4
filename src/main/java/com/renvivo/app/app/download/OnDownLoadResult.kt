package com.renvivo.app.app.download

/** The callbacks of one download (all on the main thread), named by the download's key. */
abstract class OnDownLoadResult {
    open fun onDownLoadPrepare(key: String) {}

    open fun onDownLoadProgress(key: String, progress: Int, read: Long, total: Long) {}

    abstract fun onDownLoadSuccess(key: String, path: String, size: Long)

    abstract fun onDownLoadError(key: String, throwable: Throwable)

    /** The download was cancelled (DownLoadManager.cancel). */
    open fun onDownLoadPause(key: String) {}
}
