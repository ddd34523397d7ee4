/*
 * Runs a portrait camera screen that records one video as several segments with the legacy Camera
 * and MediaRecorder APIs. It shows their lengths on a segmented progress bar, then joins them into
 * one MP4 and hands that file onward. The start button switches between startRecord and
 * stopRecord, and each kept segment becomes a VideoNewBean in list holding its file path and
 * length in milliseconds. TimeCount ticks update now, the width of the newest bar strip and the
 * seconds shown, while the delete button removes the newest segment in two taps. Confirming, or
 * reaching the length limit, calls createVideo and then registerVideo, which picks a destination
 * from the launch extras. The camera is opened in onStart or onResume, previewed once the surface
 * exists, and released in onPause or surfaceDestroyed; onPause also throws away every segment.
 */
package com.renvivo.parents.video.recorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.VideoSendActivity;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.event.PublishNewsSelectVideoEvent;
import com.renvivo.parents.utils.VideoHandUtils;
import com.renvivo.parents.utils.log.ALog;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.elrefen.ffmpeg.VideoInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 录像
 *
 */
@SuppressWarnings("deprecation")
public class RecorderActivity extends BActivity implements
        SurfaceHolder.Callback {

    private TextView time_count;
    private SurfaceView surfaceView;
    private SurfaceHolder mHolder;
    private ImageView img_back, img_camera, img_at_last, img_shan, img_delete,
            img_enter;
    private ImageButton img_start;
    private LinearLayout linear_seekbar;
    /**
     * now is the length in ms of the segment being recorded, and old is the running total of
     * earlier segments. even is a tap counter whose parity drives the two-tap delete. w and h are
     * the fitted surface size, width is the screen width in pixels, and recorder_time is the whole
     * seconds shown in time_count.
     */
    private int now, old, even, w, h, width, recorder_time;

    /**
     * Minimum total length in seconds. Confirming needs old to reach VIDEO_TIME * 1000 = 2000 ms,
     * and a segment shorter than that is thrown away in stopRecord.
     */
    public static final int VIDEO_TIME = 2;
    /**
     * Length limit in seconds, used to convert between bar pixels and seconds. findViews may
     * replace it from the "videoTime" extra, which should agree with VIDEO_LENGTH.
     */
    public int VIDEO_TIME_END = 360;
    /**
     * Length limit in ms. The initializer runs with the default 360 seconds, giving 360000;
     * findViews may replace it from the "videoLenght" extra.
     */
    public int VIDEO_LENGTH = VIDEO_TIME_END * 1000;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * isOnclick is true while the newest segment strip is highlighted, waiting for a second delete
     * tap. isMeet is true once the kept segments add up to the minimum length.
     */
    private boolean isOnclick = false, isMeet = false;
    private String vedioPath;
    private VideoNewBean bean;
    private ArrayList<VideoNewBean> list;
    /**
     * Id of the open camera, or -1 when none is open. surfaceChanged only fits the surface while
     * this is 0 or more.
     */
    private int mCameraId = -1;
    private SharedPreferences mPreferences;
    private CamcorderProfile mProfile;
    /**
     * 1 means the back camera is in use and 0 the front one. It selects the orientation hint in
     * startRecord and the profile in switchCamera.
     */
    private int cameraPosition = 1;
    private String Ppath = null;
    private VideoNewParentBean parent_bean;
    /**
     * When true, and no other branch applies, registerVideo returns the merged file as a broadcast
     * on resultAction instead of opening VideoSendActivity.
     */
    private boolean isResult = false;
    private String resultAction = "";
    private boolean isFromeSubmitJob;
    private boolean isFromFlowerPage;

    /**
     * Set when MediaRecorder hits its maximum duration; while set, the start button does nothing
     * until a delete clears it.
     */
    private boolean isMaxDuration = false;

    /**
     * Path of the joined output file, named by the current time in ms so each merge gets a fresh
     * name.
     */
    private String videoPath_merge;

    @Override
    protected int getContentViewId() {
        // Ppath always ends in "/" so segment and merged file names can be appended directly; it
        // is set here because this runs before init() creates the directory.
        Ppath = Util.getVideoDir(this) + "/";
        return R.layout.activity_video_new;
    }

    @Override
    protected void findViews() {
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        // A screen-dim wake lock, acquired in onResume and released in onPause, so acquires and
        // releases stay paired.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Renvivo:My Lock");
        img_camera = (ImageView) findViewById(R.id.video_new_img_right);
        surfaceView = (SurfaceView) findViewById(R.id.video_new_surfaceview);
        img_at_last = (ImageView) findViewById(R.id.video_new_img_time_atlast);
        img_shan = (ImageView) findViewById(R.id.video_new_img_time_start);
        img_delete = (ImageView) findViewById(R.id.video_new_img_delete);
        img_start = (ImageButton) findViewById(R.id.video_new_img_start);
        img_enter = (ImageView) findViewById(R.id.video_new_img_enter);
        img_back = (ImageView) findViewById(R.id.video_new_img_back);

        linear_seekbar = (LinearLayout) findViewById(R.id.video_new_seekbar);
        linear_seekbar.setBackgroundResource(R.color.holo_red_light);
        time_count = (TextView) findViewById(R.id.time_count);

        // Screen width in pixels; every bar strip width and seconds value is derived from it.
        width = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        // Gives the preview a 3:4 portrait shape from integer math. For a width of 1080, 1080 / 3
        // * 4 = 1440.
        params.height = width / 3 * 4;
        // The negative top margin pushes the surface up, so that only about a square plus the 44dp
        // top area shows. With width 1080 and, say, dip2px returning 132, the margin is -(1440 -
        // 1080 - 132) = -228.
        params.topMargin = -(params.height - width - DisplayUtil.dip2px(this, 44));
        surfaceView.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img_at_last.getLayoutParams();
        // Puts the minimum-length marker at VIDEO_TIME seconds along the bar, using integer
        // division. For width 1080 and an end of 360 it is 1080 / 360 * 2 = 6 px; for an end of 60
        // it is 18 * 2 = 36 px.
        params2.leftMargin = width / VIDEO_TIME_END * VIDEO_TIME;
        img_at_last.setLayoutParams(params2);

        Intent intent = getIntent();
        // Both extras must be present, as launch(Context, int, int, boolean) sets them, before
        // either limit is replaced; the marker position is then computed again with the new end.
        if (intent.hasExtra("videoTime")
                && intent.hasExtra("videoLenght")) {
            int videoTime = intent.getIntExtra("videoTime", 360);
            int videoLenght = intent.getIntExtra("videoLenght", 360000);
            VIDEO_TIME_END = videoTime;
            VIDEO_LENGTH = videoLenght;
            params2.leftMargin = width / VIDEO_TIME_END * VIDEO_TIME;
            img_at_last.setLayoutParams(params2);
        }
        this.isResult = intent.getBooleanExtra("isResult", false);
        isFromeSubmitJob = intent.getBooleanExtra("isFromeSubmitJob", false);
        isFromFlowerPage = intent.getBooleanExtra("isFromFlowerPage", false);
        resultAction = intent.getStringExtra("resultAction");
        // Any "renvivo.video.finish" broadcast closes this screen; registerVideo sends one itself.
        // It is unregistered in onDestroy.
        registerReceiver(finishReceiver, new IntentFilter("renvivo.video.finish"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        wakeLock.acquire();//获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
        // After onStart has opened the camera this branch is skipped, and the preview starts from
        // surfaceCreated instead. When coming back with the surface still alive, the preview is
        // restarted here, but only if the surface is valid.
        if (mCamera == null) {
            mCamera = openCamera(getCameraId());
            if (mCamera != null) {
                mCamera.setDisplayOrientation(90);
                initCameraParameters();
                if (mHolder != null && mHolder.getSurface().isValid())
                    setStartPreview(mHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Recording stops and the segment list is emptied whenever the screen leaves the
        // foreground; delete() removes the segment files too.
        wakeLock.release();
        img_delete.setImageResource(R.drawable.local_vidoe);
        // The recorder is stopped before the camera it uses is released. Passing false suppresses
        // the too-short toast.
        stopRecord(false);
        releaseCamera();
        delete();
    }

    /**
     * Returns the screen to its starting state: it deletes every segment file, clears the bar and
     * counters, and reads isResult again from the launch intent.
     */
    private void delete() {
        now = 0;
        old = 0;
        even = 0;
        isOnclick = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i).getPath());
                if (file.exists())
                    file.delete();
            }
            list.clear();
        }

        // Cancelling stops further onTick calls, so now and the bar stop changing; onFinish has an
        // empty body.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
        }

        if (linear_seekbar != null) {
            linear_seekbar.removeAllViewsInLayout();
            linear_seekbar.removeAllViews();
        }
        if (time_count != null)
            time_count.setText("0s");
        isMeet = false;
        cameraPosition = 1;
        isResult = getIntent().getBooleanExtra("isResult", false);
        isMaxDuration = false;
        recorder_time = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the blinking indicator, which would otherwise keep posting itself every 500 ms
        // after the screen is gone.
        handler.removeCallbacks(runnable);
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The segment list travels in parent_bean's parcel so that onRestoreInstanceState can put
        // it back into list.
        parent_bean.setList(list);
        outState.putParcelable("parent_bean", parent_bean);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        parent_bean = savedInstanceState.getParcelable("parent_bean");
        list = parent_bean.getList();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Closes this activity whenever the shared finish action is broadcast.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };
    private Handler handler = new Handler();
    /**
     * Toggles img_shan between shown and gone, then posts itself again 500 ms later, so it blinks
     * until onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (img_shan.isShown()) {
                img_shan.setVisibility(View.GONE);
            } else
                img_shan.setVisibility(View.VISIBLE);

            handler.postDelayed(this, 500);
        }
    };
    /**
     * True when idle and false while a segment is recording. Delete and confirm are ignored while
     * it is false.
     */
    private boolean isRecorder = true;
    /**
     * When false, the delete button opens VideoStoreActivity with 3 instead of deleting; it turns
     * true once a recording starts and false when the last segment is gone.
     */
    boolean isDelete = false;

    @Override
    protected void init() {
        // A delay of 0 starts the blink on the next loop of the main thread.
        handler.postDelayed(runnable, 0);
        even = 0;
        old = 0;
        File file = new File(Ppath);
        // mkdir creates only the last directory level, so the parent returned by Util.getVideoDir
        // must already exist.
        if (!file.exists())
            file.mkdir();
        list = new ArrayList<>();
        parent_bean = new VideoNewParentBean();
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // true selects the high-quality back-camera profile chain, matching cameraPosition's
        // starting value of 1.
        readVideoPreferences(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened here, and onResume then finds mCamera set and does not open a
        // second one.
        mCamera = openCamera(getCameraId());
        if (mCamera != null) {
            mCamera.setDisplayOrientation(90);
            initCameraParameters();
        }
    }

    /**
     * Returns null for a negative id or when Camera.open throws, for example when the camera is
     * busy. mCameraId changes only on success.
     */
    private Camera openCamera(int cameraId) {
        if (cameraId >= 0) {
            try {
                Camera camera = Camera.open(cameraId);
                mCameraId = cameraId;
                return camera;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the index of the first back-facing camera, or -1 if there is none or the query
     * throws, which makes openCamera return null.
     */
    private int getCameraId() {
        int cameraId = -1;
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return cameraId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void widgetListener() {
        img_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the maximum duration is reached, createVideo has already been called, so
                // further starts are ignored.
                if (isMaxDuration) {
                    return;
                }
                if (isRecorder == true) {
                    // If a strip was highlighted for deletion, starting a new segment turns it
                    // back to green and so cancels the pending delete.
                    if (isOnclick)
                        ((ImageView) linear_seekbar.getChildAt(linear_seekbar
                                .getChildCount() - 2))
                                .setBackgroundColor(getResources().getColor(
                                        R.color.font_green));
                    // even is reset to 1 so that the next delete tap takes the odd branch and only
                    // highlights; a second tap is needed to delete.
                    even = 1;
                    img_delete.setImageResource(R.drawable.edit_video_un);
                    img_enter.setImageResource(R.drawable.record_ok_un);
                    img_delete.setVisibility(View.VISIBLE);
                    img_enter.setVisibility(View.VISIBLE);
                    img_camera.setVisibility(View.GONE);
                    img_start.setImageResource(R.drawable.recorder_stop);
                    // The new strip is added before recording starts, because onTick always
                    // resizes the last child of the bar.
                    addView_Red();
                    startRecord();
                    isRecorder = false;
                    isDelete = true;
                } else {
                    // Adds the finished segment's length to the total. For example, 3000 ms
                    // earlier plus 2500 ms now gives old = 5500, which reaches the 2000 ms minimum
                    // and sets isMeet.
                    old = now + old;
                    if (old >= VIDEO_TIME * 1000)
                        isMeet = true;
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    // A 2dp black separator follows each segment strip, so each kept segment
                    // occupies two bar children, the strip and then its separator.
                    addView_black();
                    img_delete.setImageResource(R.drawable.video_del);
                    // true lets clearList show the too-short toast if this segment is under the
                    // minimum.
                    stopRecord(true);
                    isRecorder = true;
                }
            }
        });

        img_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isOnclick = false;
                // With nothing recorded, the button serves as the way to open the stored-video
                // screen.
                if (isDelete == false)

                {
                    VideoStoreActivity.launch(RecorderActivity.this, 3);
                    return;
                }
                if (isRecorder == false)
                    return;
                // Even count: the second tap, which deletes the highlighted segment. Odd count:
                // the first tap, which only highlights it in yellow.
                if (even % 2 == 0) {
                    // Removes the separator, then the strip before it, which together belong to
                    // the newest segment.
                    if (linear_seekbar.getChildCount() > 1) {
                        linear_seekbar.removeViewAt(linear_seekbar
                                .getChildCount() - 1);
                        linear_seekbar.removeViewAt(linear_seekbar
                                .getChildCount() - 1);
                    }
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            File file = new File(list.get(list.size() - 1)
                                    .getPath());
                            if (file.exists())
                                file.delete();
                        }
                        // Takes the removed segment's length off the total, and drops isMeet if
                        // the total falls below 2000 ms.
                        old = old
                                - list.get(list.size() - 1).getTime();
                        list.remove(list.size() - 1);// 移除上一个
                        if (old < VIDEO_TIME * 1000)
                            isMeet = false;
                        if (list.size() <= 0) {// 如果一个都没了回到初始情况
                            isDelete = false;
                            img_delete.setImageResource(R.drawable.local_vidoe);
                            img_enter.setImageResource(R.drawable.record_ok_un);
                            img_camera.setVisibility(View.VISIBLE);
                        }
                        isMaxDuration = false;
                    }
                    // The shown seconds are rebuilt from the remaining strip widths. Only strips
                    // tagged 1 by onTick count, so black separators are skipped.
                    int linear_seekbar_width = 0;
                    for (int i = 0; i < linear_seekbar.getChildCount(); i++) {
                        ImageView view = (ImageView) linear_seekbar
                                .getChildAt(i);
                        if (view.getTag() != null
                                && Integer.valueOf(view.getTag().toString()) == 1) {
                            linear_seekbar_width += view.getLayoutParams().width;
                        }
                    }
                    if (linear_seekbar.getChildCount() == 0) {
                        recorder_time = 0;
                        time_count.setText("0s");
                        isDelete = false;
                        img_delete.setImageResource(R.drawable.local_vidoe);
                    } else {
                        img_delete.setImageResource(R.drawable.video_del);
                        // Converts pixels back to seconds and adds 1. With width 1080 and an end
                        // of 360 (3 px per second), strips of 9 and 6 px give 15 / 3 + 1 = 6
                        // seconds.
                        recorder_time = (int) ((linear_seekbar_width / ((float) width / VIDEO_TIME_END)) + 1);
                        time_count.setText(recorder_time + "s");
                    }
                } else {
                    // Highlights the newest segment strip, which sits just before the trailing
                    // separator at index count - 2.
                    if (linear_seekbar.getChildCount() > 1) {
                        isOnclick = true;
                        ((ImageView) linear_seekbar.getChildAt(linear_seekbar
                                .getChildCount() - 2))
                                .setBackgroundColor(getResources().getColor(
                                        R.color.bg_yellow));
                    }
                    img_delete.setImageResource(R.drawable.edit_video);
                }
                even++;
            }
        });

        img_camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        img_enter.setOnClickListener(new OnClickListener() {
            long start = 0;

            @Override
            public void onClick(View v) {
                // Ignores taps within 3000 ms of the last accepted one, so one merge is not
                // started twice; start begins at 0, so the first tap always passes.
                if (System.currentTimeMillis() - start < 3000) {
                    return;
                }
                start = System.currentTimeMillis();
                if (isRecorder == false)
                    return;
                // Merging is allowed only once the kept segments reach the minimum length;
                // otherwise a toast explains why.
                if (isMeet)
                    createVideo();
                else
                    Toast.makeText(RecorderActivity.this,
                            getString(R.string.video_record_time_less), Toast.LENGTH_LONG).show();
            }
        });

        img_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        surfaceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the preview sets the focus mode again (continuous video if supported,
                // otherwise auto), which gives the user a way to ask for a refocus.
                if (mParameters != null && mCamera != null) {
                    List<String> list = mParameters.getSupportedFocusModes();
                    if (list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else {
                        mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    try {
                        mCamera.setParameters(mParameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks before leaving while recording or when segments exist, and otherwise just finishes.
     */
    public void back() {
        if (isRecorder) {
            if (list != null && list.size() > 0) {
                exitVideoNewDialog();
            } else
                finish();

        } else {
            exitVideoNewDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isRecorder) {
            if (list != null && list.size() > 0) {
                exitVideoNewDialog();
            } else
                finish();
        } else {
            exitVideoNewDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Checks every segment file, joins them into one MP4 at videoPath_merge, deletes the pieces
     * and passes the result to registerVideo. The start button stays disabled unless the check or
     * the join fails.
     */
    public void createVideo() {
        img_start.setClickable(false);
        int size = list.size();
        String[] oldFilePath = new String[size];
        videoPath_merge = Ppath + System.currentTimeMillis() + ".mp4";

        String error = "";
        int ok = 0;
        // A segment counts only if its path is non-empty, the file exists and it has a non-zero
        // length. The error text is collected but never shown.
        for (int i = 0; i < size; i++) {
            String path = list.get(i).getPath();
            if (TextUtils.isEmpty(path)) {
                error += "Empty \n";
                continue;
            }
            if (!new File(path).exists()) {
                error += "no exists " + path + "\n";
                continue;
            }

            if (new File(path).length() == 0) {
                error += "file length 0 " + path + "\n";
                continue;
            }
            oldFilePath[i] = list.get(i).getPath();
            ok++;
        }

        // Any bad segment cancels the whole merge rather than skipping it, because the array would
        // then hold nulls.
        if (size != ok) {
            img_start.setClickable(true);

            Toast.makeText(RecorderActivity.this, getString(R.string.video_record_error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            FUckTest.appendVideo(oldFilePath, videoPath_merge);
            // Walking from the end lets list.remove(i) run without shifting the indices still to
            // be visited.
            for (int i = size - 1; i >= 0; i--) {
                File file = new File(list.get(i).getPath());
                if (file.exists())
                    file.delete();
                list.remove(i);
            }
            registerVideo();// 将录制的视频保存到数据库
        } catch (IOException e) {
            e.printStackTrace();
            img_start.setClickable(true);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back-key event (down and up) and acts only on the first ACTION_DOWN,
        // ignoring repeats, so the system default back action does not run from the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (isRecorder) {
                    if (list != null && list.size() > 0) {
                        exitVideoNewDialog();
                    } else {
                        releaseCamera();
                        finish();
                    }
                } else {
                    exitVideoNewDialog();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On OK it stops any running segment, deletes all segment files and finishes. Without OK the
     * dialog only closes, and nothing is stopped or deleted.
     */
    private void exitVideoNewDialog() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setMessage(getString(R.string.video_record_abandon));
        localBuilder.setTitle(getString(R.string.warm_prompt));
        localBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // false suppresses the too-short toast, since the screen is closing anyway.
                if (!isRecorder)
                    stopRecord(false);
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i).getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                finish();
            }
        });
        localBuilder.create().show();
    }

    @SuppressLint("NewApi")
    private void switchCamera() {

        // Looks for the first camera facing the other way from cameraPosition. It reopens that
        // camera, restarts the preview, then loads the matching profile and parameters; if no such
        // camera exists, nothing changes.
        int position = cameraPosition;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (position == 1) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (mParameters != null) {
                        String flashMode = mParameters.getFlashMode();
                        if (flashMode != null) {
                            // The torch is turned off on the old camera before it is released.
                            if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            }
                        }
                        try {
                            if (mCamera != null) {
                                mCamera.setParameters(mParameters);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    releaseCamera();
                    mCamera = openCamera(i);
                    mCamera.setDisplayOrientation(90);
                    setStartPreview(mHolder);
                    cameraPosition = 0;
                    try {
                        // false gives the front camera a 480p profile at 1048576 bits per second.
                        readVideoPreferences(false);
                        initCameraParameters();
                    } catch (Exception e) {
                    }
                    break;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    releaseCamera();
                    mCamera = openCamera(i);
                    mCamera.setDisplayOrientation(90);
                    setStartPreview(mHolder);
                    cameraPosition = 1;
                    try {
                        readVideoPreferences(true);
                        initCameraParameters();
                    } catch (Exception e) {
                    }
                    break;
                }

            }

        }
    }

    /**
     * Parameters last read in initCameraParameters; the preview tap listener reuses them to set
     * the focus mode again.
     */
    private Camera.Parameters mParameters;

    /**
     * Applies the profile's frame size and rate to the preview, plus focus, white balance and
     * color effect. It returns early without applying anything when no profile could be loaded.
     */
    private void initCameraParameters() {
        mParameters = mCamera.getParameters();
        if (mParameters == null) {
            return;
        }

        if (mProfile == null) {
            return;
        }
        mParameters.setPreviewSize(mProfile.videoFrameWidth,
                mProfile.videoFrameHeight);
        // Set frame rate.
        mParameters.setPreviewFrameRate(mProfile.videoFrameRate);
        List<String> focusModes = mParameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // White balance and color effect come from default shared preferences, with auto and none
        // as fallbacks, and each is applied only if the camera lists it as supported.
        String whiteBalance = mPreferences.getString(
                "pref_camera_whitebalance_key",
                Camera.Parameters.WHITE_BALANCE_AUTO);// 获取白平衡

        if (isSupported(whiteBalance, mParameters.getSupportedWhiteBalance())) {
            mParameters.setWhiteBalance(whiteBalance);// 设置白平衡
        }
        String colorEffect = mPreferences.getString(
                "pref_camera_coloreffect_key",
                Camera.Parameters.EFFECT_NONE);// 获取色彩效果
        if (isSupported(colorEffect, mParameters.getSupportedColorEffects()))
            mParameters.setColorEffect(colorEffect);// 设置色彩效果。
        try {
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new segment file named by the current time in ms and records into it with the
     * current profile. It starts TimeCount for the time left, and on any failure goes to
     * recodError.
     */
    @SuppressLint("NewApi")
    private void startRecord() {
        try {
            bean = new VideoNewBean();
            vedioPath = Ppath + System.currentTimeMillis() + ".mp4";
            bean.setPath(vedioPath);
            // The camera must be unlocked before MediaRecorder can take it over through setCamera.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);// 音频输入源
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 设置视频输入源
            mMediaRecorder.setProfile(mProfile);
            // Limits this segment to the time left, using the shown seconds. For example, 360000 -
            // 6 * 1000 = 354000 ms.
            mMediaRecorder.setMaxDuration(VIDEO_LENGTH - recorder_time * 1000);
            mMediaRecorder.setOutputFile(vedioPath);
            mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
            // Back camera output is tagged as rotated 90 degrees and front camera output 270, so
            // players show it upright in portrait.
            if (Build.VERSION.SDK_INT >= 9) {
                if (cameraPosition == 1) {
                    mMediaRecorder.setOrientationHint(90);
                } else if (cameraPosition == 0) {
                    mMediaRecorder.setOrientationHint(270);
                }
            }
            mMediaRecorder
                    .setOnInfoListener(new MediaRecorder.OnInfoListener() {
                        @Override
                        public void onInfo(MediaRecorder mr, int what, int extra) {
                            // At the limit the segment is kept without a toast. isMaxDuration
                            // blocks the start button, and the merge begins at once without
                            // checking isMeet.
                            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                                stopRecord(false);
                                isMaxDuration = true;
                                createVideo();

                            }
                        }
                    });
            mMediaRecorder
                    .setOnErrorListener(new MediaRecorder.OnErrorListener() {
                        @Override
                        public void onError(MediaRecorder mr, int what,
                                            int extra) {
                            recodError();
                        }
                    });
            // The recorder must be prepared before start; a failure in either is caught below and
            // shown as an unsupported-device error.
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // The timer covers only what is left of the total. For example, with old at 5000 it
            // runs for 355000 ms.
            timeCount = new TimeCount(VIDEO_LENGTH - old, 1000);
            timeCount.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
            recodError();
        } catch (IOException e) {
            e.printStackTrace();
            recodError();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recodError();
        }
    }

    /**
     * Frees the recorder and shows an error whose OK button releases the camera and closes the
     * screen. It is also used when the camera permission is missing.
     */
    private void recodError() {
        isRecorder = true;
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setMessage(getString(R.string.facility_not_support_video_record));
        localBuilder.setTitle(getString(R.string.error));
        localBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        releaseCamera();
                        finish();
                    }
                });
        localBuilder.create().show();
    }

    /**
     * Marks the screen idle and appends the current segment with its length now and its camera
     * side, then stops and frees the recorder. A segment under 2000 ms, or one whose stop throws,
     * is removed again by clearList; boo controls the toast.
     */
    private void stopRecord(boolean boo) {
        isRecorder = true;
        img_start.setImageResource(R.drawable.recorder_start);
        img_enter.setImageResource(R.drawable.record_ok);
        // Both branches store the same length; the bean is added even if it is later removed by
        // clearList.
        if (bean != null) {
            if (list != null && list.size() > 0) {
                bean.setTime(now);
            } else {
                bean.setTime(now);
            }

            bean.setCameraPosition(cameraPosition);
            if (list != null)
                list.add(bean);
        }
        if (mMediaRecorder != null) {
            try {
                // Listeners are detached first so that no info or error callback fires during the
                // stop.
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                // Example: a 1500 ms segment is under 2000, so its file, bar strips and list entry
                // are removed.
                if (now < VIDEO_TIME * 1000)
                    clearList(boo);
            } catch (Exception e) {
                // MediaRecorder.stop throws when no valid data was recorded, and the segment is
                // then thrown away the same way.
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                clearList(boo);
            }
        }
    }

    /**
     * Removes the newest segment from the bar (strip and separator) and from list, and deletes its
     * file. If none remain, the buttons return to their starting images.
     */
    private void clearList(boolean boo) {
        // 1 is the value of Toast.LENGTH_LONG.
        if (boo)
            Toast.makeText(RecorderActivity.this, getString(R.string.video_record_time_less2), 1).show();
        if (linear_seekbar.getChildCount() > 1) {
            linear_seekbar.removeViewAt(linear_seekbar.getChildCount() - 1);
            linear_seekbar.removeViewAt(linear_seekbar.getChildCount() - 1);
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(list.size() - 1).getPath());
                if (file.exists())
                    file.delete();
            }
            list.remove(list.size() - 1);// 移除上一个
            if (list.size() <= 0) {// 如果一个都没了回到初始情况
                isDelete = false;
                img_delete.setVisibility(View.VISIBLE);
                img_enter.setImageResource(R.drawable.record_ok_un);
                img_delete.setImageResource(R.drawable.local_vidoe);
                img_camera.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The current countdown for the running segment; it is replaced on each start and cancelled on
     * stop or reset.
     */
    private TimeCount timeCount;

    /**
     * A countdown whose ticks, once a second, keep now, the newest bar strip and the shown seconds
     * in step with the recording.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            ALog.e("TimeCount>>>>", millisInFuture + "::"
                    + countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer began at VIDEO_LENGTH - old, so this equals the elapsed ms. For example,
            // 360000 - 352000 - 5000 = 3000.
            now = (int) (VIDEO_LENGTH - millisUntilFinished - old);
            ALog.e(
                    "onTick",
                    "now :" + now + ",millisUntilFinished:"
                            + millisUntilFinished);
            // Enables confirm once the earlier total, or the first segment alone, passes 2000 ms.
            if ((old > 0 && old > VIDEO_TIME * 1000)
                    || (old == 0 && now > VIDEO_TIME * 1000)) {
                img_enter.setEnabled(true);
            }

            // Tag 1 marks the strip as a segment for the width sums. Its width becomes seconds
            // times pixels per second.
            if (linear_seekbar.getChildCount() > 0) {
                ImageView view = (ImageView) linear_seekbar.getChildAt(linear_seekbar.getChildCount() - 1);
                view.setTag(1);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // With now 3000, width 1080 and an end of 360, the width is 3 * 3 = 9 px.
                params.width = (int) ((now / 1000f) * ((float) width / VIDEO_TIME_END));
                view.setLayoutParams(params);
            }

            int linear_seekbar_width = 0;
            for (int i = 0; i < linear_seekbar.getChildCount(); i++) {
                ImageView view = (ImageView) linear_seekbar.getChildAt(i);
                if (view.getTag() != null && Integer.valueOf(view.getTag().toString()) == 1) {
                    linear_seekbar_width += view.getLayoutParams().width;
                }
            }
            // Same conversion as in the delete handler. A total of 9 px at 3 px per second shows 9
            // / 3 + 1 = 4 s.
            recorder_time = (int) ((linear_seekbar_width / ((float) width / VIDEO_TIME_END)) + 1);
            time_count.setText(recorder_time + "s");
        }
    }

    /**
     * Returns false when the camera gives no list, so the setting is then left unchanged.
     */
    private static boolean isSupported(String value, List<String> supported) {
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    /**
     * true: the back camera tries 1080p at 3145728 bps, then 480p, high and low at 768000 bps,
     * moving to the next whenever a step throws. false: 480p at 1048576 bps for the front camera.
     * All use H.264, AAC and MPEG-4.
     */
    private void readVideoPreferences(boolean qualityChanged) {
        if (qualityChanged) {
            try {
                mProfile = CamcorderProfile
                        .get(CamcorderProfile.QUALITY_1080P);
                mProfile.videoBitRate = 1024 * 1024 * 3;
                mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
                mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mProfile = CamcorderProfile
                            .get(CamcorderProfile.QUALITY_480P);
                    mProfile.videoBitRate = 1024 * 750;
                    mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
                    mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                    mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
                } catch (Exception e1) {
                    try {
                        mProfile = CamcorderProfile
                                .get(CamcorderProfile.QUALITY_HIGH);
                        mProfile.videoBitRate = 1024 * 750;
                        mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
                        mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                        mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
                    } catch (Exception e2) {
                        try {
                            mProfile = CamcorderProfile
                                    .get(CamcorderProfile.QUALITY_LOW);
                            mProfile.videoBitRate = 1024 * 750;
                            mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
                            mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                            mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // If this throws, mProfile keeps its previous value.
            try {
                mProfile = CamcorderProfile
                        .get(CamcorderProfile.QUALITY_480P);
                mProfile.videoBitRate = 1024 * 1024;
                mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
                mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adds a 1dp green strip for a new segment; onTick widens it as the recording goes on.
     */
    private void addView_Red() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(getResources().getColor(
                R.color.font_green));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 1),
                LinearLayout.LayoutParams.MATCH_PARENT));
        linear_seekbar.addView(imageView);
    }

    /**
     * Adds a 2dp black separator after a stopped segment.
     */
    private void addView_black() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 2),
                LinearLayout.LayoutParams.MATCH_PARENT));
        linear_seekbar.addView(imageView);
    }

    /**
     * Starts the preview only if the camera permission is granted; otherwise it shows the error
     * dialog, which closes the screen.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PackageManager pm = getPackageManager();
        boolean permission_CAMERA = PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
        if (permission_CAMERA) {
            setStartPreview(holder);
        } else {
            recodError();

        }

    }

    /**
     * 当预览surfaceview尺寸改变时调用
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // Runs only until this.w and this.h are set, and resizes the surface to the preview's
        // aspect ratio. For example, with sensor orientation 90, a 1920x1080 preview and a
        // 1080x1440 surface, the result is 1080 wide and 1080 * 1920 / 1080 = 1920 high.
        if ((this.w == 0 || this.h == 0) && previewSize != null && mCameraId >= 0) {
            double wid = previewSize.width;
            double hei = previewSize.height;

            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            // With orientation 0, preview width lies along the screen width; otherwise the sides
            // are swapped.
            if (info.orientation == 0) {
                if (w > h) {
                    this.w = w;
                    this.h = (int) (w * (hei / wid));
                } else {
                    this.w = (int) (h * (wid / hei));
                    this.h = h;
                }
            } else {
                if (w > h) {
                    this.w = (int) (h * (hei / wid));
                    this.h = h;
                } else {
                    this.w = w;
                    this.h = (int) (w * (wid / hei));
                }
            }
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.width = this.w;
            lp.height = this.h;
            surfaceView.setLayoutParams(lp);
        }
    }

    /**
     * The camera cannot draw without a surface, so it is released here; onResume opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * pictureSize is chosen once and kept, even across camera switches; previewSize is chosen on
     * every preview start and also read by surfaceChanged.
     */
    Camera.Size pictureSize = null, previewSize = null;
    private Camera.Parameters parameters = null;

    /**
     * Applies the picture and preview sizes to a fresh copy of the camera parameters, then binds
     * the holder and starts the preview. An IOException from binding is ignored, which leaves no
     * preview.
     */
    private void setStartPreview(SurfaceHolder holder) {
        try {

            if (mCamera != null) {
                parameters = mCamera.getParameters();
                parameters.setPictureFormat(PixelFormat.JPEG);// 设置图片格式
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {// 连续对焦模式
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                if (pictureSize == null) {
                    pictureSize = getCurrentScreenSize(
                            parameters.getSupportedPictureSizes(), 640, 480);
                }

                if (pictureSize != null) {// 需要判断不能获取的时候？先忽略
                    parameters.setPictureSize(pictureSize.width,
                            pictureSize.height);
                }
                // Picks the supported preview size closest to the profile's frame size, so preview
                // and recording share a shape.
                previewSize = getCurrentScreenSize(
                        parameters.getSupportedPreviewSizes(), mProfile.videoFrameWidth, mProfile.videoFrameHeight);
                parameters.setPreviewSize(previewSize.width, previewSize.height);

                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(80);
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);// 设置白平衡
                try {
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();

            }
        } catch (IOException e) {

        }
    }

    /**
     * 获取screenwidth*screenHeight像素的屏幕，所对应的摄像头的最佳分辨率
     */
    public static Camera.Size getCurrentScreenSize(List<Camera.Size> sizes,
                                                   int screenWidth, int screenHeight) {
        // Keeps sizes within 0.1 of the target ratio and picks the one nearest the target height.
        // For 1920x1080 (1.778), the list 1280x720, 1440x1080, 1920x1080 drops 1440x1080 (1.333)
        // and picks 1920x1080 (a difference of 0 against 360).
        double ASPECT_TOLERANCE = 0.1;// 设置屏幕分辨率比例范围的误差范围
        double targetRatio = (double) screenWidth / screenHeight;
        if (sizes == null)
            return null;
        Camera.Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;
        double minDiffPreview = Double.MAX_VALUE;
        int targetHeight = screenHeight;
        // 遍历列表中的所有元素
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;// 比例相差超过误差范围的需要过滤掉
            // The strict less-than keeps the first size when two are equally near.
            if (Math.abs(size.height - targetHeight) < minDiffPreview) {
                optimalSize = size;
                minDiffPreview = Math.abs(size.height - targetHeight);
            }
        }

        // If no size matched the ratio, the nearest height is used regardless of shape; a null or
        // empty list returns null.
        if (optimalSize == null) {// 如果optimalSize 没算出
            minDiff = Double.MAX_VALUE;
            // 再进行一次高度差的筛选
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Does nothing when no camera is open; otherwise it stops the preview, frees the camera and
     * resets mCameraId to -1.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCameraId = -1;
            mCamera = null;
        }
    }

    /**
     * Opens the recorder with the default limits and the VideoSendActivity destination.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RecorderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as launch, passing isFromFlowerPage on to VideoSendActivity.
     */
    public static void launch(Context context, boolean isFromFlowerPage) {
        Intent intent = new Intent(context, RecorderActivity.class);
        intent.putExtra("isFromFlowerPage", isFromFlowerPage);
        context.startActivity(intent);
    }

    /**
     * @param timeLimit   录制时长上限（秒）
     * @param lengthLimit 录制时长上限（毫秒）
     */
    public static void launch(Context context, int timeLimit,
                              int lengthLimit, boolean isFromSubmitJob) {
        // Overrides both limits and, when isFromSubmitJob is true, sends the result to the
        // submit-job broadcast.
        Intent intent = new Intent(context, RecorderActivity.class);
        intent.putExtra("videoTime", timeLimit);
        intent.putExtra("videoLenght", lengthLimit);
        intent.putExtra("isFromeSubmitJob", isFromSubmitJob);
        context.startActivity(intent);
    }

    /**
     * Started with startActivity, not for a result; the file path comes back as a broadcast on
     * resultAction sent from registerVideo.
     */
    public static void launchForResult(Context context, String resultAction) {
        Intent intent = new Intent(context, RecorderActivity.class);
        intent.putExtra("isResult", true);
        intent.putExtra("resultAction", resultAction);
        context.startActivity(intent);
    }

    /**
     * Adds the merged file to the media store and saves its image through VideoHandUtils. It then
     * reads the video's information and sends the path to one of four places, finishing the screen
     * each time.
     */
    private void registerVideo() {

        // The content URI of the shared external video table; an insert failure is logged and the
        // flow goes on.
        Uri uri = Uri.parse("content://media/external/video/media"); // 视频
        ContentValues values = Util.createFinalPath(this, videoPath_merge, now);

        try {
            getContentResolver().insert(uri, values);
        } catch (Throwable e) {
            vedioPath = null;
            e.printStackTrace();
        }

        VideoHandUtils.INSTANCE.saveVideoImg(videoPath_merge);
        Util.videoContentValues = null;
        // The submit-job branch below takes priority over resultAction and isResult.
        if (!isFromeSubmitJob) {
            MyFFmpeg ffmpeg = new MyFFmpeg();
            VideoInfo videoInfo = ffmpeg.getLocalVideoInfo(videoPath_merge);
            OutVideoInfo outVideoInfo = new OutVideoInfo();
            outVideoInfo.isCompressVideo = false;//不压缩视频
            outVideoInfo.isDeleteSrc = true;
            outVideoInfo = VideoHandUtils.INSTANCE.getOutSize(videoInfo, outVideoInfo);
            // For this action the path goes out as an EventBus event, and the finish broadcast
            // closes the recorder screens.
            if (!TextUtils.isEmpty(resultAction) && "com.renvivo.teacher.publishnews.select.video".equals(resultAction)) {
                PublishNewsSelectVideoEvent event = new PublishNewsSelectVideoEvent();
                event.setVideoOutPath(videoPath_merge);
                EventBus.getDefault().post(event);
                Intent intent = new Intent("renvivo.video.finish");
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                sendBroadcast(intent);
                finish();
            } else if (!isResult) {
                Intent intent = new Intent(this, VideoSendActivity.class);
                intent.putExtra("INTENT_KEY_VIDEO_PATH",
                        videoPath_merge);
                intent.putExtra("INTENT_KEY_VIDEO_TIME", ""
                        + (videoInfo.duration * 1000));
                intent.putExtra("OUTVIDEOINFO ", outVideoInfo);
                intent.putExtra("type", 2);
                intent.putExtra("IS_FROM_FLWER_PAGE", isFromFlowerPage);
                startActivity(intent);
                finish();
            } else {
                // The broadcast is limited to this app's package; the finish broadcast follows so
                // that listening screens close too.
                Intent intent = new Intent(resultAction);
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                intent.putExtra("video", videoPath_merge);
                intent.putExtra("time", "" + (videoInfo.duration * 1000));
                intent.putExtra("outvideoinfo", outVideoInfo);
                sendBroadcast(intent);
                Intent intent2 = new Intent("renvivo.video.finish");
                intent2.setPackage(RenvivoAppction.getApplication().getPackageName());
                sendBroadcast(intent2);
                finish();
            }
        } else {
            // Same video-information and output-setting steps as above, sent as the submit-job
            // broadcast.
            MyFFmpeg ffmpeg = new MyFFmpeg();
            VideoInfo videoInfo = ffmpeg.getLocalVideoInfo(videoPath_merge);
            OutVideoInfo outVideoInfo = new OutVideoInfo();
            outVideoInfo.isCompressVideo = false;//不压缩视频
            outVideoInfo.isDeleteSrc = true;
            outVideoInfo = VideoHandUtils.INSTANCE.getOutSize(videoInfo, outVideoInfo);
            Intent intent = new Intent();
            intent.setPackage(RenvivoAppction.getApplication().getPackageName());
            intent.setAction("com.renvivo.parents.sendtosubmitjob");
            intent.putExtra("video", videoPath_merge);
            intent.putExtra("time", "" + (videoInfo.duration * 1000));
            intent.putExtra("outvideoinfo", outVideoInfo);
            sendBroadcast(intent);
            Intent intent2 = new Intent("renvivo.video.finish");
            intent2.setPackage(RenvivoAppction.getApplication().getPackageName());
            sendBroadcast(intent2);
            finish();
        }
    }

    /**
     * Fetched in findViews; the wake lock is created there too.
     */
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

}
