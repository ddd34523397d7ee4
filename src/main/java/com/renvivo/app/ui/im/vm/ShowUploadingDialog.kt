/*
 * Given as the tip when uploadIcon launches; it shows a loading dialog with the uploading text on
 * the given context, and both upload handlers dismiss it.
 */
package com.renvivo.app.ui.im.vm

import android.content.Context

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showLoadingDialog

internal class ShowUploadingDialog(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.showLoadingDialog(getString(R.string.uploading))
    }
}
