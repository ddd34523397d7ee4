/*
 * Failure handler for uploadIcon: closes the uploading dialog, then calls onFail. The throwable
 * itself is not used.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.dismissLoadingDialog

internal class UploadIconFailureHandler(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        dismissLoadingDialog()
        onFail.invoke()
    }
}
