/*
 * Success handler for starring: it ignores the response, runs the caller's callback, then shows
 * the toast that matches the starred flag.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.showToast

internal class CollectionCloudFileOnSuccess(
    private val onSuccess: () -> Unit,
    private val starred: Boolean
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        onSuccess.invoke()
        showToast(if (starred) R.string.cloud_file_favorite else R.string.cloud_file_collection_cancelled)
    }
}
