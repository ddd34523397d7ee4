/*
 * Shows one camera's live stream full screen inside BabyOnlineFullScreenPlayActivity. On each
 * resume, initPlay resets the player, records the camera as the activity's current camera, and
 * publishes a CameraPlayUrlResponse to mViewModel.mUrl. For platforms 3, 4 and 5 that response is
 * built locally; for other platforms it is requested through the view model. The mUrl observer
 * checks the access time, sets the player to unopened, offline or normal, and calls play. play
 * configures the GSY player with mute, cover-upload and bounded-retry callbacks, then starts it.
 * The host must assign cameraInfo and config before the view is initialised.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.FragmentBabyOnlineFullScreenVideoPlayBinding
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.NetworkUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import org.json.JSONObject

class BabyOnlineFullScreenPlayFragment :
    BaseFragment<BabyOnlineViewModel, FragmentBabyOnlineFullScreenVideoPlayBinding>() {
    /**
     * Assigned by the host, not read from arguments; while it is null, initPlay only releases the
     * player and the mUrl observer does nothing.
     */
    var cameraInfo: MonitorCamera? = null
    /**
     * Read from the "index" argument (default 0) and passed to GSY as the play position.
     */
    private var index = 0

    /**
     * Copied into mViewModel.mConfig only once, in initView, so a later assignment does not reach
     * mConfig; onPrepared still reads this field directly for muting.
     */
    var config: CameraConfigResponse? = null

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("阳光宝贝全屏", "阳光宝贝全屏")
    }

    companion object {
        /**
         * Only the index goes into the bundle; cameraInfo and config have to be set on the
         * returned instance.
         */
        fun newInstance(index: Int): BabyOnlineFullScreenPlayFragment {
            val args = Bundle()
            args.putInt("index", index)
            val fragment = BabyOnlineFullScreenPlayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            index = it.getInt("index", 0)
        }
        // Every overlay tap is forwarded to the activity's onVideoClick; with any other host
        // activity the cast fails and the tap is ignored.
        val click = View.OnClickListener {
            with((activity as? BabyOnlineFullScreenPlayActivity)) {
                this?.onVideoClick()
            }
        }
        mViewModel.mConfig.value = config
        mBind.player.ivFullScreen.gone()
        mBind.player.videoClickListener = click
        setOnClick(
            click,
            mBind.player.thumbImageViewLayout,
            mBind.player.llError,
            mBind.player.loading,
            mBind.player.llNotOpen,
            mBind.player.llOffLine,
            mBind.player.llUnDocking
        )
        // This runs after setOnClick, so it replaces the listener given to llError there: a tap on
        // the error layout both forwards the click and restarts loading.
        mBind.player.llError.setOnClickListener {
            click.onClick(it)
            initPlay()
        }
    }

    override fun createObserver() {
        // Fires for every posted url value; `it` is the response that play later receives.
        mViewModel.mUrl.observe(this, {
            if (cameraInfo != null) {
                cameraInfo?.apply {
                    launch(mViewModel) {
                        //检查是否在允许访问时间段内
                        val accessTime = mViewModel.isAccessTime(this)
                        // The player views are only touched here, on the UI thread; if the
                        // fragment is detached, activity is null and the result is dropped.
                        activity?.runOnUiThread {
                        if (!accessTime) {
                            mBind.player.currentPlayer.release()
                            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                        } else {
                            // Playable when online is true, or when the platform is 4 or 5
                            // whatever online says. For example, platform 3 with online null goes
                            // to OFFLINE, even when the response built from privateCamera reported
                            // 1.
                            if (!(online == true || (platform == 4 || platform == 5))) {
                                //不在线
                                mBind.player.currentPlayer.release()
                                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
                            } else {
                                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.NORMAL)
                                play(it)
                                // Reporting starts only after the status is NORMAL and play has
                                // been called.
                                with((activity as? BabyOnlineFullScreenPlayActivity)) {
                                    this?.startReport()
                                }
                            }
                        }
                    }
                    }
                }
            }
        })
    }

    fun initPlay() {
        // The previous session is released first, so a resume or an error retry does not overlap
        // the old stream.
        mBind.player.release()
        cameraInfo?.apply {
            with((activity as? BabyOnlineFullScreenPlayActivity)) {
                // onPrepared compares against this to decide whether the cover still belongs to
                // the camera on screen.
                this?.currentCamera = this@apply
            }
            when (platform) {
                // No request is made: liveID (or "") and online mapped to 1/0 go straight to mUrl,
                // and the observer does the rest.
                4, 5 -> {
                    // platform 4, 5
                    val response = CameraPlayUrlResponse(
                        liveID ?: "",
                        if (online == true) 1 else 0, "", "", this)
                    mViewModel.mUrl.value = response
                    return
                }
                3 -> {
                    // The URL and online flag come from the activity's privateCamera map keyed by
                    // liveID; a missing entry gives "" and false.
                    val rtmpURL = (activity as? BabyOnlineFullScreenPlayActivity)?.privateCamera?.get(liveID)?.rtmpURL ?: ""
                    val isOnline =
                        (activity as? BabyOnlineFullScreenPlayActivity)?.privateCamera?.get(liveID)?.online ?: false
                    if (isOnline && !liveID.isNullOrEmpty()) {
                        // Streaming is started on the view model only when the map says online and
                        // liveID is non-empty.
                        mViewModel.startRtmpStreaming(liveID)
                    }
                    val response = CameraPlayUrlResponse(
                        liveID ?: "",
                        if (isOnline == true) 1 else 0, rtmpURL, "", this)
                    mViewModel.mUrl.value = response
                }
                else -> {
                    // The lambda shows the error layout only while the status is NORMAL, so the
                    // unopened and offline overlays are left as they are; any exception from
                    // touching the binding is printed and ignored.
                    mViewModel.getCameraPlayUrl(liveID) {
                        try {
                            if (mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL) {
                                mBind.player.llError.visible()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    fun play(camera: CameraPlayUrlResponse) {
        // Each new play session starts with a cleared retry state.
        mBind.player.retryIng = false
        mBind.player.retryCount = 0
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setShowPauseCover(true)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setPlayPosition(index)
            .setUrl(camera.rtmpURL)
            .setEnlargeImageRes(R.drawable.icon_baby_online_exit_full_screen)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    ALog.dToFile("BabyOnlineFullScreenPlayFragment", "onPrepared url: $url")
                    mBind.player.llError.gone()
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    ALog.dToFile("BabyOnlineFullScreenPlayFragment", "onPrepared url: $url")
                    // Muted unless config.allowSound is exactly true; a null config therefore
                    // plays muted.
                    GSYVideoManager.instance().isNeedMute = !(config?.allowSound == true)
                    mBind.player.retryIng = false
                    mBind.player.retryCount = 0
                    // A first extra object equal to "EZPlayer" marks the real-play path; the same
                    // test picks the retry path in onPlayError.
                    val isEZFULL = objects.isNotEmpty() && objects[0] == "EZPlayer"
                    //上报
                    EventReport.BBZX_TOCON_PLAYSV.report()

                    // If the user switched cameras before this stream prepared, currentCamera
                    // differs and no cover is saved.
                    if ((activity as? BabyOnlineFullScreenPlayActivity)?.currentCamera == camera.cameraInfo) {
                        mViewModel.saveAndUploadCameraCover(mBind.player, isEZFULL, camera)
                    }
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    ALog.eToFile(
                        "BabyOnlineFullScreenPlayFragment",
                        "onPlayError: retryIng:${mBind.player.retryIng}, retryCount:${mBind.player.retryCount}, url:$url"
                    )
                    // Retries stop once retryCount reaches maxRetryCount or the network is down.
                    // For example, with a maximum of 3, errors one to three retry and the fourth
                    // shows llError.
                    if (mBind.player.retryCount >= mBind.player.maxRetryCount || !NetworkUtils.isConnected()) {
                        //超过重试次数或无网络，显示错误页面
                        mBind.player.retryIng = false
                        mBind.player.llError.visible()
                    } else {
                        ALog.eToFile(
                            "BabyOnlineFullScreenPlayFragment",
                            "onPlayError: retry play, retryIng:${mBind.player.retryIng}, retryCount:${mBind.player.retryCount}, url:$url"
                        )
                        mBind.player.retryCount++
                        mBind.player.retryIng = true
                        // After getRetryInterval, the attempt is repeated on the same path that
                        // failed, using the parameters stored on the player rather than those from
                        // camera.
                        mBind.player.postDelayed({
                            if (objects.isNotEmpty() && objects[0] == "EZPlayer") {
                                mBind.player.startRealPlay(
                                    mBind.player.liveId ?: "",
                                    mBind.player.deviceSerial ?: "",
                                    mBind.player.channel ?: 1,
                                    mBind.player.level,
                                    mBind.player.allowSound,
                                    mBind.player.onSizeChangedListener
                                )
                            } else {
                                mBind.player.startPlayLogic()
                            }
                        }, mBind.player.getRetryInterval())
                    }
                }
            }).build(mBind.player)
        // Platforms 4 and 5 start through real play with ysSerialNo, ysChannel (default 1) and
        // mConfig's ysLiveMode (default 1); all others use startPlayLogic on camera.rtmpURL.
        when (camera.cameraInfo?.platform) {
            4, 5 -> {
                val allowSound =
                    (activity as? BabyOnlineFullScreenPlayActivity)?.config?.allowSound ?: false
                startRealPlay(
                    camera.liveID,
                    camera.cameraInfo?.ysSerialNo ?: "",
                    camera.cameraInfo?.ysChannel ?: 1,
                    mViewModel.mConfig.value?.ysLiveMode ?: 1,
                    allowSound
                )
            }
            else -> {
                mBind.player.startPlayLogic()
            }
        }
    }

    private fun startRealPlay(
        liveID: String,
        deviceSerial: String,
        cameraNo: Int,
        level: Int,
        allowSound: Boolean?,
        isLower: Boolean = false
    ) {
        mBind.player.startRealPlay(
            liveID, deviceSerial, cameraNo, level, allowSound
        )
    }

    override fun onPause() {
        // The video is paused before the base class handles the pause.
        mBind.player.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from scratch, so returning to the screen fetches or rebuilds the
        // URL again.
        initPlay()
    }
}
