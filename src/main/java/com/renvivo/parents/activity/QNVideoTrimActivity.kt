/*
 * Previews a local video, lets the user pick a time range on a strip of frame thumbnails, then
 * cuts that range with PLShortVideoTrimmer and re-encodes the cut with PLShortVideoTranscoder
 * before handing the result back according to the caller's source tag. launch puts the path, tag
 * and max time in the intent; onCreate reads them and init wires the views, builds the trimmer and
 * media file, caps the range slider and schedules thumbnail loading once layout is known. Each
 * range change stores mSelectedBeginMs/mSelectedEndMs and restarts playback, and a 100 ms Handler
 * loop seeks back to the range start whenever playback passes the range end. Confirming runs trim,
 * then transcode on the trimmed file, then deletes the trimmed intermediate and calls
 * returnHandlerResult. The mIsTrimmingVideo and mIsTranscodVideo flags tell the dialog cancel,
 * back and close paths which job, if any, to cancel.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.parents.data.OutVideoInfo
import com.renvivo.parents.event.QnVideoPublicEvent
import com.renvivo.parents.utils.LoadFrameTask
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.VideoHandUtils
import com.renvivo.parents.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.parents.utils.qnvideo.QnVideoHelp
import com.renvivo.parents.utils.statusUtils.AppUtils
import com.renvivo.parents.utils.statusUtils.StatusBarUtil
import com.renvivo.parents.view.CustomProgressDialog
import com.renvivo.app.app.weight.video.VideoFrameListView
import com.renvivo.parents.view.dynamicImg.image.file.FileUtil
import com.elrefen.ffmpeg.MyFFmpeg
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 *  七牛云视频剪辑 保存 剪辑,并转码
 */
class QNVideoTrimActivity : BaseActivity(), VideoFrameListView.OnVideoRangeChangedListener,
        PLOnPreparedListener,
        PLOnVideoSizeChangedListener, PLOnInfoListener, PLOnErrorListener, PLOnCompletionListener,View.OnClickListener {

    private lateinit var mStartTimeText: TextView
    private var mEndTimeText: TextView? = null
    private var mDurationText: TextView? = null
    private lateinit var btnVideoCut: Button
    /**
     * Filled from the VIDEO_TRIM_MAX_TIME extra in onCreate, -1 when the extra is absent.
     */
    private var videoTrimMaxTime: Long = 0//视频剪辑的最大时长
    /**
     * Created during field initialisation, so it posts to the main thread. It runs the
     * playback-tracking loop and is nulled in onDestroy so a queued runnable, which checks it
     * before reposting, stops rescheduling itself.
     */
    private var mHandler: Handler? = Handler()
    /**
     * Built once in init with the source path and videoTrimPath as output. It is destroyed in
     * onDestroy, and cancelTrim is called from the dialog cancel listener and from
     * cancleTaskDelFile.
     */
    private var mShortVideoTrimmer: PLShortVideoTrimmer? = null

    /**
     * Null until the first trim succeeds. Every successful trim builds a new transcoder, so this
     * always refers to the latest transcoding job.
     */
    var mShortVideoTranscoding: PLShortVideoTranscoder? = null
    /**
     * One dialog serves both phases: trim progress fills 0–50 and transcode progress fills 50–100.
     */
    var mProcessingDialog: CustomProgressDialog? = null

    /**
     * Null until the frame strip's first layout pass, because the thumbnail size depends on the
     * view width.
     */
    var mLoadFrameTask: LoadFrameTask? = null

    /**
     * Handle on the source video. It supplies durationMs for the labels and the slider and is
     * released in onDestroy.
     */
    lateinit var mMediaFile: PLMediaFile
    lateinit var mVideoFrameListView: VideoFrameListView
    private lateinit var videoCutCancle:Button
    private lateinit var previrePlay:ImageView
    private var isPlaying: Boolean = false
    private lateinit var mPreview: PLVideoTextureView
    /**
     * Selected range in milliseconds. It starts as 0 to the full duration, is updated by
     * onVideoRangeChanged, and is read by the playback loop and by trim.
     */
    private var mSelectedBeginMs: Long = 0
    private var mSelectedEndMs: Long = 0
    /**
     * Assigned once in init, so every trim attempt in this activity writes to the same output
     * path.
     */
    private var videoTrimPath:String?=null
    var videoTranscodePath:String?=null

    /**
     * 标记视频剪切
     */
    var mIsTrimmingVideo: Boolean = false

    /**
     * 标记 视频转码中
     */
    var mIsTranscodVideo: Boolean = false

    /**
     * 请求视频剪辑的源头
     */
    var sourceVideoPath: String? = null
    /**
     * Read from the intent with a default of -1. Tag 2 lowers the slider cap to 60 s. Tags 1–5
     * choose how returnHandlerResult delivers the result, and any other value delivers nothing.
     */
    private var sourceTag: Int = 0

    /**
     * Deletes the temp files and cancels any running trim or transcode before the activity closes.
     */
    override fun onBackPressed() {
        cancleTaskDelFile()
        super.onBackPressed()
    }

    /**
     * 取消任务 删除任务文件
     */
    private fun cancleTaskDelFile(){
        //删除 剪辑缓存的文件
        if (!TextUtils.isEmpty(videoTrimPath)){
            // The trim path is set in init even before any trim has run, so the file may not exist
            // yet; hence the exists check.
            val file = File(videoTrimPath)
            if(file.exists())file.delete()
        }
        //删除 转码缓存的文件
        if (!TextUtils.isEmpty(videoTranscodePath)){
            val file = File(videoTranscodePath)
            if(file.exists())file.delete()
        }

        // Cancels only while a flag is set. The save callbacks clear the flags, so a job that has
        // already finished is not cancelled.
        if (mIsTrimmingVideo && mShortVideoTrimmer!=null) {
            mShortVideoTrimmer!!.cancelTrim()
        }

        if (mIsTranscodVideo && mShortVideoTranscoding!=null) {
            mShortVideoTranscoding!!.cancelTranscode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on during preview and during the trim and transcode, which can run for
        // a long time.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video_trim)

        StatusBarUtil.setColor(this, AppUtils.getColor(R.color.white))
        StatusBarUtil.setDarkMode(this)
        // A missing extra gives -1, which takes the 360 s cap branch in init and matches no case
        // in returnHandlerResult.
        sourceTag = intent.getIntExtra(REQUEST_SOURCE_TAG, -1)
        videoTrimMaxTime = intent.getLongExtra(VIDEO_TRIM_MAX_TIME, -1)
        val mp4path = intent.getStringExtra(VIDEO_PATH)
        init(mp4path)
    }
    /**
     * play() seeks to mSelectedBeginMs first, so coming back to the screen replays the selection
     * from its start instead of resuming where it paused.
     */
    override fun onResume() {
        super.onResume()
        play()
    }
    /**
     * Stops the tracking loop as well as the player, so no seeks are issued while the screen is in
     * the background.
     */
    override fun onPause() {
        super.onPause()
        mPreview.pause()

        previrePlay.setImageResource(R.drawable.play_start)
        stopTrackPlayProgress()
        isPlaying = false
    }
    override fun onDestroy() {
        super.onDestroy()
        // The frame task is cancelled only while it is RUNNING; a pending or finished task is left
        // as it is.
        if (mLoadFrameTask != null) {
            if (mLoadFrameTask!!.getStatus() == AsyncTask.Status.RUNNING) {
                mLoadFrameTask!!.cancel(true)
                mLoadFrameTask = null
            }
        }
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer!!.destroy()
        }
        mMediaFile.release()
        mPreview.stopPlayback()

        //停止更新播放位置
        if (mHandler != null) {
            // Removes the queued tracking runnable and nulls the handler. The runnable checks
            // mHandler before reposting, so it cannot revive itself.
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }
    private fun init(videopath: String) {
        this.sourceVideoPath = videopath

        mStartTimeText = findViewById(R.id.start_time_text)
        mEndTimeText = findViewById<TextView>(R.id.end_time_text)
        mDurationText = findViewById<TextView>(R.id.duration_text)

        btnVideoCut =  findViewById(R.id.video_new_txt_enter)
        previrePlay = findViewById(R.id.previre_play)
        previrePlay.setOnClickListener(this)
        videoCutCancle = findViewById(R.id.video_new_img_back)
        videoCutCancle.setOnClickListener(this)
        btnVideoCut.setOnClickListener(this)

        mPreview = findViewById(R.id.preview)
        mVideoFrameListView = findViewById<VideoFrameListView>(R.id.video_frames_view)
        mVideoFrameListView.setOnVideoRangeChangedListener(this)

        mProcessingDialog =  CustomProgressDialog(this)
        // Cancelling the dialog cancels whichever phase is active. The SDK's onSaveVideoCanceled
        // callback then clears the flag and dismisses the dialog.
        mProcessingDialog!!.setOnCancelListener(DialogInterface.OnCancelListener {
            if (mIsTrimmingVideo) {
                if (mShortVideoTrimmer != null) {
                    mShortVideoTrimmer!!.cancelTrim()
                }
            }
            if (mIsTranscodVideo) {
                if (mShortVideoTranscoding != null) {
                    mShortVideoTranscoding!!.cancelTranscode()
                }
            }
        })
        videoTrimPath = VideoConfig.getVideoTrimFilePath()
        mShortVideoTrimmer = PLShortVideoTrimmer(this, videopath, videoTrimPath)
        mMediaFile = PLMediaFile(videopath)


        // Before any slider change, the labels show the whole video and mSelectedEndMs is its full
        // duration, so the preview loop plays everything.
        mStartTimeText.setText(formatTime(0))
        mEndTimeText!!.setText(formatTime(mMediaFile.durationMs))
        mDurationText!!.setText(formatTime(mMediaFile.durationMs))
        mSelectedEndMs = mMediaFile.durationMs
        mPreview.setOnPreparedListener(this)
        mPreview.setOnInfoListener(this)
        mPreview.setOnCompletionListener(this)
        mPreview.setOnVideoSizeChangedListener(this)
        mPreview.setOnErrorListener(this)
        val options = AVOptions()
        options.setInteger("mediacodec", 0)
        options.setInteger("log-level", 5)
        mPreview.setAVOptions(options)
        // The player loops by itself at the end of the file, while the tracking loop handles the
        // end of the selected range.
        mPreview.setLooping(true)
        mPreview.setDisplayOrientation(0)
        mPreview.setVideoPath(videopath)
        // Runs only once, since the listener removes itself. Each thumbnail is a square of the
        // width divided by FRAME_COUNT; for example, a 1000 px wide strip gives 100×100 frames.
        mVideoFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mVideoFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val width = mVideoFrameListView.getWidth() / FRAME_COUNT
                mLoadFrameTask = LoadFrameTask(this@QNVideoTrimActivity, mMediaFile, FRAME_COUNT,
                        width, width,
                        object : LoadFrameTask.OnLoadFrameListener {
                            override fun onFrameReady(bitmap: Bitmap?) {
                                if (bitmap != null) {
                                    mVideoFrameListView.addBitmap(bitmap)
                                }
                            }
                        })
                // Frames are decoded on the shared thread pool and arrive one by one through
                // onFrameReady. Null bitmaps are skipped, so the strip can end up with fewer than
                // FRAME_COUNT images.
                mLoadFrameTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        })
        // Runs right away in init, before the layout callback has loaded any thumbnails.
        mVideoFrameListView.init(this@QNVideoTrimActivity, mMediaFile, FRAME_COUNT)
        val duration = mMediaFile.getDurationMs()
        // One slider tick per millisecond of video.
        mVideoFrameListView.setRangeSliderTickCount(duration.toInt());
        // 来源 2 最多剪 60 秒，其他来源最多剪 360 秒
        if (sourceTag == 2){
            // Example: with tag 2, a 90 s video gets a max index and cut range of 60000 and a 45 s
            // video gets 45000. With other tags, a 400 s video is capped at 360000.
            if (duration > 60000L) {
                mVideoFrameListView.setRangeSliderMaxIndex(60000)
                mVideoFrameListView.setCutRange(60000)
            } else {
                mVideoFrameListView.setRangeSliderMaxIndex(duration.toInt())
                mVideoFrameListView.setCutRange(duration.toInt())
            }
        }else{
            if (duration > 360000L) {
                mVideoFrameListView.setRangeSliderMaxIndex(360000)
                mVideoFrameListView.setCutRange(360000)
            } else {
                mVideoFrameListView.setRangeSliderMaxIndex(duration.toInt())
                mVideoFrameListView.setCutRange(duration.toInt())
            }
        }
    }

    /**
     * Called from onResume and from every range change. It always seeks to the range start before
     * starting the player.
     */
    private fun play() {
        mPreview.seekTo(mSelectedBeginMs.toInt())
        mPreview.start()
        startTrackPlayProgress()
        previrePlay.setImageResource(R.drawable.play_stop)
        isPlaying = true
    }

    private fun startTrackPlayProgress() {
        // Clears anything already queued first, so repeated calls never leave two loops running at
        // once.
        stopTrackPlayProgress()
        if (mHandler != null) {
            mHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    val position = mPreview.getCurrentPosition()
                    // Example: with a 2000–5000 selection, a poll that reads position 5030 seeks
                    // back to 2000. The loop can pass the end by up to about 100 ms before it
                    // catches this.
                    if (position >= mSelectedEndMs) {
                        mPreview.seekTo(mSelectedBeginMs.toInt())
                    }
                    if (mHandler != null) {
                        mHandler!!.postDelayed(this, 100)
                    }
                }
            }, 100)
        }
    }

    private fun stopTrackPlayProgress() {
        if (mHandler != null) {
            // Removes every callback queued on this handler; in the code here that is only the
            // tracking runnable.
            mHandler!!.removeCallbacksAndMessages(null)
        }
    }

    companion object{
        /**
         * 视频帧显示的张数
         */
        private const val FRAME_COUNT = 10;


        /**
         * 视频文件路径
         */
        const val VIDEO_PATH = "mp4path"

        /**
         * 请求者的标识
         */
        private const val REQUEST_SOURCE_TAG = "REQUST_SOURCE_TAG"

        /**
         * 传递剪辑的最大时长
         */
        private const val VIDEO_TRIM_MAX_TIME = "video_trim_max_time"

        /**
         * Fills the three extras that onCreate reads; sourceTag later decides the slider cap and
         * how the result is delivered.
         */
        fun launch(activity: Activity, sourceTag: Int, videoPath: String, maxTime: Long) {
            val intent = Intent(activity, QNVideoTrimActivity::class.java)
            intent.putExtra(VIDEO_PATH, videoPath)
            intent.putExtra(REQUEST_SOURCE_TAG, sourceTag)
            intent.putExtra(VIDEO_TRIM_MAX_TIME, maxTime)
            activity.startActivity(intent)
        }
    }

    /**
     * Splits the time into whole minutes and leftover seconds and drops the milliseconds. Example:
     * 125300 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05"; 6000000 ms gives "100:00".
     */
    private fun formatTime(timeMs: Long): String {
        return String.format(
                Locale.CHINA, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timeMs),
                TimeUnit.MILLISECONDS.toSeconds(timeMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))
        )
    }

    /**
     * Empty player callbacks. Playback is driven by play() and the tracking loop, not by these
     * events.
     */
    override fun onCompletion() {

    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onError(errorCode: Int): Boolean {
        return false;
    }

    override fun onPrepared(value: Int) {

    }

    override fun onVideoRangeChangeKeyDown() {

    }
    /**
     * Example: a range from 3000 to 8500 ms shows "00:03", "00:08" and "00:05".
     */
    private fun updateRangeText(startTime: Long, endTime: Long) {
        mStartTimeText.setText(formatTime(startTime))
        mEndTimeText!!.setText(formatTime(endTime))
        mDurationText!!.setText(formatTime(endTime - startTime))
    }
    //监听 剪辑状态 变化
    override fun onVideoRangeChanged(startTime: Long, endTime: Long) {
        // Every slider change restarts playback at the new start, even if the user had paused with
        // the button.
        mSelectedBeginMs = startTime
        mSelectedEndMs = endTime
        updateRangeText(mSelectedBeginMs, mSelectedEndMs)
        play()
    }
    override fun onClick(v: View) {

        when(v.id){
            R.id.previre_play->{
                // Toggles the player without seeking. Unlike onPause, it leaves the tracking loop
                // running; the loop seeks only once the position reaches the range end.
                if (isPlaying) {
                    mPreview.pause()
                    previrePlay.setImageResource(R.drawable.play_start)
                    isPlaying = false
                } else {
                    mPreview.start()
                    previrePlay.setImageResource(R.drawable.play_stop)
                    isPlaying = true
                }
            }
            // Runs the same cleanup as onBackPressed before closing.
            R.id.video_new_img_back->{
                //删除 剪辑缓存的文件
                cancleTaskDelFile()
                finish()
            }
            R.id.video_new_txt_enter-> {
                videoCutHandler()
            }
        }
    }

    private fun videoCutHandler() {
        // Starts the two-phase chain: the trim callback starts the transcode, and the transcode
        // callback delivers the result.
        mProcessingDialog!!.setMessage(this.getString(R.string.video_cut))
        mProcessingDialog!!.show()
        mIsTrimmingVideo = true

        ALog.dToFile("视频裁剪开始时间:$mSelectedBeginMs--结束时间:$mSelectedEndMs")
        //裁剪视频
        this.mShortVideoTrimmer!!.trim(mSelectedBeginMs, mSelectedEndMs, PLShortVideoTrimmer.TRIM_MODE.ACCURATE,
                object : PLVideoSaveListener {
                    // The save callbacks are wrapped in runOnUiThread so the dialog, the player UI
                    // and the new transcoder are touched from the main thread. The trim flag is
                    // cleared before that post.
                    override fun onSaveVideoSuccess(timerPath: String) {
                        mIsTrimmingVideo = false
                        //压缩
                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                // The trimmed file's size and bitrate feed
                                // QnVideoHelp.calculationVideoOutInfo. The media handle is
                                // released right away, and only the trimmed duration is kept for
                                // the result.
                                val mla = PLMediaFile(timerPath);
                                val mediaInfo = mla.getVideoWidth();
                                val mediaHeight = mla.getVideoHeight();
                                val videoBitrate = mla.getVideoBitrate();
                                val trimDurationMs = mla.durationMs
                                mla.release()

                                val outInfo = QnVideoHelp.calculationVideoOutInfo(mediaInfo, mediaHeight, videoBitrate)

                                mProcessingDialog!!.setMessage(this@QNVideoTrimActivity.getString(R.string.video_compression))
                                // 强制视频转码
                                videoTranscodePath =  VideoConfig.getVideoTranscodeFilePath()
                                // Each transcode writes to a freshly fetched path, which
                                // cancleTaskDelFile deletes if the user backs out afterwards.
                                mShortVideoTranscoding = PLShortVideoTranscoder(this@QNVideoTrimActivity, timerPath, videoTranscodePath)
                                mIsTranscodVideo = true
                                mShortVideoTranscoding!!.transcode(outInfo.outWidth, outInfo.outHeight, outInfo.videoBitrate, object : PLVideoSaveListener {
                                    override fun onSaveVideoSuccess(transCodePath: String) {
                                        mIsTranscodVideo = false

                                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                // Dismisses only while the dialog is showing and the
                                                // activity is still alive, so a late callback does
                                                // not touch a window that has gone away.
                                                if (mProcessingDialog != null && mProcessingDialog!!.isShowing() && !isFinishing() && !isDestroyed()) {
                                                    mProcessingDialog!!.dismiss()
                                                }
                                                // Deletes the trimmed intermediate unless its path
                                                // is the source path, so the user's original file is
                                                // never removed here.
                                                if (sourceVideoPath != timerPath) {
                                                    FileUtil.deleteFile(timerPath)
                                                }
                                                // 这个方法回调统一处理 上一页逻辑
                                                returnHandlerResult(transCodePath, trimDurationMs)
                                            }
                                        })
                                    }

                                    // On transcode failure the dialog closes and a toast is shown,
                                    // but the activity stays open, so the user can confirm again.
                                    override fun onSaveVideoFailed(errorCode: Int) {
                                        mIsTranscodVideo = false;
                                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                if (mProcessingDialog != null && mProcessingDialog!!.isShowing() && !isFinishing() && !isDestroyed()) {
                                                    mProcessingDialog!!.dismiss()
                                                }
                                                ToastUtils.showLongToast(this@QNVideoTrimActivity.getString(R.string.video_cut_err))
                                            }
                                        })
                                    }

                                    override fun onSaveVideoCanceled() {
                                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                // Here the flag is cleared inside the UI runnable,
                                                // while the success and failure callbacks clear it
                                                // as soon as they are called.
                                                mIsTranscodVideo = false
                                                if (mProcessingDialog != null && mProcessingDialog!!.isShowing() && !isFinishing() && !isDestroyed()) {
                                                    mProcessingDialog!!.dismiss()
                                                }
                                            }
                                        })
                                    }

                                    override fun onProgressUpdate(percentage: Float) {
                                        // Maps transcode progress onto the upper half: 0.5 becomes
                                        // 50 + 25 = 75, and 1.0 becomes 100.
                                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                //这个 50% ==》 剪切的 进度
                                                mProcessingDialog!!.setProgress(( 50f + percentage*100f/2f).toInt())
                                            }
                                        })
                                    }
                                })


                            }
                        })
                    }

                    override fun onSaveVideoFailed(errorCode: Int) {
                        // On trim failure no transcode is started; the dialog closes and the same
                        // error toast is shown as for a transcode failure.
                        mIsTrimmingVideo = false

                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (mProcessingDialog != null && mProcessingDialog!!.isShowing() && !isFinishing() && !isDestroyed()) {
                                    mProcessingDialog!!.dismiss()
                                }
                                ToastUtils.showLongToast(this@QNVideoTrimActivity.getString(R.string.video_cut_err))
                            }
                        })
                    }

                    override fun onSaveVideoCanceled() {
                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                // Clearing the flag here keeps a later back or close from calling
                                // cancelTrim on a job that has already been cancelled.
                                mIsTrimmingVideo = false

                                if (mProcessingDialog != null && mProcessingDialog!!.isShowing() && !isFinishing() && !isDestroyed()) {
                                    mProcessingDialog!!.dismiss()
                                }
                            }

                        })
                    }

                    override fun onProgressUpdate(percentage: Float) {
                        this@QNVideoTrimActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                // The trim phase fills the first half, so 0.5 becomes 25.
                                mProcessingDialog!!.setProgress((percentage * 100f / 2f).toInt())
                            }
                        })
                    }
                })
    }


    /**
     *  事件，结果处理
     */
    fun returnHandlerResult(path: String,time:Long) {
        // Tags 1 and 5 probe the transcoded file and open VideoSendActivity. Tags 2, 3 and 4 send
        // the path back by EventBus. Any other tag does nothing, and the activity stays open.
        when (sourceTag) {
            1, 5->{
                try {
                    val videoInfo = MyFFmpeg().getLocalVideoInfo(path)
                    // If the probe returns nothing, the method exits quietly; the dialog has
                    // already been dismissed, so the user stays on this screen.
                    if (videoInfo == null) {
                        return
                    }
                    VideoHandUtils.saveVideoImg(path)
                    val outVideoInfo = OutVideoInfo()
                    // Marks the output as not to be compressed again and its source as deletable
                    // before VideoHandUtils fills in the output size from the probe.
                    outVideoInfo.isCompressVideo = false
                    outVideoInfo.isDeleteSrc = true
                    VideoHandUtils.getOutSize(videoInfo, outVideoInfo)
                    val intent = Intent(this, VideoSendActivity::class.java)
                    intent.putExtra("INTENT_KEY_VIDEO_PATH", path)
                    intent.putExtra("INTENT_KEY_VIDEO_TIME", (videoInfo.duration * 1000).toString())
                    intent.putExtra("OUTVIDEOINFO ", outVideoInfo as Parcelable)
                    intent.putExtra("type", 2)
                    // Tag 5 is passed on as a boolean extra; apart from that, tags 1 and 5 take
                    // the same path.
                    intent.putExtra("IS_FROM_FLWER_PAGE", sourceTag == 5)
                    startActivity(intent)

                    // Posts an event with empty path, image and time fields, so listeners learn
                    // only the source tag.
                    val videoEvent =  QnVideoPublicEvent(sourceTag, "", "", "")
                    EventBus.getDefault().post(videoEvent)
                    finish()
                }catch (e:Exception){
                    // Any exception is only printed, and the activity stays open without
                    // navigating.
                    e.printStackTrace()
                }
            }
            2, 3, 4->{

                // Saves a thumbnail and posts it together with the path and the trimmed duration
                // in milliseconds as a string; for example, a 15 s cut sends "15000".
                val videoimg = VideoHandUtils.saveVideoImg(path)
                val videoEvent =  QnVideoPublicEvent(sourceTag, path, videoimg, time.toString())
                EventBus.getDefault().post(videoEvent)
                finish()
            }
        }

    }

}
