/*
 * Handles the result of the storage permission request for one cloud file download. When
 * permission is granted, it takes the file from the folder response and queues it through
 * CloudViewModel.addDownloadFileTask. If the device is on mobile data and no choice is stored yet,
 * it first asks the user with a DialogPopup. When permission is denied for good, it shows an error
 * toast and opens the permission settings screen. The response, context, view model and name are
 * fixed at construction and passed to the dialog actions or the download task.
 */
package com.renvivo.app.ui.cloud.vm

import android.content.Context
import com.renvivo.app.R
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class DownloadPermissionCallback(
    private val response: FolderInfoResponse,
    private val context: Context,
    private val viewModel: CloudViewModel,
    private val name: String,
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // A response without a file ends here: no dialog is shown and no task is queued.
        val file = response.file ?: return
        // Both checks must pass, so mobile data with no live connection also takes the else branch
        // below.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()) {
            // No stored choice about downloading over mobile data yet: ask the user.
            if (isCloudMobileDataTips == null) {
                val title = getString(R.string.cloud_mobile_data_download_tips_dialog_title)
                val positiveText =
                    getString(R.string.cloud_mobile_data_download_tips_dialog_positive_text)
                val negativeText =
                    getString(R.string.cloud_mobile_data_download_tips_dialog_negative_text)

                // This path queues no task itself. What happens next depends on which of the two
                // actions the dialog runs, and each gets the same file, name and response.
                DialogPopup(
                    context = context,
                    title = title,
                    positiveText = positiveText,
                    negativeText = negativeText,
                    onPositive = DownloadWithMobileDataTips(
                        model = viewModel,
                        file = file,
                        name = name,
                        response = response,
                    ),
                    onNegative = DownloadWithoutMobileDataTips(
                        model = viewModel,
                        file = file,
                        name = name,
                        response = response,
                    ),
                ).showPopupWindow()
            } else {
                // A stored choice skips the dialog; the first argument is true only when that
                // choice is true.
                viewModel.addDownloadFileTask(
                    isCloudMobileDataTips == true,
                    file.fileId,
                    file.key,
                    name,
                    file.thumb,
                    file.size,
                    response.bucketCode,
                )
            }
        } else {
            // Off mobile data the first argument is always true, the same value a stored true
            // gives.
            viewModel.addDownloadFileTask(
                true,
                file.fileId,
                file.key,
                name,
                file.thumb,
                file.size,
                response.bucketCode,
            )
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // While the user can still be asked again, a denial does nothing here.
        if (doNotAskAgain) {
            showErrorToast("你已关闭文件访问权限，请手动打开权限")
            // Opens the settings page for the denied permissions so the user can grant them by
            // hand.
            XXPermissions.startPermissionActivity(context, permissions)
        }
    }
}
