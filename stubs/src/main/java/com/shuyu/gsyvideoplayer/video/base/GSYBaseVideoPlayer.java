// Stand-in for GSYVideoPlayer (not served): fullscreen and small-window copies of a player. A copy is a new
// instance of the same class (constructor (Context, Boolean)) laid over the page's content; it takes the
// playback slot and hands it back when closed.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    public static final int FULLSCREEN_ID = 0x7e0f0001;
    public static final int SMALL_ID = 0x7e0f0002;

    protected boolean mFullAnimEnd = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected int mEnlargeImageRes = android.R.drawable.ic_menu_zoom;
    protected int mShrinkImageRes = android.R.drawable.ic_menu_close_clear_cancel;
    protected OrientationUtils mOrientationUtils;
    /** The player a fullscreen or small copy was made from. */
    protected GSYBaseVideoPlayer mOriginPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract ImageView getFullscreenButton();

    public int getFullId() {
        return FULLSCREEN_ID;
    }

    public int getSmallId() {
        return SMALL_ID;
    }

    private GSYBaseVideoPlayer newCopy(Context context) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor for fullscreen", e);
        }
    }

    private ViewGroup contentOf(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** Lays a fullscreen copy over the page; it goes on playing where this one is. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = contentOf(context);
        if (vp == null) {
            return null;
        }
        View old = vp.findViewById(getFullId());
        if (old != null) {
            vp.removeView(old);
        }
        // The actionBar and statusBar flags are ignored here and the copy is added at once. The
        // library hides the action and status bars as asked, animates the copy when
        // mShowFullAnimation is set, and can turn the page to landscape through OrientationUtils.
        GSYBaseVideoPlayer full = newCopy(context);
        full.setId(getFullId());
        full.setBackgroundColor(Color.BLACK);
        full.mOriginPlayer = this;
        full.mIfCurrentIsFullscreen = true;
        cloneParams(this, full);
        vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        takeOver(this, full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Shows a small floating copy of the given size at the bottom right. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = contentOf(getContext());
        if (vp == null) {
            return null;
        }
        View old = vp.findViewById(getSmallId());
        if (old != null) {
            vp.removeView(old);
        }
        // The actionBar and statusBar flags are ignored here and the copy stays fixed at the
        // bottom right; in the library the small window can be dragged by touch.
        GSYBaseVideoPlayer small = newCopy(getContext());
        small.setId(getSmallId());
        small.mOriginPlayer = this;
        cloneParams(this, small);
        vp.addView(small, new FrameLayout.LayoutParams(size.x, size.y, Gravity.END | Gravity.BOTTOM));
        takeOver(this, small);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        }
        return small;
    }

    public void hideSmallVideo() {
        ViewGroup vp = contentOf(getContext());
        View small = vp == null ? null : vp.findViewById(getSmallId());
        if (small != null) {
            vp.removeView(small);
            takeOver((GSYVideoView) small, this);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
            }
        }
    }

    private static void takeOver(GSYVideoView from, GSYVideoView to) {
        to.mHadPrepared = from.mHadPrepared;
        if (from.isCurrentListener()) {
            to.getGSYVideoManager().setListener(to);
        }
        to.setStateAndUi(from.mCurrentState < 0 ? CURRENT_STATE_NORMAL : from.mCurrentState);
    }

    /** Copies what the copy needs to go on playing. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mLooping = from.mLooping;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYStateUiListener = from.mGSYStateUiListener;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        to.mShrinkImageRes = from.mShrinkImageRes;
    }

    /** The back key or the shrink button of a fullscreen copy. */
    public void onBackFullscreen() {
        if (mOriginPlayer != null) {
            mOriginPlayer.clearFullscreenLayout();
        } else {
            clearFullscreenLayout();
        }
    }

    /** Closes the fullscreen copy of this player. */
    protected void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        int delay = 0;
        if (mOrientationUtils != null) {
            delay = mOrientationUtils.backToProtVideo();
        }
        if (delay == 0 || !mShowFullAnimation) {
            backToNormal();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    backToNormal();
                }
            }, delay);
        }
    }

    protected void backToNormal() {
        ViewGroup vp = contentOf(getContext());
        View oldF = vp == null ? null : vp.findViewById(getFullId());
        if (oldF instanceof GSYVideoPlayer) {
            resolveNormalVideoShow(oldF, vp, (GSYVideoPlayer) oldF);
        }
    }

    /** Takes the slot back from the fullscreen copy and removes it. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            takeOver(gsyVideoPlayer, this);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** The fullscreen copy of this player, null when there is none. */
    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = contentOf(getContext());
        View full = vp == null ? null : vp.findViewById(getFullId());
        return full instanceof GSYVideoPlayer && full != this ? (GSYVideoPlayer) full : null;
    }

    /** The player that shows the video now: the fullscreen copy while there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : (GSYVideoPlayer) this;
    }

    /** The page turned: landscape opens fullscreen, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (getFullWindowPlayer() != null) {
            clearFullscreenLayout();
        }
        if (orientationUtils != null) {
            orientationUtils.setIsLand(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        }
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }
}
