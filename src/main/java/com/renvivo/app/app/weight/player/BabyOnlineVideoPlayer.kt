/*
 * Plays live camera video through two paths in one view: the GSY player inherited from
 * StandardGSYVideoPlayer, and an EZOpenSDK EZPlayer that draws onto the layout's textureView.
 * startRealPlay shows that texture view, and its visibility then acts as the mode flag.
 * onVideoPause, onVideoResume, release and isPlaying take the EZ branch while it is VISIBLE and
 * hand off to the GSY superclass otherwise. EZPlayer events come back through a lazily built
 * Handler, which reports readiness and errors to mVideoAllCallBack. Per-live quality settings are
 * kept in MMKV under one key, and setVideoLevel and saveYsConfig read and rewrite them.
 */
package com.renvivo.app.app.weight.player

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener
import java.io.File
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.utils.OblatixUtils
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.custom.CustomGSYRenderView
import com.renvivo.app.app.weight.player.custom.CustomVideoViewAttacher
import com.renvivo.app.data.model.bean.lives.VideoQuality
import com.renvivo.app.data.model.bean.lives.YsDeviceConfig
import com.renvivo.app.data.model.bean.lives.YsQualityConfig
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.videogo.errorlayer.ErrorInfo
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer

class BabyOnlineVideoPlayer : StandardGSYVideoPlayer {

    lateinit var llError: ViewGroup
    lateinit var loading: View
    lateinit var ivFullScreen: ImageView
    lateinit var ivThumb: ImageView

    /**
     * 设备未启动
     */
    lateinit var llUnDocking: View

    /**
     * 设备未开通
     */
    lateinit var llNotOpen: View

    /**
     * 设备离线
     */
    lateinit var llOffLine: View

    /**
     * Read from the first attribute of the BabyOnlineVideoPlayer styleable, defaulting to true. It
     * decides whether init builds a CustomVideoViewAttacher and is passed to every
     * CustomGSYRenderView.
     */
    private var zoomEnable: Boolean = true

    /**
     * Called with the width and height parsed from handler message 134. startRealPlay replaces it
     * on every call.
     */
    var onSizeChangedListener: ((width: Int, height: Int) -> Unit)? = null

    var retryCount = 0

    val maxRetryCount = 5

    var retryIng = false

    /**
     * Counts of zero or below are treated as 1, so retryCount 0 or 1 gives 2000 ms and retryCount
     * 3 gives 6000 ms.
     */
    fun getRetryInterval() = (if (retryCount <= 0) 1 else retryCount) * 2000L

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.obtainStyledAttributes(
            attrs,
            R.styleable.BabyOnlineVideoPlayer,
            0,
            0
        )?.apply {
            // Index 0 is the first attribute in the styleable; the TypedArray is recycled right
            // after it is read.
            zoomEnable = getBoolean(0, true)
            recycle()
        }
        // init runs only after zoomEnable has been read, so the XML attribute decides whether the
        // zoom attacher is built. The one-argument constructor keeps the default of true.
        init()
    }

    private fun init() {
        settingsVideo()
        setIsTouchWiget(false)
        Debuger.enable()
        // PlayerFactory and GSYVideoType settings are static, so they apply to every GSY player in
        // the process, not only to this view.
        PlayerFactory.setPlayManager(RenvivoIjkPlayerManager::class.java)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
        if (zoomEnable) {
            customAttached = CustomVideoViewAttacher(textureView)
        }
    }

    /**
     * Left empty so a double tap does nothing instead of triggering GSY's default handling.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
    }

    override fun addTextureView() {
        // The render view gets the zoom flag and a click callback. The callback reads
        // videoClickListener when a tap happens, not when the view is built.
        mTextureView = CustomGSYRenderView(zoomEnable) {
            videoClickListener?.onClick(it)
        }.apply {
            addView(
                context,
                mTextureViewContainer,
                mRotate,
                this@BabyOnlineVideoPlayer,
                this@BabyOnlineVideoPlayer,
                mEffectFilter,
                mMatrixGL,
                mRenderer,
                mMode
            )
        }
    }

    /**
     * settingsVideo looks up its views by id in this layout.
     */
    override fun getLayoutId() = R.layout.layout_baby_online_video_play

    private lateinit var surfaceContainer: ViewGroup
    private fun settingsVideo() {
        textureView = findViewById(R.id.textureView)
        loading = findViewById(R.id.loading)
        llError = findViewById(R.id.llError)
        ivFullScreen = findViewById(R.id.ivFullScreen)
        surfaceContainer = findViewById(R.id.surface_container)
        llOffLine = findViewById(R.id.llOffLine)
        llUnDocking = findViewById(R.id.llUnDocking)
        llNotOpen = findViewById(R.id.llNotOpen)
        tvParam = findViewById(R.id.tvParam)
        // Taps on the surface container, on the loading view and on each status overlay all go to
        // videoClickListener. It is read at tap time, so a listener set later still works.
        setOnClick(
            surfaceContainer,
            llUnDocking,
            llNotOpen,
            loading,
            llOffLine
        ) {
            videoClickListener?.onClick(it)
        }
    }

    /**
     * 状态
     */
    var status = Status.NORMAL

    enum class Status {
        NORMAL,
        OFFLINE,
        UNOPENED,
        UNDOCKED,
    }

    /**
     * 设置视频状态
     */
    fun setVideoStatus(status: Status) {
        this.status = status
        // Each non-NORMAL status shows only its own overlay and hides the other two; NORMAL hides
        // all three.
        when(status) {
            Status.NORMAL -> setGone(llOffLine, llUnDocking, llNotOpen)
            Status.OFFLINE -> {
                setVisibles(llOffLine)
                setGone(llUnDocking, llNotOpen)
            }
            Status.UNOPENED -> {
                setVisibles(llNotOpen)
                setGone(llUnDocking, llOffLine)
            }
            Status.UNDOCKED -> {
                setVisibles(llUnDocking)
                setGone(llOffLine, llNotOpen)
            }
        }
    }

    /**
     * Render target for the EZPlayer. Its visibility is the EZ-mode flag checked by pause, resume,
     * release and isPlaying.
     */
    private var textureView: TextureView? = null//视频播放
    /**
     * Built in startRealPlay's posted block and set to null on EZ-mode pause and release, so the
     * next start creates a fresh player.
     */
    private var mEZPlayer: EZPlayer? = null
    /**
     * deviceSerial, channel, level and allowSound are stored by startRealPlay so onVideoResume can
     * restart with the same arguments.
     */
    var deviceSerial: String? = null
    var channel: Int? = null
    var level: Int? = null
    var allowSound: Boolean? = null
    /**
     * Set only when zoomEnable is true, so every call on it is null-safe.
     */
    private var customAttached: CustomVideoViewAttacher? = null

    var liveId: String? = null

    /**
     * The getter builds the Handler on first read and stores it through apply, so later reads
     * return the same instance. A Handler with no arguments binds to the calling thread's looper.
     * The first read happens inside startRealPlay's post block, which runs on the UI thread.
     */
    private var mHandler: Handler? = null
        get() {
            if (field != null) {
                return field
            }
            return object : Handler() {
                override fun handleMessage(msg: Message) {
                    ALog.iToFile(tag, "handleMessage:${msg.what}")
                    val what = msg.what
                    when (what) {
                        102 -> {
                            ALog.dToFile(tag, "oblatix play success")
                        }
                        // The failure message carries an ErrorInfo in obj. Playback is stopped,
                        // but the player is not released or cleared. Callbacks then get
                        // onPlayError with an empty URL.
                        103 -> {
                            val info = msg.obj as ErrorInfo
                            ALog.eToFile(tag, "oblatix play fail. errorInfo: $info")
                            mEZPlayer?.stopRealPlay()
                            mVideoAllCallBack?.onPlayError("","EZPlayer")
                        }
                        105 -> {
                            ALog.dToFile(tag, "oblatix set video level success")
                        }
                        106 -> {
                            ALog.eToFile(tag, "oblatix set video level fail")
                        }
                        // obj is a "width:height" string. For example, "1920:1080" gives 1920 and
                        // 1080 and sets videoSize to "video size: 1920*1080". This message, not
                        // 102, triggers playSuccess and therefore onPrepared.
                        134 -> {
                            ALog.dToFile(tag, "oblatix video size changed")
                            val s = msg.obj as String
                            val videoSizes = s.split(":")
                            val mVideoWidth = Integer.parseInt(videoSizes[0])
                            val mVideoHeight = Integer.parseInt(videoSizes[1])
                            ALog.dToFile(
                                tag,
                                "oblatix video size changed, mVideoWidth: $mVideoWidth, mVideoHeight: $mVideoHeight"
                            )
                            videoSize = "video size: $mVideoWidth*$mVideoHeight"
                            onSizeChangedListener?.invoke(mVideoWidth, mVideoHeight)
                            playSuccess()
                            showVideoParams()
                        }
                        300 -> {
                            // arg1 carries the raw stream type, which OblatixUtils turns into
                            // display text.
                            streamType =
                                "stream type: ${OblatixUtils.getStreamType(msg.arg1)}"
                            showVideoParams()
                            ALog.dToFile(
                                tag,
                                "oblatix get video stream type：${streamType} - ${msg.arg1}"
                            )
                        }
                    }
                }

            }.apply { field = this }
        }

    /**
     * videoSize and streamType hold the text built from handler messages for the parameter display
     * in tvParam.
     */
    private var videoSize: String? = null
    private var streamType: String? = null
    private var tvParam: TextView? = null


    /** Playing: an EZ stream is open on the texture view, or the GSY player is in its playing state. */
    fun isPlaying() = (textureView?.visibility == View.VISIBLE && mEZPlayer != null) || currentState == CURRENT_STATE_PLAYING

    /** Saves the shown frame to file (GSY path); without a render view nothing is saved. */
    fun saveFrame(file: File, high: Boolean = false, listener: GSYVideoShotSaveListener) {
        renderProxy?.saveFrame(file, high, listener)
    }

    fun playSuccess() {
        // Hides the loading indicator. A null allowSound counts as false, so the stream is muted.
        mLoadingProgressBar.invisible()
        if (allowSound == true) {
            mEZPlayer?.openSound()
        } else {
            mEZPlayer?.closeSound()
        }
        // Sends an empty URL with the "EZPlayer" tag, matching the onPlayError call in the
        // handler.
        mVideoAllCallBack?.onPrepared("","EZPlayer")
    }

    var videoClickListener: View.OnClickListener? = null
        set(value) {
            // The listener is also handed to the zoom attacher, so taps it consumes reach the same
            // listener.
            field = value
            customAttached?.setOnClickListener(value)
        }

    override fun onVideoPause() {
        ALog.dToFile(tag, "onVideoPause")
        // In EZ mode the player is stopped, released and dropped rather than paused, so a resume
        // always builds a new one.
        if (textureView?.visibility == View.VISIBLE) {
            mEZPlayer?.stopRealPlay()
            mEZPlayer?.release()
            mEZPlayer = null
        } else {
            super.onVideoPause()
        }
    }

    override fun onVideoResume() {
        ALog.dToFile(tag, "onVideoResume")
        if (textureView?.visibility == View.VISIBLE) {
            // Restarts with the stored values. Missing ones fall back to empty ids and channel 1.
            startRealPlay(
                liveId ?: "",
                deviceSerial ?: "",
                channel ?: 1,
                level,
                allowSound,
                onSizeChangedListener
            )
        } else {
            super.onVideoResume()
        }
    }

    override fun netWorkErrorLogic() {
        // The position is read before anything is released so the rebuilt player can seek back to
        // it.
        val currentPosition = currentPositionWhenPlaying
        // This calls the overriding release. In EZ mode it drops the EZPlayer and hides the
        // texture view, so later calls take the GSY branch.
        release()
        Debuger.printfError("******* Net State Changed. renew player to connect *******$currentPosition")
        gsyVideoManager.releaseMediaPlayer()
        // Waits 500 ms, then restarts GSY playback from the saved position.
        postDelayed({
            //重新设置播放position
            setSeekOnStart(currentPosition.toLong())
            startPlayLogic()
        }, 500)
    }

    private val tag = "BabyOnlineVideoPlayer"
    /**
     * Marks the stored config for the current liveId as switched and records the resolution. It
     * writes back only when both the stored config set and that liveId entry exist; otherwise the
     * logged result is false.
     */
    fun saveYsConfig(width: Int, height: Int) {
        val configs = getMmkvObject("ysDeviceQualityConfig", YsDeviceConfig::class.java)
        val config = configs
            ?.deviceConfig?.get(liveId)
            ?.apply {
                switchSuccessful = true//是否切换成功
                this.width = width
                this.height = height
            }
        val saveResult = if (configs != null && config != null) putMmkvObject("ysDeviceQualityConfig", configs) else false
        ALog.dToFile(tag, "config save result: $saveResult，liveID: $liveId, config: $config")
    }

    fun startRealPlay(
        liveId: String,
        deviceSerial: String,
        channel: Int,
        level: Int?,
        allowSound: Boolean?,
        onSizeChangedListener: ((width: Int, height: Int) -> Unit)? = null
    ) {
        ALog.dToFile(
            tag,
            "startRealPlay deviceSerial: $deviceSerial, channel: $channel, level: $level, allowSound: $allowSound"
        )
        OblatixUtils.initOblatix()
        // Clears GSY's URL, because the EZ path plays by device serial and channel.
        mUrl = ""
        mOriginUrl = mUrl // 保留原始资源Url
        this.liveId = liveId
        this.deviceSerial = deviceSerial
        this.channel = channel
        this.level = level
        this.allowSound = allowSound
        this.onSizeChangedListener = onSizeChangedListener
        llError.gone()
        // Showing the texture view switches the widget into EZ mode. The error view and status
        // overlays are reset at the same time.
        textureView.visible()
        mLoadingProgressBar.visible()
        setVideoStatus(Status.NORMAL)
        // Player creation and start wait on the view's message queue. An existing mEZPlayer is
        // reused, and only its surface is set again.
        post {
            if (mEZPlayer == null) {
                // The third argument is true for a level of null, 0 or 1 and false for 2 or more;
                // level 2, for example, gives false. The handler is attached so playback events
                // reach mHandler.
                mEZPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, channel, (level ?: 1) < 2)?.apply {
                    setHandler(mHandler)
                }
            }
            mEZPlayer?.setSurfaceEx(textureView?.surfaceTexture)
            mEZPlayer?.startRealPlay()
        }
    }

    /**
     * 保存截图
     */
    fun capturePicture(savePath: String): Boolean {
        // Returns true only when the SDK returns 0. It returns false when there is no player.
        return mEZPlayer?.capturePicture(savePath) == 0
    }

    /**
     * 设置视频质量
     */
    fun setVideoLevel(
        liveID: String,
        deviceSerial: String,
        cameraNo: Int,
        level: Int,
        isLower: Boolean = false
    ) {
        OblatixUtils.initOblatix()
        // A normal call applies the requested level. A lowering call applies a level only if a
        // step down actually happens.
        var setResult = !isLower//第一次先按照目标码率切换
        val configs = getMmkvObject("ysDeviceQualityConfig", YsDeviceConfig::class.java) ?: YsDeviceConfig()
        var config = configs.deviceConfig?.get(liveID)
        // A stored config is kept only when its targetLevel matches the requested level. If none
        // is stored or the level differs, a fresh one replaces it, dropping the old quality list
        // and progress.
        if (config == null) {//如果本地没有配置时，直接用目标码率切换一次
            ALog.dToFile(tag, "config is null")
            config = YsQualityConfig(
                liveID,
                deviceSerial,
                cameraNo,
                level
            )
        } else if (config.targetLevel != level) {//如果后台返回的清晰度发生了变化
            ALog.eToFile(tag, "The clarity of the backend return has changed")
            config = YsQualityConfig(
                liveID,
                deviceSerial,
                cameraNo,
                level
            )
        }

        ALog.dToFile(tag, "config: $config")

        // The quality list is filled once, from the camera whose serial and number match.
        // return@apply leaves only the apply block. Exceptions are logged and swallowed, so the
        // list stays empty and the next call tries again.
        if (config.quality.isNullOrEmpty()) {
            try {
                EZOpenSDK.getInstance().getDeviceInfo(deviceSerial).apply {
                    if (this == null || this.cameraNum <= 0) {
                        ALog.eToFile(tag, "deviceInfo is null or cameraNum is 0")
                        return@apply
                    }
                    cameraInfoList?.forEach { cameraInfo ->
                        if (cameraInfo.deviceSerial == deviceSerial && cameraInfo.cameraNo == cameraNo) {
                            config.quality = arrayListOf()
                            cameraInfo.videoQualityInfos.forEach { qualityInfo ->
                                config.quality?.add(
                                    VideoQuality(
                                        qualityInfo.videoQualityName,
                                        qualityInfo.videoLevel,
                                        qualityInfo.streamType
                                    )
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile(tag, "get deviceInfo fail: ${e.message}")
            }
        }

        // Example: currentLevel 2 becomes 1, and 1 is applied. A currentLevel of 1 becomes 0,
        // which is applied and sets switchSuccessful. At 0 nothing changes and no level is set.
        if (isLower && config.currentLevel > 0) {//清晰度不满足要求时调用，降低当前码率
            config.currentLevel--
            setResult = true
            if (config.currentLevel == 0) {
                config.switchSuccessful = true//当前码率为0时则停止切换
            }
        }

        // The config is stored and saved on every call, even when nothing changed.
        configs.deviceConfig[liveID] = config

        //保存配置
        val saveResult = putMmkvObject("ysDeviceQualityConfig", configs)
        ALog.dToFile(tag, "config save result: $saveResult，liveID: $liveID, config: $config")

        if (setResult) {
            //设置清晰度
            try {
                ALog.dToFile(tag, "setVideoLevel: $setResult")
                // Applies config.currentLevel, not the requested level. SDK failures are only
                // logged.
                val setVideoLevelResult =
                    EZOpenSDK.getInstance().setVideoLevel(deviceSerial, cameraNo, config.currentLevel)
                ALog.dToFile(tag, "setVideoLevel result: $setVideoLevelResult")
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile(tag, "setVideoLevel fail. error: ${e.message}")
            }
        }
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // In EZ mode this hides the texture view and the parameter text, then releases the player.
        // With the texture view hidden, pause, resume and release use the GSY branch until
        // startRealPlay runs again.
        if (textureView?.visibility == View.VISIBLE) {
            textureView.invisible()
            tvParam.invisible()
            tvParam?.text = ""
            mEZPlayer?.release()
            mEZPlayer = null
        } else {
            super.release()
        }
    }

    private fun showVideoParams() {
    }
}
