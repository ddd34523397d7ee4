/*
 * Wraps a folder-info handler as a function-type class, and invoking it passes the response
 * unchanged to onSuccess.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse

class FolderInfoSuccessCallback(
    private val onSuccess: (FolderInfoResponse) -> Unit
) : (FolderInfoResponse) -> Unit {
    override fun invoke(response: FolderInfoResponse) {
        onSuccess(response)
    }
}
