/*
 * Plays back one recorded session for a parent, taking the video from one of two sources chosen by
 * platform. initView turns startTime (seconds) and duration into a time window, sets up the GSY
 * player, and passes requestData to loadSirInit as its callback. Platforms 4 and 5 run a
 * QueryDeviceRecordFilesAsyncTask whose results arrive through the QueryPlayBackListTaskCallback
 * overrides, and querySuccessFromDevice keeps the matching file and loads its cover. Other
 * platforms get an rtmp URL from the view model's mPlayBackData in createObserver. Tapping the
 * cover or play icon starts whichever source was set, and the lifecycle overrides pause, resume
 * and release the player and cancel the query.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.playback.bean.CloudPartInfoFileEx
import com.renvivo.app.app.playback.querylist.QueryDeviceRecordFilesAsyncTask
import com.renvivo.app.app.playback.querylist.QueryPlayBackListTaskCallback
import com.renvivo.app.app.utils.OblatixUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityBabyonlineWatchPlaybackBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.videogo.openapi.EZConstants
import com.videogo.openapi.bean.resp.CloudPartInfoFile
import com.videogo.remoteplayback.RecordCoverFetcherManager
import java.util.Date
import org.json.JSONObject

class BabyOnlineWatchPlaybackActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchPlaybackBinding>(),
    QueryPlayBackListTaskCallback {

    /**
     * Set only by querySuccessFromDevice. While it is null, the cover and play clicks fall back to
     * the URL that createObserver gave the player.
     */
    private var cloudPartInfoFile: CloudPartInfoFile? = null
    @JvmField
    var duration: Long = 0

    //视频控件
    private var orientationUtils: OrientationUtils? = null
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    private var queryDeviceRecordFilesAsyncTask: QueryDeviceRecordFilesAsyncTask? = null

    /**
     * initView overwrites this with the date of startTime, so the getAdjacentStartDate(-1) default
     * matters only if a query runs before initView.
     */
    private var queryDate: Date? = getAdjacentStartDate(-1)

    /**
     * Both values are in seconds, because they are multiplied by 1000 wherever milliseconds are
     * needed. For example, startTime "1000" with duration 60 gives mStartTime 1000 and mEndTime
     * 1060.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    @JvmField
    var title = ""
    @JvmField
    var platform: Int = 0
    @JvmField
    var liveId = ""
    @JvmField
    var startTime = ""
    @JvmField
    var serialNo = ""
    @JvmField
    var channel = 1

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("家长观看回放")
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(title)

        // startTime must hold a decimal integer string, since toLong throws NumberFormatException
        // otherwise, and that includes the empty default.
        mStartTime = startTime.toLong()
        mEndTime = mStartTime + duration
        // Date takes milliseconds, so a start of 1000 s becomes Date(1,000,000).
        queryDate = Date(mStartTime * 1000)

        mBind.tvTips.text = Html.fromHtml(getString(R.string.babyonline_play_back_tips))
        mBind.tvDate.text = String.format("开始时间：%s", second2String(mStartTime))

        mBind.videoPlayer.titleTextView.visibility = View.GONE
        mBind.videoPlayer.backButton.visibility = View.GONE
        mBind.videoPlayer.progressBar.visibility = View.INVISIBLE
        mBind.videoPlayer.totalTimeTextView.visibility = View.INVISIBLE
        mBind.videoPlayer.currentTimeTextView.visibility = View.INVISIBLE

        orientationUtils = OrientationUtils(this, mBind.videoPlayer)
        // Rotation handling stays off until the player reports onPrepared.
        orientationUtils!!.isEnable = false

        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        // The options apply to videoPlayer only when build is called at the end of the chain.
        gsyVideoOptionBuilder!!.setIsTouchWiget(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String?, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        orientationUtils?.let {
                            it.isEnable = true
                        }
                    }

                    override fun onEnterFullscreen(url: String?, vararg objects: Any) {
                        super.onEnterFullscreen(url, *objects)
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        orientationUtils?.let {
                            // Leaving fullscreen resets the orientation state and the player's
                            // fullscreen flag, so the next fullscreen click starts from portrait.
                            it.isLand = 0
                        }
                        mBind.videoPlayer.mCurrentIsFullscreen = false
                    }
                }).build(mBind.videoPlayer)

        // Orientation is resolved before the player enters window fullscreen.
        mBind.videoPlayer.fullscreenButton.setOnClickListener {
            orientationUtils?.resolveByClick()
            mBind.videoPlayer.startWindowFullscreen(this, true, true)
        }

        mBind.ivCover.setOnClickListener {
            mBind.ivPlay.visibility = View.GONE
            mBind.ivCover.visibility = View.GONE
            // A device record file found by the Oblatix query is played through Oblatix playback.
            // Otherwise the URL set in createObserver is used.
            if (cloudPartInfoFile != null) {
                mBind.videoPlayer.startPlayback(cloudPartInfoFile, serialNo, channel) { }
            } else
                mBind.videoPlayer.startPlayLogic()
        }
        // Does the same as the cover click: hide both overlays, then play the device file if one
        // was found, otherwise the URL.
        mBind.ivPlay.setOnClickListener {
            mBind.ivPlay.visibility = View.GONE
            mBind.ivCover.visibility = View.GONE
            if (cloudPartInfoFile != null) {
                mBind.videoPlayer.startPlayback(cloudPartInfoFile, serialNo, channel) { }
            } else
                mBind.videoPlayer.startPlayLogic()
        }
        loadSir = mBind.clContent.loadSirInit { requestData() }
    }

    //observe回调在主线程中，可以直接更新ui
    override fun createObserver() {
        // A null or empty rtmpUrl shows the empty state. Otherwise setUp only loads the URL, and
        // playback waits for a tap on the cover or play icon.
        mViewModel.mPlayBackData.observe(this) {
            if (it.rtmpUrl.isNullOrEmpty()) {
                loadSir.showEmpty(getString(R.string.baby_playback_no_video))
            } else {
                mPlaybackUrl = it.rtmpUrl ?: ""
                mBind.videoPlayer.setUp(mPlaybackUrl, false, "")
                loadSir.showSuccess()
            }
        }
    }

    private fun requestData() {
        when (platform) {
            // Platforms 4 and 5 look up recordings on the Oblatix device. Every other value asks the
            // view model for a playback URL over the start–end range.
            4, 5 -> {
                OblatixUtils.initOblatix()
                startQueryDeviceRecordFiles()
            }
            else -> mViewModel.parentPaybackUrl(liveId, mStartTime, mEndTime, {
                loadSir.showError(it.errorMsg)
            })
        }
    }

    private fun startQueryDeviceRecordFiles() {
        // Any earlier task is cancelled first, so only one query reports to this activity at a
        // time.
        stopQueryTask()
        queryDeviceRecordFilesAsyncTask =
            QueryDeviceRecordFilesAsyncTask(serialNo, channel, recordType, this)
                .apply { setQueryDate(queryDate) }

        // The query is limited to local files, and its results come back through the query
        // callbacks below.
        queryDeviceRecordFilesAsyncTask?.setOnlyHasLocal(true)
        queryDeviceRecordFilesAsyncTask?.execute("100000")
    }

    private fun stopQueryTask() {
        // Cancels the task, sets its abort flag and drops the reference, and a null field makes
        // this a no-op.
        if (queryDeviceRecordFilesAsyncTask != null) {
            queryDeviceRecordFilesAsyncTask?.cancel(true)
            queryDeviceRecordFilesAsyncTask?.setAbort(true)
            queryDeviceRecordFilesAsyncTask = null
        }
    }

    private var mPlaybackUrl = ""
    private val TAG = "BabyOnlineWatchPlaybackActivity"

    /**
     * Passed to every device query, so all record types are requested.
     */
    private var recordType: EZConstants.EZVideoRecordType =
        EZConstants.EZVideoRecordType.EZ_VIDEO_RECORD_TYPE_ALL

    override fun queryHasNoData() {
        ALog.dToFile(TAG, "queryHasNoData")
        loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    /**
     * Only logs, so the load state stays as it was.
     */
    override fun queryOnlyHasLocalFile() {
        ALog.dToFile(TAG, "queryOnlyHasLocalFile")
    }

    override fun queryOnlyLocalNoData() {
        ALog.dToFile(TAG, "queryOnlyLocalNoData")
        loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryLocalException() {
        ALog.dToFile(TAG, "queryLocalException")
        loadSir.showError()
    }

    /**
     * Only logs. Cloud results don't change the load state or the chosen file.
     */
    override fun querySuccessFromCloud(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        queryMLocalStatus: Int,
        cloudPartInfoFile: MutableList<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG, "querySuccessFromCloud cloudPartInfoFileExs = $cloudPartInfoFileExs" +
                    ", queryMLocalStatus = $queryMLocalStatus, cloudPartInfoFile = $cloudPartInfoFile"
        )
    }

    override fun querySuccessFromDevice(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        position: Int,
        cloudPartInfoFile: MutableList<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG, "queryLocalException cloudPartInfoFileExs = $cloudPartInfoFileExs" +
                    ", position = $position, cloudPartInfoFile = $cloudPartInfoFile"
        )
        // Picks the first file in list order whose startMillis is at or before the session start
        // in milliseconds. With mStartTime 1000, files starting at 990,000 and 995,000 both match,
        // and whichever comes first in the list is used rather than the closest.
        if (cloudPartInfoFile != null) {
            for (item in cloudPartInfoFile) {
                if (mStartTime * 1000 >= item.startMillis) {
                    this.cloudPartInfoFile = item
                    // The cover bytes are fetched for the chosen file alone.
                    mBind.videoPlayer.getEzCover(
                        serialNo,
                        channel,
                        listOf(item),
                        object : RecordCoverFetcherManager.RecordCoverFetcherCallBack {
                            override fun onGetCoverSuccess(index: Int, bytes: ByteArray?) {
                                // Glide must load into the view on the main thread, so the result
                                // is posted there.
                                runOnUiThread {
                                    Glide.with(this@BabyOnlineWatchPlaybackActivity)
                                        .load(bytes)
                                        .dontAnimate()
                                        .into(mBind.ivCover)
                                }
                            }

                            // A failed cover fetch is ignored, and ivCover keeps whatever it
                            // showed before.
                            override fun onGetCoverFailed(index: Int) {

                            }
                        })
                    loadSir.showSuccess()
                    // Stops at the first match, so the empty state below is reached only when no
                    // file starts early enough.
                    return
                }
            }

            // A non-null list with no file at or before the start time is treated the same as no
            // data.
            loadSir.showEmpty(getString(R.string.baby_playback_no_video))
        } else
            loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryLocalNoData() {
        ALog.dToFile(TAG, "queryLocalNoData")
        loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryException() {
        ALog.dToFile(TAG, "queryException")
        loadSir.showError()
    }

    /**
     * Runs at the end of the query task. It closes the loading dialog and clears the reference, so
     * a later stopQueryTask won't cancel a finished task.
     */
    override fun queryTaskOver(type: Int, queryMode: Int, queryErrorCode: Int, detail: String?) {
        ALog.dToFile(
            TAG,
            "queryTaskOver type = $type, queryMode = $queryMode, queryErrorCode = $queryErrorCode, detail = $detail"
        )
        dismissLoadingDialog()
        queryDeviceRecordFilesAsyncTask = null
    }

    override fun onBackPressed() {

        // backFromWindowFull returns true when it closed window fullscreen, and that press is then
        // consumed instead of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        mBind.videoPlayer.currentPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mBind.videoPlayer.currentPlayer.onVideoResume(false)
    }

    /**
     * The running query is stopped and the player and orientation listener are released before the
     * base activity is destroyed.
     */
    override fun onDestroy() {
        stopQueryTask()
        mBind.videoPlayer.currentPlayer.release()
        orientationUtils?.releaseListener()
        super.onDestroy()
    }
}
