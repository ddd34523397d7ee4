/*
 * Starts the download flow for a cloud file. When invoked with a folder response, it requests
 * MANAGE_EXTERNAL_STORAGE through XXPermissions, with a RequestPermissionInterceptor tagged
 * DOWNLOAD_FILE. The outcome goes to a DownloadPermissionCallback built from the same context,
 * view model and name.
 */
package com.renvivo.app.ui.cloud.vm

import android.content.Context
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

internal class DownloadRequestAction(
    private val context: Context,
    private val viewModel: CloudViewModel,
    private val name: String,
) : Function1<FolderInfoResponse, Unit> {
    /**
     * Each call builds a new request and callback, so the callback always works on the response
     * given to this call.
     */
    override fun invoke(it: FolderInfoResponse) {
        XXPermissions.with(context)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(
                RequestPermissionInterceptor(
                    PermissionScene.DOWNLOAD_FILE,
                ),
            )
            .request(
                DownloadPermissionCallback(
                    response = it,
                    context = context,
                    viewModel = viewModel,
                    name = name,
                ),
            )
    }
}
