/*
 * Records a video in several sections with PLShortVideoRecorder, then joins them and returns the
 * joined file's path as the "videoPath" extra with RESULT_OK. initView sets up the capture layout
 * and prepares the recorder on the preview view. onResume disables the capture button until the
 * recorder's onReady enables it. Taps on the capture layout go through clickRecordBtn, which
 * starts or ends a section. The recorder's callbacks then update the section progress bar, the
 * duration text and the left and right icons. The flags mSectionBegan, isRecordOver and
 * mConcatStarted are shared between the UI handlers and those callbacks, and mConcatStarted keeps
 * the timed-out paths from starting a second concatenation.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.video.RecordSettings
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.video.SectionProgressBar
import com.renvivo.app.databinding.ActivityVideoRecordBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.luck.lib.camerax.listener.CaptureListener
import com.luck.lib.camerax.listener.TypeListener
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting
import com.qiniu.pili.droid.shortvideo.PLCameraSetting
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting
import com.qiniu.pili.droid.shortvideo.PLRecordSetting
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import razerdp.basepopup.QuickPopupConfig

/**
 * Acts as the recorder's state listener, the save listener passed to concatSections, and the click
 * listener for the back and switch-camera views.
 */
class QnVideoRecordActivity : BaseActivity<BaseViewModel, ActivityVideoRecordBinding>(), PLRecordStateListener,
    PLVideoSaveListener, View.OnClickListener {
    private val TAG = "QnVideoRecordActivity"

    // 录制相关属性


    private lateinit var mShortVideoRecorder: PLShortVideoRecorder //录制核心类
    private lateinit var mCameraSetting: PLCameraSetting
    private lateinit var mMicrophoneSetting: PLMicrophoneSetting
    private lateinit var mVideoEncodeSetting: PLVideoEncodeSetting
    private lateinit var mAudioEncodeSetting: PLAudioEncodeSetting
    private lateinit var mRecordSetting: PLRecordSetting
    /**
     * Set to true when a section begins or onRecordStarted fires; set to false by
     * endSectionInternal, onRecordStopped and onRecordCompleted. clickRecordBtn reads it to decide
     * between ending and beginning a section.
     */
    private var mSectionBegan: Boolean = false // 是否正在录制
    /**
     * While true, clickRecordBtn only shows the max-duration toast. Deleting the last section or
     * restarting sets it back to false.
     */
    private var isRecordOver: Boolean = false
    /**
     * Set before concatSections on the max-duration paths so that recordEnd and onRecordCompleted
     * do not both join the sections. It is cleared only on a canceled or failed save, which allows
     * another attempt.
     */
    private var mConcatStarted: Boolean = false // 是否已开始合成
    /**
     * The recorder writes the joined video to this path, and delRecordFile removes the same path
     * on exit.
     */
    private var recordVideoTempPath: String? = null// 视频临时存储路径

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("录制视频")
    }

    /**
     * initRecorder assigns the lateinit recorder fields, so it must run here, before onResume and
     * before any click reaches mShortVideoRecorder.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setOnClick(this, mBind.ivBack, mBind.ivSwitchCamera)
        initCaptureLayout()
        initRecorder()
    }

    /**
     * 初始化拍摄控制布局
     */
    private fun initCaptureLayout() {
        mBind.captureLayout.apply {
            // 仅录像
            setButtonFeatures(2)
            setIconSrc()
            setCaptureListener(object : CaptureListener {
                override fun takePictures() {
                }

                override fun recordStart() {
                    clickRecordBtn()
                }

                override fun recordShort(time: Long) {
                }

                // Ends any open section first. Concatenation starts only when the reported time
                // has reached the 360000 ms cap and no concatenation is running. For example,
                // 360000 starts concatenation, while 120000 only closes the section.
                override fun recordEnd(time: Long) {
                    if (mSectionBegan) endSectionInternal()
                    if (time >= 360000L && !mConcatStarted) {
                        // 录制时间已到最大值
                        showLoadingDialog(
                            this@QnVideoRecordActivity, getString(R.string.video_synthesis), QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .backgroundColor(Color.TRANSPARENT)
                                .outSideDismiss(false)
                                .outSideTouchable(false)
                        )
                        // The flag is set before the call so that a later onRecordCompleted
                        // returns early instead of joining a second time.
                        updateRecordingBtn(false)
                        mConcatStarted = true
                        mShortVideoRecorder.concatSections(this@QnVideoRecordActivity)
                    }
                }

                override fun recordZoom(zoom: Float) {
                }

                override fun recordError() {
                }

                override fun changeTime(duration: Long) {
                }
            })
            setTypeListener(object : TypeListener {
                // Asks before dropping the most recent section; the recorder reports the removal
                // through onSectionDecreased.
                override fun cancel() {
                    showDelDialog()
                }

                // Confirm is ignored while a section is still open. Otherwise every section is
                // joined, and the result arrives in one of the onSaveVideo callbacks.
                override fun confirm() {
                    if (mSectionBegan) {
                        return
                    }
                    showLoadingDialog(
                        this@QnVideoRecordActivity, getString(R.string.video_synthesis),
                        QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .backgroundColor(Color.TRANSPARENT)
                            .outSideDismiss(false)
                            .outSideTouchable(false)
                    )
                    updateRecordingBtn(false)
                    mShortVideoRecorder.concatSections(this@QnVideoRecordActivity)
                }

            })
        }
    }

    //初始化录制设置
    private fun initRecorder() {
        mShortVideoRecorder = PLShortVideoRecorder()
        // 设置录制的回调
        mShortVideoRecorder.setRecordStateListener(this)
        // 1：配置摄像头采集数据的参数
        mCameraSetting = PLCameraSetting()
        val cameraFacingId: PLCameraSetting.CAMERA_FACING_ID = RecordSettings.chooseCameraFacingId()
        mCameraSetting.setCameraId(cameraFacingId)
        // The preview uses a 16:9 ratio at the 720P size level, and encoding below uses the 720P
        // level as well.
        mCameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9)
        mCameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P)
        // 2：配置麦克风采集数据的参数
        mMicrophoneSetting = PLMicrophoneSetting()
        mMicrophoneSetting.setChannelConfig(16)
        // 3：配置视频编码相关参数（可选）
        mVideoEncodeSetting = PLVideoEncodeSetting(this)
        mVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3)
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[5])
        mVideoEncodeSetting.setHWCodecEnabled(true) // 使用硬编
        // Encoding uses a constant frame rate and the hardware codec for both video and audio.
        mVideoEncodeSetting.setConstFrameRateEnabled(true)
        // 4：配置音频编码相关参数（可选）
        mAudioEncodeSetting = PLAudioEncodeSetting()
        mAudioEncodeSetting.setHWCodecEnabled(true)
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0])
        // 5：录制的配置
        mRecordSetting = PLRecordSetting()
        // This 360000 ms cap also appears literally in recordEnd, in the progress bar's total time
        // and in the duration-text clamp. All four must change together.
        mRecordSetting.setMaxRecordDuration(360000L) // 设置最多录制6分钟
        mRecordSetting.setRecordSpeedVariable(true) // 开启变速录制
        // 6：录制的文件以及相关参数设置
        mRecordSetting.setVideoCacheDir(VideoConfig.getVideoRecordCacheDir()) // 设置视频的临时录制目录
        recordVideoTempPath = VideoConfig.getVideoRecordFilePath()
        mRecordSetting.setVideoFilepath(recordVideoTempPath) // 设置视频的录制路径
        // 7：关联预览界面，以及上面的参数
        val previewView = mBind.previewView
        // Binds the preview view and every setting. The recorder later calls onReady, which
        // enables the capture button.
        mShortVideoRecorder.prepare(
            previewView, mCameraSetting, mMicrophoneSetting,
            mVideoEncodeSetting, mAudioEncodeSetting, mRecordSetting
        )
        // 8：设置进度条参数
        mBind.pbProgress.setProceedingSpeed(RecordSettings.RECORD_SPEED_ARRAY[2])
        // Sets the bar's first point at 3000 ms and its total span to the same 360000 ms cap, so
        // the bar fills exactly at the limit.
        mBind.pbProgress.setFirstPointTime(3000L)
        mBind.pbProgress.setTotalTime(360000L)
    }

    /**
     * Back opens the exit menu, and the switch button flips the camera. Every click, including one
     * with a null view, is then reported to the click tracker.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                showExitDialog()
            }
            R.id.ivSwitchCamera ->  //切换摄像头
                mShortVideoRecorder.switchCamera()
        }
        ViewClickHookAop.trackViewOnClick(v)
    }


    //禁用返回事件
    override fun onBackPressed() {
        // Back does not close the screen directly; it always goes through the exit menu.
        showExitDialog()
    }

    override fun onResume() {
        super.onResume()
        mBind.captureLayout.setButtonCaptureEnabled(false) // 等待 onReady 回调后才允许开始录制
        // Resumes the camera preview; capture stays disabled until onReady.
        mShortVideoRecorder.resume()
    }

    override fun onPause() {
        super.onPause()
        // Resets the buttons and closes any open section before pausing, so no section stays open
        // while the activity is in the background.
        updateRecordingBtn(false)
        mShortVideoRecorder.endSection()
        mShortVideoRecorder.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mShortVideoRecorder.destroy(true)
    }


    /**
     * Setting mSectionBegan to true makes clickRecordBtn call endSectionInternal, which closes any
     * section whatever its state, unless isRecordOver is set. The menu then offers a restart
     * (position 0), or deleting the output file and finishing (position 1).
     */
    private fun showExitDialog() {
        mSectionBegan = true
        clickRecordBtn()
        val items = mutableListOf(getString(R.string.again_capture), getString(R.string.exit))
        BottomMenuPopup(this, items, onMenuItemClick = { pos, _ ->
            when (pos) {
                0 -> resetAndStartRecord()
                1 -> {
                    delRecordFile()
                    finish()
                }
            }
        }).showPopupWindow()

    }

    //删除上一次的录制
    private fun showDelDialog() {
        // deleteLastSection returns false on failure, which shows a toast. On success the
        // max-duration lock is cleared, so recording can continue.
        val popup = DialogPopup(
            context = this,
            content = getString(R.string.confirm_del_pre_video),
            negativeText = getString(R.string.dialog_cancel),
            onPositive = {
                val delSuccess = mShortVideoRecorder.deleteLastSection()
                if (!delSuccess) {
                    showToast(R.string.video_deletion_failed)
                } else {
                    isRecordOver = false
                }
            }
        )
        popup.showPopupWindow()
    }

    /**
     * Toggles recording: it ends an open section or begins a new one, unless isRecordOver blocks
     * both.
     */
    private fun clickRecordBtn() {
        if (!isRecordOver) {
            if (mSectionBegan) {
                endSectionInternal()
            } else {
                beginSectionInternal()
            }
        } else {
            showToast(R.string.video_max_duration)
        }
    }

    private fun beginSectionInternal() {
        // When beginSection returns false, the flag stays false and the capture layout is reset,
        // so the user can try again.
        if (mShortVideoRecorder.beginSection()) {
            mSectionBegan = true
            // 开始录制
            updateRecordingBtn(true)
        } else {
            showToast("视频录制失败")
            mBind.captureLayout.resetCaptureLayout()
        }
    }

    private fun endSectionInternal() {
        // The flag is cleared at once rather than waiting for onRecordStopped, so the next tap
        // begins a new section.
        mShortVideoRecorder.endSection()
        mSectionBegan = false
    }

    //重新开始录制
    private fun resetAndStartRecord() {
        // Clears the bar, all sections and the time shown, and resets both flags. Because
        // mSectionBegan is now false, the final clickRecordBtn begins a fresh section.
        mBind.pbProgress.reset()
        mShortVideoRecorder.deleteAllSections()
        mBind.tvDuration.text = formatTime(0)
        isRecordOver = false
        mSectionBegan = false
        clickRecordBtn()
    }

    //删除录制的视频内容片段
    private fun delRecordFile() {
        // Deletes only an existing file at the output path and ignores the result of delete.
        if (!recordVideoTempPath.isNullOrEmpty()) {
            val file = File(recordVideoTempPath!!)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 时间格式转换
     */
    private fun formatTime(s: Long): String {
        // Prints whole minutes and the seconds left over, each in at least two digits. For
        // example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05"; 360000 gives
        // "06:00".
        return String.format(
            Locale.CHINA, "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(s),
            TimeUnit.MILLISECONDS.toSeconds(s) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(s))
        )
    }

    /**
     * The save callbacks switch to the UI thread before touching views. Clearing mConcatStarted
     * lets a later max-duration event join the sections again.
     */
    override fun onSaveVideoCanceled() {
        runOnUiThread {
            mConcatStarted = false
            dismissLoadingDialog()
            mBind.captureLayout.resetCaptureLayout()
        }
    }


    override fun onSaveVideoFailed(errorCode: Int) {
        runOnUiThread {
            mConcatStarted = false
            dismissLoadingDialog()
            mBind.captureLayout.resetCaptureLayout()
            showToast("视频合成失败: $errorCode")
        }
    }

    /**
     * Puts outputPath into the "videoPath" extra with RESULT_OK and closes the screen; the caller
     * reads the file from that path.
     */
    override fun onSaveVideoSuccess(outputPath: String?) {
        Log.i(TAG, "视频合成完成: $outputPath")
        runOnUiThread {
            dismissLoadingDialog()
            val intent = Intent()
            setResult(RESULT_OK, intent.putExtra("videoPath", outputPath))
            finish()
        }
    }


    /**
     * ============Callback==================
     */
    // 准备录制完成
    override fun onReady() {
        // Pairs with onResume, which disables capture: recording can start only after the recorder
        // reports that it is ready.
        runOnUiThread {
            Log.i(TAG, "onReady()")
            mBind.captureLayout.setButtonCaptureEnabled(true)
        }
    }

    /**
     * Shows the message VideoConfig maps from the error code and returns the capture layout to its
     * idle state.
     */
    override fun onError(errorCode: Int) {
        runOnUiThread {
            showToast(VideoConfig.getRecordErrorMsg(errorCode))
            mBind.captureLayout.resetCaptureLayout()
        }
    }

    override fun onDurationTooShort() {
        // A section that is too short is dropped and adds no break mark, so the bar just returns to pause.
        mBind.pbProgress.setCurrentState(SectionProgressBar.State.PAUSE)
        val tip = getString(R.string.recording_time_is_short)
        showToast(tip)
    }

    /**
     * Marks a section as open and switches the bar to START; the button update runs on the UI
     * thread.
     */
    override fun onRecordStarted() {
        Log.i(TAG, "record start time: " + System.currentTimeMillis())
        mSectionBegan = true
        mBind.pbProgress.setCurrentState(SectionProgressBar.State.START)
        // 开始录制
        runOnUiThread { updateRecordingBtn(true) }
    }

    /**
     * The text is capped at the limit. For example, a reported 361200 ms still shows "06:00".
     */
    override fun onSectionRecording(sectionDurationMs: Long, videoDurationMs: Long, sectionCount: Int) {
        runOnUiThread {
            if (videoDurationMs > 360000L) {
                mBind.tvDuration.text = formatTime(360000L)
            } else {
                mBind.tvDuration.text = formatTime(videoDurationMs)
            }
        }
    }

    /**
     * Mirrors onRecordStarted: it clears the open-section flag and re-enables the switch-camera
     * button.
     */
    override fun onRecordStopped() {
        Log.i(TAG, "record stop time: " + System.currentTimeMillis())
        mSectionBegan = false
        runOnUiThread { updateRecordingBtn(false) }
    }

    /**
     * The break mark goes at the running total, not at the section length. For example, sections
     * of 4000 and 6000 ms put marks at 4000 and 10000.
     */
    override fun onSectionIncreased(incDuration: Long, totalDuration: Long, sectionCount: Int) {
        Log.d(TAG, "videoSectionDuration: $totalDuration; incDuration: $incDuration")
        mBind.pbProgress.apply {
            addBreakPointTime(totalDuration)
            setCurrentState(SectionProgressBar.State.PAUSE)
        }
        onSectionCountChanged(sectionCount)
    }

    /**
     * Removes the newest mark and rewinds the duration text to the remaining total. For example,
     * removing the 6000 ms section above shows "00:04".
     */
    override fun onSectionDecreased(decDuration: Long, totalDuration: Long, sectionCount: Int) {
        mBind.pbProgress.removeLastBreakPoint()
        mBind.tvDuration.text = formatTime(totalDuration)
        onSectionCountChanged(sectionCount)
    }

    /**
     * Whichever of this callback and recordEnd reaches the cap first starts concatenation; the
     * other sees mConcatStarted and returns.
     */
    override fun onRecordCompleted() {
        runOnUiThread {
            if (mConcatStarted) return@runOnUiThread
            mConcatStarted = true
            showLoadingDialog(
                this@QnVideoRecordActivity, getString(R.string.video_synthesis),
                QuickPopupConfig()
                    .gravity(Gravity.CENTER)
                    .backgroundColor(Color.TRANSPARENT)
                    .outSideDismiss(false)
                    .outSideTouchable(false)
            )
            mSectionBegan = false
            updateRecordingBtn(false)
            mShortVideoRecorder.concatSections(this@QnVideoRecordActivity)
        }
    }


    //更新按钮的状态
    private fun updateRecordingBtn(isRecording: Boolean) {
        // Camera switching is disabled while a section is recording and enabled again when it
        // stops.
        mBind.ivSwitchCamera.isEnabled = !isRecording
        mBind.captureLayout.setButtonCaptureActivated(isRecording)
    }

    /**
     * 更新录制的 section 数量
     */
    private fun onSectionCountChanged(sectionCount: Int) {
        runOnUiThread {
            //有无删除上一个的按钮
            mBind.captureLayout.setIconLeftVisible(sectionCount > 0)
            //有无保存和下一步的按钮
            mBind.captureLayout.setIconRightVisible(sectionCount > 0)
        }
    }

    override fun onProgressUpdate(percentage: Float) {
    }
}
