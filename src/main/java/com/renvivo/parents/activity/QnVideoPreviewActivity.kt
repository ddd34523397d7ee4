/*
 * Shows a short video on a GL surface through the Qiniu short-video editor and lets the user go
 * back or move on with it. onCreate reads the MP4 path and a source tag from the intent, builds
 * the editor and registers for events. onResume and onPause then start or pause playback, tracked
 * by a three-state enum so the editor gets a fresh start or a resume as appropriate. Pressing next
 * either opens the video send screen (tags 1 and 5) or posts the path, thumbnail and duration as
 * an event (tags 2 to 4); every branch that leaves posts a QnVideoPublicEvent and closes the
 * screen. onDestroy stops playback, releases the media file and unregisters.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.OutVideoInfo
import com.renvivo.parents.event.QnVideoPublicEvent
import com.renvivo.parents.utils.VideoHandUtils
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.parents.utils.statusUtils.StatusBarUtil
import com.elrefen.ffmpeg.MyFFmpeg
import com.elrefen.ffmpeg.VideoInfo
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting

import kotlinx.android.synthetic.main.activity_qn_video_preview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 小视频预览页面
 */
open class QnVideoPreviewActivity : BaseActivity(), View.OnClickListener {
    private var mVideoDurationMs: Long = 0 // in ms
    private var mMixDuration: Long = 0
    /**
     * Tracks the editor's playback state so startPlayback can choose between starting afresh and
     * resuming.
     */
    private var mShortVideoEditorStatus = PLShortVideoEditorStatus.IDLE
    private lateinit var mShortVideoEditor: PLShortVideoEditor //剪辑视频SDK引用
    private var mIsPlaying: Boolean = true
    private lateinit var mMp4path: String //传过来的视被路径
    private lateinit var mMediaFile: PLMediaFile


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mIvBack->{
                finish()
            }
            R.id.mTvNext->{
                // Tags 1 and 5 hand off to VideoSendActivity; tag 5 also marks the send screen as
                // opened from that page. Any tag outside 1 to 5, such as the -1 default, makes the
                // click do nothing.
                if (sourceTag==1 || sourceTag==5){
                    val minf : VideoInfo? = MyFFmpeg().getLocalVideoInfo(mMp4path)
                    // If the video's info cannot be read, the click returns and the screen stays
                    // open.
                    minf?: return
                    VideoHandUtils.saveVideoImg(mMp4path)
                    val info = OutVideoInfo()
                    info.isCompressVideo = false
                    info.isDeleteSrc = true
                    // Output size is derived from the probed video; compression is turned off and
                    // the source marked for deletion before info is handed over.
                    VideoHandUtils.getOutSize(minf, info)
                    val intent = Intent(this, VideoSendActivity::class.java)
                    intent.putExtra("INTENT_KEY_VIDEO_PATH", mMp4path)
                    // The probed duration is scaled by 1000 and sent as a string.
                    intent.putExtra("INTENT_KEY_VIDEO_TIME", (minf.duration*1000).toString())
                    intent.putExtra("OUTVIDEOINFO ", info)
                    intent.putExtra("type", 2)
                    intent.putExtra("IS_FROM_FLWER_PAGE", sourceTag == 5)
                    startActivity(intent)
                    // Posted with empty path fields. This instance is registered, so it receives
                    // the event as well.
                    EventBus.getDefault().post(QnVideoPublicEvent(sourceTag,"","",""))
                    finish()
                }
                else if (sourceTag==2){
                    // Tags 2, 3 and 4 follow one path: save a thumbnail, post the path, the
                    // thumbnail and the media file's duration in ms for a subscriber, then close.
                    val img = VideoHandUtils.saveVideoImg(mMp4path)
                    EventBus.getDefault().post(QnVideoPublicEvent(sourceTag,mMp4path,img,mMediaFile.durationMs.toString()))
                    finish()
                }
                else if (sourceTag==3){
                    val img = VideoHandUtils.saveVideoImg(mMp4path)
                    EventBus.getDefault().post(QnVideoPublicEvent(sourceTag,mMp4path,img,mMediaFile.durationMs.toString()))
                    finish()
                }
                else if (sourceTag==4){
                    val img = VideoHandUtils.saveVideoImg(mMp4path)
                    EventBus.getDefault().post(QnVideoPublicEvent(sourceTag,mMp4path,img,mMediaFile.durationMs.toString()))
                    finish()
                }
            }

        }
    }

    companion object {
        const val MP4_PATH = "MP4_PATH"

        /**
         * path is the MP4 to play, and sourceTag decides what the next button does.
         */
        fun launch(activity: Context, path: String, sourceTag : Int) {
            val intent = Intent(activity, QnVideoPreviewActivity::class.java)
            intent.putExtra(MP4_PATH, path)
            intent.putExtra("REQUST_SOURCE_TAG", sourceTag)
            activity.startActivity(intent)
        }
    }
    /**
     * Stays -1 when the intent carries no tag.
     */
    private var sourceTag = - 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qn_video_preview)
        toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(this), 0, 0)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(this)
        //原始MP4
        mMp4path = intent.getStringExtra(MP4_PATH)
        sourceTag = intent.getIntExtra("REQUST_SOURCE_TAG",-1)
        mIvBack.setOnClickListener(this)
        mTvNext.setOnClickListener(this)
        // Must run before onResume, which uses the lateinit editor.
        initShortVideoEditor()

        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Wraps the file to read its duration, then points the editor at it on mGlSurfaceView with GIF
     * preview off and the configured trim path as destination.
     */
    private fun initShortVideoEditor() {
        mMediaFile = PLMediaFile(mMp4path)
        mVideoDurationMs = mMediaFile.durationMs
        val ss = PLVideoEditSetting()
        //原始MP4
        ss.sourceFilepath = mMp4path
        //裁剪结果临时存储地址
        ss.destFilepath = VideoConfig.getVideoTrimFilePath()
        ss.isGifPreviewEnabled = false
        //初始化编辑SDK...
        mShortVideoEditor = PLShortVideoEditor(mGlSurfaceView)
        mShortVideoEditor.videoEditSetting = ss
        mMixDuration = mShortVideoEditor.durationMs
    }

    override fun onResume() {
        super.onResume()
        // Playback follows visibility: it starts or resumes when the screen comes to the
        // foreground.
        updatePlayStatus(true)
    }

    override fun onPause() {
        super.onPause()
        // Paused rather than stopped, so coming back resumes from the same spot.
        updatePlayStatus(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns the editor to IDLE and releases the PLMediaFile opened in initShortVideoEditor.
        stopPlayback()
        mMediaFile.release()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSelcetVideoEvent(event: QnVideoPublicEvent) {
        if (!isDestroyed)
            finish()
    }
    private enum class PLShortVideoEditorStatus {
        IDLE, PLAYING, PAUSED  //编辑视频状态
    }

    /**
     * From IDLE the editor starts afresh; from PAUSED it resumes, so a return after onPause
     * continues where it stopped. Either way the state ends as PLAYING.
     */
    private fun startPlayback() {
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.IDLE) {
            mShortVideoEditor.startPlayback()
            mShortVideoEditorStatus = PLShortVideoEditorStatus.PLAYING
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.PAUSED) {
            mShortVideoEditor.resumePlayback()
            mShortVideoEditorStatus = PLShortVideoEditorStatus.PLAYING
        }

        mShortVideoEditorStatus = PLShortVideoEditorStatus.PLAYING

    }

    private fun updatePlayStatus(isPlaying: Boolean) {
        if (isPlaying) {
            startPlayback()
        } else {
            pausePlayback()
        }
        mIsPlaying = isPlaying
    }

    private fun stopPlayback() {
        mShortVideoEditor.stopPlayback()
        mShortVideoEditorStatus = PLShortVideoEditorStatus.IDLE
    }

    /**
     * Leaves the state PAUSED so the next startPlayback resumes instead of restarting.
     */
    private fun pausePlayback() {
        mShortVideoEditor.pausePlayback()
        mShortVideoEditorStatus = PLShortVideoEditorStatus.PAUSED
    }
}
