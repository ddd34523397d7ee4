/*
 * Turns download callbacks into DownloadResultState values posted to a LiveData, so observers see
 * Pending, then Progress, then Success, Error or Pause. The receiver forms need @JvmName because
 * they compile to the same JVM signature as the parameter forms.
 */
package com.renvivo.app.app.download

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/** Listener that posts each state of a download to [block]. */
fun downLoadExt(block: MutableLiveData<in DownloadResultState>): OnDownLoadResult = postingTo { block.postValue(it) }

fun downLoadExt(block: UnPeekLiveData<in DownloadResultState>): OnDownLoadResult = postingTo { block.postValue(it) }

@JvmName("downLoadTo")
fun MutableLiveData<in DownloadResultState>.downLoadExt(): OnDownLoadResult = downLoadExt(this)

@JvmName("downLoadTo")
fun UnPeekLiveData<in DownloadResultState>.downLoadExt(): OnDownLoadResult = downLoadExt(this)

/**
 * The key is dropped, so one LiveData should follow one download. MutableLiveData.postValue keeps
 * only the latest value not yet delivered, so quick Progress posts may merge.
 */
private fun postingTo(post: (DownloadResultState) -> Unit) = object : OnDownLoadResult() {
    override fun onDownLoadPrepare(key: String) = post(DownloadResultState.Pending)

    override fun onDownLoadProgress(key: String, progress: Int, read: Long, total: Long) =
        post(DownloadResultState.Progress(progress, read, total))

    override fun onDownLoadSuccess(key: String, path: String, size: Long) = post(DownloadResultState.Success(path, size))

    override fun onDownLoadError(key: String, throwable: Throwable) = post(DownloadResultState.Error(throwable))

    override fun onDownLoadPause(key: String) = post(DownloadResultState.Pause)
}
