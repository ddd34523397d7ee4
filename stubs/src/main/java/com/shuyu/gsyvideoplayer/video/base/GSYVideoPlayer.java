// Stand-in for GSYVideoPlayer (not served): the player's controls. Its layout (getLayoutId) holds views with
// these ids, each optional: surface_container, thumb, start, loading, layout_top, layout_bottom, progress,
// current, total, title, back, fullscreen, bottom_progressbar, lock_screen. Taps on the surface show and hide
// the controls, a double tap pauses or resumes, the start button plays, pauses and resumes.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Lays out the controls from getLayoutId or from code, wires taps, the seek bar and the start
 * button to the state calls of GSYVideoView, and shows or hides each control for each state.
 * Unlike the library's players, a drag only sets flags, and the gesture dialogs, the Wi-Fi prompt
 * and the network reconnect are left out, as noted below.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements SeekBar.OnSeekBarChangeListener {
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mHadSeekTouch;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mIsTouchWiget = true;
    protected boolean mShowPauseCover;
    protected float mSeekRatio = 1;
    protected int mDismissControlTime = 2500;
    protected LockClickListener mLockClickListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                int duration = (int) getDuration();
                int position = (int) getCurrentPositionWhenPlaying();
                int progress = duration > 0 ? position * 100 / duration : 0;
                setProgressAndTime(progress, getGSYVideoManager().getBufferedPercentage(), position, duration, false);
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    postDelayed(this, 300);
                }
            }
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_PAUSE) {
                hideAllWidget();
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
            mTextureViewContainer = find("surface_container");
            mThumbImageViewLayout = find("thumb");
            mStartButton = find("start");
            mLoadingProgressBar = find("loading");
            mTopContainer = find("layout_top");
            mBottomContainer = find("layout_bottom");
            mProgressBar = find("progress");
            mCurrentTimeTextView = find("current");
            mTotalTimeTextView = find("total");
            mTitleTextView = find("title");
            mBackButton = find("back");
            mFullscreenButton = find("fullscreen");
            mBottomProgressBar = find("bottom_progressbar");
            mLockScreen = find("lock_screen");
        } else {
            buildDefaultLayout(context);
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIfCurrentIsFullscreen) {
                        onBackFullscreen();
                    } else {
                        startWindowFullscreen(getContext(), true, true);
                    }
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIfCurrentIsFullscreen) {
                        onBackFullscreen();
                    }
                }
            });
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLockCurScreen = !mLockCurScreen;
                    if (mLockClickListener != null) {
                        mLockClickListener.onClick(v, mLockCurScreen);
                    }
                }
            });
        }
        if (mTextureViewContainer != null) {
            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onClickUiToggle(e);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp(e);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    touchLongPress(e);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (mIsTouchWiget && e1 != null) {
                        touchSurfaceMoveFullLogic(Math.abs(e2.getX() - e1.getX()), Math.abs(e2.getY() - e1.getY()));
                    }
                    return true;
                }
            });
            mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mChangePosition = false;
                        mChangeVolume = false;
                        mBrightness = false;
                    }
                    return detector.onTouchEvent(event);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /** Controls built in code, for players without a layout of their own. */
    private void buildDefaultLayout(Context context) {
        mTextureViewContainer = new android.widget.FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new android.widget.FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        android.widget.LinearLayout top = new android.widget.LinearLayout(context);
        top.setGravity(android.view.Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xFFFFFFFF);
        top.addView(mTitleTextView);
        mTopContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));

        android.widget.LinearLayout bottom = new android.widget.LinearLayout(context);
        bottom.setGravity(android.view.Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(0xFFFFFFFF);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        bottom.addView(mProgressBar, new android.widget.LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(0xFFFFFFFF);
        mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(getEnlargeImageRes());
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));

        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
        mLockScreen.setVisibility(GONE);
        addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL));

        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        mStartButton = start;
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mLoadingProgressBar = new ProgressBar(context);
        mLoadingProgressBar.setVisibility(INVISIBLE);
        addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    @Override
    public void startPlayLogic() {
        prepareVideo();
    }

    @Override
    protected void prepareVideo() {
        if (mTextureViewContainer != null) {
            addTextureView();
        }
        super.prepareVideo();
    }

    /** Play when stopped, pause when playing, resume when paused. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState < 0) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            if (mHadPrepared) {
                onVideoResume();
            } else {
                startAfterPrepared();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        changeState(state);
        removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                removeCallbacks(dismissControlTask);
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startProgressTimer();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                removeCallbacks(dismissControlTask);
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                removeCallbacks(dismissControlTask);
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showControls(int start, int loading, int thumb, int bottom) {
        setViewShowState(mTopContainer, bottom);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    protected void changeUiToNormal() {
        showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showControls(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showControls(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPauseShow() {
        showControls(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        updatePauseCover();
    }

    protected void changeUiToPlayingBufferingShow() {
        showControls(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showControls(VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
    }

    protected void changeUiToError() {
        showControls(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    /** The paused frame stays as cover when mShowPauseCover: the stand-in draws no frames, so the surface shows. */
    protected void updatePauseCover() {
        if (mShowPauseCover && mThumbImageViewLayout != null && mCurrentState == CURRENT_STATE_PAUSE) {
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
        }
    }

    /** A tap on the surface: hides the controls when shown, shows them again when hidden. */
    protected void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setStateAndUi(mCurrentState);
        }
    }

    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    protected void touchLongPress(MotionEvent e) {
    }

    /** A drag on the surface: sideways seeks, up and down changes volume (right half) or brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = CommonUtil.dip2px(getContext(), 16);
        if (mChangePosition || mChangeVolume || mBrightness) {
            return;
        }
        // Only the flags are set, and no seek, volume or brightness change follows in this stub.
        // The library's player applies the drag and shows its progress, volume or brightness
        // dialog.
        if (absDeltaX >= threshold) {
            mChangePosition = true;
        } else if (absDeltaY >= threshold) {
            mChangeVolume = true;
        }
    }

    protected void showWifiDialog() {
        // Plays at once here. The library's standard player first shows a dialog asking to confirm
        // playback when the device is not on Wi-Fi.
        startPlayLogic();
    }

    /**
     * These dialog methods do nothing in this stub. In the library's standard player they show and
     * dismiss the popups for seeking, volume and brightness.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    protected void dismissProgressDialog() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void dismissVolumeDialog() {
    }

    protected void showBrightnessDialog(float percent) {
    }

    protected void dismissBrightnessDialog() {
    }

    /** The network went away while playing. */
    protected void netWorkErrorLogic() {
        // Only reports an error here. The library's player instead releases the media player and
        // restarts from the position it had reached.
        onError(0, 0);
    }

    protected void startProgressTimer() {
        removeCallbacks(progressTask);
        post(progressTask);
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(dismissControlTask);
        postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar != null && (!mHadSeekTouch || forceChange)) {
            mProgressBar.setProgress(progress);
        }
        setSecondaryProgress(secProgress);
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        }
        if (mCurrentTimeTextView != null && currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
    }

    /** The buffered part (percent) of both progress bars. */
    protected void setSecondaryProgress(int secProgress) {
        if (mProgressBar != null) {
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
    }

    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        long duration = getDuration();
        if (fromUser && mCurrentTimeTextView != null && duration > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * duration / 100));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showDragProgressTextOnSeekBar(fromUser, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = true;
        removeCallbacks(dismissControlTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = false;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startProgressTimer();
            startDismissControlViewTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressTask);
        removeCallbacks(dismissControlTask);
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    @Override
    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getCurrentTimeTextView() {
        return mCurrentTimeTextView;
    }

    public TextView getTotalTimeTextView() {
        return mTotalTimeTextView;
    }

    public ViewGroup getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    /** Puts a cover view (such as an ImageView) in the thumb area. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isTouchWiget() {
        return mIsTouchWiget;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public boolean isNeedLockFull() {
        return mNeedLockFull;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }
}
