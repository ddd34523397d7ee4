/*
 * Extends the GSYVideoPlayer base into a short-video player view. init binds the layout's own
 * buttons, forwards save, back and long-press events to an OnVideoViewContainerClickListener, and
 * replaces the base's gesture dialogs with lazily built, non-touchable dialogs placed over this
 * view. Video and cover images are cropped or fitted by comparing their height-to-width ratio with
 * the screen's. A tap switches between "Show" and "Clear" layouts chosen from mCurrentState and
 * the bottom container's visibility, while setViewShowState filters some visibility requests. A
 * double tap starts a floating heart animation, and taps are ignored while any heart is still
 * animating.
 */
package com.renvivo.app.app.weight.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvivo.app.R
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getDrawable
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import java.io.File
import java.util.Random

import moe.codeest.enviews.ENDownloadView
import moe.codeest.enviews.ENPlayView

class CustomizeShortVideoGSYVideoPlayer : GSYVideoPlayer {

    private var mVolumeDialog: Dialog? = null
    private var mProgressDialog: Dialog? = null
    private var mDialogProgressBar: ProgressBar? = null
    private var mDialogSeekTime: TextView? = null
    private var mDialogTotalTime: TextView? = null
    private var mDialogIcon: ImageView? = null
    private var mBottomProgressDrawable: Drawable? = null
    private var mBottomShowProgressDrawable: Drawable? = null
    private var mBottomShowProgressThumbDrawable: Drawable? = null
    private var mVolumeProgressDrawable: Drawable? = null
    private var mDialogVolumeProgressBar: ProgressBar? = null
    private var mDialogProgressBarDrawable: Drawable? = null
    private var mBrightnessDialog: Dialog? = null
    /**
     * Both dialog colours start at the -11 sentinel; showProgressDialog applies each one on its
     * own only when it differs from -11, while initFullUI needs both set.
     */
    private var mDialogProgressHighLightColor = -11
    private var mDialogProgressNormalColor = -11
    private var mBrightnessDialogTv: TextView? = null
    private var playStatus: ImageView? = null
    private var soundBtn: ImageView? = null

    /**
     * Receives the surface long-press and the save and back button clicks; any of them is dropped
     * while this is null.
     */
    private var listener: OnVideoViewContainerClickListener? = null

    /**
     * Bound to R.id.thumbImage in init; loadCoverImage sets both its drawable and its scale type.
     */
    var mCoverImage: ImageView? = null

    var isVideoPlayerDetail = false

    /**
     * Every Show, Normal and Error method and hideAllWidget set this to GONE, and nothing here
     * makes it visible again.
     */
    private var dynamiTimeContainer: LinearLayout? = null

    private var backView: ImageView? = null

    private var ivSave: ImageView? = null
    /**
     * Counts heart animations still running: touchDoubleUp increments it and each animation's end
     * listener decrements it, and onClickUiToggle ignores taps while it is above zero.
     */
    private var likeAnimCount = 0
    /**
     * The same drawable object is set on every heart ImageView that touchDoubleUp creates.
     */
    private var likeDrawable = getDrawable(R.drawable.icon_discover_like_select)
    /**
     * Candidate rotations in degrees, and each heart picks one at random by index (0 to 4).
     */
    private var num = floatArrayOf(-30f, -20f, 0f, 20f, 30f)

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)


    /**
     * super.init runs first so that the base views used below, such as mProgressBar and
     * mBottomProgressBar, are already bound.
     */
    override fun init(context: Context) {
        super.init(context)
        // This is a static call on PlayerFactory, not a setting on this view instance.
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        mCoverImage = findViewById(R.id.thumbImage)
        dynamiTimeContainer = findViewById(R.id.dynamic_ll)
        soundBtn = findViewById(R.id.sound)
        playStatus = findViewById(R.id.play_status)
        playStatus?.setOnClickListener {
            clickStartIcon()
        }
        ivSave = findViewById(R.id.save)
        backView = findViewById(R.id.backView)
        ivSave?.setOnClickListener {
            listener?.onSaveClick()
        }
        backView?.setOnClickListener {
            listener?.onBackViewClick()
        }
        // Returning true consumes the long press, so a normal click is not delivered to the
        // container after it.
        findViewById<RelativeLayout>(R.id.surface_container).setOnLongClickListener {
            listener?.onLongClick()
            true
        }
        if (mBottomProgressDrawable != null) {
            mBottomProgressBar.progressDrawable = mBottomProgressDrawable
        }
        if (mBottomShowProgressDrawable != null) {
            mProgressBar.progressDrawable = mBottomProgressDrawable
        }
        if (mBottomShowProgressThumbDrawable != null) {
            mProgressBar.thumb = mBottomShowProgressThumbDrawable
        }
        mProgressBar.setPadding(10.dp, 0, 10.dp, 0)
    }

    /**
     * The layout the base player inflates, and it must contain every id that init looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.short_video_layout_custom
    }

    /**
     * Invoked at the end of touchDoubleUp, after the heart animation has been started.
     */
    private var onDoubleTapListener: (() -> Unit)? = null
    fun setOnDoubleTapListener(listener: (() -> Unit)?) {
        onDoubleTapListener = listener
    }

    override fun onVideoSizeChanged() {
        // The show type is set before super runs, so the base's size-change handling already sees
        // the new scale mode.
        setVideoScreenScaleRatio()
        super.onVideoSizeChanged()
    }

    //动态改变视频布局宽高比例
    private fun setVideoScreenScaleRatio() {
        // f1 is the screen's usable height-to-width ratio below the status bar, and f2 is the same
        // ratio with a further 100dp removed from the height, so f2 is the smaller whenever 100dp
        // is a positive pixel count.
        val i1 = (ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()).toFloat()
        val i2 = ScreenUtils.getScreenWidth()
        val f1 = i1 / i2 //屏幕高:宽
        val i3 = (ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(100f)).toFloat()
        val i4 = ScreenUtils.getScreenWidth()
        val f2 = i3 / i4 //屏幕高:宽
        val width = getGSYVideoManager().currentVideoWidth.toFloat()
        val height = getGSYVideoManager().currentVideoHeight.toFloat()
        // If width is 0, the float division yields Infinity (height > 0), which takes the crop
        // branch, or NaN (height 0), which fails every comparison and falls to type 0.
        val rate = height / width

        // Example: screen 1080x2400 with an 80px status bar and 100dp = 300px gives f1 = 2320/1080
        // ≈ 2.15 and f2 = 2020/1080 ≈ 1.87. A 1080x1920 video (rate 1.78) gets type 0, and a
        // 720x1600 video (rate 2.22) gets type 4.
        if (rate > 1 && rate / 1 > f2 && f2 < f1) {//宽高比例小于屏幕宽高比例
            // 会填充满屏，并且裁剪
            GSYVideoType.setShowType(4)
        } else {
            GSYVideoType.setShowType(0)
        }
    }

    private var videoClickListener: OnVideoPlayerClickListener? = null

    fun setOnVideoPlayerClickListener(listener: OnVideoPlayerClickListener?) {
        videoClickListener = listener
    }

    /**
     * The decoded drawable's minimum size goes through the same ratio test as
     * setVideoScreenScaleRatio, so the cover is cropped for exactly the shapes whose video would
     * be cropped.
     */
    fun loadCoverImage(url: String?) {
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val i1 = (ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()).toFloat()
                val i2 = ScreenUtils.getScreenWidth()
                val f1 = i1 / i2 //屏幕高:宽
                val i3 = (ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(100f)).toFloat()
                val i4 = ScreenUtils.getScreenWidth()
                val f2 = i3 / i4 //屏幕高:宽
                val width = resource.minimumWidth.toFloat()
                val height = resource.minimumHeight.toFloat()
                val rate = height / width
                if (rate > 1 && rate / 1 > f2 && f2 < f1) {//宽高比例小于屏幕宽高比例
                    // 会填充满屏，并且裁剪
                    mCoverImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    mCoverImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                mCoverImage?.setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    fun setOnViewContainerClickListener(onViewContainerClickLintener: OnVideoViewContainerClickListener?) {
        listener = onViewContainerClickLintener
    }

    fun setSaveBtnIsShow(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        ivSave?.visibility = if (isShow) VISIBLE else INVISIBLE
    }

    fun setSoundBtnIsShow(isShow: Boolean) {
        soundBtn?.visibility = if (isShow) VISIBLE else INVISIBLE
    }

    /**
     * The onClickStartThumb callback fires before prepareVideo, and the dismiss timer then starts
     * the countdown that hides the controls.
     */
    override fun startPlayLogic() {
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartThumb")
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this)
        }
        prepareVideo()
        startDismissControlViewTimer()
    }

    override fun showWifiDialog() {
        // Both branches start playback at once, so no network prompt is shown in any case.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic()
            return
        }
        startPlayLogic()
    }

    /**
     * The dialog is built once and then reused until dismissProgressDialog clears it. Each call
     * then refreshes the seek text, the percentage bar and the direction icon.
     */
    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String,
        seekTimePosition: Int,
        totalTime: String,
        totalTimeDuration: Int
    ) {
        // Drawables and colours are applied only here, on creation, so setter calls made while the
        // dialog exists take effect from the next dialog.
        if (mProgressDialog == null) {
            val localView = LayoutInflater.from(activityContext).inflate(progressDialogLayoutId, null)
            // An `is` check also fails on a missing id (null), which leaves the field null, and
            // the later ?. calls then skip it.
            if (localView.findViewById<View>(progressDialogProgressId) is ProgressBar) {
                mDialogProgressBar = localView.findViewById(progressDialogProgressId)
                if (mDialogProgressBarDrawable != null) {
                    mDialogProgressBar?.progressDrawable = mDialogProgressBarDrawable
                }
            }
            if (localView.findViewById<View>(progressDialogCurrentDurationTextId) is TextView) {
                mDialogSeekTime = localView.findViewById(progressDialogCurrentDurationTextId)
            }
            if (localView.findViewById<View>(progressDialogAllDurationTextId) is TextView) {
                mDialogTotalTime = localView.findViewById(progressDialogAllDurationTextId)
            }
            if (localView.findViewById<View>(progressDialogImageId) is ImageView) {
                mDialogIcon = localView.findViewById(progressDialogImageId)
            }
            mProgressDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
            mProgressDialog?.setContentView(localView)
            // These three flags keep the dialog from taking focus or touches, so the drag that
            // opened it continues to reach the player beneath.
            mProgressDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mProgressDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mProgressDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // width and height are this view's own size, so the dialog covers the player exactly,
            // anchored at its on-screen position below.
            mProgressDialog?.window?.setLayout(width, height)
            if (mDialogProgressNormalColor != -11) {
                mDialogTotalTime?.setTextColor(mDialogProgressNormalColor)
            }
            if (mDialogProgressHighLightColor != -11) {
                mDialogSeekTime?.setTextColor(mDialogProgressHighLightColor)
            }
            val localLayoutParams = mProgressDialog?.window?.attributes
            localLayoutParams?.gravity = Gravity.TOP
            localLayoutParams?.width = width
            localLayoutParams?.height = height
            val location = IntArray(2)
            getLocationOnScreen(location)
            localLayoutParams?.x = location[0]
            localLayoutParams?.y = location[1]
            mProgressDialog?.window?.setAttributes(localLayoutParams)
        }
        if (mProgressDialog?.isShowing != true) {
            mProgressDialog?.show()
        }
        mDialogSeekTime?.text = seekTime
        mDialogTotalTime?.text = " / $totalTime"
        // Example: position 30,000 ms of 120,000 ms gives 3,000,000 / 120,000 = 25. The guard
        // avoids dividing by zero, and the Int product stays exact only up to a seekTimePosition
        // of 21,474,836.
        if (totalTimeDuration > 0) mDialogProgressBar?.progress = seekTimePosition * 100 / totalTimeDuration
        // A deltaX of zero or less shows the backward icon.
        if (deltaX > 0) {
            mDialogIcon?.setBackgroundResource(R.drawable.video_forward_icon)
        } else {
            mDialogIcon?.setBackgroundResource(R.drawable.video_backward_icon)
        }
    }

    override fun dismissProgressDialog() {
        // Nulling the dialog makes the next showProgressDialog rebuild it, which picks up any
        // drawable or colour changed since.
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * Built and cached the same way as the progress dialog, but gravity is top-start, and
     * volumePercent is written to the bar unchanged.
     */
    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
        if (mVolumeDialog == null) {
            val localView = LayoutInflater.from(activityContext).inflate(volumeLayoutId, null)
            if (localView.findViewById<View>(volumeProgressId) is ProgressBar) {
                mDialogVolumeProgressBar = localView.findViewById(volumeProgressId)
                if (mVolumeProgressDrawable != null) {
                    mDialogVolumeProgressBar?.progressDrawable = mVolumeProgressDrawable
                }
            }
            mVolumeDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
            mVolumeDialog?.setContentView(localView)
            mVolumeDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mVolumeDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mVolumeDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The attributes below overwrite these dimensions with this view's width and height
            // anyway.
            mVolumeDialog?.window?.setLayout(-2, -2)
            val localLayoutParams = mVolumeDialog?.window?.attributes
            localLayoutParams?.gravity = Gravity.TOP or Gravity.START
            localLayoutParams?.width = width
            localLayoutParams?.height = height
            val location = IntArray(2)
            getLocationOnScreen(location)
            localLayoutParams?.x = location[0]
            localLayoutParams?.y = location[1]
            mVolumeDialog?.window?.attributes = localLayoutParams
        }
        if (mVolumeDialog?.isShowing != true) {
            mVolumeDialog?.show()
        }
        mDialogVolumeProgressBar?.progress = volumePercent
    }

    override fun dismissVolumeDialog() {
        mVolumeDialog?.dismiss()
        // Dropping the reference means the next call inflates a new dialog with the current
        // mVolumeProgressDrawable.
        mVolumeDialog = null
    }

    /**
     * percent is a fraction: 0.456 becomes (45.6).toInt() = 45 and shows "45%". The dialog sits
     * top-end and hides the navigation bar in its own window.
     */
    override fun showBrightnessDialog(percent: Float) {
        if (mBrightnessDialog == null) {
            val localView = LayoutInflater.from(activityContext).inflate(brightnessLayoutId, null)
            if (localView.findViewById<View>(brightnessTextId) is TextView) {
                mBrightnessDialogTv = localView.findViewById(brightnessTextId)
            }
            mBrightnessDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
            mBrightnessDialog?.setContentView(localView)
            mBrightnessDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mBrightnessDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mBrightnessDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            mBrightnessDialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            mBrightnessDialog?.window?.setLayout(-2, -2)
            val localLayoutParams = mBrightnessDialog?.window?.attributes
            localLayoutParams?.gravity = Gravity.TOP or Gravity.END
            localLayoutParams?.width = width
            localLayoutParams?.height = height
            val location = IntArray(2)
            getLocationOnScreen(location)
            localLayoutParams?.x = location[0]
            localLayoutParams?.y = location[1]
            mBrightnessDialog?.window?.attributes = localLayoutParams
        }
        if (mBrightnessDialog?.isShowing != true) {
            mBrightnessDialog?.show()
        }
        mBrightnessDialogTv?.text = (percent * 100).toInt().toString() + "%"
    }

    override fun dismissBrightnessDialog() {
        mBrightnessDialog?.dismiss()
        // Dropping the reference means the next showBrightnessDialog inflates a new dialog.
        mBrightnessDialog = null
    }

    /**
     * Copies the base parameters, then the progress, secondary progress and both time texts. If
     * either player is not this class, the cast throws after super has already run, and the
     * exception is only printed.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        try {
            super.cloneParams(from, to)
            val sf = from as CustomizeShortVideoGSYVideoPlayer
            val st = to as CustomizeShortVideoGSYVideoPlayer
            if (st.mProgressBar != null && sf.mProgressBar != null) {
                st.mProgressBar.progress = sf.mProgressBar.progress
                st.mProgressBar.secondaryProgress = sf.mProgressBar.secondaryProgress
            }
            if (st.mTotalTimeTextView != null && sf.mTotalTimeTextView != null) {
                st.mTotalTimeTextView.text = sf.mTotalTimeTextView.text
            }
            if (st.mCurrentTimeTextView != null && sf.mCurrentTimeTextView != null) {
                st.mCurrentTimeTextView.text = sf.mCurrentTimeTextView.text
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        // The player returned by super is cast to this class, then receives the lock settings and
        // the bar and dialog styling that this instance holds.
        val v = super.startWindowFullscreen(context, actionBar, statusBar)
        if (v != null) {
            val gsyVideoPlayer = v as CustomizeShortVideoGSYVideoPlayer
            gsyVideoPlayer.setLockClickListener(mLockClickListener)
            gsyVideoPlayer.setNeedLockFull(isNeedLockFull)
            initFullUI(gsyVideoPlayer)
        }
        return v
    }

    private fun initFullUI(gsyVideoPlayer: CustomizeShortVideoGSYVideoPlayer) {
        if (mBottomProgressDrawable != null) {
            gsyVideoPlayer.setBottomProgressBarDrawable(mBottomProgressDrawable)
        }
        // The seek bar drawable is forwarded only as a pair with its thumb, and neither is passed
        // on alone.
        if (mBottomShowProgressDrawable != null && mBottomShowProgressThumbDrawable != null) {
            gsyVideoPlayer.setBottomShowProgressBarDrawable(
                mBottomShowProgressDrawable,
                mBottomShowProgressThumbDrawable
            )
        }
        if (mVolumeProgressDrawable != null) {
            gsyVideoPlayer.setDialogVolumeProgressBar(mVolumeProgressDrawable)
        }
        if (mDialogProgressBarDrawable != null) {
            gsyVideoPlayer.setDialogProgressBar(mDialogProgressBarDrawable)
        }
        // Colours are forwarded only when both have been set; the -11 default never passes.
        if (mDialogProgressHighLightColor != -11 && mDialogProgressNormalColor != -11) {
            gsyVideoPlayer.setDialogProgressColor(
                mDialogProgressHighLightColor, mDialogProgressNormalColor
            )
        }
    }

    /**
     * Stores the pair so initFullUI can copy it to a fullscreen player, and applies it now if the
     * seek bar exists.
     */
    fun setBottomShowProgressBarDrawable(
        drawable: Drawable?,
        thumb: Drawable?
    ) {
        mBottomShowProgressDrawable = drawable
        mBottomShowProgressThumbDrawable = thumb
        if (mProgressBar != null) {
            mProgressBar.progressDrawable = drawable
            mProgressBar.thumb = thumb
        }
    }

    /**
     * Stored for initFullUI and applied now when the bottom progress bar is already bound.
     */
    fun setBottomProgressBarDrawable(drawable: Drawable?) {
        mBottomProgressDrawable = drawable
        if (mBottomProgressBar != null) {
            mBottomProgressBar.progressDrawable = drawable
        }
    }

    /**
     * Only stored: showVolumeDialog applies it the next time it builds a dialog.
     */
    fun setDialogVolumeProgressBar(drawable: Drawable?) {
        mVolumeProgressDrawable = drawable
    }

    /**
     * Only stored: showProgressDialog applies it the next time it builds a dialog.
     */
    fun setDialogProgressBar(drawable: Drawable?) {
        mDialogProgressBarDrawable = drawable
    }

    /**
     * Only stored: it reaches the text views when the progress dialog is next created.
     */
    fun setDialogProgressColor(highLightColor: Int, normalColor: Int) {
        mDialogProgressHighLightColor = highLightColor
        mDialogProgressNormalColor = normalColor
    }

    @JvmOverloads
    fun taskShotPic(gsyVideoShotListener: GSYVideoShotListener?, high: Boolean = false) {
        if (currentPlayer.renderProxy != null) {
            currentPlayer.renderProxy.taskShotPic(gsyVideoShotListener, high)
        }
    }

    fun saveFrame(file: File?, gsyVideoShotSaveListener: GSYVideoShotSaveListener?) {
        // Delegates with high = false.
        saveFrame(file, false, gsyVideoShotSaveListener)
    }

    fun saveFrame(
        file: File?,
        high: Boolean,
        gsyVideoShotSaveListener: GSYVideoShotSaveListener?
    ) {
        // With no render proxy, nothing is saved and the listener is not called.
        if (currentPlayer.renderProxy != null) {
            currentPlayer.renderProxy.saveFrame(file, high, gsyVideoShotSaveListener)
        }
    }

    /** Plays the page's video: resumes it when paused, starts it when it isn't playing yet. */
    fun play() {
        // A paused video is resumed rather than restarted. Any other state that isInPlayingState
        // rejects goes through startPlayLogic, and a video already in a playing state is left as
        // it is.
        if (currentState == CURRENT_STATE_PAUSE) onVideoResume(false) else if (!isInPlayingState) startPlayLogic()
    }

    fun pause() {
        onVideoPause()
    }

    fun restartTimerTask() {
        // Restarts both the progress updates and the auto-hide countdown for the controls.
        startProgressTimer()
        startDismissControlViewTimer()
    }

    fun setSwitchUrl(url: String) {
        // Both fields are set because startPlayLogic reports mOriginUrl to the callback. Nothing
        // starts playing here.
        mUrl = url
        mOriginUrl = url
    }

    fun setSwitchCache(cache: Boolean) {
        mCache = cache
    }

    fun setSwitchTitle(title: String) {
        mTitle = title
    }

    /**
     * Re-adds the render view, makes this player the manager's listener again, and then syncs the
     * UI with the current state, in that order.
     */
    fun setSurfaceToPlay() {
        addTextureView()
        getGSYVideoManager().setListener(this)
        checkoutState()
    }

    fun saveState(): CustomizeShortVideoGSYVideoPlayer {
        // Creates a new, unattached player on the same context and copies this player's parameters
        // and progress texts into it.
        val player = CustomizeShortVideoGSYVideoPlayer(context)
        cloneParams(this, player)
        return player
    }

    fun cloneState(switchVideo: CustomizeShortVideoGSYVideoPlayer) {
        // The reverse of saveState: the saved copy's parameters and texts are copied back into
        // this player.
        cloneParams(switchVideo, this)
    }

    fun getTopContainerView(): ViewGroup {
        return mTopContainer
    }

    /**
     * Resource ids used by the three dialog builders, and each lookup is type-checked, so a layout
     * without one leaves the matching field null.
     */
    protected val progressDialogLayoutId: Int
        get() = R.layout.video_progress_dialog

    protected val progressDialogCurrentDurationTextId: Int
        get() = R.id.tv_current

    protected val progressDialogAllDurationTextId: Int
        get() = R.id.tv_duration

    protected val progressDialogImageId: Int
        get() = R.id.duration_image_tip

    protected val progressDialogProgressId: Int
        get()  = R.id.duration_progressbar

    protected val volumeLayoutId: Int
        get()  = R.layout.video_volume_dialog

    protected val brightnessLayoutId: Int
        get() = R.layout.video_brightness

    protected val volumeProgressId: Int
        get() = R.id.volume_progressbar

    protected val brightnessTextId: Int
        get() = R.id.app_video_brightness

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // Clears the three gesture flags that super may have just set, so a fullscreen drag is
        // left with no seek, volume or brightness mode selected.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        // The visibility is written directly because setViewShowState refuses to hide
        // mThumbImageViewLayout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // Any request to hide the thumb layout is dropped, so calls such as
        // changeUiToPlayingShow's INVISIBLE request for it have no effect, and only the direct
        // writes in the surface callbacks hide it.
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            // 这里不让隐藏mThumbImageViewLayout
            return
        }
        // 非全屏且时长不超过20s时，不显示底部工具条的容器
        if (!mIfCurrentIsFullscreen && view === mBottomContainer && visibility == View.VISIBLE && duration <= 20_000) {
            return

        }
        super.setViewShowState(view, visibility)
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        // Only non-TEXTURE renderers hide the thumb here. With TEXTURE, the thumb waits for
        // onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
                mThumbImageViewLayout.visibility = View.INVISIBLE
            }
        }
    }

    override fun onSurfaceDestroyed(surface: Surface): Boolean {
        // Returns true without calling super, so the base class's handling for this callback does
        // not run.
        return true
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        // Every completed seek also reports onAutoComplete to mVideoAllCallBack, in addition to
        // the base handling.
        mVideoAllCallBack.onAutoComplete(
            mOriginUrl, mTitle,
            this
        )
    }

    override fun setProgressAndTime(
        progress: Int,
        secProgress: Int,
        currentTime: Int,
        totalTime: Int,
        forceChange: Boolean
    ) {
        // The progress listener hears only ticks that arrive while the state is PLAYING.
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime)
        }
        if (mProgressBar != null && mTotalTimeTextView != null && mCurrentTimeTextView != null) {
            // While the user is dragging the seek bar, neither bar nor text is touched, so the
            // thumb is not pulled away from the finger.
            if (mHadSeekTouch) {
                return
            }
            // A progress of 0 is written only when forced, so a zero tick does not snap the bar
            // back to the start.
            if (progress != 0 || forceChange) {
                mProgressBar.progress = progress
            }
            var bufferedProgress = secProgress
            // A positive buffered percentage from the manager replaces secProgress. Example: the
            // manager reports 96, which becomes 100, while a report of 0 with a secProgress of 40
            // keeps 40.
            if (getGSYVideoManager().bufferedPercentage > 0) {
                bufferedProgress = getGSYVideoManager().bufferedPercentage
            }
            // 缓冲接近完成时直接显示满
            if (bufferedProgress > 94) {
                bufferedProgress = 100
            }
            setSecondaryProgress(bufferedProgress)
            mTotalTimeTextView.text = CommonUtil.stringForTime(totalTime)
            // A current time of 0 leaves the previous text in place.
            if (currentTime > 0) {
                mCurrentTimeTextView.text = CommonUtil.stringForTime(currentTime)
            }
            if (mBottomProgressBar != null) {
                if (progress != 0 || forceChange) {
                    mBottomProgressBar.progress = progress
                }
                setSecondaryProgress(bufferedProgress)
            }
        }
    }

    /**
     * The bottom container is only requested as VISIBLE, and the 20-second gate in
     * setViewShowState can still drop that request.
     */
    override fun hideAllWidget() {
        setViewShowState(dynamiTimeContainer, View.GONE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mStartButton, View.INVISIBLE)
    }

    /**
     * Top and bottom containers are hidden in both branches, and the thumb's VISIBLE request
     * passes the setViewShowState filter.
     */
    override fun changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal")
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        } else {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        }
        setViewShowState(mStartButton, View.INVISIBLE)
        // 加载那个旋转的图
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(
            mLockScreen,
            if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE
        )
        updateStartImage()
        // The loading view is reset only when it is an ENDownloadView, and the same check guards
        // every later reset or start.
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
    }

    /**
     * The top container and the inline loading view depend on fullscreen: fullscreen shows the top
     * bar and hides the loader, and the inline player does the opposite.
     */
    override fun changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow")
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mTopContainer, View.VISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(dynamiTimeContainer, View.GONE)
            setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        } else {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(dynamiTimeContainer, View.GONE)
            setViewShowState(mLoadingProgressBar, View.VISIBLE)
        }
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            // start is called only when getCurrentState() returns 0, so an animation that is
            // already running is not restarted.
            if ((mLoadingProgressBar as ENDownloadView?)!!.getCurrentState() == 0) {
                (mLoadingProgressBar as ENDownloadView?)!!.start()
            }
        }
    }

    /**
     * The bottom container is requested visible in both modes, while the top one shows only in
     * fullscreen. The lock shows only when fullscreen and mNeedLockFull are both true.
     */
    override fun changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow")
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mTopContainer, View.VISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        } else {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        }
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(
            mLockScreen,
            if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE
        )
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
        updateStartImage()
    }

    /**
     * Same layout as playing, but with the start button shown. updatePauseCover runs after the
     * icons are updated.
     */
    override fun changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow")
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mTopContainer, View.VISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        } else {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        }
        // 暂停显示这个播放的选择
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(
            mLockScreen,
            if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE
        )
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
        updateStartImage()
        updatePauseCover()
    }

    /**
     * The loading view is visible in both modes, and its animation starts only from state 0, as in
     * changeUiToPreparingShow.
     */
    override fun changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow")
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mTopContainer, View.VISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        } else {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        }
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            if ((mLoadingProgressBar as ENDownloadView?)!!.getCurrentState() == 0) {
                (mLoadingProgressBar as ENDownloadView?)!!.start()
            }
        }
    }

    /**
     * The bottom container is hidden and the start button shown, whichever the screen mode.
     */
    override fun changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow")
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mTopContainer, View.VISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        } else {
            setViewShowState(mTopContainer, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(dynamiTimeContainer, View.GONE)
        }
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(
            mLockScreen,
            if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE
        )
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
        updateStartImage()
    }

    /**
     * The same layout applies in both modes, and only the lock depends on fullscreen.
     */
    override fun changeUiToError() {
        Debuger.printfLog("changeUiToError")
        setViewShowState(dynamiTimeContainer, View.GONE)
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(
            mLockScreen,
            if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE
        )
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
        updateStartImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the volume and brightness dialogs are dismissed on detach.
        dismissVolumeDialog()
        dismissBrightnessDialog()
    }

    /**
     * Like the other "Clear" methods, it keeps mBottomContainer requested visible and hides the
     * top container, loader and lock, so a tap while the bottom bar shows leaves it shown.
     */
    protected fun changeUiToPrepareingClear() {
        Debuger.printfLog("changeUiToPrepareingClear")
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
    }

    protected fun changeUiToPlayingClear() {
        Debuger.printfLog("changeUiToPlayingClear")
        // The clearing is delegated, and then the bottom progress bar is hidden again.
        changeUiToClear()
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    protected fun changeUiToPauseClear() {
        Debuger.printfLog("changeUiToPauseClear")
        changeUiToClear()
        setViewShowState(mBottomProgressBar, View.GONE)
        // Same as the playing variant, plus the base's pause cover refresh.
        updatePauseCover()
    }

    /**
     * Keeps the loading view visible and starts its animation only from state 0, while clearing
     * the top bar and lock.
     */
    protected fun changeUiToPlayingBufferingClear() {
        Debuger.printfLog("changeUiToPlayingBufferingClear")
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            if ((mLoadingProgressBar as ENDownloadView?)!!.getCurrentState() == 0) {
                (mLoadingProgressBar as ENDownloadView?)!!.start()
            }
        }
        updateStartImage()
    }

    /**
     * Shared by the playing and pause Clear variants: the bottom container is requested visible,
     * and the top bar, loader, thumb and lock are hidden.
     */
    protected fun changeUiToClear() {
        Debuger.printfLog("changeUiToClear")
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
    }

    /**
     * Unlike the other Clear methods, the lock view follows the fullscreen and mNeedLockFull rule,
     * and the start image is refreshed.
     */
    protected fun changeUiToCompleteClear() {
        Debuger.printfLog("changeUiToCompleteClear")
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(
            mLockScreen,
            if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE
        )
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView?)!!.reset()
        }
        updateStartImage()
    }

    /**
     * An ENPlayView start button animates over 500 ms to play or pause. An ImageView start button
     * gets one of three icons, and playStatus always gets the same three-way mapping, whatever
     * type mStartButton is.
     */
    protected fun updateStartImage() {
        if (mStartButton is ENPlayView) {
            val enPlayView = mStartButton as ENPlayView?
            enPlayView!!.setDuration(500)
            when (mCurrentState) {
                // Every state other than PLAYING, ERROR included, ends in pause().
                CURRENT_STATE_PLAYING -> enPlayView!!.play()
                CURRENT_STATE_ERROR -> {
                    enPlayView!!.pause()
                }
                else -> {
                    enPlayView!!.pause()
                }
            }
        } else if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.setImageResource(R.drawable.icon_video_pause)
                CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.bg_error_video)
                else -> imageView.setImageResource(R.drawable.icon_video_circle_play)

            }

        }
        when (mCurrentState) {
            CURRENT_STATE_PLAYING -> playStatus?.setImageResource(R.drawable.icon_video_pause)
            CURRENT_STATE_ERROR -> playStatus?.setImageResource(R.drawable.bg_error_video)
            else -> playStatus?.setImageResource(R.drawable.icon_video_circle_play)

        }
    }

    fun scale(view: View?,
              propertyName: String?,
              from: Float,
              to: Float,
              time: Long,
              delayTime: Long): ObjectAnimator {
        // Uses a linear interpolator and starts after delayTime, and the caller must start the
        // animator.
        val objectAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.startDelay = delayTime
        objectAnimator.duration = time
        return objectAnimator
    }

    fun translationX(view: View?,
                     from: Float,
                     to: Float,
                     time: Long,
                     delayTime: Long): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.startDelay = delayTime
        objectAnimator.duration = time
        return objectAnimator
    }

    fun translationY(view: View?,
                     from: Float,
                     to: Float,
                     time: Long,
                     delayTime: Long): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.startDelay = delayTime
        objectAnimator.duration = time
        return objectAnimator
    }

    fun alpha(view: View?,
              from: Float,
              to: Float,
              time: Long,
              delayTime: Long): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.startDelay = delayTime
        objectAnimator.duration = time

        return objectAnimator
    }

    /**
     * The identity TimeInterpolator makes progress linear, as in the other helpers. With a single
     * value, the animation runs from the view's current rotation to that value.
     */
    fun rotation(view: View?,
                 time: Long,
                 delayTime: Long,
                 vararg values: Float): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(view, "rotation", *values)
        objectAnimator.duration = time
        objectAnimator.startDelay = delayTime
        objectAnimator.interpolator = TimeInterpolator { input: Float -> input }
        return objectAnimator
    }

    /**
     * Adds a 300x300 heart centred horizontally on the touch, with its bottom edge at the touch
     * point. Example: a tap at (500, 800) gives leftMargin 350 and topMargin 500.
     */
    override fun touchDoubleUp(e: MotionEvent) {
        val iv = ImageView(mContext)
        val width = 300
        val height = 300
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin =
            (e.x - width / 2).toInt() //这两个参数决定了 iv 是显示在手指点击位置（e.x, e.y）来动画显示

        params.topMargin = (e.y - height).toInt()
        iv.setImageDrawable(likeDrawable)
        iv.layoutParams = params
        addView(iv)
        likeAnimCount++
        val set = AnimatorSet()
        // Every animator starts together, with its own delay. From 0 to 100 ms the heart shrinks
        // from 2x to 0.9x and fades in, and the duration-0 rotation jumps at once. From 150 to 200
        // ms it grows to 1x, and from 400 ms it rises 600px (to 1200 ms), fades out (to 700 ms)
        // and scales to 3x (to 1100 ms).
        set.play(scale(iv, "scaleX", 2f, 0.9f, 100, 0))
            .with(scale(iv, "scaleY", 2f, 0.9f, 100, 0))
            .with(rotation(iv, 0, 0, num[Random().nextInt(num.size)])) //旋转
            .with(alpha(iv, 0f, 1f, 100, 0))
            .with(scale(iv, "scaleX", 0.9f, 1f, 50, 150))
            .with(scale(iv, "scaleY", 0.9f, 1f, 50, 150))
            .with(translationY(iv, 0f, -600f, 800, 400))
            .with(alpha(iv, 1f, 0f, 300, 400))
            .with(scale(iv, "scaleX", 1f, 3f, 700, 400))
            .with(scale(iv, "scaleY", 1f, 3f, 700, 400))
        set.start()
        // The listener is added after start, but the set lasts 1200 ms, so it is in place before
        // the end. It removes the heart and releases the tap block that onClickUiToggle checks.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeViewInLayout(iv)
                likeAnimCount--
            }
        })
        onDoubleTapListener?.invoke()
    }

    override fun onClickUiToggle(event: MotionEvent) {
        // Taps that arrive while any heart is animating change nothing and skip
        // videoClickListener.
        if (likeAnimCount > 0) {
            return
        }
        // In locked fullscreen a tap only reveals the lock view.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        // 播放状态显示和消失
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.visibility == View.VISIBLE) {
                    changeUiToPrepareingClear()
                } else {
                    changeUiToPreparingShow()
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.visibility == View.VISIBLE) {
                    changeUiToPlayingClear()
                } else {
                    changeUiToPlayingShow()
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.visibility == View.VISIBLE) {
                    changeUiToPauseClear()
                } else {
                    changeUiToPauseShow()
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.visibility == View.VISIBLE) {
                    changeUiToCompleteClear()
                } else {
                    changeUiToCompleteShow()
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.visibility == View.VISIBLE) {
                    changeUiToPlayingBufferingClear()
                } else {
                    changeUiToPlayingBufferingShow()
                }
            }
        }
        // Runs for every tap that passed the two early returns, whatever the state.
        videoClickListener?.videoPlayerClick()
    }


    /**
     * Implemented by the host to receive the surface long press, the save button and the back
     * button.
     */
    interface OnVideoViewContainerClickListener {

        // 长按
        fun onLongClick()

        // 保存
        fun onSaveClick()


        // 返回
        fun onBackViewClick()

    }

    /**
     * Called from onClickUiToggle after the layout toggle has been applied.
     */
    interface OnVideoPlayerClickListener {
        fun videoPlayerClick()
    }


}
