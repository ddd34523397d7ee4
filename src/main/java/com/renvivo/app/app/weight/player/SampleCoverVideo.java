/*
 * Extends the GSY standard player with a cover image and a second playback path, Oblatix mode,
 * which plays a recorded time range from a camera through an EZOpenSDK EZPlayer drawn on its own
 * TextureView. startPlayback switches the view into that mode by showing ezSurfaceContainer. The
 * player then reports events as messages to a lazily built Handler, which updates status, the
 * start button image and a once-a-second progress refresh. The seek bar serves both paths: with
 * deviceSerial set it is a 0..1000 scale over the recording range, otherwise the base player
 * handles it. Entering and leaving fullscreen passes the OSD time between this view and the copy
 * the base class builds, pausing one side and restarting the other.
 */
package com.renvivo.app.app.weight.player;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.utils.OblatixUtils;
import com.renvivo.app.app.utils.log.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RecordCoverFetcherManager;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带封面的播放器
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Log tag; the Oblatix paths write through ALog.dToFile, so these entries also go to the log
     * file.
     */
    private String TAG = SampleCoverVideo.class.getSimpleName();

    /**
     * Cover shown over the video until a surface starts drawing; the surface callbacks below hide
     * its layout.
     */
    ImageView mCoverImage;
    /**
     * When set, a fullscreen copy reloads the cover from this URL in preference to mCoverOriginId.
     */
    String mCoverOriginUrl; //封面图地址
    /**
     * Zero means no resource cover was set; startWindowFullscreen checks this before copying it.
     */
    int mCoverOriginId = 0; //封面图资源
    int mDefaultRes; //默认图
    private ShapeTextView videoTime;

    /**
     * Read by onDetachedFromWindow to skip releasing the Oblatix player. startWindowFullscreen
     * copies it onto the fullscreen view, and no shown code sets it true.
     */
    public boolean mCurrentIsFullscreen;

    //播放点击 事件接口
    private OnVideoPlayerClickListener videoClickListener;

    /**
     * Set by a tap on the video or a seek-bar drag so that the playing and buffering UI states
     * keep the controls visible. changeUiToNormal clears it.
     */
    protected boolean byStartedClick;

    /**
     * Created on the first startPlayback and reused until release, which drops it. Later calls
     * only reattach the surface and start a new time range.
     */
    private EZPlayer mPlaybackPlayer;

    /**
     * Recording segment of the current Oblatix playback; its start and end millis bound every
     * progress and seek calculation.
     */
    private CloudPartInfoFile cloudPartInfoFile;

    /**
     * Non-null only after startPlayback; the seek-bar handlers use it to choose between Oblatix
     * and base behaviour.
     */
    private String deviceSerial;

    //回放的时间差秒
    private long diffSeconds;

    //回放的通道
    private int channel;

    //回放的进度
    private Calendar progress;

    //播放状态 1停止，3暂停，5播放
    private int status;

    //回放完成回调
    private OnCompletionListener onCompletionListener;

    /**
     * Ticks once a second after a one-second delay and only posts message 5000, so the progress UI
     * is updated on the handler's thread and never on the Timer thread.
     */
    private Timer mUpdateTimer;
    private TimerTask mUpdateTimerTask;

    /**
     * Built in initView; 2500 ms after the controls are shown it hides them, but only while status
     * is 5 (playing).
     */
    private Runnable mDismissControlTask;

    /**
     * Called on every tap on the video area, in both the base texture container and the Oblatix
     * surface container.
     */
    public interface OnVideoPlayerClickListener {
        void videoPlayerClick();
    }

    /**
     * Called when a recording segment ends or playback fails; startPlayback stores it, and the
     * fullscreen copy gets null.
     */
    public interface OnCompletionListener {
        void onCompletion();
    }

    //萤石视频布局
    private FrameLayout ezSurfaceContainer;
    //萤石surface
    private TextureView textureView;


    /**
     * Constructor with an explicit fullscreen flag, passed straight to the base class.
     */
    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base init inflates getLayoutId, so the view lookups only work after super.init. The
     * cover layout is shown only in the idle states: -1, normal or error.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        ezSurfaceContainer = findViewById(R.id.ez_surface_container);
        textureView = findViewById(R.id.texture_view);
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mTextureViewContainer.setOnClickListener(v -> {
            if (videoClickListener != null) {
                videoClickListener.videoPlayerClick();
            }
        });
        // Static calls on PlayerFactory and GSYVideoType, so they set the player manager and show
        // type for players built after this point, not only for this view.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);//系统模式
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        // The duration label starts hidden; nothing else in this class shows it again.
        videoTime = findViewById(R.id.video_time);
        videoTime.setVisibility(GONE);
    }

    //播放点击
    public void setOnVideoPlayerClickListener(OnVideoPlayerClickListener onVideoPlayerClickListener) {
        this.videoClickListener = onVideoPlayerClickListener;
    }

    /**
     * Stores the URL so a fullscreen copy can load the same cover; Glide uses the application
     * context, so the request is not bound to this view's activity lifecycle.
     */
    public void loadCoverImage(String url, int res) {
        this.mCoverOriginUrl = url;
        mDefaultRes = res;
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .into(mCoverImage);
    }

    /**
     * Replaces any URL-based cover on screen, but mCoverOriginUrl is kept, so a fullscreen copy
     * still takes the URL when one was set earlier.
     */
    public void loadCoverImageBy(int id, int res) {
        mCoverOriginId = id;
        mDefaultRes = res;
        mCoverImage.setImageResource(id);
    }

    /**
     * Exposes the shared seek bar; in Oblatix mode its maximum is 1000.
     */
    public SeekBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Layout inflated by the base init; it must contain thumbImage, ez_surface_container,
     * texture_view and video_time, which init and initView look up.
     */
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    /**
     * The base class builds a new SampleCoverVideo for fullscreen. In Oblatix mode the current OSD
     * time is handed to it so it resumes from the same moment, and this view's playback is paused.
     * The copy gets a null completion listener.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Log.d(TAG, "startWindowFullscreen()");
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) player;
        if (ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() == VISIBLE) {
            sampleCoverVideo.mCurrentIsFullscreen = mCurrentIsFullscreen;
            // The copy's progress is seeked to when its player reports play success (message 205),
            // so it continues where this view is.
            sampleCoverVideo.progress = mPlaybackPlayer != null ? mPlaybackPlayer.getOSDTime() : null;
            sampleCoverVideo.startPlayback(cloudPartInfoFile, deviceSerial,channel, null);
            if (mPlaybackPlayer != null) {
                // Paused rather than released, so resolveNormalVideoShow can resume it when
                // fullscreen closes.
                mPlaybackPlayer.pausePlayback();
            }
        }else{
            //处理时间控件显示
            sampleCoverVideo.mTotalTimeTextView.setVisibility(INVISIBLE);
            sampleCoverVideo.mCurrentTimeTextView.setVisibility(INVISIBLE);
            sampleCoverVideo.mProgressBar.setVisibility(INVISIBLE);
            //处理封面
            if (mCoverOriginUrl != null) {
                sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
            } else if (mCoverOriginId != 0) {
                sampleCoverVideo.loadCoverImageBy(mCoverOriginId, mDefaultRes);
            }
        }

        return player;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The small-window copy gets no start button: it is hidden and its reference dropped.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    /**
     * Besides the base fields, the fullscreen-animation flag is copied so clearFullscreenLayout on
     * the copy makes the same delay choice.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        SampleCoverVideo sf = (SampleCoverVideo) from;
        SampleCoverVideo st = (SampleCoverVideo) to;
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }


    /**
     * Maps player state to the start image: pause only while playing; error and every other state
     * show play.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.icon_video_play);
            } else {
                imageView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    /**
     * Runs only after the enter animation has finished (mFullAnimEnd); while it is still running
     * the call returns and nothing is undone.
     */
    @Override
    protected void clearFullscreenLayout() {
        if (!mFullAnimEnd) {
            return;
        }
        int delay = 0;
        mIfCurrentIsFullscreen = false;
        if (mOrientationUtils != null) {
            mOrientationUtils.setIsLand(1);
            // backToProtVideo returns how long the rotation back to portrait takes; normal layout
            // is restored after that delay.
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }
        // Without the fullscreen animation the layout is restored at once, whatever the rotation
        // delay was.
        if (!mShowFullAnimation) {
            delay = 0;
        }

        ViewGroup vp = (CommonUtil.scanForActivity(getContext()))
                .findViewById(android.R.id.content);
        // The fullscreen copy, found by its id in the activity content view, is marked
        // non-fullscreen before backToNormal runs.
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) oldF;
            gsyVideoPlayer.mIfCurrentIsFullscreen = false;
        }

        if (delay == 0) {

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

    /**
     * On leaving fullscreen, this view's paused player is resumed. If the fullscreen copy was in
     * Oblatix mode, playback restarts here from the copy's OSD time and the copy is released.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (mPlaybackPlayer != null){
            mPlaybackPlayer.resumePlayback();
            SampleCoverVideo gsyVideoPlayer1 = (SampleCoverVideo) gsyVideoPlayer;
            if (gsyVideoPlayer1.ezSurfaceContainer != null && gsyVideoPlayer1.ezSurfaceContainer.getVisibility() == VISIBLE) {
                // The copy's OSD time becomes this view's progress, which the play-success message
                // seeks to after the restart below.
                this.progress = gsyVideoPlayer1.mPlaybackPlayer.getOSDTime();
                startPlayback(cloudPartInfoFile, deviceSerial,channel, onCompletionListener);
                // Release on the copy goes through the Oblatix branch while its surface container
                // is visible, so only its EZPlayer and timer are freed.
                gsyVideoPlayer1.release();
            }
        }
    }

    /**
     * The cover is hidden once the surface reports an updated frame, so it stays up until video is
     * actually drawn.
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Only delegates to the base class; every show and hide in this class goes through it.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
    }

    /**
     * With a TextureView render, the cover waits for onSurfaceUpdated; other render types hide it
     * as soon as the surface exists.
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * With fullscreen, the screen lock on and lock allowed, a tap only shows the lock button and
     * leaves the other controls unchanged.
     */
    @Override
    protected void onClickUiToggle(MotionEvent e) {
        Debuger.printfLog("onClickUiToggle");
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        byStartedClick = true;
        super.onClickUiToggle(e);
    }

    /**
     * In Oblatix mode the base "normal" UI is skipped, so the Oblatix controls are not reset. The
     * click flag is cleared either way.
     */
    @Override
    protected void changeUiToNormal() {
        if (ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() != VISIBLE) {
            super.changeUiToNormal();
            byStartedClick = false;
        }
        byStartedClick = false;
    }

    /**
     * Preparing always hides the bottom bar and the start button, whatever byStartedClick holds.
     */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    /**
     * After a user tap the controls stay visible; otherwise they are hidden while buffering.
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    /**
     * Same rule as buffering: the controls are hidden in the playing state unless the user tapped.
     */
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    /**
     * Once prepared, the bottom bar, start button and thin bottom progress bar are hidden
     * regardless of byStartedClick.
     */
    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.icon_baby_online_full_screen;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.icon_baby_online_exit_full_screen;
    }

    /**
     * Marks the drag as user-started so the playing states keep the controls on screen.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    //Global handler
    private Handler mHandler;

    /**
     * Built once per view on the first startPlayback. The no-argument Handler binds to the looper
     * of the calling thread; since the call is inside post(), that is the UI thread, so every case
     * may touch views.
     */
    private Handler getOblatixHandler() {
        if (mHandler != null) {
            return mHandler;
        }
        return mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ALog.INSTANCE.dToFile(TAG, "handleMessage:" + msg.what);
                switch (msg.what) {
                    case 205: //Ezviz回放开始
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_SUCCUSS");
                        // On play success: sound is opened, the loading spinner hidden, and the
                        // controls shown with the pause image.
                        status = 5;
                        mPlaybackPlayer.openSound();
                        setViewShowState(mLoadingProgressBar, INVISIBLE);
                        setViewShowState(mBottomContainer, VISIBLE);
                        setViewShowState(mStartButton, VISIBLE);
                        updateStartButtonImage();
                        // A pending progress comes only from a fullscreen handoff. It is cleared
                        // after seeking so a later start from the start button begins at the
                        // segment start.
                        if (progress != null) {
                            mPlaybackPlayer.seekPlayback(progress);
                            handlePlayProgress(progress);
                            progress = null;
                        }
                        // Starts the one-second 5000 ticks and schedules the controls to hide 2500
                        // ms from now.
                        startUpdateTimer();
                        postDelayed(mDismissControlTask, 2500);
                        break;
                    case 201: //Ezviz回放结束
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_FINISH");
                        handlePlaySegmentOver();
                        break;
                    case 222:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTE_PLAYBACK_RATE_LOWER");
                        break;
                    case 221:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_STOP_SUCCESS");
                        break;
                    case 300:
                        ALog.INSTANCE.dToFile(TAG, "MSG_GOT_STREAM_TYPE arg1: " + msg.arg1);
                        // The stream type is only logged; nothing on screen uses it.
                        String streamType = "stream type: " + OblatixUtils.INSTANCE.getStreamType(msg.arg1);
                        ALog.INSTANCE.dToFile(TAG, "MSG_GOT_STREAM_TYPE streamType: " + streamType);
                        break;
                    case 5000:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTELIST_UI_UPDATE");
                        // Ticks are ignored unless playing, so a paused player keeps its last
                        // progress and time label.
                        if (mPlaybackPlayer != null && status == 5) {
                            Calendar osdTime = mPlaybackPlayer.getOSDTime();
                            if (osdTime != null) {
                                handlePlayProgress(osdTime);
                            }
                        }
                        break;
                    // A failure with its error attached is shown as a toast with the error
                    // description and code; the completion listener is called either way.
                    case 206:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_FAIL");
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                        if (errorInfo != null) {
                            ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_FAIL errorInfo: " + errorInfo.toString());
                            String error = Utils.getApp().getString(R.string.oblatix_playback_error, errorInfo.description, errorInfo.errorCode);
                            ToastUtils.showLong(error);
                        }
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion();
                        }
                        break;
                    case 4012:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTELIST_CONNECTION_EXCEPTION arg1: " + msg.arg1);
                        // An arg1 of 380061 is handled like message 380061: the segment is stopped
                        // and counted as over.
                        if (msg.arg1 == 380061) {
                            handlePlaySegmentOver();
                        }
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion();
                        }
                        break;
                    case 380061:
                        ALog.INSTANCE.dToFile(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR");
                        handlePlaySegmentOver();
                        break;
                    case 6000:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTELIST_STREAM_TIMEOUT");
                        break;
                }
            }
        };
    }

    ///////////////////////////////////萤石相关///////////////////////////////////////////////////

    //开始播放萤石回放
    public void startPlayback(CloudPartInfoFile bean, String deviceSerial, int channel, OnCompletionListener onCompletionListener) {
        // Log text is a literal string; the $ placeholders are written as they stand.
        ALog.INSTANCE.dToFile(TAG, "startRealPlay deviceSerial: $deviceSerial, cameraNo: $cameraNo, allowSound: $allowSound");
        // Other playback, preview or playback, is paused first, then this view is added to the
        // shared player list from getMPlaybackPlayers.
        OblatixUtils.INSTANCE.initOblatix();
        //暂停其他播放（预览或者回放）
        OblatixUtils.INSTANCE.otherVideoPause();
        OblatixUtils.INSTANCE.getMPlaybackPlayers().add(this);
        // Must run before any player event arrives: it sets the max to 1000 and builds
        // mDismissControlTask, which message 205 posts.
        initView();
        this.cloudPartInfoFile = bean;
        this.deviceSerial = deviceSerial;
        this.channel = channel;
        this.onCompletionListener = onCompletionListener;
        // Range length in whole seconds, e.g. 600000 ms between start and end gives 600, shown as
        // the total time.
        diffSeconds = (bean.getEndMillis() - bean.getStartMillis()) / 1000;
        String uiTime = OblatixUtils.INSTANCE.convToUIDuration((int) diffSeconds);
        mTotalTimeTextView.setText(uiTime);
        // Posted to the view's queue, so the player is made and started after this call returns,
        // on the UI thread.
        post(() -> {
            // A player that already exists is reused; only the surface and the time range change
            // on each call.
            if (mPlaybackPlayer == null) {
                mPlaybackPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, channel);
                mPlaybackPlayer.setHandler(getOblatixHandler());
            }
            // The EZPlayer draws into this TextureView's SurfaceTexture rather than the base
            // player's render view.
            mPlaybackPlayer.setSurfaceEx(textureView.getSurfaceTexture());
            EZDeviceRecordFile ezDeviceRecordFile = new EZDeviceRecordFile();
            // The start and end strings of the segment are converted to Calendar values for the
            // record file that startPlaybackV2 plays.
            ezDeviceRecordFile.setStartTime(
                    com.videogo.util.Utils.convert14Calender(bean.getStartTime()));
            ezDeviceRecordFile.setStopTime(
                    com.videogo.util.Utils.convert14Calender(bean.getEndTime()));
            mPlaybackPlayer.startPlaybackV2(EZPlaybackStreamParam.createBy(ezDeviceRecordFile));
        });
    }

    /**
     * Requests cover images for a list of recording segments. callBack receives only successes,
     * each with the index of its segment in files; failed covers and a failed fetcher init are
     * only logged.
     */
    public void getEzCover(String deviceSerial, int channel, List<CloudPartInfoFile> files, final RecordCoverFetcherManager.RecordCoverFetcherCallBack callBack) {
        OblatixUtils.INSTANCE.initOblatix();
        RecordCoverFetcherManager.getInstance().initFetcher(getContext(), deviceSerial, channel, new RecordCoverFetcherManager.RecordCoverFetcherInitCallBack() {
            @Override
            public void onFetcherInitSuccess() {
                ALog.INSTANCE.dToFile(TAG, "onFetcherInitSuccess");
                List<EZDeviceRecordFile> files2 = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    CloudPartInfoFile item = files.get(i);
                    EZDeviceRecordFile ezDeviceRecordFile = new EZDeviceRecordFile();
                    // seq is the list position, so the index in the cover callbacks maps back to
                    // files.get(index).
                    ezDeviceRecordFile.setSeq(i);
                    ezDeviceRecordFile.setBegin(item.getBegin());
                    ezDeviceRecordFile.setEnd(item.getEnd());
                    files2.add(ezDeviceRecordFile);
                }
                RecordCoverFetcherManager.getInstance().requestRecordCover(files2, new RecordCoverFetcherManager.RecordCoverFetcherCallBack() {
                    @Override
                    public void onGetCoverSuccess(int index, byte[] bytes) {
                        ALog.INSTANCE.dToFile(TAG, "onGetCoverSuccess index: " + index);
                        callBack.onGetCoverSuccess(index, bytes);
                    }

                    @Override
                    public void onGetCoverFailed(int index) {
                        ALog.INSTANCE.eToFile(TAG, "onGetCoverFailed index: " + index);
                    }
                });
            }

            @Override
            public void onFetcherInitFailed() {
                ALog.INSTANCE.eToFile(TAG, "onFetcherInitFailed");
            }
        });
    }

    /**
     * Puts the view into Oblatix mode. A visible ezSurfaceContainer is what release, pause, resume,
     * fullscreen and detach use to tell Oblatix playback from the base player.
     */
    private void initView() {
        // The start button stays hidden and the spinner shows until message 205 reports success.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(ezSurfaceContainer, VISIBLE);
        setViewShowState(mCurrentTimeTextView, VISIBLE);
        setViewShowState(mTotalTimeTextView, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
        mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        mCurrentTimeTextView.setText(OblatixUtils.INSTANCE.convToUIDuration(0));
        // The Oblatix progress is per-mille (0..1000). handlePlayProgress and the seek handlers
        // assume this maximum.
        mProgressBar.setMax(1000);
        mProgressBar.setProgress(0);
        // Checks status when it runs, not when posted, so a pause in between keeps the controls
        // visible.
        mDismissControlTask = () -> {
            if (this.status == 5) {
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mTopContainer, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
            }
        };
        //点击控制UI显影
        ezSurfaceContainer.setOnClickListener(v -> {
            // Any pending auto-hide is cancelled first so it can't hide controls this tap just
            // showed.
            removeCallbacks(mDismissControlTask);
            if (videoClickListener != null) {
                videoClickListener.videoPlayerClick();
            }
            // Hidden controls are shown and hidden again after 2500 ms; visible controls are
            // hidden at once, but only while playing.
            if (mStartButton.getVisibility() != VISIBLE) {
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                postDelayed(mDismissControlTask, 2500);
            } else {
                if (status == 5) {
                    setViewShowState(mStartButton, INVISIBLE);
                    setViewShowState(mTopContainer, INVISIBLE);
                    setViewShowState(mBottomContainer, INVISIBLE);
                }
            }
        });
        //播放/暂停
        mStartButton.setOnClickListener(v -> {
            removeCallbacks(mDismissControlTask);
            //开始播放
            if (status == 1) {
                startPlayback(cloudPartInfoFile,deviceSerial, channel,onCompletionListener);
            } else if (status == 5) {
                //暂停
                mPlaybackPlayer.pausePlayback();
                status = 3;
                updateStartButtonImage();
            } else {
                OblatixUtils.INSTANCE.otherVideoPause(this);
                mPlaybackPlayer.resumePlayback();
                status = 5;
                updateStartButtonImage();
                postDelayed(mDismissControlTask, 2500);
            }
        });
    }

    /**
     * Oblatix counterpart of updateStartImage, driven by status instead of mCurrentState: pause
     * image only at 5.
     */
    private void updateStartButtonImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (status == 5) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else {
                imageView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    /**
     * Any earlier timer is cancelled first, so repeated play-success messages never leave two
     * timers running.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 5000;
                    msg.arg1 = 0;
                    msg.arg2 = 0;
                    mHandler.sendMessage(msg);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 1000L, 1000L);
    }

    /**
     * Cancels both the Timer and its task and drops both references; safe to call when neither
     * exists.
     */
    private void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * 更新回放时长
     */
    private void handlePlayProgress(Calendar osdTime) {
        // Progress is per-mille of the range: 150000 ms past a start on a 600000 ms range gives
        // 150000*1000/600000 = 250.
        long oSDTimeL = osdTime.getTimeInMillis();
        long beginTimeL = cloudPartInfoFile.getStartMillis();
        long endTimeL = cloudPartInfoFile.getEndMillis();
        int progress = (int) ((double) ((oSDTimeL - beginTimeL) * 1000L) / (endTimeL - beginTimeL));
        mProgressBar.setProgress(progress);
        LogUtil.i(TAG, "handlePlayProgress, begin time:" + beginTimeL + " endtime:" + endTimeL + " osdTime:" + osdTime.getTimeInMillis() + " progress:" + progress);
        // The time label changes only while the OSD time lies inside the segment; the bar position
        // is set even outside it.
        if (oSDTimeL >= beginTimeL && oSDTimeL <= endTimeL) {
            int curTime = (int) ((osdTime.getTimeInMillis() - beginTimeL) / 1000);
            String time = OblatixUtils.INSTANCE.convToUIDuration(curTime);
            mCurrentTimeTextView.setText(time);
        }
    }

    /**
     * 当前播放这一段结束
     */
    private void handlePlaySegmentOver() {
        // Resets the bar, stops the player (status 1) and tells the completion listener, so the
        // next start button tap replays the segment.
        ALog.INSTANCE.dToFile(TAG, "handlePlaySegmentOver");
        mProgressBar.setProgress(0);
        stopRemoteListPlayer();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
    }

    /**
     * Stops the ticks before the player so no 5000 message updates a stopped player. status
     * changes only when a player exists; any exception is printed and not passed to the caller.
     */
    private void stopRemoteListPlayer() {
        ALog.INSTANCE.dToFile(TAG, "stopRemoteListPlayer");
        try {
            stopUpdateTimer();
            if (mPlaybackPlayer != null) {
                mPlaybackPlayer.stopPlayback();
                status = 1;
                updateStartButtonImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null deviceSerial (set by startPlayback) marks Oblatix mode. There the label shows the
     * dragged position: 600000 ms range at progress 250 gives 600000*250/1000/1000 = 150 s.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (deviceSerial != null){
            if (cloudPartInfoFile != null) {
                int diffS = (int) ((cloudPartInfoFile.getEndMillis()
                        - cloudPartInfoFile.getStartMillis()) * progress / 1000) / 1000;
                String time = OblatixUtils.INSTANCE.convToUIDuration(diffS);
                mCurrentTimeTextView.setText(time);
            }
        }else{
            // Outside Oblatix mode the base drag-time label is used.
            showDragProgressTextOnSeekBar(fromUser, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (deviceSerial != null){
            int curProgress = seekBar.getProgress();
            //拖到最后直接停止
            if (curProgress == 1000) {
                stopRemoteListPlayer();
                return;
            }
            if (cloudPartInfoFile != null) {
                long beginTimeL = cloudPartInfoFile.getStartMillis();
                long endTimeL = cloudPartInfoFile.getEndMillis();
                // Milliseconds per bar step: a 600000 ms range gives 600, so progress 250 seeks to
                // start + 150000 ms.
                long avg = (endTimeL - beginTimeL) / 1000;
                long trackTime = beginTimeL + curProgress * avg;
                mProgressBar.setProgress(curProgress);
                ALog.INSTANCE.dToFile(TAG, "onSeekBarStopTracking, begin time:" + beginTimeL + " endtime:" + endTimeL + " avg:" + avg + " MAX:1000 tracktime:" + trackTime);
                if (mPlaybackPlayer != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(trackTime));
                    mPlaybackPlayer.seekPlayback(calendar);
                }
            }
        }else{
            super.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * In Oblatix mode the Oblatix player is paused and the controls are left visible with the play
     * image.
     */
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        ALog.INSTANCE.dToFile(TAG, "onVideoPause");
        if (ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() == VISIBLE) {
            if (mPlaybackPlayer != null) {
                status = 3;
                mPlaybackPlayer.pausePlayback();
                //修改为暂停
                updateStartButtonImage();
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
            }
        } else {
            super.onVideoPause();
        }
    }

    /**
     * In Oblatix mode only the Oblatix player resumes; the base resume runs only outside it.
     */
    @Override
    public void onVideoResume() {
        ALog.INSTANCE.dToFile(TAG, "onVideoResume");
        if (ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() == VISIBLE) {
            if (mPlaybackPlayer != null) {
                status = 5;
                mPlaybackPlayer.resumePlayback();
                updateStartButtonImage();
            }
        } else {
            super.onVideoResume();
        }
    }

    /**
     * In Oblatix mode only the Oblatix player and the progress timer are released, and status goes
     * back to 1 (stopped). The base release runs only outside Oblatix mode.
     */
    @Override
    public void release() {
        ALog.INSTANCE.dToFile(TAG, "release");
        if (ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() == VISIBLE) {
            status = 1;
            stopUpdateTimer();
            if (mPlaybackPlayer != null) {
                mPlaybackPlayer.release();
                // The next startPlayback creates a new player instead of reusing the released one.
                mPlaybackPlayer = null;
            }
        } else {
            super.release();
        }
    }

    /**
     * Leaving the window frees the Oblatix player unless the view is flagged fullscreen; the base
     * player is not released here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!mCurrentIsFullscreen && ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() == VISIBLE) {
            release();
        }
    }

}
