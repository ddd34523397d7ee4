/*
 * Lets the user choose a time range of a local video, loops playback inside that range, and trims
 * it with the Qiniu short video trimmer, returning the new file path to the caller. initView wires
 * the buttons and calls initVideoTrimmer, which builds the trimmer and media file and asks the
 * view model for the duration. When that duration arrives through createObserver, it becomes the
 * initial range end and initVideoFrameList sets up the thumbnail strip, whose slider changes come
 * back through onVideoRangeChanged. handleVideo runs the trim behind a progress popup and finishes
 * with RESULT_OK, while cancel and back delete the temporary output and stop a running trim.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.app.app.weight.video.VideoFrameListView
import com.renvivo.app.databinding.ActivityVideoTrimBinding
import com.renvivo.app.ui.moment.viewmodel.VideoTrimViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.clickNoRepeat
import com.blankj.utilcode.util.BarUtils
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import org.json.JSONObject
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup
import java.io.File

/**
 * 描述　:视频裁剪
 */
class QnVideoTrimActivity :BaseActivity<VideoTrimViewModel, ActivityVideoTrimBinding>(),View.OnClickListener, VideoFrameListView.OnVideoRangeChangedListener {

    private val TAG = "QnVideoTrimActivity"
    /**
     * Built in initVideoTrimmer with videoPath as input and mVideoTrimPath as output, so both
     * paths must be ready before that call.
     */
    private lateinit var mShortVideoTrimmer: PLShortVideoTrimmer
    private lateinit var mMediaFile: PLMediaFile
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The range is in milliseconds: begin starts at 0, and end is first set to the full duration
     * from the view model, then moved by the slider.
     */
    private var mSelectedBeginMs: Long = 0
    private var mSelectedEndMs: Long = 0
    /**
     * The full source duration, kept apart from mSelectedEndMs so that onSaveVideoSuccess can tell
     * whether the range was changed.
     */
    private var mSrcVideoDuration: Long = 0
    private var mIsPlaying: Boolean = false
    private var mVideoTrimPath: String = ""
    private var mVideoTranscodePath: String = ""
    /**
     * Set only from the start of a trim until one of its success, failure or cancel callbacks
     * runs, so cancelTask calls cancelTrim only while a trim is running.
     */
    private var mIsTrimmingVideo: Boolean = false
    /**
     * The number of thumbnails, and also the divisor of the strip width that gives each
     * thumbnail's side length.
     */
    private val FRAME_COUNT = 10
    /**
     * initVideoTrimmer reads this in initView, so it must already hold the source file path by
     * then.
     */
    @JvmField
    var videoPath = ""
    @JvmField
    var trimMaxDuration = 0
    /**
     * Built on the first showProgressDialog call and then reused for later trims.
     */
    private var loadingPopup: QuickPopup? = null

    override fun getPageCustomProperties(): JSONObject =HinaDataUtils.getProperties("视频裁剪")

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)

        setOnClick(this, mBind.ivPlay, mBind.tvCancel)
        mBind.tvEnter.clickNoRepeat {
            handleVideo()
        }
        //初始化视频的裁剪操作
        initVideoTrimmer()
    }


    override fun onResume() {
        super.onResume()
        resumeVideo()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        mShortVideoTrimmer?.destroy()
        mMediaFile?.release()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPlay -> {
                if (mIsPlaying) {
                    mBind.videoView.pause()
                    mBind.ivPlay.setImageResource(R.drawable.icon_video_play)
                } else {
                    mBind.videoView.start()
                    mBind.ivPlay.setImageResource(R.drawable.icon_video_pause)
                }
                mIsPlaying = !mIsPlaying
            }
            R.id.tvCancel -> {
                cancelTask()
                finish()
            }
        }
    }

    /**
     * Polls every 100 ms and seeks back to the range start once playback reaches the range end.
     * For example, with a range of 2000–5000, a position of 5030 seeks to 2000. It calls stop
     * first so only one poll chain runs at a time.
     */
    private fun startTrackPlayProgress() {
        stopTrackPlayProgress()
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                val curPos = mBind.videoView.currentPosition
                // Because the check runs only every 100 ms, playback can go up to about that far
                // past the selected end before it jumps back.
                if (curPos >= mSelectedEndMs) {
                    mBind.videoView.seekTo(mSelectedBeginMs.toInt())
                }
                // The runnable reposts itself, so it keeps polling until stopTrackPlayProgress
                // clears the handler.
                mHandler.postDelayed(this, 100)
            }
        }, 100)
    }

    private fun stopTrackPlayProgress() {
        // A null token removes every pending callback and message on mHandler, including the
        // self-reposting poll runnable.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reloads the source and restarts from the range start each time; onResume, playback
     * completion and every range change all go through here.
     */
    private fun resumeVideo() {
        mBind.videoView.setVideoPath(videoPath)
        mBind.videoView.seekTo(mSelectedBeginMs.toInt())
        mBind.videoView.start()
        mBind.ivPlay.setImageResource(R.drawable.icon_video_pause)
        mIsPlaying = true

        startTrackPlayProgress()
    }

    private fun pauseVideo() {
        mBind.videoView.pause()
        mBind.ivPlay.setImageResource(R.drawable.icon_video_play)
        mIsPlaying = false

        stopTrackPlayProgress()
    }

    private fun initVideoTrimmer() {

        mVideoTrimPath = VideoConfig.getVideoTrimFilePath()
        mShortVideoTrimmer = PLShortVideoTrimmer(this@QnVideoTrimActivity,videoPath,mVideoTrimPath)
        mMediaFile = PLMediaFile(videoPath)
        // Marked as playing ahead of time, because onResume starts playback right after creation.
        mIsPlaying = true
        // When the file plays to its end, playback restarts from the range start instead of
        // stopping.
        mBind.videoView.setOnCompletionListener {
            resumeVideo()
        }

        // The duration comes back later on the view model's mSelectedEndMs LiveData; its observer
        // then calls initVideoFrameList.
        mViewModel.getVideoDuration(mMediaFile)
    }

    private fun initVideoFrameList() {
        // The strip's width is zero until layout, so the thumbnail request waits for the first
        // layout pass and removes the listener so it runs only once. For example, a width of 1080
        // gives dx = 108, so ten thumbnails of 108×108 are requested.
        mBind.videoFrameListView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBind.videoFrameListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dx = mBind.videoFrameListView.width / FRAME_COUNT
                mViewModel.getVideoFrameData(
                    FRAME_COUNT,
                    dx,
                    dx,
                    mMediaFile
                )
            }

        })

        mBind.videoFrameListView.setOnVideoRangeChangedListener(this)
        mBind.videoFrameListView.init(this, mMediaFile, FRAME_COUNT)

        // Passes the duration in ms as the slider tick count, but only when it is above 2.
        if (mSelectedEndMs > 2) {
            mBind.videoFrameListView.setRangeSliderTickCount(mSelectedEndMs.toInt())
        }
        // The slider maximum and cut range are capped at 360000 ms. A 420000 ms video is limited
        // to 360000, while a 90000 ms video keeps 90000.
        if (mSelectedEndMs > 360000) {
            mBind.videoFrameListView.setRangeSliderMaxIndex(360000)
            mBind.videoFrameListView.setCutRange(360000)
        } else {
            mBind.videoFrameListView.setRangeSliderMaxIndex(mSelectedEndMs.toInt())
            mBind.videoFrameListView.setCutRange(mSelectedEndMs.toInt())
        }
    }

    override fun createObserver() {

        mViewModel.videoFrameData.observe(this,{ videoFrameData ->
            mBind.videoFrameListView.setList(videoFrameData)
        })
        // The duration sets both the range end and the source duration, so isTrim stays false
        // until a slider handle moves.
        mViewModel.mSelectedEndMs.observe(this,{ it ->
            mSelectedEndMs = it
            mSrcVideoDuration = it
            initVideoFrameList()
        })
    }

    /**
     * Stores the new slider range and restarts looped playback from its new start.
     */
    override fun onVideoRangeChanged(startTime: Long, endTime: Long) {
        mSelectedBeginMs = startTime
        mSelectedEndMs = endTime
        resumeVideo()
    }

    override fun onVideoRangeChangeKeyDown() {
    }

    /**
     * Trims the selected range in FAST mode. Every callback uses runOnUiThread before it touches
     * the popup, shows a toast or finishes the activity.
     */
    private fun handleVideo() {

        Log.i(
            TAG,
            "trim to file path: $mVideoTrimPath range: $mSelectedBeginMs - $mSelectedEndMs"
        )

        showProgressDialog()
        mIsTrimmingVideo = true
        mShortVideoTrimmer.trim(
            mSelectedBeginMs,
            mSelectedEndMs,
            PLShortVideoTrimmer.TRIM_MODE.FAST,
            object : PLVideoSaveListener {

                override fun onSaveVideoSuccess(timerPath: String) {
                    Log.i(TAG, "裁剪后的视频：$timerPath")

                    mIsTrimmingVideo = false

                    runOnUiThread(Runnable {
                        loadingPopup?.dismiss()

                        // The result counts as trimmed when the range differs from the whole file.
                        // A range of 0 to the full duration gives false, and 1000 to the full
                        // duration gives true.
                        val isTrim =
                            mSelectedBeginMs != 0L || mSelectedEndMs != mSrcVideoDuration

                        setResult(
                            RESULT_OK, Intent()
                                .putExtra("videoPath", timerPath)
                                .putExtra("isTrim", isTrim)
                        )
                        finish()
                    })
                }


                // On failure the error code is turned into a message and shown as a toast, and the
                // activity stays open so the user can confirm again.
                override fun onSaveVideoFailed(errorCode: Int) {
                    mIsTrimmingVideo = false

                    runOnUiThread(Runnable {
                        loadingPopup?.dismiss()

                        VideoConfig.getRecordErrorMsg(errorCode).showToast()
                    })
                }


                override fun onSaveVideoCanceled() {
                    mIsTrimmingVideo = false

                    runOnUiThread(Runnable {
                        loadingPopup?.dismiss()

                    })
                }


                // The percentage is scaled by 100 for both the label and the bar. For example,
                // 0.42 shows "处理中 42%" and sets the progress to 42 out of the bar's maximum of
                // 100.
                override fun onProgressUpdate(percentage: Float) {
                    runOnUiThread(Runnable {
                        loadingPopup?.contentView?.findViewById<TextView>(R.id.loading_tips)
                            ?.also {
                                it.text = String.format("处理中 %d%%", (100 * percentage).toInt())
                            }
                        loadingPopup?.contentView?.findViewById<ProgressBar>(R.id.progressBar)
                            ?.also {
                                it.progress = (100 * percentage).toInt()
                            }
                    })
                }
            })
    }

    /**
     * The first call builds a centered popup that can't be dismissed or touched through from
     * outside; later calls show the same popup again.
     */
    private fun showProgressDialog() {
        if (loadingPopup == null) {
            loadingPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.view_dialog_loading)
                .config(
                    QuickPopupConfig().gravity(Gravity.CENTER).backgroundColor(Color.TRANSPARENT)
                        .outSideDismiss(false).outSideTouchable(false)
                )
                .show().apply {
                    this?.contentView?.findViewById<TextView>(R.id.loading_tips)?.also{it.text="处理中..."}
                    // Sets the bar maximum to 100 to match the progress scaled in
                    // onProgressUpdate.
                    this?.contentView?.findViewById<ProgressBar>(R.id.progressBar)?.also{it.max=100}
                }
        } else {
            loadingPopup?.showPopupWindow()
        }

    }

    /**
     * Clears temporary files and any running trim before the default back handling closes the
     * activity.
     */
    override fun onBackPressed() {
        cancelTask()
        super.onBackPressed()
    }

    /**
     * Deletes each temporary output path that is non-empty and exists on disk, then cancels the
     * trimmer only if a trim is still running.
     */
    private fun cancelTask() {
        //删除本地临时文件
        if (!TextUtils.isEmpty(mVideoTrimPath)) {
            val file = File(mVideoTrimPath)
            if (file.exists()) {
                file.delete()
            }
        }
        if (!TextUtils.isEmpty(mVideoTranscodePath)) {
            val file = File(mVideoTranscodePath)
            if (file.exists()) {
                file.delete()
            }
        }
        if (mIsTrimmingVideo) {
            mShortVideoTrimmer.cancelTrim()
        }
    }

    private fun adjustSurfaceSize() {
        var dw = 0
        var dh = 0
        val videoWidth: Int
        val videoHeight: Int

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        dw = metrics.widthPixels
        if (mMediaFile.videoRotation / 90 % 2 == 1) {
            videoWidth = mMediaFile.videoHeight
            videoHeight = mMediaFile.videoWidth
        } else {
            videoWidth = mMediaFile.videoWidth
            videoHeight = mMediaFile.videoHeight
        }

        val ratio = videoHeight / videoWidth.toFloat()
        if (ratio < 1f) {
            dh = (dw * ratio).toInt()
        } else if (ratio > 1f) {
            dh = dw
            dw = (dh / ratio).toInt()
        } else {
            dh = dw
        }

        val lp = mBind.videoView.layoutParams
        lp.height = dh
        lp.width = dw
        mBind.videoView.layoutParams = lp
    }
}
