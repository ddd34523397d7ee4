/*
 * Success handler for uploadIcon: closes the uploading dialog, then passes the uploaded url to
 * onSuccess.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.dismissLoadingDialog

internal class UploadIconSuccessHandler(private val onSuccess: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        dismissLoadingDialog()
        onSuccess.invoke(it)
    }
}
