/*
 * Download success handler: it closes the small loading dialog, then opens the file at path.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.dismissSmallLoadingDialog
import com.renvivo.app.app.ext.openFile

fun onDownLoadSuccess(path: String) {
    dismissSmallLoadingDialog()
    openFile(path)
}
