/*
 * Customizes the GSY standard player for moment videos with its own layout, thumbnail, play and
 * download icons and an error panel. Each constructor runs the base setup first, which inflates
 * the layout named by getLayoutId, and then init looks up the custom views, so lookups come after
 * inflation. The base player drives the UI through its changeUiTo overrides. Those overrides and
 * updateStartImage keep the custom icons in step with the current play state. The isStartPlay
 * flag, set only in clickStartIcon, makes the first switch to the normal UI start playback by
 * itself.
 */
package com.renvivo.app.app.weight.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import moe.codeest.enviews.ENDownloadView

class MomentVideoPlayer : StandardGSYVideoPlayer {
    /**
     * Stays false until clickStartIcon first runs, and is never reset afterwards, so only the
     * first changeUiToNormal triggers an automatic start.
     */
    private var isStartPlay = false// 是否点击了开始播放按钮
    lateinit var ivThumb: ImageView
    lateinit var ivPlayStatus: ImageView
    private lateinit var ivStart: ImageView
    private lateinit var ivDownload: ImageView
    private var onVideoSizeChangeListener: ((width: Int, height: Int) -> Unit)? = null
    private lateinit var rlError: ViewGroup


    constructor(context: Context, isFull: Boolean) : super(context, isFull) {
        init()
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * The show type and play manager are static settings of the library, so building any instance
     * also changes them for every other player in the process.
     */
    private fun init() {
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        settingsVideo()
    }

    private fun settingsVideo() {
        ivStart = findViewById(R.id.ivStart)
        ivPlayStatus = findViewById(R.id.ivPlayStatus)
        ivThumb = findViewById(R.id.ivThumb)
        rlError = findViewById(R.id.rlError)
        findViewById<ImageView>(R.id.ivDownload).also { ivDownload = it }
        Debuger.enable();
        setGSYStateUiListener {
            Log.i("setGSYStateUiListener", "settingsVideo: state = $it")
        }
        setSeekRatio(5f)// 快进快退时长, 倍数
        isTouchWiget = false // 是否可以滑动调整
        isReleaseWhenLossAudio = false // 失去音频焦点时是否释放
        // The player starts out not playing right after preparing; the start and status icons
        // below switch this to true after calling clickStartIcon.
        isStartAfterPrepared = false // 可控制播放, 或者onPrepared立即播放
        setOnClick(
            {
                clickStartIcon()
                isStartAfterPrepared = true
            },
            ivStart, ivPlayStatus
        )
    }

    fun showDownloadView(onClickListener: OnClickListener){
        ivDownload.visible()
        ivDownload.setOnClickListener(onClickListener)
    }

    /**
     * Long presses reach the caller only through this hook, because setOnLongClickListener stores
     * the listener instead of passing it to the base view.
     */
    override fun touchLongPress(e: MotionEvent?) {
        Log.d("MomentVideoPlayer", "touchLongPress() called with: e = $e")
        longClickListener?.onLongClick(this)
    }

    private var longClickListener: OnLongClickListener? = null
    /**
     * The same listener is also put on the thumbnail, so a long press works both while the
     * thumbnail is showing and during playback.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        longClickListener = l
        ivThumb.setOnLongClickListener(l)
    }

    fun setOnVideoSizeChangeListener(listener: ((width: Int, height: Int) -> Unit)?) {
        this.onVideoSizeChangeListener = listener
    }

    /**
     * The bottom container is forced visible after the base call, whatever the base set it to.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        if (!isStartPlay) {
            clickStartIcon()
        }
        setViewShowState(mBottomContainer, VISIBLE);
    }

    override fun changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow")
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mLoadingProgressBar, VISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, GONE)
        // The animation only starts from state 0, so repeated preparing callbacks do not restart
        // an animation that is already running.
        var loadingBar = mLoadingProgressBar
        if (loadingBar is ENDownloadView) {
            // 仅在初始状态时开始加载动画
            if (loadingBar.currentState == 0) {
                loadingBar.start()
            }
        }
    }

    /**
     * Ui change while in normal playing.
     */
    override fun changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow")
        // When the screen is locked and locking is needed, only the lock icon is shown and every
        // other control keeps its current state.
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE)
            return
        }
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
        var loadingBar = mLoadingProgressBar
        if (loadingBar is ENDownloadView) {
            loadingBar.reset()
        }
        updateStartImage()
        Debuger.printfLog("changeUiToPlayingShow ${mProgressBar.progress}")
        var temThumb = mThumbImageViewLayout
        // At progress 0, for example right after start, the thumbnail stays over the video for 150
        // ms before it is hidden; with any progress it is hidden at once.
        if (temThumb !== null && temThumb.visibility == VISIBLE) {
            if (mProgressBar.progress == 0) {
                temThumb.postDelayed({
                    setViewShowState(mThumbImageViewLayout, INVISIBLE)
                }, 150)
            } else {
                setViewShowState(temThumb, INVISIBLE)
            }
        }
    }

    override fun changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow")
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE)
            return
        }
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        // A pause before any progress keeps the thumbnail showing, while a pause mid-video hides
        // it so the paused frame stays visible.
        setViewShowState(mThumbImageViewLayout, if (mProgressBar.progress > 0) INVISIBLE else VISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(
            mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE
        )
        var loadingBar = mLoadingProgressBar
        if (loadingBar is ENDownloadView) {
            loadingBar.reset()
        }
        updateStartImage()
        updatePauseCover()
    }

    /**
     * The base method is not called, so this only clears the pause-before-prepared flag and does
     * not resume playback.
     */
    override fun onVideoResume() {
        mPauseBeforePrepared = false
    }

    /**
     * The custom error panel is shown on top of the base error UI, and updateStartImage hides it
     * again once playback reaches the playing state.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        rlError.visible()
    }

    override fun clickStartIcon() {
        isStartPlay = true
        super.clickStartIcon()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_moment_video_play
    }

    val topContainer: ViewGroup
        get() = mTopContainer

    val textureViewContainer: ViewGroup
        get() = mTextureViewContainer

    /**
     * In the playing state the error panel and large start icon are hidden and the status icon
     * shows pause; in every other state the start icon is shown and the status icon shows play.
     */
    override fun updateStartImage() {
        super.updateStartImage()
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            rlError.gone()
            ivStart.gone()
            ivPlayStatus.setImageResource(R.drawable.icon_video_pause)
        } else {
            ivStart.visible()
            ivPlayStatus.setImageResource(R.drawable.icon_video_play)
        }
    }

    /**
     * The listener gets the size the video manager reports right after the base handling, for
     * example 1280 and 720 for a landscape video.
     */
    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        onVideoSizeChangeListener?.invoke(
            gsyVideoManager.currentVideoWidth,
            gsyVideoManager.currentVideoHeight
        )
    }
}
