/*
 * Shows one camera's recorded clips for a chosen day and plays them inline, one player per row.
 * The date text in tvDate is the source of truth: parseTimeSlot turns it into mStartTime, mEndTime
 * and queryDate, and only then should requestData run, since both of its branches read those
 * fields. Platforms 4 and 5 run a QueryDeviceRecordFilesAsyncTask whose callbacks on this activity
 * fill the adapter and set the load state. Other platforms go through StatisticsViewModel, whose
 * LiveData is observed in createObserver. Lifecycle overrides pause, resume and release the GSY
 * players and cancel any running query task.
 */
package com.renvivo.app.ui.lives.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.string2second
import com.renvivo.app.app.playback.bean.CloudPartInfoFileEx
import com.renvivo.app.app.playback.querylist.QueryDeviceRecordFilesAsyncTask
import com.renvivo.app.app.playback.querylist.QueryPlayBackListTaskCallback
import com.renvivo.app.app.utils.OblatixUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.SampleCoverVideo
import com.renvivo.app.app.weight.popu.common.DatePickerPopup
import com.renvivo.app.data.model.bean.lives.PaybackHistoryResponse
import com.renvivo.app.databinding.ActivityBabyonlinePlaybackHistoryBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.videogo.openapi.EZConstants
import com.videogo.openapi.bean.resp.CloudPartInfoFile
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class BabyOnlinePlaybackHistoryActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlinePlaybackHistoryBinding>(),
	QueryPlayBackListTaskCallback {


    /**
     * Unix seconds, not milliseconds, because string2second fills it and every Date built from it
     * multiplies by 1000.
     */
    private var mStartTime = 0L //搜索开始时间
    private var mEndTime = 0L//搜索结束时间
    /**
     * Filled by setList from either the view model observer or querySuccessFromDevice, whichever
     * path requestData took.
     */
    var mAdapter: BaseAdapter<PaybackHistoryResponse>? = null

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("回放列表")
    }

    /**
     * 平台标识
     * 4、5：用萤石设备单独播放
     * 其他：用直播流 liveId 播放
     * */
    @JvmField
    var platform: Int = 0
    @JvmField
    var cameraName:String = ""
    @JvmField
    var liveId:String = "" //直播流 liveId
    @JvmField
    var ysSerialNo:String = "" //序列号
    @JvmField
    var ysChannel:Int = 1 //通道

    /**
     * Also used as the GSY play tag, so the scroll listener only releases players that this screen
     * started.
     */
    val TAG:String = "BabyOnlinePlaybackHistoryActivity"

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(cameraName +getString(com.renvivo.app.R.string.page_title_camera_playback_list))
        // The default day comes from getAdjacentStartDate(-1) as yyyy-MM-dd, the same base that
        // queryDate uses further down, so both paths start on the same day.
        mBind.tvDate.text = getAdjacentStartDate(-1).time.millis2String("yyyy-MM-dd")
        // Must run after tvDate is set, because it parses that text back into the time fields.
        parseTimeSlot()
        mBind.clDate.setOnClickListener{
            showDatePickerDialog()
        }

        mAdapter = object : BaseAdapter<PaybackHistoryResponse>(
            com.renvivo.app.R.layout.item_babyonline_playback
        ) {
            override fun convert(holder: CustomViewHolder, item: PaybackHistoryResponse, index: Int) {
                try {
                    // Showing the cover and play icons on every bind resets recycled rows that
                    // were hidden by an earlier tap.
                    val viewHolder = holder.setVisible(com.renvivo.app.R.id.ivCover, com.renvivo.app.R.id.ivPlay)
                    // Times are seconds; a null start or end formats as zero seconds in the local
                    // zone rather than failing.
                    val text = String.format("时间：%s~%s", second2String(item.startTime ?: 0L, "HH:mm"), second2String(item.endTime ?: 0L, "HH:mm"))
                    viewHolder.setText(com.renvivo.app.R.id.tvDate, text)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val videoPlayer = holder.getView<SampleCoverVideo>(com.renvivo.app.R.id.videoPlayer)
				// The row index becomes the GSY play position, which the scroll listener compares
				// against the visible range.
				setupVideoPlayer(videoPlayer, index, item.rtmpUrl ?: "")
				holder.setOnClick(com.renvivo.app.R.id.ivCover){
					holder.setGone(com.renvivo.app.R.id.ivCover, true)
					holder.setGone(com.renvivo.app.R.id.ivPlay, true)
					// Platforms 4 and 5 play the Oblatix record file on the device and restore the
					// cover when playback ends. Other platforms play rtmpUrl.
					if (platform == 4|| platform == 5) {
                        // The completion lambda shows the cover and play icons again when device
                        // playback finishes.
                        item.cloudPartInfoFile?.let {
                            videoPlayer.startPlayback(it, ysSerialNo ,ysChannel){
                                holder.setVisible(com.renvivo.app.R.id.ivCover, com.renvivo.app.R.id.ivPlay)
                            }
                        }
                    } else {
                        videoPlayer.startPlayLogic()
                    }
				}
            }
        }
        val manager = LinearLayoutManager(this)
        mBind.rv.layoutManager = manager
        mBind.rv.adapter = mAdapter
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisibleItem = 0
            var lastVisibleItem = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisibleItem = manager.findFirstVisibleItemPosition()
                lastVisibleItem = manager.findLastVisibleItemPosition()
                //不小于0说明有播放
                if (GSYVideoManager.instance().playPosition >= 0) {
                    //当前播放的位置
                    val position = GSYVideoManager.instance().playPosition
                    // Example: if row 7 is playing and rows 0 to 5 are visible, 7 is greater than
                    // 5, so the player is released. notifyItemChanged then rebinds row 7 so its
                    // cover shows again.
                    if (GSYVideoManager.instance().playTag == TAG && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //滑出可见范围且不是全屏时释放播放
                        if (!GSYVideoManager.isFullState(this@BabyOnlinePlaybackHistoryActivity)) {
                            GSYVideoManager.releaseAllVideos()
                            OblatixUtils.otherVideoPause()
                            mAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
        // The retry callback of the load view re-requests with the current time fields.
        loadSir = loadSirInit(mBind.rv){
			requestData()
		}
    }

    override fun createObserver() {
        mViewModel.mPlayBackHistoryData.observe(this) {
			// The list is replaced before the empty check, so an empty result also clears rows
			// from a previous day.
			mAdapter?.setList(it.data)
			if (it.data.isEmpty()){
				loadSir.showEmpty(getString(com.renvivo.app.R.string.baby_playback_no_video))
			}else{
				loadSir.showSuccess()
			}
        }
    }

	private fun setupVideoPlayer(videoPlayer: SampleCoverVideo, position: Int, url: String) {
		videoPlayer.titleTextView.visibility = View.GONE
		videoPlayer.backButton.visibility = View.GONE
		videoPlayer.progressBar.visibility = View.INVISIBLE
		videoPlayer.totalTimeTextView.visibility = View.INVISIBLE
		videoPlayer.currentTimeTextView.visibility = View.INVISIBLE

		// Created per bind, and it stays disabled so the device's rotation never forces
		// fullscreen.
		val orientationUtils = OrientationUtils(this, videoPlayer)
		orientationUtils.isEnable = false

		val builder = GSYVideoOptionBuilder().apply {
			setIsTouchWiget(false)
			setRotateViewAuto(false)
			setLockLand(false)
			setAutoFullWithSize(false)
			setShowFullAnimation(false)
			setNeedLockFull(false)
			setCacheWithPlay(false)
			setVideoTitle("")
			// Tag and position together let GSYVideoManager report which row of this screen owns
			// playback.
			setPlayTag(TAG)
			setPlayPosition(position)
			setUrl(url)
            // This second title call replaces the empty title set above.
            setVideoTitle(cameraName)
			setVideoAllCallBack(object : GSYSampleCallBack() {
				override fun onPrepared(url: String?, vararg objects: Any?) {
					super.onPrepared(url, *objects)
					// 如果不是播放状态，直接暂停
                    if (!videoPlayer.isInPlayingState){
                        videoPlayer.onVideoPause()
                    }
					// Turned off again after prepare so rotation stays manual.
					orientationUtils.isEnable = false
				}

				override fun onQuitFullscreen(url: String, vararg objects: Any) {
					super.onQuitFullscreen(url, *objects)
					orientationUtils.backToProtVideo()
				}
			})
		}
		builder.build(videoPlayer)

		// Fullscreen happens only from this button. onQuitFullscreen returns orientation to
		// portrait.
		videoPlayer.fullscreenButton.setOnClickListener {
			orientationUtils.resolveByClick()
			videoPlayer.mCurrentIsFullscreen = true
			videoPlayer.startWindowFullscreen(this, true, true)
		}
	}

    private fun showDatePickerDialog() {
        val picker = DatePickerPopup(this, getString(com.renvivo.app.R.string.camera_playback_choose_date))
        // The picker allows twenty years either side. It opens on the current day by converting
        // mStartTime seconds to milliseconds.
        val startDate = DateEntity.yearOnFuture(-20)
        val endDate = DateEntity.yearOnFuture(20)
        picker.setRange(startDate, endDate, DateEntity.target(Date(mStartTime * 1000))).setOnDateSelectedListener { year, month, day ->
            val date = getString(com.renvivo.app.R.string.date_fromat, year, month, day)
            mBind.tvDate.text = date
            parseTimeSlot()
            requestData()
        }.showPopupWindow()
    }

    private fun requestData() {
        // Platforms 4 and 5 query the Oblatix device directly. Others ask the server for the liveId
        // history between mStartTime and mEndTime.
        if (platform == 4|| platform == 5) {
            OblatixUtils.initOblatix()
            startQueryDeviceRecordFiles()
        } else {
            mViewModel.getPlaybackHistories(liveId, mStartTime, mEndTime){ msg ->
				loadSir.showError(msg.errorMsg)
			}
        }
    }

    private fun parseTimeSlot() {
        try {
            // The day's midnight in seconds. The end adds 86400, so a start S gives the window S
            // to S+86400.
            mStartTime = string2second("${mBind.tvDate.text} 00:00:00")
            mEndTime = mStartTime +  24 * 60 * 60 // 多+24*60min 去请求一天的数据
            // Multiplied by 1000 because Date takes milliseconds. The Oblatix query reads queryDate,
            // not mStartTime.
            queryDate = Date(mStartTime * 1000)
            ALog.dToFile(TAG, "startTime=$mStartTime, endTime=$mEndTime, queryDate=$queryDate")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
		GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
		GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        // The task is stopped first so no callback reaches this activity after its players are
        // released.
        stopQueryTask()
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

	override fun onBackPressed() {
		// backFromWindowFull returns true when it has left fullscreen, and then the back press is
		// consumed without closing the screen.
		if (GSYVideoManager.backFromWindowFull(this)) {
			return
		}
		super.onBackPressed()
	}

    private var queryDeviceRecordFilesAsyncTask: QueryDeviceRecordFilesAsyncTask? = null
    private var recordType = EZConstants.EZVideoRecordType.EZ_VIDEO_RECORD_TYPE_ALL
    /**
     * Set at construction, before initView, and kept in step with tvDate afterwards by
     * parseTimeSlot.
     */
    private var queryDate = getAdjacentStartDate(-1)


    private fun startQueryDeviceRecordFiles(){
        showLoadingDialog(this, getString(com.renvivo.app.R.string.dialog_content_loading))
        // Cancels any earlier task so only one query reports back to these callbacks.
        stopQueryTask()
        queryDeviceRecordFilesAsyncTask = QueryDeviceRecordFilesAsyncTask(
            ysSerialNo,
            ysChannel,
            recordType,
             this)
        queryDeviceRecordFilesAsyncTask?.setQueryDate(queryDate)
        queryDeviceRecordFilesAsyncTask?.setOnlyHasLocal(true)
        queryDeviceRecordFilesAsyncTask?.execute(100000.toString())
    }

    private fun stopQueryTask() {
        // Both cancel and setAbort are called, then the reference is cleared so a later stop does
        // nothing.
        queryDeviceRecordFilesAsyncTask?.apply {
            cancel(true)
            setAbort(true)
            queryDeviceRecordFilesAsyncTask = null
        }
    }

    /**
     * The device query callbacks below set the load view's state; the loading dialog is closed
     * only in queryTaskOver.
     */
    override fun queryHasNoData() {
        ALog.dToFile(TAG, "queryHasNoData")
        loadSir.showEmpty(getString(com.renvivo.app.R.string.baby_playback_no_video))
    }

    /**
     * Only logs. The load view keeps whatever state it had.
     */
    override fun queryOnlyHasLocalFile() {
        ALog.dToFile(TAG, "queryOnlyHasLocalFile")
    }

    override fun queryOnlyLocalNoData() {
        ALog.dToFile(TAG, "queryOnlyLocalNoData")
		loadSir.showEmpty(getString(com.renvivo.app.R.string.baby_playback_no_video))
    }

    override fun queryLocalException() {
        ALog.dToFile(TAG, "queryLocalException")
		loadSir.showError()
    }

    override fun querySuccessFromCloud(
        cloudPartInfoFileExs: List<CloudPartInfoFileEx>?,
        queryMLocalStatus: Int,
        cloudPartInfoFile: List<CloudPartInfoFile>?
    ) {
        // Only logs; the cloud results are not put into the list.
        ALog.dToFile(TAG, "querySuccessFromCloud cloudPartInfoFileExs = $cloudPartInfoFileExs, queryMLocalStatus = $queryMLocalStatus, cloudPartInfoFile = $cloudPartInfoFile")
    }

    override fun querySuccessFromDevice(
        cloudPartInfoFileExs: List<CloudPartInfoFileEx>?,
        position: Int,
        cloudPartInfoFile: List<CloudPartInfoFile>?
    ) {

		ALog.dToFile(TAG, "queryLocalException cloudPartInfoFileExs = $cloudPartInfoFileExs, position = $position, cloudPartInfoFile = $cloudPartInfoFile")
		// A list that is empty but not null still shows success with no rows; only null shows the
		// empty state.
		cloudPartInfoFile?.let {
			loadSir.showSuccess()
			val List = arrayListOf<PaybackHistoryResponse>()
			it.forEach { item ->
				List.add(PaybackHistoryResponse(
					"",item.startMillis/1000,item.endMillis/1000,
					cloudPartInfoFile = item))
			}
			mAdapter?.setList(List)
		} ?: run {
			loadSir.showEmpty()
		}

    }

    override fun queryLocalNoData() {
        ALog.dToFile(TAG, "queryLocalNoData")
		loadSir.showEmpty(getString(com.renvivo.app.R.string.baby_playback_no_video))
    }

    override fun queryException() {
        ALog.dToFile(TAG, "queryException")
		loadSir.showError()
    }

    override fun queryTaskOver(type: Int, queryMode: Int, queryErrorCode: Int, detail: String?) {
        ALog.dToFile(TAG, "queryTaskOver type = $type, queryMode = $queryMode, queryErrorCode = $queryErrorCode, detail = $detail")
        // Clearing the reference means a later stopQueryTask skips the finished task.
        dismissLoadingDialog()
        queryDeviceRecordFilesAsyncTask = null
    }


}
