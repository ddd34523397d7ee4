/*
 * Shows one moment photo from a URL passed in the fragment arguments and lets the user save it by
 * long-pressing. The long press opens a bottom menu whose click runs saveImage. saveImage requests
 * storage write permission, then starts a download into the moment photo directory from the
 * ViewModel's coroutine scope. Results come back through downloadLaunchScreenFile to the observer
 * set up in createObserver. That observer clears isDownloadIng, shows a toast and hands saved
 * files to the media scanner. isDownloadIng blocks a second save while one is running.
 */
package com.renvivo.app.ui.moment.fragment

import android.media.MediaScannerConnection
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getMomentPhotoDir
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.FragmentMomentPhotosBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import org.json.JSONObject

class MomentPhotosFragment : BaseFragment<BaseViewModel, FragmentMomentPhotosBinding>() {

    companion object {
        fun newInstance(url: String): MomentPhotosFragment {
            val momentPhotosFragment = MomentPhotosFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            // The URL travels in the arguments bundle under the key that initView reads back, so
            // it is still there when the system recreates the fragment.
            momentPhotosFragment.arguments = bundle
            return momentPhotosFragment
        }
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            "动态查看图片",
            "动态查看图片"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        url = arguments?.getString("url") ?: ""
        // If loading fails, the view switches to CENTER_INSIDE, which fits the error image inside
        // the view without enlarging it.
        mBind.photoView.setImageUrl(
            url,
            R.drawable.icon_big_image_error,
            -1,
            onFail = {
                mBind.photoView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            })

        mBind.photoView.setOnLongClickListener {
            // With no view, the event is still consumed and no menu opens.
            val context = it?.context ?: return@setOnLongClickListener true

            // The menu has a single entry, so any item click starts saveImage.
            BottomMenuPopup(
                context,
                mutableListOf<String>().apply {
                    add(getString(R.string.save_to_phone)) //保存到手机
                },
                onMenuItemClick = { _, _ ->
                    saveImage()
                }
            ).showPopupWindow()

            true
        }
    }

    override fun createObserver() {

        // Observed with the fragment itself as lifecycle owner. Pause, Pending and Progress are
        // ignored, and only Success or Error clear isDownloadIng.
        downloadLaunchScreenFile.observe(this) { resultState ->
            when (resultState) {
                is DownloadResultState.Pause -> {

                }
                is DownloadResultState.Pending -> {
                }
                is DownloadResultState.Progress -> {

                }
                is DownloadResultState.Success -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_success))
                    // Handing the new file to the media scanner makes it show up in gallery apps
                    // without waiting for a later scan.
                    MediaScannerConnection.scanFile(context, arrayOf(resultState.filePath), null, null)
                }
                is DownloadResultState.Error -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_failed))
                }
            }
        }
    }

    /**
     * Shared between saveImage, which sets it when a download starts, and the observer, which
     * clears it on Success or Error.
     */
    var isDownloadIng = false

    fun saveImage() {
        // The click is reported before the guard, so blocked attempts are counted too.
        EventReport.MOMENTS_DLPICTURES_CLICK.report()
        if (isDownloadIng) {
            ALog.eToFile("MomentPhotosFragment", "file is downloadIng. isDownloadIng: $isDownloadIng")
            return
        }
        XXPermissions.with(
            requireContext()
        ).permission(Permission.WRITE_EXTERNAL_STORAGE).interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {

                    mViewModel.viewModelScope.launch {
                        isDownloadIng = true
                        // url is passed as both of the first two arguments. The file name is S_IMG
                        // plus the current milliseconds, e.g. S_IMG1234.jpg at 1234 ms. The last
                        // argument routes the outcome into downloadLaunchScreenFile.
                        DownLoadManager.downLoad(
                            url,
                            url,
                            getMomentPhotoDir(),
                            "${"S_IMG"}${System.currentTimeMillis()}.jpg",
                            true,
                            downLoadExt(downloadLaunchScreenFile)
                        )
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // On denial, a dialog offers to open the system permission settings for the
                    // denied permissions; its cancel action does nothing.
                    DialogPopup(requireContext(), getString(R.string.can_not_save),
                        getString(R.string.allow_access_your_photos),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel), {
                            XXPermissions.startPermissionActivity(
                                requireContext(),
                                permissions
                            )
                        }, {}).showPopupWindow()
                }
            })
    }

    var url = ""
    /**
     * Carries download states from downLoadExt to the observer registered in createObserver.
     */
    val downloadLaunchScreenFile = UnPeekLiveData<DownloadResultState>()

}
