/*
 * Handles a fetched ServiceStatus for BabyOnlineViewModel by posting it to mParentStatus, then
 * either loading cameras when the service is opened or reporting an AppException when it is not.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.base.network.AppException

class OpenStatusResultHandler(
    private val viewModel: BabyOnlineViewModel,
    private val loadCamera: Boolean,
    private val onError: ((AppException) -> Unit)?
) : (ServiceStatus) -> Unit {
    override fun invoke(status: ServiceStatus) {
        // The status is posted before the branch, so observers receive it whether or not the
        // service is opened.
        viewModel.mParentStatus.postValue(status)
        if (status.isOpened) {
            // If the service is opened but loadCamera is false, nothing more happens and onError
            // is not called.
            if (loadCamera) {
                viewModel.getCameras(onError)
            }
        } else {
            onError?.invoke(AppException(1, "家长阳光宝贝服务未开通"))
        }
    }
}
