/*
 * Plays one local video, lets the user lay downloaded GIF stickers over it on a timeline, and on
 * confirm hands a video path to the in-app chat's React module. onCreate reads the intent extras
 * and runs initView, which probes the file with MyFFmpeg, picks an output size and gives the path
 * to the VideoView. Once the player is prepared, onPrepared sets moveStep (pixels per millisecond
 * of the screen-wide timeline) and starts a one-second PROGRESS loop on mHanlder that moves the
 * time label, the seek bar and each sticker's visibility. The GIF list is first filled from local
 * storage and then replaced by the GET_GIF network reply; tapping an item either downloads the GIF
 * or adds it as a sticker with a time window. That window is edited by dragging gifProcess, and
 * progress, moveStep, stickerViewList and curGifStickerModel are the state these paths share.
 */
package com.renvivo.parents.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GifInfoAdapter;
import com.renvivo.parents.controller.GetGifController;
import com.renvivo.parents.data.CoreStickerModel;
import com.renvivo.parents.data.GifInfoModel;
import com.renvivo.parents.data.IMVideoPathBean;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.event.PublishNewsSelectVideoEvent;
import com.renvivo.parents.http.RenvivoFileAsyncTask;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.react.ReactInstanceManagerUtils;
import com.renvivo.parents.storage.GifInfoStorage;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.SubmitVideoProcessUtils;
import com.renvivo.parents.view.CoreStickerView;
import com.renvivo.parents.view.HorizontalListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.gson.Gson;
import com.elrefen.ffmpeg.GifModel;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.elrefen.ffmpeg.VideoInfo;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.InputSource;

/**
 * The activity is its own listener for clicks, player preparation and completion, seek bar
 * changes, list taps, storage reads, touches on the timeline bar and sticker view events, so each
 * of those arrives as one of the methods below.
 */
public class IMVideoCompileActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener, GifInfoStorage.GifInfStorageCallback, View.OnTouchListener, CoreStickerView.OnStickerViewListener {
    /**
     * Broadcast action sent to this app's package when a compile ends or fails, so other screens
     * listening for it can react; the intent is limited by setPackage to the app's own receivers.
     */
    public static final String actionFinish = "renvivo.video.finish";
    /**
     * Message codes dispatched in mHanlder's switch; the values 0, 1, 3, 4 and 5 are distinct, and
     * only the two download-error codes are public.
     */
    private static final int VIDEO_COMPOUND_RESULT = 3;
    public static final int GIFDOWNLOAD_NETWORK_DISCONNECT = 4;
    public static final int GIFDOWNLOAD_IOEXCEPTION = 5;
    protected static final int PROGRESS = 0;
    protected static final int GIFDOWNLOADSUCCES = 1;
    /**
     * Output size defaults to 480x270, getOutSize replaces it from the source size during
     * initView, and onCreate then copies it into outVideoInfo.
     */
    public int out_width = 480;
    public int out_height = 270;
    private ImageView video_new_img_back;
    private TextView tv_confirm;
    private VideoView videoView;
    private SeekBar seekBar;
    private ImageView videoController;
    private boolean myPlaying;
    private MediaController mediaController;
    private LinearLayout container;
    private HorizontalListView gifListView;
    /**
     * Duration as the probe reports it; the code multiplies this value by 1000 wherever it needs
     * milliseconds.
     */
    private int videoTime;
    /**
     * Milliseconds that GIFMINLENGTH pixels stand for on the screen-wide timeline; it pads short
     * sticker windows and is reserved at the end of the timeline in onItemClick.
     */
    private int defaultTimeLenght;
    /**
     * Main-thread handler that carries the progress tick, GIF download results and compile
     * results, so adapter and view updates take place on the thread that owns them.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Tick: show only the stickers whose window holds the current position, then move
                // the time label so it sits above the playhead.
                case PROGRESS:
                    int currentTime = videoView.getCurrentPosition();
                    checkCurrrntTimeIsexistGif(currentTime);
                    progress = currentTime;
                    Date date = new Date(progress);
                    // UTC keeps the millisecond offset from being shifted by the device's time
                    // zone, so 75000 formats as 01:15.
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String str = sdf.format(date);
                    videoTime1.setVisibility(View.VISIBLE);
                    videoTime1.setText(str);
                    mVideoTime1T = videoTime1.getTop();
                    mVideoTime1B = videoTime1.getBottom();
                    // The label is centred on x = progress * moveStep with half-width mCHANGLIANG.
                    // For example, with moveStep 0.054 (1080 px over 20000 ms), progress 10000 and
                    // mCHANGLIANG 60, x is 540 and the label spans 480 to 600. Near either edge it
                    // is clamped to a DEFAULT_TIME_LEFT-wide box.
                    int videoTime1_L = (int) (progress * moveStep) - mCHANGLIANG;
                    int videoTime1_R = (int) (progress * moveStep) + mCHANGLIANG;
                    if (videoTime1_R > screenWidth) {
                        videoTime1.layout(screenWidth - DEFAULT_TIME_LEFT, mVideoTime1T, screenWidth, mVideoTime1B);
                    } else if (videoTime1_L < 0) {
                        videoTime1.layout(0, mVideoTime1T, DEFAULT_TIME_LEFT, mVideoTime1B);
                    } else {
                        if (videoTime1_L < 0) {
                            videoTime1_R = DEFAULT_TIME_LEFT;
                            videoTime1_L = 0;
                        }
                        videoTime1.layout(videoTime1_L, mVideoTime1T, videoTime1_R, mVideoTime1B);
                    }
                    // The seek bar's max was set to the duration in ms, so the position can be
                    // passed to it unchanged; this also runs onProgressChanged with fromUser
                    // false, which updates progress.
                    seekBar.setProgress(currentTime);
                    // Reschedules itself every second until onDestroy sets isDestroy; onDestroy
                    // also clears any tick that is already queued.
                    if (!isDestroy) {
                        mHanlder.sendEmptyMessageDelayed(PROGRESS, 1000);
                    }
                    break;
                // msg.obj holds the adapter position, boxed by the download callback; marking the
                // item isDownloadSdcard = 1 lets the adapter redraw it as downloaded.
                case GIFDOWNLOADSUCCES:
                    int position = (int) msg.obj;

                    GifInfoModel gifInfoModel = mGifInfoAdapter.getItem(position);
                    gifInfoModel.isDownloadSdcard = 1;
                    mGifInfoAdapter.replaceItem(gifInfoModel, position);
                    showToast(getString(R.string.video_compile_download_s));
                    break;
                // Compile result: the Bundle carries ret, the flags, GIF models, sticker
                // parameters and the output path, which are packed into a new OutVideoInfo along
                // with the current output size.
                case VIDEO_COMPOUND_RESULT:
                    hideDialog();
                    isRun = false;
                    Bundle data = msg.getData();
                    int ret = data.getInt("ret");
                    boolean isCompressVideo = data.getBoolean("isCompressVideo", false);
                    boolean isDeleteSrc = data.getBoolean("isDeleteSrc", false);
                    ArrayList<GifModel> gifModels = data.getParcelableArrayList("GifModels");
                    OutVideoInfo outVideoInfo = new OutVideoInfo();
                    outVideoInfo.isCompressVideo = isCompressVideo;
                    outVideoInfo.isDeleteSrc = isDeleteSrc;
                    outVideoInfo.gifModels = gifModels;
                    outVideoInfo.coreStickerParms = data.getParcelableArrayList("CoreStickerParms");
                    outVideoInfo.out_width = out_width;
                    outVideoInfo.out_height = out_height;
                    String video_out_path = data.getString("video_out_path");
                    // A negative ret only shows an error toast and leaves the screen open; isRun
                    // was already cleared above, so confirm can be pressed again.
                    if (ret < 0) {
                        showToast(getString(R.string.video_compile_err));
                    } else {
                        // On success actionFinish is broadcast first, then exactly one of three
                        // routes runs, each ending with finish().
                        Intent intent = new Intent(IMVideoCompileActivity.actionFinish);
                        intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                        sendBroadcast(intent);
                        // isResult route: the caller-chosen resultAction receives the path, the
                        // duration in ms as a string, and the OutVideoInfo.
                        if (isResult) {
                            String act = resultAction;
                            Intent sendBroadIntent = new Intent(act);
                            sendBroadIntent.setPackage(RenvivoAppction.getApplication().getPackageName());
                            sendBroadIntent.putExtra("video", video_out_path);
                            sendBroadIntent.putExtra("time", localVideoInfo.duration * 1000 + "");
                            sendBroadIntent.putExtra("outvideoinfo", outVideoInfo);
                            sendBroadcast(sendBroadIntent);
                            finish();
                        } else {
                            // Submit-job route: the same three extras go out on the fixed
                            // sendtosubmitjob action instead.
                            if (isFromSubmitJob) {
                                Intent sendBroadIntent = new Intent();
                                sendBroadIntent.setPackage(RenvivoAppction.getApplication().getPackageName());
                                sendBroadIntent.setAction("com.renvivo.parents.sendtosubmitjob");
                                sendBroadIntent.putExtra("video", video_out_path);
                                sendBroadIntent.putExtra("time", localVideoInfo.duration * 1000 + "");
                                sendBroadIntent.putExtra("outvideoinfo", outVideoInfo);
                                sendBroadcast(sendBroadIntent);
                                finish();
                            } else {
                                // Default route opens VideoSendActivity. The OutVideoInfo key is
                                // "OUTVIDEOINFO " with a trailing space, so a reader must use that
                                // exact string.
                                Intent intent1 = new Intent(IMVideoCompileActivity.this, VideoSendActivity.class);
                                intent1.putExtra("INTENT_KEY_VIDEO_PATH", video_out_path);
                                intent1.putExtra("INTENT_KEY_VIDEO_TIME", localVideoInfo.duration * 1000 + "");
                                intent1.putExtra("OUTVIDEOINFO ", outVideoInfo);
                                intent1.putExtra("type", 2);
                                intent1.putExtra("IS_FROM_FLWER_PAGE", isFromFlowerPage);
                                startActivity(intent1);
                                finish();
                            }
                        }

                    }


                    break;
                // Network failure deletes the partial file and resets the item with no toast; the
                // I/O case below does the same and also asks the user to retry.
                case GIFDOWNLOAD_NETWORK_DISCONNECT:
                    int position2 = (int) msg.obj;
                    downLoadErrorDeleteFile(position2);

                    break;
                case GIFDOWNLOAD_IOEXCEPTION:
                    int position3 = (int) msg.obj;
                    downLoadErrorDeleteFile(position3);
                    showToast(getString(R.string.video_compile_download_err_retry_download));
                    break;
            }
        }
    };
    /**
     * Screen size in pixels from the default display; the full screen width is also the width of
     * the timeline, so moveStep maps the whole duration onto it.
     */
    private int screenWidth;
    private int screenHeight;
    private TextView videoTime1;
    private ImageView gifProcess;
    private int mVideoTime1T;
    private int mVideoTime1B;
    /**
     * Half-width of the floating time label, 20dp converted to pixels in initView.
     */
    private int mCHANGLIANG;
    private RelativeLayout stickerContainer;
    /**
     * Every placed sticker with its view and time window; the tick toggles their visibility and a
     * delete removes the model from this list.
     */
    private List<CoreStickerModel> stickerViewList = new ArrayList<CoreStickerModel>();
    /**
     * Set only in onPrepared; startPlay checks it for null before applying the volume.
     */
    private MediaPlayer mediaPlay;
    public boolean isMyPlaying = false;
    public boolean isFirest = false;
    private int maxProcess;
    /**
     * Pixels per millisecond, screenWidth / duration in ms. Time becomes x by multiplying and x
     * becomes time by dividing: 1080 / 30000 gives 0.036, so 5000 ms sits at 180 px. It stays 0
     * until onPrepared.
     */
    private float moveStep;
    GifInfoStorage gifInfoStorage;
    /**
     * Allows one GIF download at a time; set when a download starts and cleared in the callback
     * for codes 1, -1 and -2.
     */
    public boolean isGIFdownLoading;
    private GifInfoAdapter mGifInfoAdapter;
    /**
     * Last playback position in ms, from the tick or the seek bar; a new sticker's window starts
     * here.
     */
    public int progress;
    /**
     * Set in onDestroy so the PROGRESS tick stops rescheduling itself.
     */
    private boolean isDestroy = false;
    /**
     * Result of processAndPublishVideo: arg1 is the return code. A code below -4 falls back to
     * sending the untouched source path; any other code, including -1 to -4, reads msg.obj as the
     * output path. Either way the path goes to the React module as JSON and the screen closes.
     */
    private Handler videoCompressProcessHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ret = msg.arg1;
            if (ret < 0) {
                if (ret < -4) {
                    Gson gson = new Gson();
                    IMVideoPathBean imVideoPathBean = new IMVideoPathBean();
                    imVideoPathBean.setImVideoPath(videoPath);
                    ReactInstanceManagerUtils.INSTANCE.getReactPackage().mModule.sendDataToIMActivity(gson.toJson(imVideoPathBean));
                    finish();
                    return;
                }
            }
            String out_video_path = (String) msg.obj;
            Log.e("IMVideoCompile", out_video_path);
            Gson gson = new Gson();

            IMVideoPathBean imVideoPathBean = new IMVideoPathBean();
            imVideoPathBean.setImVideoPath(out_video_path);
            ReactInstanceManagerUtils.INSTANCE.getReactPackage().mModule.sendDataToIMActivity(gson.toJson(imVideoPathBean));
            finish();
        }
    };
    /**
     * Same arg1 convention: below -4 it shows an error and broadcasts actionFinish. Otherwise it
     * posts the output path to EventBus subscribers as a PublishNewsSelectVideoEvent, broadcasts
     * actionFinish and closes.
     */
    private Handler videoProcessHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ret = msg.arg1;
            if (ret < 0) {
                if (ret < -4) {
                    hideDialog();
                    showToast(getString(R.string.submit_video_handler_err));
                    Intent intent = new Intent(IMVideoCompileActivity.actionFinish);
                    intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                    sendBroadcast(intent);
                    finish();
                    return;
                }
            }
            String out_video_path = (String) msg.obj;
            PublishNewsSelectVideoEvent event = new PublishNewsSelectVideoEvent();
            event.setVideoOutPath(out_video_path);
            EventBus.getDefault().post(event);
            Intent intent = new Intent(IMVideoCompileActivity.actionFinish);
            intent.setPackage(RenvivoAppction.getApplication().getPackageName());
            sendBroadcast(intent);
            finish();
        }
    };
    /**
     * Source file path taken from the INTENT_KEY_VIDEO_PATH extra; it is probed, played and sent
     * on confirm.
     */
    private String videoPath;
    private boolean isResult = false;
    private String resultAction;
    private boolean isDeleteSrc;
    private GifDecoder gifDecoder;
    /**
     * Which part of gifProcess the current drag grabbed: 1 means the right-hand end handle and 0
     * means the whole bar; it is set on ACTION_DOWN.
     */
    int model = 0;
    private MyFFmpeg myFFmpeg;
    /**
     * Probe result for videoPath; when it is null, initView shows an error and finishes.
     */
    VideoInfo localVideoInfo;
    private int videoHeight;
    private int videoWidth;
    private OutVideoInfo outVideoInfo;
    /**
     * Defaults to true when the extra is absent, so confirm compresses unless the caller opts out.
     */
    private boolean isTranscoding = true;
    private AudioManager mAudioManager;
    private boolean isFromSubmitJob = false;
    private boolean isFromFlowerPage;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters: initView must run before outVideoInfo is filled, because it calls getOutSize,
     * which sets out_width and out_height.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imvideo_compile);

        RenvivoAppction.getApplication();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("INTENT_KEY_VIDEO_PATH");
        initView();
        String name = mDataInitConfig.getUserName();
        boolean istParent = mDataInitConfig.isParentLogin();
        // The cache name is the MD5 of the user name plus the child id (parent login) or school id
        // (teacher login) and "gifinfo", so each account context keeps its own GIF list; a missing
        // login object adds an empty id.
        String cacheName = istParent ? MD5.stringToMD5(name) + (mDataInitConfig.getParentLoginData() != null ? mDataInitConfig.getParentLoginData().Baby.id : "") + "gifinfo" : MD5.stringToMD5(name) + (mDataInitConfig.getTeacherLoginData() != null ? mDataInitConfig.getTeacherLoginData().schoolid : "") + "gifinfo";
        gifInfoStorage = new GifInfoStorage(this, cacheName);
        // The read reports back through onRunEnd with any cached list.
        gifInfoStorage.readGifInfStorage(this);
        isResult = intent.getBooleanExtra("isResult", false);
        isTranscoding = intent.getBooleanExtra("isTranscoding", true);
        isDeleteSrc = intent.getBooleanExtra("isDeleteSrc", false);
        resultAction = intent.getStringExtra("resultAction");
        isFromSubmitJob = intent.getBooleanExtra("isFromSubmitJob", false);
        isFromFlowerPage = intent.getBooleanExtra("isFromFlowerPage", false);
        // Broadcast to this app's own receivers on the renvivo.video.cleardata action as the
        // screen opens.
        Intent intent1 = new Intent("renvivo.video.cleardata");
        intent1.setPackage(RenvivoAppction.getApplication().getPackageName());
        sendBroadcast(intent1);

        LoadBitmap.clearMemoryCache();
        // Settings passed to processAndPublishVideo on confirm: compress on, delete source off,
        // and the output size computed from the source.
        outVideoInfo = new OutVideoInfo();

        outVideoInfo.isDeleteSrc = false;
        outVideoInfo.isCompressVideo = true;
        outVideoInfo.out_width = out_width;
        outVideoInfo.out_height = out_height;
        System.gc();
    }

    /**
     * Cached GIFs, if any, are shown at once, then a GET_GIF request runs without a dialog; its
     * reply replaces the list in onEventEnd.
     */
    @Override
    public void onRunEnd(String path, List<GifInfoModel> gifInfoModels) {
        if (gifInfoModels != null)
            mGifInfoAdapter.addAllItem(gifInfoModels);

        GetGifController getGifController = new GetGifController();
        pushEventNoDialog(getGifController, RenvivoMessage.GET_GIF);
    }

    /**
     * Converts the dp sizes to pixels, wires the listeners, probes the video and sets the
     * VideoView path; preparation then leads to onPrepared.
     */
    private void initView() {
        tv_confirm = findViewById(R.id.tv_confirm);
        video_new_img_back = findViewById(R.id.video_new_img_back);
        mCHANGLIANG = DensityUtils.dp2px(20);
        DEFAULT_TIME_LEFT = DensityUtils.dp2px(40);
        GIFMINLENGTH = DensityUtils.dp2px(35);
        videoView = findViewById(R.id.video_compile_vps);
        seekBar = findViewById(R.id.video_compile_sb);
        videoController = findViewById(R.id.video_controller);
        container = findViewById(R.id.ll);
        gifListView = findViewById(R.id.video_compile_hlv);
        videoTime1 = findViewById(R.id.video_time);
        videoR = videoTime1.getRight();
        gifProcess = findViewById(R.id.gif_process);
        stickerContainer = findViewById(R.id.container);
        // A tap on empty sticker area deselects: every edit box is hidden, no sticker is current,
        // and the seek bar replaces the timing bar.
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < stickerViewList.size(); i++) {
                    stickerViewList.get(i).coreStickerView.hideStickerEditBox(true);
                }
                curGifStickerModel = null;
                gifProcess.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.VISIBLE);
            }
        });
        gifProcess.setOnTouchListener(this);
        mGifInfoAdapter = new GifInfoAdapter(this);
        gifListView.setAdapter(mGifInfoAdapter);
        videoController.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        gifListView.setOnItemClickListener(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        myFFmpeg = new MyFFmpeg();
        // The probe supplies duration, rotation, frame count and dimensions; rotation is later
        // undone on saved GIF frames.
        localVideoInfo = myFFmpeg.getLocalVideoInfo(videoPath);

        if (localVideoInfo == null) {
            showToast(getString(R.string.video_compile_open_err));
            finish();
            return;
        }
        videoTime = localVideoInfo.duration;
        videoRotate = localVideoInfo.rotate;
        videoAllframes = localVideoInfo.frames;
        float videotime1 = GIFMINLENGTH;
        // Example: GIFMINLENGTH 105 px on a 1080 px screen with videoTime 20 gives 105 / 1080 * 20
        // * 1000, about 1944 ms.
        defaultTimeLenght = (int) (videotime1 / screenWidth * videoTime * 1000);

        getOutSize();
        videoView.setVideoPath(videoPath);

        video_new_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirm pauses first; isRun blocks a second submit while compression runs. With
        // isTranscoding the job's result comes back on videoCompressProcessHandle under a wait
        // dialog; without it the source path is sent at once.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlay();
                if (isRun) return;
                if (isTranscoding) {
                    isRun = true;
                    SubmitVideoProcessUtils.getInstace().processAndPublishVideo(videoPath, outVideoInfo, videoCompressProcessHandle, new VideoProgressCallBack());
                    showWaitDialog(getResources().getString(R.string.video_compress), true);
                } else {
                    Gson gson = new Gson();

                    IMVideoPathBean imVideoPathBean = new IMVideoPathBean();
                    imVideoPathBean.setImVideoPath(videoPath);
                    ReactInstanceManagerUtils.INSTANCE.getReactPackage().mModule.sendDataToIMActivity(gson.toJson(imVideoPathBean));
                    finish();
                }
            }
        });
    }

    @Override
    public void setmBasehandler(RenvivoHandler mBasehandler) {
        super.setmBasehandler(mBasehandler);
    }


    /**
     * Chooses an output size with 640 on one side. An exact 16:9 or 4:3 ratio gets 640x360 or
     * 640x480; otherwise the longer side becomes 640 and the other is scaled and truncated, so
     * 1000x600 gives 640x384 and 720x1280 gives 360x640.
     */
    private void getOutSize() {
        if (localVideoInfo != null) {
            if ((float) localVideoInfo.width / localVideoInfo.height == 1.77777778f) {
                out_width = 640;
                out_height = 360;
            } else if ((float) localVideoInfo.width / localVideoInfo.height == 4f / 3) {
                out_width = 640;
                out_height = 480;
            } else {
                if (localVideoInfo.width > localVideoInfo.height) {
                    out_width = 640;
                    out_height = (int) (out_width * ((float) localVideoInfo.height / localVideoInfo.width));
                } else {
                    out_height = 640;
                    out_width = (int) (out_height * ((float) localVideoInfo.width / localVideoInfo.height));
                }
            }
        }
    }


    /**
     * Progress callback required by processAndPublishVideo; it ignores every update.
     */
    private class VideoProgressCallBack implements SubmitVideoProcessUtils.VideoProgerssCallBack {

        @Override
        public void onProgress(int progerss) {

        }
    }

    /**
     * Opens the screen and finishes the caller; extras this overload does not set, such as
     * isFromSubmitJob, read as false.
     */
    public static void launch(Activity activity, String path, boolean isTranscoding, boolean isDeleteSrc, boolean isResult, String resultAction) {

        Intent intent = new Intent(activity, IMVideoCompileActivity.class);
        intent.putExtra("INTENT_KEY_VIDEO_PATH", path);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isTranscoding);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same as above, adding the submit-job route flag that the compile result checks after
     * isResult.
     */
    public static void launch(Activity activity, String path, boolean isTranscoding, boolean isDeleteSrc, boolean isResult, String resultAction, boolean isFromSubmitJob) {

        Intent intent = new Intent(activity, IMVideoCompileActivity.class);
        intent.putExtra("INTENT_KEY_VIDEO_PATH", path);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isFromSubmitJob", isFromSubmitJob);
        intent.putExtra("isTranscoding", isTranscoding);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Full form that also passes isFromFlowerPage, which is forwarded to VideoSendActivity on the
     * default route.
     */
    public static void launch(Activity activity, String path, boolean isTranscoding, boolean isDeleteSrc, boolean isResult, String resultAction, boolean isFromSubmitJob, boolean isFromFlowerPage) {

        Intent intent = new Intent(activity, IMVideoCompileActivity.class);
        intent.putExtra("INTENT_KEY_VIDEO_PATH", path);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isFromSubmitJob", isFromSubmitJob);
        intent.putExtra("isFromFlowerPage", isFromFlowerPage);
        intent.putExtra("isTranscoding", isTranscoding);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Like launch but leaves the calling activity open underneath.
     */
    public static void launchNoFinish(Activity activity, String path, boolean isTranscoding, boolean isDeleteSrc, boolean isResult, String resultAction) {

        Intent intent = new Intent(activity, IMVideoCompileActivity.class);
        intent.putExtra("INTENT_KEY_VIDEO_PATH", path);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isTranscoding);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        activity.startActivity(intent);
    }

    /**
     * Keeps the caller open and adds the submit-job flag.
     */
    public static void launchNoFinish(Activity activity, String path, boolean isTranscoding, boolean isDeleteSrc, boolean isResult, String resultAction, boolean isFromSubmitJob) {

        Intent intent = new Intent(activity, IMVideoCompileActivity.class);
        intent.putExtra("INTENT_KEY_VIDEO_PATH", path);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isTranscoding);
        intent.putExtra("isFromSubmitJob", isFromSubmitJob);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        activity.startActivity(intent);
    }

    /**
     * Keeps the caller open and passes both routing flags.
     */
    public static void launchNoFinish(Activity activity, String path, boolean isTranscoding, boolean isDeleteSrc, boolean isResult, String resultAction, boolean isFromSubmitJob, boolean isFromFlowerPage) {

        Intent intent = new Intent(activity, IMVideoCompileActivity.class);
        intent.putExtra("INTENT_KEY_VIDEO_PATH", path);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isTranscoding);
        intent.putExtra("isFromSubmitJob", isFromSubmitJob);
        intent.putExtra("isFromFlowerPage", isFromFlowerPage);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        activity.startActivity(intent);
    }

    /**
     * Title bar with a back image on the left, the confirm text in black on the right, and a white
     * background.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.change_news_sure);
        activityAttribute.titleRightTextColor = Color.BLACK;
        activityAttribute.titleLeftImgId = R.drawable.selector_record_back;
        activityAttribute.titleBackground = 0xffffffff;
    }

    /**
     * The controller button toggles play and pause based on the VideoView's actual state, not
     * isMyPlaying.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_controller) {
            myPlaying = videoView.isPlaying();
            if (myPlaying) {
                pausePlay();
            } else {
                startPlay();
            }
        }
    }

    /**
     * mediaPlay is only assigned in onPrepared, so the volume is applied only once the player is
     * prepared. Volume follows the system stream as a 0..1 ratio of its maximum.
     */
    private void startPlay() {
        float volume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        if (mediaPlay != null) {
            mediaPlay.setVolume(volume, volume);
        }
        videoController.setImageResource(R.drawable.video_paly_start);
        if (!videoView.isPlaying()) {

            videoView.start();
        }
        // isMyPlaying records that playback was asked for; starting playback also leaves sticker
        // timing mode by swapping gifProcess for the seek bar.
        isMyPlaying = true;
        gifProcess.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears isMyPlaying and shows the paused icon, even when the view was not playing.
     */
    private void pausePlay() {
        isMyPlaying = false;
        videoController.setImageResource(R.drawable.video_pause);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Once prepared, playback starts and is paused and rewound to 0 after 50 ms, so the screen
     * opens paused at the start.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.mediaPlay = mp;
        mediaPlay.setVolume(0, 0);
        startPlay();

        mHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                pausePlay();
                videoView.seekTo(0);
            }
        }, 50);
        videoWidth = videoView.getWidth();
        videoHeight = videoView.getHeight();
        // Starts the one-second tick. Duration in ms sets maxProcess, moveStep and the seek bar
        // max: a 30000 ms clip on 1080 px gives a moveStep of 0.036.
        mHanlder.sendEmptyMessage(PROGRESS);
        maxProcess = videoView.getDuration();
        moveStep = screenWidth / (float) maxProcess;
        seekBar.setMax(videoView.getDuration());

    }

    /**
     * Restarts at the end, so playback loops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.start();
        isMyPlaying = true;

    }

    /**
     * Only user drags pause, seek and move the label, using the same centring and clamping as the
     * tick. progress is updated for every change, including the tick's setProgress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            pausePlay();
            videoView.seekTo(progress);
            Date date = new Date(progress);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            String str = sdf.format(date);
            videoTime1.setVisibility(View.VISIBLE);
            mVideoTime1T = videoTime1.getTop();
            mVideoTime1B = videoTime1.getBottom();
            int videoTime1_L = (int) (progress * moveStep) - mCHANGLIANG;
            int videoTime1_R = (int) (progress * moveStep) + mCHANGLIANG;
            if (videoTime1_R > screenWidth) {
                videoTime1.layout(screenWidth - DEFAULT_TIME_LEFT, mVideoTime1T, screenWidth, mVideoTime1B);
            } else if (videoTime1_L < 0) {
                videoTime1.layout(0, mVideoTime1T, DEFAULT_TIME_LEFT, mVideoTime1B);
            } else {
                if (videoTime1_L < 0) {
                    videoTime1_R = DEFAULT_TIME_LEFT;
                    videoTime1_L = 0;
                }
                videoTime1.layout(videoTime1_L, mVideoTime1T, videoTime1_R, mVideoTime1B);
            }
            videoTime1.setText(str);

        }
        this.progress = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }

    /**
     * isDestroy is set and the queue cleared before teardown, so no tick can reschedule itself;
     * playback is stopped only when running, and any exception is logged.
     */
    @Override
    protected void onDestroy() {
        isDestroy = true;
        mHanlder.removeCallbacksAndMessages(null);
        try {
            if (videoView != null && videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A successful GET_GIF reply is a JSON array; each element becomes a GifInfoModel, and the
     * list replaces both the adapter and the stored cache. A parse error leaves the cached list as
     * it was.
     */
    @Override
    protected void onEventEnd(int requestCode, int retCode, String ret) {
        super.onEventEnd(requestCode, retCode, ret);
        if (requestCode == RenvivoMessage.GET_GIF && retCode == 0)

        {
            try {

                JSONArray jsonArray = new JSONArray(ret);
                ArrayList<GifInfoModel> mArr = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    mArr.add(new GifInfoModel(this, jsonObject));
                }
                mGifInfoAdapter.replaceAll(mArr);
                gifInfoStorage.writeGifInfoStorage(mArr);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pausePlay();
        final int gifpostion = position;
        GifInfoModel item = mGifInfoAdapter.getItem(position);
        String pic = item.gif;
        // A GIF's local path is gif_down/MD5(url).gif in the disk cache, so the same URL always
        // maps to the same file; downLoadErrorDeleteFile rebuilds this path.
        File cacheDir = FileUtils.getDiskCacheDir(this, "gif_down");
        String md5 = MD5.stringToMD5(pic);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String picPath = cacheDir + "/" + md5 + ".gif";
        File file = new File(picPath);
        // A file already on disk becomes a sticker, unless some download is in progress; a missing
        // file starts a download instead.
        if (file.exists()) {
            if (isGIFdownLoading) {
                showToast(getString(R.string.video_compile_download_wait));
            } else {
                // The new sticker gets the edit box and every existing sticker's edit box is
                // hidden, so only one is selected.
                CoreStickerView coreStickerView = new CoreStickerView(this);
                stickerContainer.addView(coreStickerView);

                coreStickerView.hideStickerEditBox(false);
                coreStickerView.setStickerImage(file.getAbsolutePath());
                if (stickerViewList.size() > 0 && stickerViewList != null) {
                    for (int i = 0; i < stickerViewList.size(); i++) {
                        stickerViewList.get(i).coreStickerView.hideStickerEditBox(true);
                    }
                }
                coreStickerView.setOnStickerListener(this);
                CoreStickerModel coreStickerModelTemp = new CoreStickerModel();
                try {

                    // The decoder supplies the GIF's length in ms; if it cannot read the file,
                    // gifDuration keeps its default and the window rules below still apply.
                    gifDecoder = new GifDecoder(new InputSource.FileSource(new File(file.getPath())));
                    coreStickerModelTemp.gifDuration = gifDecoder.getDuration();
                    gifDecoder.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                coreStickerModelTemp.coreStickerView = coreStickerView;
                int currentTime = progress;
                // position2 is the timeline length in ms, screenWidth / moveStep. When current
                // time plus GIF length plus defaultTimeLenght passes it, the window is pinned to
                // the end; for example, at 30000 ms total, progress 29000, GIF 1500 and pad 1944,
                // it runs from 26556 to 30000.
                float position1 = (currentTime + coreStickerModelTemp.gifDuration + defaultTimeLenght);
                float position2 = screenWidth / moveStep;
                float position4 = coreStickerModelTemp.gifDuration;
                if (position1 > position2) {
                    coreStickerModelTemp.startTime = position2 - position4 - defaultTimeLenght;
                    coreStickerModelTemp.endTime = maxProcess;
                } else {
                    // Otherwise the window starts at the current time and lasts at least 1000 ms,
                    // plus defaultTimeLenght when that exceeds the GIF length. For example,
                    // progress 5000, GIF 800 and pad 1944 give an end of 7944.
                    coreStickerModelTemp.startTime = currentTime;
                    if (coreStickerModelTemp.gifDuration > 1000) {
                        if (defaultTimeLenght > coreStickerModelTemp.gifDuration) {
                            coreStickerModelTemp.endTime = coreStickerModelTemp.startTime + coreStickerModelTemp.gifDuration + defaultTimeLenght;
                        } else {
                            coreStickerModelTemp.endTime = coreStickerModelTemp.startTime + coreStickerModelTemp.gifDuration;
                        }
                    } else {
                        if (defaultTimeLenght > coreStickerModelTemp.gifDuration) {
                            coreStickerModelTemp.endTime = coreStickerModelTemp.startTime + 1000 + defaultTimeLenght;
                        } else {
                            coreStickerModelTemp.endTime = coreStickerModelTemp.startTime + 1000;
                        }
                    }
                }
                coreStickerModelTemp.gifPath = file.getAbsolutePath();
                stickerViewList.add(coreStickerModelTemp);
                curGifStickerModel = coreStickerModelTemp;
                coreStickerView.setCoreStickerModel(coreStickerModelTemp);
                // The new sticker becomes current, and the timing bar replaces the seek bar at its
                // window.
                seekBar.setVisibility(View.INVISIBLE);
                gifProcess.setVisibility(View.VISIBLE);
                setGifProcessLayout(curGifStickerModel.startTime, curGifStickerModel.endTime);
            }
        } else {
            if (isGIFdownLoading) {
                showToast(getString(R.string.video_compile_repeat_click));
            } else {
                // The flag is set before the task starts, and the item swaps its icon for a
                // spinner. The callback reports 1 for success, -1 for an I/O error and -2 for a
                // network loss; other values change nothing, and the flag stays set.
                isGIFdownLoading = true;
                view.findViewById(R.id.iv_load).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
                RenvivoFileAsyncTask.newRenvivoFileAsyncTask().setDownConfig(mDataInitConfig, pic, file, new RenvivoFileAsyncTask.DownProgressListener() {

                    @Override
                    public void backFileSize(int totalSize, File needsetSrcFile) {
                        if (totalSize == 1) {
                            isGIFdownLoading = false;
                            Message msg = mHanlder.obtainMessage();
                            msg.what = GIFDOWNLOADSUCCES;
                            msg.obj = gifpostion;
                            mHanlder.sendMessage(msg);
                        } else if (totalSize == -1) {
                            isGIFdownLoading = false;
                            Message msg = mHanlder.obtainMessage();
                            msg.what = GIFDOWNLOAD_IOEXCEPTION;
                            msg.obj = gifpostion;
                            mHanlder.sendMessage(msg);
                        } else if (totalSize == -2) {
                            isGIFdownLoading = false;
                            Message msg = mHanlder.obtainMessage();
                            msg.what = GIFDOWNLOAD_NETWORK_DISCONNECT;
                            msg.obj = gifpostion;
                            mHanlder.sendMessage(msg);
                        }

                    }
                });
            }
        }


    }

    /**
     * Sticker whose window gifProcess shows and edits; while it is null, touches on the bar do
     * nothing beyond pausing.
     */
    CoreStickerModel curGifStickerModel = null;
    int gifProcessWidth = 0;
    /**
     * Set when a confirm submit starts, and checked to ignore repeated taps.
     */
    boolean isRun = false;
    /**
     * Raw screen coordinates of the latest down and move events; drags are measured from the down
     * point.
     */
    float downX;
    float downy;
    float moveX;
    float movey;
    /**
     * gifProcess bounds captured on ACTION_DOWN, so a whole-bar drag moves from where it began
     * rather than adding up per event.
     */
    int gifProcessTop;
    int gifProcessBottom;
    int gifProcessLeft;
    int gifProcessRight;
    /**
     * GIFMINLENGTH is 35dp, the shortest visual sticker length; DEFAULT_TIME_LEFT is 40dp, the
     * width of the clamped time label.
     */
    private int GIFMINLENGTH;
    private int DEFAULT_TIME_LEFT;
    private int videoR;
    private int videoAllframes;
    private int videoRotate;

    /**
     * Any touch pauses playback and shows the paused icon; the method returns true to consume
     * every event, including ones with no current sticker.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (videoView != null) {
            pausePlay();
            isMyPlaying = false;
            if (!isMyPlaying) {
                videoController.setImageResource(R.drawable.video_pause);
            } else {
                videoController.setImageResource(R.drawable.video_paly_start);
            }
        }
        if (curGifStickerModel == null) return true;
        if (v == gifProcess) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //判断是在哪
                    gifProcessWidth = gifProcess.getWidth();
                    downX = event.getRawX();
                    downy = event.getRawY();
                    gifProcessTop = gifProcess.getTop();
                    gifProcessBottom = gifProcess.getBottom();
                    gifProcessLeft = gifProcess.getLeft();
                    gifProcessRight = gifProcess.getRight();
                    // A touch in the bar's right quarter grabs the end handle: on a 200 px bar, x
                    // above 150 resizes and anything else moves the whole window.
                    if (event.getX() > gifProcessWidth * 3 / 4) {
                        model = 1;//end
                    } else {
                        model = 0;//start or mid
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getRawX();
                    movey = event.getRawY();
                    if (model == 1) {
                        // Dragging the end left gives nowRight = start x + original width +
                        // (negative) offset. It is accepted only while the window stays longer
                        // than 1000 ms, that is wider than moveStep * 1000 px (36 px at 0.036).
                        if (downX - moveX > 0) {
                            //头部不动，尾巴动
                            int nowRight = (int) (curGifStickerModel.startTime * moveStep) + gifProcessWidth + (int) (moveX - downX + 0.5);
                            if (curGifStickerModel.startTime < nowRight / moveStep) {
                                if ((nowRight - (int) (curGifStickerModel.startTime * moveStep)) > moveStep * 1000) {
                                    gifProcess.layout((int) (curGifStickerModel.startTime * moveStep), gifProcessTop, nowRight, gifProcessBottom);
                                    curGifStickerModel.endTime = nowRight / moveStep;
                                }
                            }
                        } else if (moveX - downX > 0) {
                            //头部不动，尾巴动
                            int nowRight = (int) (curGifStickerModel.startTime * moveStep) + gifProcessWidth + (int) (moveX - downX + 0.5);
                            if (screenWidth > nowRight) {
                                gifProcess.layout((int) (curGifStickerModel.startTime * moveStep), gifProcessTop, nowRight, gifProcessBottom);
                                curGifStickerModel.endTime = nowRight / moveStep;
                            }
                        }
                        //end 往前
                        //end 往后
                    } else if (model == 0) {
                        // The whole window moves left by the drag distance while its left edge
                        // stays at or beyond 0. The video seeks to the new start, and the time
                        // label is re-centred on the window's end.
                        if (downX - moveX > 0) {
                            //整体向前
                            int nowMoveStep = (int) (downX - moveX + 0.5);
                            int nowStart = gifProcessLeft - nowMoveStep;
                            int nowEnd = gifProcessRight - nowMoveStep;
                            if (nowStart >= 0) {
                                gifProcess.layout(nowStart, gifProcessTop, nowEnd, gifProcessBottom);
                                curGifStickerModel.startTime = nowStart / moveStep;
                                curGifStickerModel.endTime = nowEnd / moveStep;
                                videoView.seekTo((int) curGifStickerModel.startTime);

                            }
                            float endTime = curGifStickerModel.endTime;

                            float startTime = curGifStickerModel.startTime;
                            float currentDuration = endTime - startTime;
                            float position1 = currentDuration * moveStep;
                            int videoTime1_L = (int) (curGifStickerModel.endTime * moveStep);
                            mVideoTime1T = videoTime1.getTop();
                            mVideoTime1B = videoTime1.getBottom();
                            videoTime1.layout(videoTime1_L - mCHANGLIANG, mVideoTime1T, videoTime1_L + mCHANGLIANG, mVideoTime1B);
                        } else if (moveX - downX > 0) {
                            //整体向后
                            int nowMoveStep = (int) (moveX - downX + 0.5);
                            int nowStart = gifProcessLeft + nowMoveStep;
                            int nowEnd = gifProcessRight + nowMoveStep;
                            if (nowEnd <= screenWidth) {
                                gifProcess.layout(nowStart, gifProcessTop, nowEnd, gifProcessBottom);
                                curGifStickerModel.startTime = nowStart / moveStep;
                                curGifStickerModel.endTime = nowEnd / moveStep;
                                videoView.seekTo((int) curGifStickerModel.startTime);
                            }
                            float endTime = curGifStickerModel.endTime;
                            float startTime = curGifStickerModel.startTime;
                            float currentDuration = endTime - startTime;
                            float position1 = currentDuration * moveStep;
                            int videoTime1_L = (int) (curGifStickerModel.endTime * moveStep);
                            mVideoTime1T = videoTime1.getTop();
                            mVideoTime1B = videoTime1.getBottom();
                            videoTime1.layout(videoTime1_L - mCHANGLIANG, mVideoTime1T, videoTime1_L + mCHANGLIANG, mVideoTime1B);
                        }
                    }


                    //拖动整体向前，或者向后
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        return true;
    }

    /**
     * Converts a window in ms to bar pixels: start 5000 and end 7944 at moveStep 0.036 give a bar
     * from 180 to 285.
     */
    private void setGifProcessLayout(float startTime, float endTime) {
        int gifProcess_L = (int) (startTime * moveStep);
        int gifProcess_R = (int) (endTime * moveStep);
        gifProcess.layout(gifProcess_L, gifProcess.getTop(), gifProcess_R, gifProcess.getBottom());
    }

    /**
     * While a sticker is dragged, the list, play button and bottom container are hidden and
     * playback pauses.
     */
    @Override
    public void onStickerMove(CoreStickerView coreStickerView, CoreStickerModel coreStickerModel) {
        gifListView.setVisibility(View.GONE);
        videoController.setVisibility(View.GONE);
        container.setVisibility(View.INVISIBLE);
        pausePlay();
        coreStickerView.hideStickerEditBox(true);

    }

    /**
     * Removing the model stops the tick from toggling that view, and the timing bar gives way to
     * the seek bar.
     */
    @Override
    public void onStickerDelete(CoreStickerView coreStickerView2, CoreStickerModel coreStickerModel2) {
        stickerViewList.remove(coreStickerModel2);
        gifProcess.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.VISIBLE);


    }


    /**
     * After a drag the hidden controls return: the list slides up from its top offset and the
     * container slides down from minus its bottom, both over 300 ms. The dragged sticker becomes
     * current.
     */
    @Override
    public void onStickerMoveEnd(CoreStickerModel coreStickerModel) {
        videoController.setVisibility(View.VISIBLE);
        gifListView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);

        int height = container.getBottom();
        int top = gifListView.getTop();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(gifListView, "translationY", top, 0);

        animator1.setDuration(300);
        animator1.setRepeatCount(0);
        animator1.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(container, "translationY", -height, 0);
        animator2.setDuration(300);
        animator2.setRepeatCount(0);
        animator2.start();
        seekBar.setVisibility(View.INVISIBLE);
        gifProcess.setVisibility(View.VISIBLE);
        curGifStickerModel = coreStickerModel;
        setGifProcessLayout(curGifStickerModel.startTime, curGifStickerModel.endTime);

    }

    /**
     * Selecting a sticker shows its window on the timing bar, hides the other edit boxes and seeks
     * the video to the window start.
     */
    @Override
    public void onStickerClickListener(CoreStickerModel coreStickerModel3) {
        pausePlay();
        seekBar.setVisibility(View.INVISIBLE);
        gifProcess.setVisibility(View.VISIBLE);
        curGifStickerModel = coreStickerModel3;
        setGifProcessLayout(curGifStickerModel.startTime, curGifStickerModel.endTime);
        if (stickerViewList.size() > 0 && stickerViewList != null) {
            for (int i = 0; i < stickerViewList.size(); i++) {
                if (stickerViewList.get(i) != coreStickerModel3) {
                    stickerViewList.get(i).coreStickerView.hideStickerEditBox(true);
                }

            }
        }
        float startTime = coreStickerModel3.startTime;

        videoView.seekTo((int) startTime);

    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);

    }

    /**
     * The left title button closes the screen without sending anything.
     */
    @Override
    protected void onLeftTitleClick(View view) {
        finish();
    }

    /**
     * Writes a full-screen thumbnail PNG next to the video. The path comes from replacing every
     * "mp4" in it with "png", so /a/mp4/x.mp4 becomes /a/png/x.png. A null thumbnail writes
     * nothing, and any other failure is logged.
     */
    private void saveImg(String path) {
        try {
            Bitmap b = null;
            b = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            if (b == null) {
                return;
            }
            String imgPath = path.replace("mp4", "png");
            File file1 = new File(imgPath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (!b.isRecycled()) {
                b.recycle();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The frame is scaled by ratio and then rotated by minus the video's rotation about the
     * origin, which undoes the source rotation on the sticker frame. createBitmap applies the
     * matrix with filtering.
     */
    public void saveBitmap(Bitmap gifBitmap, int gifID, int frameID, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio); //长和宽放大缩小的比例
        matrix.postRotate(-(videoRotate), 0, 0);

        Bitmap resizeBmp = Bitmap.createBitmap(gifBitmap, 0, 0, gifBitmap.getWidth(), gifBitmap.getHeight(), matrix, true);//重新生成图片
        File cacheDir = FileUtils.getDiskCacheDir(this, "gif");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // Frames are named renvivo<gifID>_<frameID>.PNG in the gif cache; an existing file with that
        // name is replaced.
        String bitmapPath = cacheDir.getAbsolutePath() + "/" + "renvivo" + gifID + "_" + frameID + ".PNG";
        File file = new File(bitmapPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            //压缩bitmap到输出流中（格式png，压缩比%80，输出流）
            resizeBmp.compress(Bitmap.CompressFormat.PNG, 80, out);

            out.flush();
            out.close();
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scaled copy is recycled here; the gifBitmap passed in is left to the caller.
        if (!resizeBmp.isRecycled()) {
            resizeBmp.recycle();
            System.gc();
        }

    }

    /**
     * Shows a sticker only while the position lies inside its window, inclusive at both ends after
     * the bounds are truncated to int, so a start of 26556.7 ms counts from 26556.
     */
    public void checkCurrrntTimeIsexistGif(int currentTime) {
        for (int i = 0; i < stickerViewList.size(); i++) {
            int leftTime = (int) (stickerViewList.get(i).startTime);
            int rightTime = (int) (stickerViewList.get(i).endTime);
            if (currentTime >= leftTime && currentTime <= rightTime) {
                stickerViewList.get(i).coreStickerView.setVisibility(View.VISIBLE);
            } else {
                stickerViewList.get(i).coreStickerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Takes frame id from the drawable, applies the same scale and rotation and writes it to
     * gifPath_id.PNG, replacing any old file. It copies the frame's alpha flag so transparent GIF
     * pixels stay transparent.
     */
    public void saveBitmap(GifDrawable gifDrawable, String gifPath, int id, float ratio) {
        Bitmap gifBitmap = gifDrawable.seekToFrameAndGet(id);
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio); //长和宽放大缩小的比例
        matrix.postRotate(-(videoRotate), 0, 0);

        Bitmap resizeBmp = Bitmap.createBitmap(gifBitmap, 0, 0, gifBitmap.getWidth(), gifBitmap.getHeight(), matrix, true);//重新生成图片
        resizeBmp.setHasAlpha(gifBitmap.hasAlpha());
        String bitmapPath = gifPath + "_" + id + ".PNG";
        File file = new File(bitmapPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            //压缩bitmap到输出流中（格式png，压缩比%80，输出流）
            resizeBmp.compress(Bitmap.CompressFormat.PNG, 80, out);

            out.flush();
            out.close();
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the gif_down path that onItemClick used for this item, deletes any partial file and
     * marks the item as not downloaded, so the next tap downloads again.
     */
    public void downLoadErrorDeleteFile(int position) {
        GifInfoModel item = mGifInfoAdapter.getItem(position);
        String pic = item.gif;
        File cacheDir = FileUtils.getDiskCacheDir(this, "gif_down");
        String md5 = MD5.stringToMD5(pic);
        String picPath = cacheDir + "/" + md5 + ".gif";
        File file = new File(picPath);
        if (file.exists()) {
            file.delete();
        }
        item.isDownloadSdcard = 0;
        mGifInfoAdapter.replaceItem(item, position);
    }
}
