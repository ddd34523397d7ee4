/*
 * Wraps a caller's success callback as a function object, passing each AddFolderResponse to it
 * unchanged.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.data.model.bean.cloud.AddFolderResponse

internal class AddCloudFolderOnSuccess(
    private val onSuccess: (AddFolderResponse) -> Unit
) : (AddFolderResponse) -> Unit {
    override fun invoke(it: AddFolderResponse) {
        onSuccess.invoke(it)
    }
}
