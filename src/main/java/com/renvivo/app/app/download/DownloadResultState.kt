package com.renvivo.app.app.download

import com.renvivo.app.R

/** The state of a download as a LiveData carries it (not sealed: a page handles only the states it shows). */
abstract class DownloadResultState {
    object Pending : DownloadResultState()

    /** [progress] in percent, of [total] bytes (0 when the size is unknown). */
    data class Progress(val progress: Int, val read: Long, val total: Long) : DownloadResultState()

    data class Success(val filePath: String, val totalSize: Long) : DownloadResultState()

    data class Error(val throwable: Throwable) : DownloadResultState()

    object Pause : DownloadResultState()

    /** A failed download tells the user; the other states show nothing. */
    fun showToast() {
        if (this is Error) com.renvivo.app.app.ext.showToast(R.string.cloud_file_download_failed)
    }
}
