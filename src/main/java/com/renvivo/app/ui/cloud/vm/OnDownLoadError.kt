/*
 * Download failure handler: it closes the small loading dialog, then shows a toast saying the file
 * could not be opened.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.dismissSmallLoadingDialog
import com.renvivo.app.app.ext.showToast

fun onDownLoadError() {
    dismissSmallLoadingDialog()
    showToast(R.string.cloud_file_opening_failed)
}
