/*
 * Drives a sectioned video recording screen on top of PLShortVideoRecorder: the recorder is
 * prepared once in onCreate, resumed and paused with the activity, and destroyed in onDestroy. The
 * record button toggles between beginning and ending a section, tracked by mSectionBegan, while
 * isRecordOver blocks new sections once the recorder reports completion at the maximum duration.
 * Recorder callbacks arrive through the listener interfaces implemented here and are moved onto
 * the UI thread to update the timer text and section progress bar. Finishing, by the select button
 * or by recorder completion, concatenates all sections into one MP4 and passes its path to the
 * preview screen, and a QnVideoPublicEvent on the event bus closes this screen.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.MenuModel
import com.renvivo.parents.event.QnVideoPublicEvent
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.parents.utils.qnvideo.QnVideoHelp
import com.renvivo.app.app.utils.video.RecordSettings
import com.renvivo.parents.utils.statusUtils.StatusBarUtil
import com.renvivo.parents.view.BottomMenuDialog
import com.renvivo.parents.view.ConfirmDialog
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting
import com.qiniu.pili.droid.shortvideo.PLCameraPreviewListener
import com.qiniu.pili.droid.shortvideo.PLCameraSetting
import com.qiniu.pili.droid.shortvideo.PLFocusListener
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting
import com.qiniu.pili.droid.shortvideo.PLRecordSetting
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_qn_video_record.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QnVideoRecordActivity : BaseActivity(), PLRecordStateListener,
    PLVideoSaveListener, PLVideoFilterListener, PLCameraPreviewListener, PLFocusListener, View.OnClickListener {

    companion object {
        const val TAG = "VideoRecordActivity"
        /**
         * sourceTag is handed unchanged to the preview screen after saving, and videoRecordTime is
         * the maximum total recording length in milliseconds; onCreate reads both back under the
         * same extra keys.
         */
        fun launch(activity: Context, sourceTag: Int, videoRecordTime: Long) {
            val intent = Intent(activity, QnVideoRecordActivity::class.java)
            intent.putExtra("REQUST_SOURCE_TAG", sourceTag)
            intent.putExtra("VIDEO_RECORD_MAX_TIME", videoRecordTime)
            activity.startActivity(intent)
        }
    }

    /**
     * These settings are lateinit and only created in intiView, so any method that touches them
     * before onCreate has run would throw.
     */
    private lateinit var mShortVideoRecorder: PLShortVideoRecorder
    private lateinit var mCameraSetting: PLCameraSetting
    private lateinit var mMicrophoneSetting: PLMicrophoneSetting
    private lateinit var mVideoEncodeSetting: PLVideoEncodeSetting
    private lateinit var mAudioEncodeSetting: PLAudioEncodeSetting
    private lateinit var mRecordSetting: PLRecordSetting
    /**
     * Normal speed; passed once to setRecordSpeed during setup even though the record settings
     * enable variable speed.
     */
    private val mRecordSpeed = 1.0
    /**
     * Wall-clock time at which the current section began, set in beginSectionInternal.
     */
    private var mSectionBeginTSMs: Long = 0
    private var mCameraId = 0
    private var dialog: ConfirmDialog? = null
    /**
     * True while a section is recording; recordBntClick uses it to choose between beginning and
     * ending, and the select button ignores taps while it is set.
     */
    private var mSectionBegan: Boolean = false
    /**
     * Set when the recorder reports completion; while true, recordBntClick only shows a toast.
     * Reshooting or deleting the last section clears it.
     */
    private var isRecordOver: Boolean = false
    /**
     * Output path of the merged MP4, kept so the quit option can delete the file.
     */
    private var recordVideoTempPath: String? = null
    /**
     * Forwarded to the preview screen; stays -1 when the launching intent omits it.
     */
    private var SOURCE_TAG = -1
    private var VIDEO_RECORD_MAX_TIME = 1000 * 60 * 6L// 6分钟

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for the whole recording.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_qn_video_record)
        StatusBarUtil.setTransparentForWindow(this) //设置透明状态栏
        StatusBarUtil.setLightMode(this) //设置深色模式

        // The window draws under a transparent status bar, so the toolbar is pushed down by the
        // status bar height.
        toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(this), 0, 0) //为状态栏腾出位置
        SOURCE_TAG = intent.getIntExtra("REQUST_SOURCE_TAG", -1)
        // Falls back to the same six-minute default as the field when the extra is absent.
        VIDEO_RECORD_MAX_TIME = intent.getLongExtra("VIDEO_RECORD_MAX_TIME", 1000 * 60 * 6L)
        intiView()
        // Registered so receiveSelcetVideoEvent can close this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    /**
     * Builds every recorder setting, prepares the recorder against the mPreview view, wires the
     * listeners and configures the progress bar; it runs from onCreate, before onResume calls
     * resume on the recorder.
     */
    private fun intiView() {
        mShortVideoRecorder = PLShortVideoRecorder()
        //配置摄像头相关参数，封装在 PLCameraSetting 类中
        mCameraSetting = PLCameraSetting()
        val cameraFacingId: PLCameraSetting.CAMERA_FACING_ID = chooseCameraFacingId()
        mCameraSetting.cameraId = cameraFacingId
        mCameraSetting.cameraPreviewSizeRatio = PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9
        mCameraSetting.cameraPreviewSizeLevel = PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P
        //配置麦克风相关参数，封装在 PLMicrophoneSetting 类中
        mMicrophoneSetting = PLMicrophoneSetting()
        mMicrophoneSetting.channelConfig = AudioFormat.CHANNEL_IN_MONO
        //配置视频编码相关参数，封装在 PLVideoEncodeSetting 类中
        mVideoEncodeSetting = PLVideoEncodeSetting(this)
        mVideoEncodeSetting.encodingSizeLevel =
            PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3 //指定目标分辨率
        mVideoEncodeSetting.encodingBitrate =
            RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6] //指定目标码率
        mVideoEncodeSetting.isHWCodecEnabled = true //使用硬件编码
        mVideoEncodeSetting.isConstFrameRateEnabled = true //启用固定帧率
        //配置音频编码相关参数，封装在 PLAudioEncodeSetting 类中
        mAudioEncodeSetting = PLAudioEncodeSetting()
        mAudioEncodeSetting.isHWCodecEnabled = true
        mAudioEncodeSetting.channels = RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]
        //配置分段录制相关参数，封装在 PLRecordSetting 类中
        mRecordSetting = PLRecordSetting()
        // The same limit sets the progress bar maximum below and clamps the timer text in
        // onSectionRecording.
        mRecordSetting.maxRecordDuration = VIDEO_RECORD_MAX_TIME // 录制总时长
        mRecordSetting.isRecordSpeedVariable = true //启用可变录制速度
        mRecordSetting.videoCacheDir = VideoConfig.getVideoRecordCacheDir() //指定视频片段录制缓存路径
        //保存录制生成的视频MP4路径
        recordVideoTempPath = VideoConfig.getVideoRecordFilePath()
        mRecordSetting.videoFilepath = recordVideoTempPath //指定视频合成路径
        // Prepares the recorder with the preview view and the settings built above; the record
        // button stays disabled until onReady.
        mShortVideoRecorder.prepare(mPreview,
            mCameraSetting,
            mMicrophoneSetting,
            mVideoEncodeSetting,
            mAudioEncodeSetting,
            null,
            mRecordSetting
        )
        mShortVideoRecorder.apply {
            setRecordStateListener(this@QnVideoRecordActivity)
            setFocusListener(this@QnVideoRecordActivity)
            setVideoFilterListener(this@QnVideoRecordActivity)
            setCameraPreviewListener(this@QnVideoRecordActivity)
        }
        mSectionProgressBar.setColor(
            R.color.alivc_record_bg_timeview_duraton,
            R.color.alivc_record_bg_timeview_selected,
            R.color.alivc_common_white,
            R.color.alivc_record_bg_timeview
        )
        // Minimum duration marked on the progress bar in milliseconds: 3 * 1000 = 3000 ms.
        mSectionProgressBar.minDuration = 3 * 1000 // media record min duration
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed)
        // Narrowed to Int for the bar; the default limit of 1000 * 60 * 6 = 360000 ms fits easily.
        mSectionProgressBar.maxDuration = mRecordSetting.maxRecordDuration.toInt()
        mCameraId = 0

        mbackBtn.setOnClickListener(this)
        mSwitchCameraBtn.setOnClickListener(this)
        recordBtn.setOnClickListener(this)
        mDeleteBtn.setOnClickListener(this)
        mVideoSelect.setOnClickListener(this)
        recordBtn.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Disabled until the recorder calls onReady after resuming, so a tap cannot begin a
        // section before the camera is ready.
        recordBtn.isEnabled = false
        mShortVideoRecorder.resume()
    }

    /**
     * Back does not finish directly; it stops recording and offers reshoot, exit or cancel.
     */
    override fun onBackPressed() {
        showQuitDialog()

    }

    /**
     * Deletes the merged MP4 if one was written; with an empty path or no file on disk nothing
     * happens.
     */
    private fun cancleRecordDelFile() {
        if (!TextUtils.isEmpty(recordVideoTempPath)) {
            val file = File(recordVideoTempPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Resets for a reshoot: clears the bar and all recorder sections and zeroes the timer, then
     * recordBntClick runs with both flags false, which begins a new section straight away.
     */
    private fun clearAllRefreshUi() {
        mSectionProgressBar.clear()
        mShortVideoRecorder.deleteAllSections()
        tvRecordTime.text = formatTime(0)
        isRecordOver = false
        mSectionBegan = false
        recordBntClick()
    }

    private fun showQuitDialog() {
        // Forcing the flag to true makes the following recordBntClick end the section, so
        // recording stops before the menu appears.
        mSectionBegan = true
        recordBntClick()
        val menuDialog = BottomMenuDialog(this)
        menuDialog.addMenu(MenuModel(0, getString(R.string.qn_reshoot)))
        menuDialog.addMenu(MenuModel(1, getString(R.string.qn_exit)))
        menuDialog.addMenu(MenuModel(2, getString(R.string.qn_cancle)))
        menuDialog.setMenuClickListener(object : BottomMenuDialog.MenuClickListener {
            override fun onClick(model: MenuModel?, view: View?, type: Int) {
                // Id 0 reshoots and id 1 deletes the output file and leaves; id 2, or any other
                // id, only dismisses the menu.
                when (model!!.id) {
                    0 -> {
                        clearAllRefreshUi()
                    }
                    1 -> {
                        cancleRecordDelFile()
                        finish()
                    }
                }
                menuDialog.dismiss()
            }
        })
        menuDialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mVideoSelect -> {
                // Merging is refused while a section is still recording.
                if (mSectionBegan) {
                    return
                }
                showWaitDialog(getString(R.string.video_synthesis), true)
                endVideoRecord()
                // Merges the sections into recordVideoTempPath; the result arrives in
                // onSaveVideoSuccess, onSaveVideoFailed or onSaveVideoCanceled, each of which
                // hides the wait dialog.
                mShortVideoRecorder.concatSections(this)
            }
            R.id.mSwitchCameraBtn -> {
                //切换摄像头
                mShortVideoRecorder.switchCamera()
                // Toggles between 0 and 1, starting from 0 as set in intiView.
                mCameraId = if (mCameraId == 1) 0 else 1
            }
            R.id.recordBtn -> {
                recordBntClick()
            }
            R.id.mbackBtn -> {
                showQuitDialog()
            }
            R.id.mDeleteBtn -> {
                // Stops a second confirm dialog from stacking on one already showing.
                if (dialog != null && dialog!!.isShowing) {
                    return
                }
                dialog = ConfirmDialog(this)
                dialog!!.setText(RenvivoAppction.getApplication().getString(R.string.back_video_tips))
                dialog!!.setCallback(object : ConfirmDialog.DialogCallback {
                    override fun submit() {
                        // The bar and timer are updated when onSectionDecreased arrives; clearing
                        // isRecordOver lets recording resume once the total has dropped below the
                        // limit.
                        val ru = mShortVideoRecorder.deleteLastSection()
                        if (!ru) {
                            ToastUtils.showLongToastSafe(getString(R.string.video_back_del_err))
                        } else {
                            isRecordOver = false
                        }
                    }

                    override fun cancel() {

                    }
                })
                dialog!!.show()
            }
        }
    }

    /**
     * Ends the running section, or begins one and switches the UI to recording only if the
     * recorder accepted it. While isRecordOver is set neither happens and a toast is shown
     * instead.
     */
    private fun recordBntClick() {
        if (!isRecordOver) {
            if (mSectionBegan) {
                //录制结束
                endSectionInternal()
                updateRecordingBtns(false)
                showStopRecordUI()
            } else {
                beginSectionInternal()
                // Checked again because beginSectionInternal leaves the flag false when the
                // recorder refuses to start.
                if (mSectionBegan) {
                    updateRecordingBtns(true)
                    showStartRecordUI()
                }
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.video_max))
        }
    }

    private fun showStartRecordUI() {
        mDeleteBtn.visibility = View.GONE
        mVideoSelect.visibility = View.GONE
        updateRecordingBtns(true)
    }

    private fun showStopRecordUI() {
        mDeleteBtn.visibility = View.VISIBLE
        mVideoSelect.visibility = View.VISIBLE
        updateRecordingBtns(false)
    }

    private fun endVideoRecord() {
        updateRecordingBtns(false)
    }

    override fun onPause() {
        super.onPause()
        // A running section is closed before the recorder pauses, and the UI returns to the
        // stopped state so the next tap begins a new section.
        if (mSectionBegan) {
            endSectionInternal()
            updateRecordingBtns(false)
            showStopRecordUI()
        }
        mShortVideoRecorder.pause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mShortVideoRecorder.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any QnVideoPublicEvent, delivered on the main thread, closes this screen regardless of its
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun receiveSelcetVideoEvent(event: QnVideoPublicEvent) {
        finish()
    }


    /**
     * Prefers the back camera and uses the front camera when no back camera is reported.
     */
    private fun chooseCameraFacingId(): PLCameraSetting.CAMERA_FACING_ID {
        return if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK)) {
            PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
        } else {
            PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
        }
    }

    /**
     * Delete is enabled only while at least one section exists; at zero sections the delete and
     * select buttons are hidden too, since there is nothing to remove or merge.
     */
    private fun onSectionCountChanged(sectionCount: Int) {
        runOnUiThread {
            mDeleteBtn.isEnabled = sectionCount > 0
            mDeleteBtn.setImageResource(R.drawable.icon_video_record_del_video)
            if (sectionCount == 0) {
                mDeleteBtn.visibility = View.GONE
                mVideoSelect.visibility = View.GONE
            }
        }
    }


    /**
     * Camera switching is locked while recording, and the record button shows a pause icon while
     * recording and a start icon otherwise.
     */
    private fun updateRecordingBtns(isRecording: Boolean) {
        mSwitchCameraBtn.isEnabled = !isRecording
        recordBtn.setBackgroundResource(if (isRecording) R.drawable.icon_video_record_pause else R.drawable.icon_video_record_start)
    }

    private fun beginSectionInternal() {
        // A false result from beginSection is reported to the user as the maximum duration being
        // reached.
        if (mShortVideoRecorder.beginSection()) {
            mSectionBegan = true
            mSectionBeginTSMs = System.currentTimeMillis()
            updateRecordingBtns(true)
        } else {
            ToastUtils.showShortToast(getString(R.string.video_max)) //弹出提示
        }
    }

    private fun endSectionInternal() {
        // The flag clears at once; the finished section's length arrives later through
        // onSectionIncreased.
        mShortVideoRecorder.endSection()
        mSectionBegan = false
    }


    /**
     * Called by the recorder off the UI thread, so the button is enabled on the UI thread.
     */
    override fun onReady() {
        runOnUiThread { recordBtn.isEnabled = true }
    }

    /**
     * Fires repeatedly while a section records; videoDurationMs is the running total, shown
     * clamped to VIDEO_RECORD_MAX_TIME so the timer never passes the limit, while the bar receives
     * the current section length.
     */
    override fun onSectionRecording(
        sectionDurationMs: Long,
        videoDurationMs: Long,
        sectionCount: Int
    ) {
        runOnUiThread {
            if (videoDurationMs > VIDEO_RECORD_MAX_TIME) {
                tvRecordTime.text = formatTime(VIDEO_RECORD_MAX_TIME)
                mSectionProgressBar.setDuration(sectionDurationMs.toInt())
            } else {
                //更新视频的时间
                tvRecordTime.text = formatTime(videoDurationMs)
                mSectionProgressBar.setDuration(sectionDurationMs.toInt())
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss, the seconds being what remains after whole minutes: 125000 ms
     * gives 2 minutes and 125 - 120 = 5 seconds, so 02:05.
     */
    private fun formatTime(timeMs: Long): String {
        return String.format(
            Locale.CHINA,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(timeMs),
            TimeUnit.MILLISECONDS.toSeconds(timeMs) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(timeMs)
            )
        )
    }

    /**
     * When a section ends, the bar receives its final length and marks it complete, then the
     * delete and select buttons follow the new section count.
     */
    override fun onSectionIncreased(
        incDuration: Long,
        totalDuration: Long,
        sectionCount: Int
    ) {
        runOnUiThread {
            mSectionProgressBar.setDuration(incDuration.toInt())
            mSectionProgressBar.clipComplete()
            onSectionCountChanged(sectionCount)
        }
    }

    /**
     * After a deletion, drops the last bar segment and resets the timer to the remaining total;
     * sections of 4000 and 3000 ms with the second removed leave 00:04.
     */
    override fun onSectionDecreased(
        decDuration: Long,
        totalDuration: Long,
        sectionCount: Int
    ) {
        runOnUiThread {
            mSectionProgressBar.deleteLast()
            tvRecordTime.text = formatTime(totalDuration)
            onSectionCountChanged(sectionCount)
        }
    }

    override fun onRecordStarted() {}

    override fun onRecordStopped() {}

    /**
     * Fires when the total reaches the limit; isRecordOver locks out further sections and the
     * sections are merged at once, just as the select button does.
     */
    override fun onRecordCompleted() {
        runOnUiThread {
            isRecordOver = true
            //录制完成，生成合并MP4文件
            showWaitDialog(getString(R.string.video_synthesis), true)
            mSectionBegan = false
            mShortVideoRecorder.concatSections(this)
            updateRecordingBtns(false)
            mDeleteBtn.visibility = View.VISIBLE
            mVideoSelect.visibility = View.VISIBLE
        }
    }


    /**
     * Opens the preview with the merged file and the caller's source tag; this screen is not
     * finished here and stays until the event bus closes it.
     */
    override fun onSaveVideoSuccess(savePath: String) {
        runOnUiThread {
            hideDialog()
            QnVideoHelp.launchToQnVideoPreview(this, savePath, SOURCE_TAG)
        }
    }

    /**
     * Failure only hides the wait dialog; the error code is not shown or used.
     */
    override fun onSaveVideoFailed(errorCode: Int) {
        runOnUiThread { hideDialog() }
    }

    override fun onSaveVideoCanceled() {
        runOnUiThread { hideDialog() }
    }


    override fun onPreviewFrame(
        data: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        fmt: Int,
        tsInNanoTime: Long
    ): Boolean {
        return false
    }

    override fun onSurfaceCreated() {
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
    }

    override fun onSurfaceDestroy() {
    }

    /**
     * Returns the incoming texture id, so frames are drawn without any filter.
     */
    override fun onDrawFrame(
        texId: Int,
        texWidth: Int,
        texHeight: Int,
        timeStampNs: Long,
        transformMatrix: FloatArray
    ): Int {
        return texId
    }

    override fun onManualFocusStart(success: Boolean) {
    }

    override fun onManualFocusStop(success: Boolean) {
    }

    override fun onManualFocusCancel() {
    }

    override fun onAutoFocusStart() {
    }

    override fun onAutoFocusStop() {
    }

    override fun onError(errorCode: Int) {
    }

    override fun onProgressUpdate(percentage: Float) {
    }

    override fun onDurationTooShort() {
    }


}
