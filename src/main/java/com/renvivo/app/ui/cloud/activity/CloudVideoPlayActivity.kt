/*
 * Plays one cloud video in the bound player and lets the user save it to the device. It uses
 * videoUrl as the source and coverUrl as the thumbnail. Both the player's download button and a
 * long-press menu call downloadVideo. downloadVideo asks for storage write permission, then starts
 * DownLoadManager in the view model's coroutine scope. Results come back through downloadState,
 * where createObserver clears the in-progress flag and reports the outcome. The player's pause,
 * resume and release follow the activity lifecycle.
 */
package com.renvivo.app.ui.cloud.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.getMomentPhotoDir
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityMomentVideoPlayBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import org.json.JSONObject

class CloudVideoPlayActivity : BaseActivity<BaseViewModel, ActivityMomentVideoPlayBinding>() {
    /**
     * Carries download results from downLoadExt to the observer registered in createObserver.
     */
    private val downloadState = UnPeekLiveData<DownloadResultState>()

    /**
     * Blocks a second download while one runs. It becomes true only inside the coroutine launched
     * after permission is granted, and only Success or Error reset it.
     */
    private var isDownloadIng = false
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("云盘视频播放")
    }

    /**
     * Read only once, in setVideoView, so it must be assigned before initView runs.
     */
    @JvmField
    var videoUrl: String? = null

    @JvmField
    var coverUrl: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        setVideoView()

    }

    /**
     * 设置视频播放
     */
    private fun setVideoView() {
        mBind.gsyPlayer.run {
            showDownloadView {
                downloadVideo()
            }
            setStartAfterPrepared(true)
            // A null videoUrl is passed to the player as an empty string.
            setUp(videoUrl ?: "", true, "")
            // An empty coverUrl falls back to the video URL for the thumbnail, while a null
            // coverUrl stays null.
            ivThumb.setImageUrl(
                coverUrl?.ifEmpty { videoUrl }
            )
            backButton.setOnClickListener {
                finish()
            }
            // Any choice in the one-item menu starts a download. Returning true consumes the long
            // press.
            setOnLongClickListener {
                val mutableListOf = mutableListOf(getString(R.string.save_to_phone))
                BottomMenuPopup(it.context, mutableListOf) { _, _ ->
                    downloadVideo()
                }.showPopupWindow()
                true
            }
        }
    }


    override fun createObserver() {
        downloadState.observe(this) { state ->
            when (state) {
                is DownloadResultState.Success -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_success))
                    // Asks the media scanner to index the saved file so gallery apps can see it.
                    MediaScannerConnection.scanFile(this, arrayOf(state.filePath), null, null);
                }

                is DownloadResultState.Error -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_failed))
                }

                else -> {}
            }
        }
    }


    private fun downloadVideo() {
        if (isDownloadIng) {
            ALog.eToFile(
                CloudVideoPlayActivity::class.java.simpleName,
                "file is downloadIng. isDownloadIng: $isDownloadIng"
            )
            return
        } else {
           XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        mViewModel.viewModelScope.launch {
                            // The time in milliseconds keeps file names distinct. For example, a
                            // time of 1000 gives the file name "video_1000.mp4" and the first
                            // argument "video_video_1000.mp4".
                            val fileName = "video_${System.currentTimeMillis()}.mp4"
                            isDownloadIng = true
                            DownLoadManager.downLoad(
                                "video_${fileName}",
                                videoUrl ?: "",
                                getMomentPhotoDir(),
                                fileName,
                                false,
                                downloadState.downLoadExt()
                            )
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        val message: String = getString(R.string.allow_access_your_photos)
                        val leftText: String = getString(R.string.go_to_system_settings)
                        val rightText: String = getString(R.string.dialog_cancel)
                        // The negative button is labelled "go to settings" and opens the system
                        // permission page for the denied permissions. The positive button is
                        // labelled "cancel" and only closes the popup.
                        DialogPopup(
                            this@CloudVideoPlayActivity,
                            content = message,
                            negativeText = leftText,
                            positiveText = rightText,
                            onNegative = {
                                XXPermissions.startPermissionActivity(this@CloudVideoPlayActivity, permissions)
                            },
                            onPositive = {

                            }).showPopupWindow()
                    }
                })
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback while the activity is not in the foreground.
        mBind.gsyPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player when the activity returns to the foreground.
        mBind.gsyPlayer.onVideoResume(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources once the activity is destroyed.
        mBind.gsyPlayer.release()
    }
}
