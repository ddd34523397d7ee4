/*
 * Plays one video, passed as a VideoPlayInfo extra, under a custom overlay controller that hides
 * itself after five seconds, and routes http URLs through a local caching proxy. onCreate checks
 * the extra, binds views, starts playback and may start a FeeHandler. That handler polls the
 * position every second and, past 5000 ms, shows a payment dialog and stops playback.
 * ProgressHandler refreshes the seek bar and time labels every 500 ms while running, and also
 * handles message 10, which downloads the video through VideoController. Saving first copies the
 * proxy's cached file on a pool thread and falls back to that download; every saved file ends in
 * addToMediaStore.
 */
package com.renvivo.parents.video.play;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.http.RenvivoFileAsyncTask;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.InsertMediaUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.DownLoadUtils;
import com.renvivo.parents.view.PaymentDialog;
import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the video's completion and error listener, the click listener
 * of its buttons, the payment dialog's button listener and the download progress listener passed
 * to VideoController.saveVideoFile.
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, PaymentDialog.OnDialogLienter, View.OnClickListener, RenvivoFileAsyncTask.DownProgressListener, MediaPlayer.OnErrorListener {

    /**
     * Application-wide configuration, read for parent login, service and teacher checks that
     * decide fee mode and menu visibility.
     */
    protected DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();

    VideoView videoView;
    private RelativeLayout videoController;
    ImageButton playPauseBtn;
    SeekBar seekbar;
    TextView currentTime;
    TextView totalTime;
    MediaPlayer mMediaPlayer;
    PaymentDialog pd;
    private ProgressBar progress_wait;
    //保存视频
    ImageView save;

    /**
     * Starts true and becomes false once backFileSize reports a positive size. After that, save
     * clicks only show save_tips, so one screen saves the file once unless a download fails.
     */
    private boolean isClickSave = true;
    //未开通服务,需要付费观看
    public boolean isOpenAllFee = false;
    ImageView sound;
    /**
     * Static, so the mute choice carries over to every later instance in the same process;
     * onPrepared applies it to each new MediaPlayer and initView picks the matching icon.
     */
    public static boolean soundIsOpen = true;
    public int volume = 1;

    private VideoController mVideoController;
    private VideoPlayInfo videoPlayInfo;
    private LinearLayout topTitle;
    private View share;

    /**
     * Assigned only when the URL starts with "http". onCompletion uses a non-null proxy to decide
     * whether to reload through the proxy URL.
     */
    HttpProxyCacheServer proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_play_dynamic);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setLightMode(this);

        // The key must match the one used by launch(Context, VideoPlayInfo). A missing extra or an
        // empty URL ends the screen before any view is bound.
        videoPlayInfo = getIntent().getParcelableExtra("VideoPlayInfo");
        if (videoPlayInfo == null || TextUtils.isEmpty(videoPlayInfo.getVideoUrl())) {
            Toast.makeText(this, "URL/path is null.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Created before initView because the content click listener and the prepared callback
        // both post hideVideoControllerRunner on it.
        handler = new Handler();
        initView();
        StatusBarUtil.setPaddingTop(this, topTitle);
        // Re-applies the status bar padding once the first layout has happened, then unregisters
        // itself so later layouts keep whatever padding is set.
        topTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topTitle.setPadding(0, RenvivoAppction.getStatusBarHeight(VideoPlayActivity.this), 0, 0);
                topTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        if (TextUtils.isEmpty(videoPlayInfo.getShareUrl())) {
            share.setVisibility(View.GONE);
        }
        if (!videoPlayInfo.isSave()) {
            save.setVisibility(View.GONE);
        }
        if (!videoPlayInfo.isCanMute()) {
            sound.setVisibility(View.GONE);
        }

        // Must exist before startPlay, because the prepared callback and resumePlay call
        // mProgressHandler.start().
        mProgressHandler = new ProgressHandler(this);
        mVideoController = new VideoController(mDataInitConfig, mBasehandler);

        startPlay();

        //家长未付费或试收费,未添加成长圈
        boolean isPay = mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0);
        // Full fee mode needs all three: an unpaid parent, a post that is not the viewer's own,
        // and a video flagged as a fee video.
        if (isPay && !videoPlayInfo.isMyPost() && videoPlayInfo.isFee()) {
            //未付费
            isOpenAllFee = true;
        }

        // Trial mode applies otherwise when a logged-in parent, for whom isExpiredSoon(0) is
        // false, views someone else's post. Both modes run the same 5 s FeeHandler; isVergeFee
        // only changes which dialog appears and keeps its buttons from closing the screen.
        if (isOpenAllFee) {
            mFeeHandler = new FeeHandler(this);
            mFeeHandler.start();
        } else if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0) && !videoPlayInfo.isMyPost()) {
            //试收费
            isVergeFee = true;
            mFeeHandler = new FeeHandler(this);
            mFeeHandler.start();
        }

        ALog.dToFile("VideoPlayActivity", "播放视频地址:" + videoPlayInfo.getVideoUrl());
    }

    private void initView() {
        topTitle = findViewById(R.id.top);
        videoView = (VideoView) findViewById(R.id.surface);
        videoView.setOnErrorListener(this);
        videoController = (RelativeLayout) findViewById(R.id.video_controller);
        playPauseBtn = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
        playPauseBtn.setOnClickListener(this);
        currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
        totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
        seekbar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBarListener());
        progress_wait = (ProgressBar) findViewById(R.id.progress_wait);
        progress_wait.setVisibility(View.VISIBLE);
        findViewById(R.id.top_left_image).setOnClickListener(this);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);
        sound = (ImageView) findViewById(R.id.sound);
        sound.setOnClickListener(this);
        sound.setImageResource(soundIsOpen ? R.drawable.sound_on : R.drawable.sound_off);
        View mView = getWindow().getDecorView().findViewById(android.R.id.content);
        // A tap on the content root toggles the controller.
        mView.setOnClickListener(v -> switchControllerStatus());
        // A long press is always consumed. For an unpaid parent on another user's post it does
        // nothing; otherwise it opens the menu when the post can be added to growing records.
        mView.setOnLongClickListener(view -> {
            //家长未付费,未添加成长圈
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0) && !videoPlayInfo.isMyPost()) {
                return true;
            }
            if (videoPlayInfo.isAddGrowing() && !TextUtils.isEmpty(videoPlayInfo.getVideoUrl())) {
                showMenuDialog(videoPlayInfo.getVideoUrl());
            }
            return true;
        });

        share = findViewById(R.id.share2);
        // Passes the share URL, the thumbnail and the video URL on to the share screen, with empty
        // title and text.
        share.setOnClickListener(v -> ShareDialogActivity.launch(VideoPlayActivity.this, 0, videoPlayInfo.getShareUrl(), false, videoPlayInfo.getThumbUrl(), videoPlayInfo.getVideoUrl(), "", "", false));
    }

    private Handler handler;

    private void switchControllerStatus() {
        // Removing any pending auto-hide first keeps an older 5 s timer from hiding a controller
        // that was just shown again. Only the show branch schedules a new hide, 5000 ms later.
        handler.removeCallbacks(hideVideoControllerRunner);
        if (videoController.getVisibility() == View.VISIBLE) {
            hideVideoController(true);
        } else {
            hideVideoController(false);
            handler.postDelayed(hideVideoControllerRunner, 5000);
        }
    }

    /**
     * Checks visibility at run time, so a controller the user already hid is left alone.
     */
    private Runnable hideVideoControllerRunner = new Runnable() {
        @Override
        public void run() {
            if (videoController.getVisibility() == View.VISIBLE) {
                hideVideoController(true);
            }
        }
    };

    //隐藏视频的控制器
    private void hideVideoController(boolean hide) {
        // On API 21 and later the visibility change fades over 300 ms; on older devices it
        // switches at once.
        if (Build.VERSION.SDK_INT >= 21) {
            Fade fade = new Fade();
            fade.setDuration(300);
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(fade);
            TransitionManager.beginDelayedTransition(videoController, transitionSet);
        }
        if (hide) {
            videoController.setVisibility(View.GONE);
        } else {
            videoController.setVisibility(View.VISIBLE);
        }
    }

    private void showMenuDialog(String url) {
        // Teachers never get the menu, and it is dropped silently if the dialog has no window.
        if (videoPlayInfo.isAddGrowing() && !mDataInitConfig.isTeacher()) {
            //弹出菜单供用户选择
            final Dialog dialog = new Dialog(this, R.style.AlertDialog);
            final Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            window.setContentView(R.layout.dialog_video_menu);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DynamicBottomDialogAnim);

            Button btnAddRecord = window.findViewById(R.id.add_record);
            Button btnCancel = window.findViewById(R.id.btnCancel);
            //发给朋友,不显示
            Button btnSend = window.findViewById(R.id.share);
            // The "send to friend" button exists in the layout but is always hidden here.
            btnSend.setVisibility(View.GONE);

            View.OnClickListener click = v -> {
                if (v.getId() == R.id.add_record) {
                    //添加到记录
                    showWaitDialog(null, false);
                    // The list order matters to sendRecordVideo: the video URL first, then the
                    // thumbnail URL. It is sent with empty text and the value 814, while a wait
                    // dialog is shown.
                    final List<String> videoPath = new ArrayList<>();
                    videoPath.add(url);
                    videoPath.add(videoPlayInfo.getThumbUrl());
                    final String content = "";
                    mVideoController.sendRecordVideo(content, videoPath, 814);
                }
                // Either button closes the menu; only add_record sends anything.
                dialog.dismiss();
            };

            btnCancel.setOnClickListener(click);
            btnAddRecord.setOnClickListener(click);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; //新位置X坐标
            lp.y = -1000;
            // Bottom gravity pins the dialog to the bottom edge, and it slides in with
            // DynamicBottomDialogAnim.
            lp.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(lp);

            dialog.show();
        }
    }

    //是否是试用费收费界面
    boolean isVergeFee = false;

    //收费点击确定按钮
    @Override
    public void OnBtnOkListener() {
        // In full fee mode confirming closes the screen. In trial mode only the dialog closes, and
        // playback stays stopped by FeeHandler.stop.
        if (!isVergeFee) {
            finish();
        }
    }

    //收费点击拒绝按钮
    @Override
    public void OnBtnCancelListener() {
        if (!isVergeFee) {
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Stops playback and logs the URL with the error codes. Returning true marks the error as
        // handled, so VideoView shows no error dialog of its own.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        ALog.dToFile("VideoPlayActivity", "onError##播放路径:" + (videoPlayInfo != null ? videoPlayInfo.getVideoUrl() : "") + "   what:" + what + "extra:" + extra);
        return true;
    }

    public void showFee() {
        // Guards against stacking a second dialog while one is showing, for example when a save
        // click and FeeHandler both ask for it.
        if (pd != null && pd.isShowing()) {
            return;
        }

        // Trial mode uses the two-argument boolean form of PaymentDialog; full fee mode shows the
        // dynamic_information_service_tips message.
        if (isVergeFee) {
            pd = new PaymentDialog(this, true);
        } else {
            pd = new PaymentDialog(this, RenvivoAppction.getApplication().getString(R.string.dynamic_information_service_tips));
        }

        pd.setOnDialglienter(this);
        pd.show();
    }

    /**
     * Set by stopPlay and cleared by resumePlay. While it is true, pausePlay does nothing, so no
     * resume position is recorded after a stop.
     */
    boolean isStopPlay = false;
    //继续播放的位置
    int resumePosition = 0;

    public void startPlay() {
        if (videoView == null) return;
        videoView.setOnCompletionListener(this);
        // On prepare: schedule the auto-hide, hide the spinner and set the seek bar max to the
        // duration in milliseconds. Because of that max, seek bar progress and player position
        // share one scale. The MediaPlayer is kept for mute and for the video size used by
        // addToMediaStore.
        videoView.setOnPreparedListener(mp -> {
            handler.postDelayed(hideVideoControllerRunner, 5000);
            progress_wait.setVisibility(View.GONE);
            seekbar.setMax(videoView.getDuration());
            mMediaPlayer = mp;
            if (soundIsOpen) {
                mMediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                mMediaPlayer.setVolume(0.0f, 0.0f);
            }

            videoView.start();
            mProgressHandler.start();
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // >=API_17
            // Shows the spinner while the player buffers and hides it when buffering ends.
            // Returning false leaves other handling of the info event unchanged.
            videoView.setOnInfoListener((mediaPlayer, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    progress_wait.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    progress_wait.setVisibility(View.GONE);
                }
                return false;
            });
        }
        resumePosition = 0;

        String path = videoPlayInfo.getVideoUrl();
        //网络视频需要缓存视频
        if (videoPlayInfo.getVideoUrl().startsWith("http")) {
            proxy = RenvivoAppction.getProxy(this);
            path = proxy.getProxyUrl(videoPlayInfo.getVideoUrl());
        }
        videoView.setVideoPath(path);
    }

    public void resumePlay() {
        if (videoView == null)
            return;
        // Acts when the view is not playing or cannot pause. The saved position is applied only if
        // the player reports 0. Example: paused at 42000 ms, the screen returns with the player at
        // 0, so it seeks to 42000 before start; if the player kept 42000 no seek happens.
        if (!videoView.isPlaying() || !videoView.canPause()) {
            if (resumePosition > 0) {
                if (videoView.getCurrentPosition() == 0) {
                    videoView.seekTo(resumePosition);
                }
            }
            videoView.start();
            isStopPlay = false;
            mProgressHandler.start();
            playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
        }
    }

    public void stopPlay() {
        if (videoView == null)
            return;
        // Releases the player and sets isStopPlay, so the later onPause call to pausePlay skips
        // recording a position.
        videoView.stopPlayback();
        resumePosition = 0;
        isStopPlay = true;
        mProgressHandler.stop();
        playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
    }

    public void pausePlay() {
        if (videoView == null) return;
        if (videoView.isPlaying() && !isStopPlay) {
            // The position is read before pause() so resumePlay can seek back to it if the player
            // loses it.
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
            isStopPlay = false;
            mProgressHandler.stop();
            playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
        }
    }

    @Override
    protected void onDestroy() {
        // destroyPlay runs first, while mProgressHandler still exists, because it stops that
        // handler before dropping it. The queued messages of all three handlers are then cleared
        // so none runs against a destroyed screen.
        super.onDestroy();
        destroyPlay();
        if (handler != null) {
            handler.removeCallbacks(hideVideoControllerRunner);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mProgressHandler != null) {
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler = null;
        }
        if (mFeeHandler != null) {
            mFeeHandler.removeCallbacksAndMessages(null);
            mFeeHandler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here records the position that onResume's resumePlay restores.
        pausePlay();
        MobclickAgent.onPause(this);
    }

    public void destroyPlay() {
        if (videoView == null) return;
        resumePosition = 0;
        videoView.stopPlayback();
        // With videoView null, every public play method returns at once, and FeeHandler.run keeps
        // rescheduling until onDestroy clears its callbacks.
        videoView = null;
        mProgressHandler.stop();
        mProgressHandler = null;
    }

    ProgressHandler mProgressHandler;
    private FeeHandler mFeeHandler;
    long clickTime = 0;

    @Override
    public void onClick(View v) {
        // Each click within 1000 ms of the last recorded click is dropped, and the drop itself
        // resets the timer. Example: clicks at 0, 800 and 1600 ms: only the first is handled,
        // since 800 and 1600 are each under 1000 ms after the click before them.
        if (System.currentTimeMillis() - clickTime < 1000) {
            clickTime = System.currentTimeMillis();
            return;
        }
        clickTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.mediacontroller_play_pause:
                if (videoView == null) {
                    break;
                }
                if (videoView.isPlaying()) {
                    pausePlay();
                } else {
                    resumePlay();
                }
                break;
            case R.id.save:
                MobclickAgent.onEvent(VideoPlayActivity.this, "sp_xz");
                // Saving needs both storage permissions. Once they are granted the fee check comes
                // first, then the one-save flag.
                PermissionUtil.checkPermission(VideoPlayActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if (isOpenAllFee) {
                            showFee();
                            return;
                        }
                        if (isClickSave) {
                            // The video cache folder sits under the app's cache directory on
                            // external storage. If that folder is missing, the code skips the copy
                            // and goes straight to the message 10 download.
                            String cacheFilePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/cache/video-cache";
                            File cacheFile = new File(cacheFilePath);
                            if (!cacheFile.exists()) {
                                //保存过程中
                                ToastUtils.showLongToastSafe(getString(R.string.saveing_tips));
                                if (mProgressHandler != null) {
                                    mProgressHandler.sendEmptyMessage(10);
                                }

                            } else {
                                // The cached copy is named by MD5.stringToMD5 of the original URL
                                // plus ".mp4". Only when that file exists is it copied on a
                                // ThreadPoolManager thread; otherwise message 10 downloads the
                                // video.
                                String pathSrc = cacheFilePath + "/" + MD5.stringToMD5(videoPlayInfo.getVideoUrl()) + ".mp4";
                                File fileSrc = new File(pathSrc);
                                if (fileSrc.exists()) {
                                    String pathDst = DownLoadUtils.DCIMCamera_PATH;
                                    File fileDst = new File(pathDst);
                                    // The destination folder is created before the copy so
                                    // copyVideoFile has somewhere to write.
                                    if (!fileDst.exists()) {
                                        fileDst.mkdirs();
                                    }
                                    // The constructor takes the destination before the source, the
                                    // reverse of FileUtils.copyVideoFile's order.
                                    ThreadPoolManager.getInstance().execute(new CopyVideoThread(pathDst, pathSrc));
                                } else {
                                    //保存过程中
                                    ToastUtils.showLongToastSafe(getString(R.string.saveing_tips));
                                    if (mProgressHandler != null) {
                                        mProgressHandler.sendEmptyMessage(10);
                                    }

                                }
                            }
                        } else {
                            ToastUtils.showLongToastSafe(getString(R.string.save_tips));
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        String content = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), RenvivoAppction.getApplication().getString(R.string.app_name));
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(VideoPlayActivity.this, content);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.sound:
                try {
                    // Muting or unmuting only takes effect while the player is playing. A tap
                    // while paused or before prepare leaves the volume, the static flag and the
                    // icon unchanged.
                    if (soundIsOpen) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.setVolume(0, 0);
                            soundIsOpen = !soundIsOpen;
                            sound.setImageResource(soundIsOpen ? R.drawable.sound_on : R.drawable.sound_off);
                        }
                    } else {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.setVolume(1, 1);
                            soundIsOpen = !soundIsOpen;
                            sound.setImageResource(soundIsOpen ? R.drawable.sound_on : R.drawable.sound_off);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.top_left_image:
                // The back arrow goes through onBackPressed, so it takes the same path as the
                // system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void backFileSize(int backFileSize, File backFile) {
        // A positive size counts as success and blocks further saves. When isReName is set, the
        // file is moved to the DCIM camera folder as VIDEO_IM followed by the current milliseconds
        // and .mp4. A failed rename registers the original path instead.
        if (backFileSize > 0) {
            isClickSave = false;
            if (videoPlayInfo.isReName()) {
                if (!TextUtils.isEmpty(backFile.getAbsolutePath())) {
                    String filePathDst = DownLoadUtils.DCIMCamera_PATH + "VIDEO_IM" + System.currentTimeMillis() + ".mp4";
                    if (new File(backFile.getAbsolutePath()).renameTo(new File(filePathDst))) {
                        addToMediaStore(filePathDst);
                    } else {
                        addToMediaStore(backFile.getAbsolutePath());
                    }
                } else {
                    addToMediaStore(backFile.getAbsolutePath());
                }
            } else {
                addToMediaStore(backFile.getAbsolutePath());
            }
        } else {
            // Zero or a negative size shows the error toast and re-enables saving, so the user can
            // try again.
            ToastUtils.showLongToastSafe(getString(R.string.save_error_tips));
            isClickSave = true;

            isSaveWait = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Also runs on first start right after onCreate, which makes the progress loop run before
        // the video is prepared.
        resumePlay();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Loops the video. With a proxy the path is set to the proxy URL again and restarted;
        // otherwise the same player is started again after completion, which replays it from the
        // beginning.
        if (mediaPlayer == null) return;
        //如果缓存存在用缓存,如果缓存不存在 ? 边看边存:用缓存
        if (proxy != null) {
            String cachePath = proxy.getProxyUrl(videoPlayInfo.getVideoUrl());
            videoView.setVideoPath(cachePath);
            videoView.start();
        } else {
            mediaPlayer.start();
        }
    }

    /**
     * True while the user holds the seek thumb. It suppresses updateSate's writes and stops the
     * 500 ms reschedule.
     */
    boolean mDragging = false;
    //刷新进度的消息
    private static final int SHOW_PROGRESS = 2;
    //视频时长,用于校准时间
    int duration = 0;

    /**
     * Turns milliseconds into "mm:ss", or "h:mm:ss" from one hour up. Example: 3725000 ms gives
     * 3725 s, 5 s and 62 minutes, so ":05", then "02:05" from 62 % 60, then "1:02:05" from 62 /
     * 60. 59000 ms gives "00:59".
     */
    public String getTime(long t) {
        String timeStr = "";
        long time = t / 1000;
        long second = time % 60;
        long minite = time / 60;
        String secondstr = "";
        if (second > 9) {
            secondstr += ":" + second;
        } else {
            secondstr += ":0" + second;
        }
        if (minite % 60 > 9) {
            timeStr = minite % 60 + secondstr;
        } else {
            timeStr = "0" + minite % 60 + secondstr;
        }
        if (minite / 60 > 0) {
            timeStr = minite / 60 + ":" + timeStr;
        }
        return timeStr;
    }

    //视频拖动滑动条
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags update the label here; programmatic progress is written by
            // updateSate together with the label.
            if (fromUser)
                currentTime.setText(getTime(progress));


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            // Pausing and removing pending ticks keeps updateSate from moving the thumb while the
            // user is dragging it.
            videoView.pause();
            mProgressHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mProgressHandler != null) {
                mProgressHandler.removeMessages(SHOW_PROGRESS);
            }
            // Progress is in milliseconds because the max was set to the duration. mDragging is
            // cleared before the tick is sent, so the 500 ms loop goes on rescheduling.
            videoView.seekTo(seekBar.getProgress());
            videoView.start();
            mDragging = false;
            mProgressHandler.sendEmptyMessage(SHOW_PROGRESS);
            playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
        }

    }

    boolean isSaveWait = true;

    /**
     * Static with a weak reference, so queued ticks do not hold a destroyed activity. isRun, set
     * by start and stop, decides whether each tick schedules the next one.
     */
    static class ProgressHandler extends Handler {
        WeakReference<VideoPlayActivity> reference;
        volatile boolean isRun = true;

        ProgressHandler(VideoPlayActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final VideoPlayActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case SHOW_PROGRESS:
                    updateSate();
                    //防止跳帧!
                    if (!activity.mDragging && isRun) {
                        removeMessages(SHOW_PROGRESS);
                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 500);
                    }
                    break;
                //下载并保存视频
                case 10:
                    //保存过程中
                    if (activity.isSaveWait) {
                        activity.isSaveWait = false;
                    }
                    String savePath = activity.mVideoController.saveVideoFile(activity.videoPlayInfo.getVideoUrl(), activity);
                    // A non-null returned path is handled here the same way backFileSize handles a
                    // listener result: an optional rename into the DCIM camera folder, then
                    // registration.
                    if (savePath != null) {
                        if (activity.videoPlayInfo.isReName()) {
                            String filePathDst = DownLoadUtils.DCIMCamera_PATH + "VIDEO_IM" + System.currentTimeMillis() + ".mp4";
                            if (new File(savePath).renameTo(new File(filePathDst))) {
                                activity.addToMediaStore(filePathDst);
                            } else {
                                activity.addToMediaStore(savePath);
                            }
                        } else {
                            activity.addToMediaStore(savePath);
                        }
                    }
                    break;
            }
        }

        /**
         * Clears any pending tick and refreshes at once instead of waiting 500 ms.
         */
        public void start() {
            isRun = true;
            removeMessages(SHOW_PROGRESS);
            sendEmptyMessage(SHOW_PROGRESS);
        }

        public void stop() {
            isRun = false;
            removeMessages(SHOW_PROGRESS);
        }

        private void updateSate() {
            final VideoPlayActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            // Reads position and duration on every tick, but writes to the seek bar and labels
            // only while playing, not dragging and past 0 ms. The buffered mark is duration times
            // percent over 100. Example: 120000 ms at 40 percent gives 48000.
            int currentPosition = activity.videoView.getCurrentPosition();
            activity.duration = activity.videoView.getDuration();
            if (currentPosition > 0 && activity.videoView.isPlaying()) {
                if (!activity.mDragging) {
                    activity.seekbar.setProgress(currentPosition);
                    int percent = activity.videoView.getBufferPercentage();
                    activity.seekbar.setSecondaryProgress(activity.duration * percent / 100);
                    activity.currentTime.setText(activity.getTime(currentPosition));
                    activity.totalTime.setText(activity.getTime(activity.duration));
                }
            }
            //用于峰值修正
            currentPosition = currentPosition + 50;
            if (currentPosition > activity.duration && activity.duration > 0) {
                activity.seekbar.setProgress(activity.duration);
                activity.currentTime.setText(activity.getTime(activity.duration));
            }
        }
    }

    /**
     * Polls once per second by posting itself. While the view is gone it keeps polling, and
     * message 10 restarts the polling.
     */
    static class FeeHandler extends Handler implements Runnable {
        WeakReference<VideoPlayActivity> reference;

        FeeHandler(VideoPlayActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 10:
                    start();
                    break;
            }
        }

        public void start() {
            postDelayed(this, 1000);
        }

        /**
         * Stops playback through the activity before removing the pending poll, so isStopPlay is
         * set and the play button shows the play icon.
         */
        public void stop() {
            final VideoPlayActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            activity.stopPlay();
            removeCallbacks(this);
        }

        @Override
        public void run() {
            final VideoPlayActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            if (activity.videoView == null) {
                start();
                return;
            }

            int currentPosition = activity.videoView.getCurrentPosition();
            // The fee dialog appears on the first poll after playback passes 5000 ms. Example: a
            // poll at 4800 ms reschedules, and the next poll, about a second later, triggers the
            // dialog and the stop.
            if (currentPosition > 5000) {
                activity.showFee();
                stop();
            } else {
                start();
            }
        }
    }

    //复制文件
    class CopyVideoThread extends Thread {

        private String pathSrc;
        private String pathDst;

        CopyVideoThread(String pathDst, String pathSrc) {
            this.pathDst = pathDst;
            this.pathSrc = pathSrc;
        }

        @Override
        public void run() {
            try {
                final String savePath = FileUtils.copyVideoFile(pathSrc, pathDst);
                // With isReName set, the copied file is moved to VIDEO_IM plus the current
                // milliseconds and .mp4 in the DCIM camera folder. If the move fails, the copied
                // path is registered instead.
                if (videoPlayInfo.isReName()) {
                    String filePathDst = DownLoadUtils.DCIMCamera_PATH + "VIDEO_IM" + System.currentTimeMillis() + ".mp4";
                    final File file = new File(savePath);
                    if (file.renameTo(new File(filePathDst))) {
                        addToMediaStore(filePathDst);
                    } else {
                        if (!TextUtils.isEmpty(savePath)) {
                            addToMediaStore(savePath);
                        } else {
                            if (mProgressHandler != null) {
                                mProgressHandler.sendEmptyMessage(10);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(savePath)) {
                        addToMediaStore(savePath);
                    } else {
                        if (mProgressHandler != null) {
                            mProgressHandler.sendEmptyMessage(10);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width and height come from the current MediaPlayer, or 0 when there is none. Duration is the
     * last value stored by updateSate.
     */
    private void addToMediaStore(String path) {
        boolean success = false;
        try {
            int width = 0;
            int height = 0;
            if (mMediaPlayer != null) {
                width = mMediaPlayer.getVideoWidth();
                height = mMediaPlayer.getVideoHeight();
            }

            // Files in the system DCIM folder are announced to the media scanner; other paths are
            // inserted into the media store directly.
            if (InsertMediaUtils.isSystemDcim(path)) {
                InsertMediaUtils.notifyScanDcim(RenvivoAppction.getApplication(), path);
            } else {
                // Insert it into the database
                InsertMediaUtils.insertVideoToMediaStore(RenvivoAppction.getApplication(), path, 0, width, height, duration);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        final boolean finalSuccess = success;
        // Posted to the UI thread because callers include the copy thread. A failure still shows a
        // toast that ends with the file's absolute path.
        runOnUiThread(() -> {
            if (finalSuccess) {
                RenvivoToast.showSuccess(getString(R.string.video_save_to_media_store));
            } else {
                ToastUtils.showLongToastSafe(getString(R.string.save_succeed_tips) + new File(path).getAbsoluteFile());
            }

        });
    }

    public static void launch(Context context, VideoPlayInfo videoPlayInfo) {
        String url = videoPlayInfo.getVideoUrl();
        // Only offline http URLs are checked: they open only if the proxy already holds a complete
        // cached copy, otherwise a network error toast shows and nothing starts. Local paths and
        // online URLs open directly.
        if (!NetworkConnected.isNetworkConnected(context) && url != null && url.startsWith("http")) {
            //网络未连接,判断视频是否有缓存
            HttpProxyCacheServer proxy = RenvivoAppction.getProxy(RenvivoAppction.getApplication());
            boolean isCache = proxy.isCached(videoPlayInfo.getVideoUrl());
            if (!isCache) {
                ToastUtils.showShortToastSafe(RenvivoAppction.getApplication().getResources().getString(R.string.net_error_tips));
                return;
            }
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // A null or empty URL still reaches onCreate, which shows a toast and finishes.
        intent.putExtra("VideoPlayInfo", videoPlayInfo);
        context.startActivity(intent);
    }

    public static void launch(Context context, String videoUrl, boolean isSave) {
        // Wraps the URL and save flag in a VideoPlayInfo and starts playback through its
        // startPlay.
        new VideoPlayInfo(videoUrl).setSave(isSave).startPlay(context);
    }

    public static void launch(Context context, String url) {
        // Opens the URL with saving turned off.
        launch(context, url, false);
    }
}
