/*
 * Captures the device screen through a MediaProjection, mirrors it into a VirtualDisplay, and
 * passes the encoder output of a ScreenRecorder to a MediaProcessor bound to a native talk handle.
 * The caller first calls requestPermission, then passes the granted result Intent to
 * createMediaProjection. That method reads the real display metrics, registers a
 * configuration-change receiver, builds the display and recorder and derives a default encoding
 * size; start does nothing before this. On each configuration broadcast the receiver may swap the
 * stored width and height, and restart rebuilds the recorder on the resized display. stop tears
 * down the recorder, receiver, display and projection, and the projection's own onStop callback
 * goes through the same path.
 */
package com.oblatix.videotalk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.controller.EZMediaRecorder;
import com.oblatix.mediarecoder.screenrecoder.ScreenRecorder;
import com.oblatix.mediarecoder.utils.LogUtil;
import com.hina.analytics.push.aop.PushHookAop;

public class EZScreenRecorder {
    private static final String TAG = "EZScreenRecorder";

    private ScreenRecorder mScreenRecorder;
    private MediaProcessor mediaProcessor;
    private Context mContext;
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mMediaProjectionManager;
    private VirtualDisplay virtualDisplay;
    private VideoConfiguration mVideoConfiguration;

    private long nativeHandle;
    /**
     * Shared mutable metrics: initRotationListener fills them with the real screen size, and
     * setPortrait swaps their width and height. They size the virtual display and are handed to
     * every ScreenRecorder built here.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private WindowManager windowManager;
    private BroadcastReceiver mOrientationReceiver;
    /**
     * True when the display rotation is 0 or 180. setPortrait compares against it so that width
     * and height are swapped only on an actual orientation flip.
     */
    private boolean mPortrait;
    public EZScreenRecorder(long handle, Handler handler) {
        // The processor is also the codec listener that start registers on the recorder, so
        // encoded frames and the local recording go through it.
        mediaProcessor = new MediaProcessor(7, handler);
        mediaProcessor.setTalkHandle(handle);
        nativeHandle = handle;
    }

    /**
     * Takes bitrate, keyframe interval, mime and fps from the caller but keeps the width and
     * height of the configuration already held, so the screen-derived size survives. VBR is forced
     * on and codec-on-preview off. It therefore needs createMediaProjection to have set a
     * configuration first. The result is pushed to a live recorder if one exists and returned as
     * the effective configuration.
     */
    public VideoConfiguration setVideoConfiguration(VideoConfiguration videoConfiguration) {
        mVideoConfiguration = new VideoConfiguration.Builder()
                .setBps(videoConfiguration.bps, videoConfiguration.maxBps)
                .setIfi(videoConfiguration.ifi)
                .setSize(mVideoConfiguration.width, mVideoConfiguration.height)
                .setUseVBR(true)
                .setMime(videoConfiguration.mime)
                .setFps(videoConfiguration.fps)
                .setCodecOnPreview(false).build();
        if (mScreenRecorder != null) {
            mScreenRecorder.setVideoConfiguration(mVideoConfiguration);
        }
        return mVideoConfiguration;
    }

    /**
     * Runs when the MediaProjection reports that it has stopped. It releases everything through
     * stop() and reports capture error code 20301.
     */
    private MediaProjection.Callback mCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            LogUtil.i(TAG, "ScreenRecorder onStop");
            stop();
            EZMediaRecorder.collectCaptureAndEncodeError(20301);
        }
    };

    /**
     * Only launches the system screen-capture consent screen; the outcome arrives in the
     * activity's onActivityResult under requestCode. It also sets mMediaProjectionManager, which
     * createMediaProjection depends on. Always returns true.
     */
    public boolean requestPermission(Activity activity, int requestCode) {
        //获取mMediaProjectionManager
        mMediaProjectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        //请求录屏权限
        Intent intent = mMediaProjectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public void createMediaProjection(Intent intent, Context context) {
        //创建mMediaProjection
        mMediaProjection = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, intent);
        mMediaProjection.registerCallback(mCallback, new Handler());
        // mContext must be set before initRotationListener, which registers its receiver on it.
        // initRotationListener must in turn run before createVirtualDisplay, because it fills
        // displayMetrics with the real screen size.
        mContext = context.getApplicationContext();
        initRotationListener(context);
        //创建virtualDisplay
        virtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display0",
                displayMetrics.widthPixels, displayMetrics.heightPixels,
                displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                null, null, null);

        mScreenRecorder = new ScreenRecorder(displayMetrics, virtualDisplay);
        // The recorder is constructed with full screen metrics, while the encoding size comes from
        // the scaled default configuration applied on the next line.
        createDefaultConfiguration(displayMetrics.widthPixels, displayMetrics.heightPixels);
        mScreenRecorder.setVideoConfiguration(mVideoConfiguration);

    }

    /**
     * Releases only the projection and the receiver; the virtual display and recorder fields are
     * left as they are.
     */
    public void destroyMediaProjection() {
        if (mMediaProjection != null) {
            LogUtil.i(TAG, "destroyMediaProjection");
            mMediaProjection.unregisterCallback(mCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mOrientationReceiver != null) {
            LogUtil.i(TAG, "unregisterReceiver");
            mContext.unregisterReceiver(mOrientationReceiver);
            mOrientationReceiver = null;
        }
    }
    /**
     * Shrinks the frame to fit 1280x720 in landscape or 720x1280 in portrait, keeping the aspect
     * ratio, but only when both sides exceed the limits. Example: 2400x1080 gives divider
     * max(1.875, 1.5) = 1.875 and 1280x576; 1080x2400 gives 576x1280. A 1280x800 screen is not
     * scaled, because 1280 is not above 1280.
     */
    private void createDefaultConfiguration(int screenWidth, int screenHeight){
        float divider=1.f;
        int maxWidth=1280;
        int maxHeight=720;

        if(screenWidth>screenHeight){
            if(screenWidth>maxWidth&&screenHeight>maxHeight){
                divider=Math.max(screenWidth*1.f/maxWidth,screenHeight*1.f/maxHeight);
            }
        }else{
            if(screenWidth>maxHeight&&screenHeight>maxWidth){
                divider=Math.max(screenWidth*1.f/maxHeight,screenHeight*1.f/maxWidth);
            }
        }
        // Defaults of 10 fps, interval 4 and 1 MiB to 2 MiB bitrate are built only the first time.
        // Later calls keep every other field and overwrite just the size.
        if (mVideoConfiguration == null) {
            mVideoConfiguration = new VideoConfiguration.Builder()
                    .setFps(10).setIfi(4)
                    .setBps(1024 * 1024, 1024 * 1024 * 2)
                    .build();
        }
        mVideoConfiguration.width = (int) (screenWidth / divider);
        mVideoConfiguration.height = (int) (screenHeight / divider);
    }
    /**
     * Returns 0 only when a recorder exists and is not already running, and -1 otherwise. The
     * listener is attached before the recorder starts so that no output is missed, and the
     * onStartBefore/onStartOver calls bracket the start.
     */
    public int start() {
        int ret = -1;
        if (mScreenRecorder != null && !mScreenRecorder.isStarted()) {
            mScreenRecorder.setOnCodecListener(mediaProcessor);
            mediaProcessor.onStartBefore();
            mScreenRecorder.start();
            mediaProcessor.onStartOver();
            ret = 0;
        }
        return ret;
    }

    public void stop() {
        stop(true);
    }

    /**
     * With releaseAll false, as restart uses it, only the running recorder is stopped and dropped;
     * projection, display and receiver stay alive. A recorder that was never started is not nulled
     * here.
     */
    private void stop(boolean releaseAll) {
        if (mScreenRecorder != null && mScreenRecorder.isStarted()) {
            mScreenRecorder.stop();
            mediaProcessor.onStop();
            // From here start() returns -1 until restart or createMediaProjection builds a new
            // recorder.
            mScreenRecorder = null;
        }
        if (releaseAll) {
            if (mOrientationReceiver != null) {
                LogUtil.i(TAG, "unregisterReceiver 111");
                mContext.unregisterReceiver(mOrientationReceiver);
                mOrientationReceiver = null;
            }
            if (virtualDisplay != null) {
                // The surface is detached before the display is released.
                virtualDisplay.setSurface(null);
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mMediaProjection != null) {
                mMediaProjection.unregisterCallback(mCallback);
                mMediaProjection.stop();
                mMediaProjection = null;
            }
        }
    }

    public void setCanPushData(boolean canPush) {
        mediaProcessor.setCanPushData(canPush);
    }

    public void requestSyncFrame() {
        if (mScreenRecorder != null) {
            mScreenRecorder.requestSyncFrame();
        }
    }

    public boolean startLocalVideoRecord(String path) {
        return mediaProcessor.startLocalVideoRecord(mScreenRecorder, path);
    }

    public void stopLocalVideoRecord() {
        mediaProcessor.stopLocalVideoRecord();
    }

    /**
     * Swaps both the configuration size and the metrics only when the orientation differs from
     * mPortrait, so repeated broadcasts in the same orientation do not swap back. restart still
     * runs on every call.
     */
    private void setPortrait(boolean portrait) {
        if (this.mVideoConfiguration == null) {
            return;
        }
        if (this.mPortrait != portrait) {
            int tempWidth = this.mVideoConfiguration.width;
            this.mVideoConfiguration.width = this.mVideoConfiguration.height;
            this.mVideoConfiguration.height = tempWidth;
            int widthPixels = this.displayMetrics.widthPixels;
            displayMetrics.widthPixels = displayMetrics.heightPixels;
            displayMetrics.heightPixels = widthPixels;
        }

        this.mPortrait = portrait;

        restart();
    }


    /**
     * Requires both a recorder and a projection. After a full stop() the recorder is null, so this
     * is then a no-op. It stops the old recorder, resizes the display to the current metrics and
     * starts a fresh recorder with the same configuration.
     */
    public void restart() {
        if (mScreenRecorder != null && mMediaProjection != null) {
            stop(false);

            virtualDisplay.setSurface(null);

            // resize;
            virtualDisplay.resize(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi);

            // start;
            mScreenRecorder = new ScreenRecorder(displayMetrics, virtualDisplay);
            mScreenRecorder.setVideoConfiguration(this.mVideoConfiguration);
            start();
        }
    }

    /**
     * Requires a recorder to exist and returns that recorder's own result.
     */
    public boolean setScreenBps(int bps) {
        return mScreenRecorder.setVideoBps(bps);
    }

    private void initRotationListener(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        int rotation = windowManager.getDefaultDisplay().getRotation();
        this.mPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;

        IntentFilter filter = new IntentFilter();
        // This broadcast fires for any configuration change, not only rotation, and every delivery
        // ends in setPortrait and therefore a restart.
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        mOrientationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushHookAop.onBroadcastReceiver(this, context, intent);
                int rotation = getVideoRotation();
                setPortrait(rotation == 0 || rotation == 180 ? true : false);
            }
        };
        mContext.registerReceiver(mOrientationReceiver, filter);
    }

    /**
     * Maps the Surface rotation constants to degrees; any other value yields 0.
     */
    private int getVideoRotation() {
        // 获取视频旋转方向
        int rotation = windowManager.getDefaultDisplay().getRotation();
        LogUtil.i(TAG, "getVideoRotation = " + rotation);
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }
}
