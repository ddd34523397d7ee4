/*
 * Plays a moment video in a GSY player and lets the user save it to the device. Both the player's
 * download button and a long-press menu call downloadVideo. It asks for storage permission, then
 * launches a coroutine on the view model's scope that gives the URL to DownLoadManager together
 * with a listener built from downloadState. createObserver watches downloadState: on success or
 * error it clears the isDownloadIng flag and shows a toast, and on success it asks the media
 * scanner to index the saved file. The lifecycle overrides pause, resume and release the shared
 * GSYVideoManager playback.
 */
package com.renvivo.app.ui.moment.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.momentPhotoDir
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
import com.blankj.utilcode.util.BarUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 动态视频播放
 *
 */
class MomentVideoPlayActivity : BaseActivity<BaseViewModel, ActivityMomentVideoPlayBinding>() {

    /**
     * These are exposed as plain JVM fields and read once in setVideoView, so they must hold their
     * values by the time initView runs.
     */
    @JvmField
    var videoUrl = ""
    @JvmField
    var cover = ""
    /**
     * 是否正在下载
     */
    private var isDownloadIng = false

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("动态视频播放")
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        setVideoView()
    }

    private fun setVideoView() {
        with(mBind.gsyPlayer) {
            showDownloadView {
                downloadVideo()
            }
            // 自动播放
            setStartAfterPrepared(true)
            // The second argument turns on GSY's cache-while-playing, and the title is left empty.
            setUp(videoUrl, true, "")
            // When no cover is given, the video URL itself is passed to the image loader as the
            // thumbnail source.
            ivThumb.setImageUrl(cover.ifEmpty { videoUrl })
            backButton.setOnClickListener {
                finish()
            }

            // 设置监听事件
            setOnLongClickListener {
                val context = it.context
                val list: MutableList<String> =
                    mutableListOf(getString(R.string.save_to_phone))
                // The list holds only the save entry, so the click position and value are ignored
                // and any selection starts the download.
                BottomMenuPopup(context, list) { _, _ ->
                    downloadVideo()
                }.showPopupWindow()
                // Returning true consumes the long press, so no further long-click handling runs.
                true
            }
        }
    }

    override fun createObserver() {
        // Only Error and Success change state; Pause, Pending and Progress are left empty.
        downloadState.observe(this) { state ->
            when (state) {
                is DownloadResultState.Error -> {
                    // Clearing the flag allows a retry; without it, downloadVideo would reject
                    // every later attempt.
                    isDownloadIng = false
                    showToast(getString(R.string.download_failed))
                }

                is DownloadResultState.Pause -> {
                }

                is DownloadResultState.Pending -> {
                }

                is DownloadResultState.Progress -> {
                }

                is DownloadResultState.Success -> {
                    // The flag is reset first so another save can start; the scan below passes
                    // null for the MIME type and callback.
                    isDownloadIng = false
                    showToast(getString(R.string.download_success))
                    // 通知相册更新
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(state.filePath),
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * This is a non-sticky LiveData for download results. Its initializer runs at construction, so
     * it exists before createObserver observes it.
     */
    val downloadState = UnPeekLiveData<DownloadResultState>()
    private fun downloadVideo() {
        // A second request is refused and logged to file while one is in flight. The flag is set
        // only inside the coroutine, after permission is granted.
        if (isDownloadIng) {
            ALog.eToFile(
                "CloudVideoPlayActivity",
                "file is downloadIng. isDownloadIng: " + isDownloadIng
            )
            return
        }

        // 申请权限
        XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // 开启协程
                    mViewModel.viewModelScope.launch {
                        // The name is the current epoch milliseconds plus .mp4, e.g.
                        // 1234567890123.mp4, and the task key becomes video_1234567890123.mp4.
                        val fileName = System.currentTimeMillis().toString()+".mp4"
                        isDownloadIng = true
                        //任务id，唯一
                        val key = "video_$fileName"
                        // Results come back through downloadState, which createObserver handles.
                        DownLoadManager.downLoad(
                            key,
                            videoUrl,
                            momentPhotoDir, fileName, false,
                            downloadState.downLoadExt()
                        )
                    }
                }

                // The dialog is shown on any denial, whether or not never is true. Its positive
                // button opens the system permission page for the denied permissions, and its
                // negative button does nothing.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    val msg = getString(R.string.allow_access_your_photos)
                    val settings = getString(R.string.go_to_system_settings)
                    val btn_left = getString(R.string.dialog_cancel)
                    val dialogPopup = DialogPopup(
                        this@MomentVideoPlayActivity,
                        null,
                        content = msg,
                        positiveText = settings,
                        negativeText = btn_left,
                        {
                            XXPermissions.startPermissionActivity(
                                this@MomentVideoPlayActivity,
                                permissions
                            )
                        },
                        {}
                    )
                    dialogPopup.showPopupWindow()
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // The shared manager is paused and resumed in step with the activity so playback stops
        // while it is in the background.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This player is released first, then every video still held by the shared manager.
        mBind.gsyPlayer.release()
        GSYVideoManager.releaseAllVideos()
    }
}
