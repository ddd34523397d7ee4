/*
 * Handles the result of a storage permission request made before an upload. Once permission is
 * granted, it either navigates to the file chooser route or asks the view model to pick photos or
 * videos in the given space and parent folder. If the user has blocked further prompts, it shows a
 * warning and opens the system permission settings.
 */
package com.renvivo.app.ui.cloud.vm

import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class ChooseUploadFilePermissionCallback(
    private val isFile: Boolean,
    private val viewModel: CloudViewModel,
    private val activity: AppCompatActivity,
    private val spaceType: CloudSpaceType,
    private val parentId: String,
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // 选择上传文件
        if (isFile) {
            navigation("app/cloud/chooseFile", 1000)
        } else {
            // 打开相册选择
            viewModel.uploadImageOrVideo(activity, spaceType, parentId)
        }
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        // A plain denial does nothing; the settings screen opens only when the user has blocked
        // further prompts.
        if (doNotAskAgain) {
            showErrorToast("你已关闭文件访问权限，请手动打开权限")
            XXPermissions.startPermissionActivity(activity, permissions)
        }
    }
}
