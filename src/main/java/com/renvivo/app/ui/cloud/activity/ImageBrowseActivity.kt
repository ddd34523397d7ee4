/*
 * Shows one cloud-drive image full screen and lets the user save it to the phone. initView loads
 * the file's signed URL into the photo view behind a loading layer, and both the title bar's right
 * button and a long-press menu call saveImage. saveImage asks for storage permission and then
 * downloads the same URL into momentPhotoDir. The result returns through downloadLaunchScreenFile,
 * which createObserver watches to clear the busy flag, show a toast and have the media scanner
 * index the saved file.
 */
package com.renvivo.app.ui.cloud.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.momentPhotoDir
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.databinding.ActivityCloudImageBrowseBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import org.json.JSONObject

class ImageBrowseActivity :
    BaseActivity<BaseViewModel, ActivityCloudImageBrowseBinding>() {

    /**
     * Exposed as a plain field so it can be assigned directly; it must be set before initView
     * runs, and when null the title falls back to an empty string.
     */
    @JvmField
    var file: FolderInfoResponse? = null
    private var url = ""
    /**
     * Set true only inside the launched coroutine once permission is granted, and cleared only on
     * Success or Error; Pending, Progress and Pause leave it set.
     */
    private var isDownloadIng = false

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("云盘图片浏览")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.title = file?.fileName ?: ""
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            saveImage()
        }))

        // Both load outcomes end in showSuccess, so the loading layer is removed even when the
        // image fails; on failure the fallback drawable is centered rather than scaled.
        loadSir = mBind.photoView.loadSirInit {
            mBind.photoView.setImageUrl(
                file?.signUrl,
                R.drawable.icon_big_image_error,
                onSuccess = {
                    loadSir.showSuccess()
                },
                onFail = {
                    mBind.photoView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    loadSir.showSuccess()
                }
            )
        }

        mBind.photoView.setOnLongClickListener { v: View ->
            BottomMenuPopup(
                v.context,
                mutableListOf<String>(getString(R.string.save_to_phone))
            ) { popupPosition, data ->
                saveImage()
            }.showPopupWindow()
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            true
        }
    }

    override fun createObserver() {
        // Only Success and Error change state; the other branches are intentionally empty so the
        // when stays exhaustive.
        downloadLaunchScreenFile.observe(this) { downloadResultState ->
            when (downloadResultState) {
                is DownloadResultState.Pending -> {
                }

                is DownloadResultState.Progress -> {
                }

                is DownloadResultState.Pause -> {
                }

                is DownloadResultState.Success -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_success))
                    // Registers the new file with the media store so gallery apps can list it
                    // without waiting for a full scan.
                    MediaScannerConnection.scanFile(this, arrayOf(downloadResultState.filePath), null, null)
                }

                is DownloadResultState.Error -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_failed))
                }
            }
        }
    }

    private fun saveImage() {
        // Repeated taps during a running download are logged and ignored; taps before the
        // coroutine sets the flag are not caught here.
        if (isDownloadIng) {
            ALog.eToFile("ImageBrowseActivity", "file is downloadIng. isDownloadIng: $isDownloadIng")
            return
        }
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // The download coroutine lives in the view model's scope, so it is cancelled
                    // when that view model is cleared.
                    mViewModel.viewModelScope.launch {
                        isDownloadIng = true
                        // The name is S_IMG followed by the current epoch milliseconds, so each
                        // save gets a distinct file name.
                        val imageName = "S_IMG${System.currentTimeMillis()}.jpg"
                        url = file?.signUrl ?: ""
                        DownLoadManager.downLoad(
                            url, url, momentPhotoDir, imageName, true, downloadLaunchScreenFile.downLoadExt()
                        )
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // On denial a dialog offers to open the system permission page for the denied
                    // permissions; its cancel action does nothing.
                    DialogPopup(
                        this@ImageBrowseActivity,
                        getString(R.string.can_not_save),
                        getString(R.string.allow_access_your_photos),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel),
                        {
                            XXPermissions.startPermissionActivity(
                                this@ImageBrowseActivity,
                                permissions
                            )
                        },
                        {}
                    ).showPopupWindow()
                }
            })
    }

    /**
     * Although declared last, this initializer runs during construction, before initView or
     * createObserver can use it.
     */
    private val downloadLaunchScreenFile = UnPeekLiveData<DownloadResultState>()

}
