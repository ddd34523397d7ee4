package com.renvivo.app.app.download

import androidx.lifecycle.MutableLiveData

/** Listener that posts each state of a download to [block]. */
fun downLoadExt(block: MutableLiveData<in DownloadResultState>): OnDownLoadResult = object : OnDownLoadResult() {
    override fun onDownLoadPrepare(key: String) = block.postValue(DownloadResultState.Pending)

    override fun onDownLoadProgress(key: String, progress: Int, read: Long, total: Long) =
        block.postValue(DownloadResultState.Progress(progress, read, total))

    override fun onDownLoadSuccess(key: String, path: String, size: Long) =
        block.postValue(DownloadResultState.Success(path, size))

    override fun onDownLoadError(key: String, throwable: Throwable) = block.postValue(DownloadResultState.Error(throwable))

    override fun onDownLoadPause(key: String) = block.postValue(DownloadResultState.Pause)
}

@JvmName("downLoadTo")
fun MutableLiveData<in DownloadResultState>.downLoadExt(): OnDownLoadResult = downLoadExt(this)
