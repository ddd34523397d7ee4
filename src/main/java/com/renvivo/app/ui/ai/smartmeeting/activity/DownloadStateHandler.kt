/*
 * Handles a download result: a failure shows a toast, a success opens the downloaded file by its
 * path, and any other state is ignored.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import com.renvivo.app.R
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.showToast

object DownloadStateHandler : Function1<DownloadResultState, Unit> {
            override fun invoke(state: DownloadResultState) {
                if (state is DownloadResultState.Error) {
                    R.string.cloud_file_download_failed.showToast()
                } else if (state is DownloadResultState.Success) {
                    state.filePath.openFile()
                }
            }
        }
