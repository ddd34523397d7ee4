/*
 * Scans barcodes with the camera and returns the first non-empty decoded text to the caller as
 * RESULT_OK under "result". Each onResume builds a fresh CameraManager and opens it once a preview
 * surface exists, either at once or from surfaceCreated. initCamera then creates a
 * CaptureActivityHandler whose callback routes decode results back through handleDecode. onPause
 * quits the handler and releases the light sensor, beeper and camera, and the hasSurface flag
 * decides whether the next resume waits for the surface callback.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.common.zxing.AmbientLightManager;
import com.common.zxing.BeepManager;
import com.common.zxing.FinishListener;
import com.common.zxing.IntentSource;
import com.common.zxing.camera.CameraManager;
import com.common.zxing.decode.CaptureActivityHandler;
import com.common.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * 扫描二维码
 */
public class CaptureNewActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CaptureNewActivity.class.getSimpleName();

    private CameraManager cameraManager;

    /**
     * Cleared in onResume, onPause and onDestroy, and created by initCamera once the camera opens.
     */
    protected CaptureActivityHandler handler;

    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; tells onResume whether it can open the
     * camera right away.
     */
    private boolean hasSurface;

    /**
     * Reset to NONE on each resume; with NONE the back key restarts scanning while a result is
     * held.
     */
    private IntentSource source;

    private String characterSet;

    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;

    private TextView mTvNetworkError;

    SurfaceView surfaceView;

    /**
     * 是否扫码成功
     */
    private boolean isFirst = false;

    /**
     * 是否自动放大
     */
    private boolean autoEnlarged = false;
    /**
     * The most recent decode; cleared on resume and by resetStatusView, and while set the back key
     * restarts scanning.
     */
    private Result lastResult;
    /**
     * A result waiting for the handler to exist; see decodeOrStoreSavedBitmap.
     */
    private Result savedResultToShow;

    /**
     * Passed to the handler as they are; onResume sets the formats to null.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    /**
     * 是否开启闪光灯
     */
    private boolean isFlashlightOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_capture_new);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setLightMode(this);
        RelativeLayout toolbar = findViewById(com.reactnative.ivpusic.imagepicker.R.id.toolbar);
        // Pads the toolbar by the status bar height, since the window is drawn under a transparent
        // status bar.
        toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(this), 0, 0);
        // Read once here and exposed to the handler callback through isAutoEnlarged.
        autoEnlarged = getIntent().getBooleanExtra("autoEnlarged", false);
        hasSurface = false;

        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        surfaceView = findViewById(R.id.capture_preview_view);
        findViewById(R.id.top_leftLy).setOnClickListener(this);
        ImageView top_leftButton = findViewById(R.id.top_leftButton);
        top_leftButton.setImageResource(R.drawable.selector_return_tab_white);
        TextView viewById = findViewById(R.id.top_content);
        viewById.setText(R.string.sweep_sigin);
        CheckBox cb_light = findViewById(R.id.cb_light);
        cb_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches pass the checked state, so the torch simply follows the box.
                if (isChecked) {
                    cameraManager.setTorch(isChecked);
                } else {
                    cameraManager.setTorch(isChecked);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Bind the camera to ViewfinderView so that status can be drawn
        cameraManager = new CameraManager(getApplication());

        viewfinderView = findViewById(R.id.capture_viewfinder_view);
        // A new CameraManager is made on each resume, so the viewfinder is rebound to it every
        // time.
        viewfinderView.setCameraManager(cameraManager);
        mTvNetworkError = findViewById(R.id.tv_network_error);
        // Clearing handler here makes initCamera build a new one for the new camera.
        handler = null;
        lastResult = null;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }
        // The beeper and light helpers start here and are released in onPause.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);

        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
        // After a decode isFirst is true, so a later resume calls initCamera again and asks the
        // handler to restart preview and decoding; initCamera returns early if the camera is
        // already open.
        if (isFirst) {
            SurfaceHolder holder = surfaceView.getHolder();
            initCamera(holder);
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        }
    }

    @Override
    protected void onPause() {
        // The handler is quit first, then the light sensor, beeper and camera driver are released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface the callback added in onResume is removed, so a late surfaceCreated
        // does not reach this paused activity.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (source == IntentSource.NONE && lastResult != null) {// 已有扫描结果时，返回键重新开始扫描
                    // A zero delay restarts at once, and resetStatusView clears lastResult, so the
                    // next back press leaves the screen.
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys are consumed so they do nothing on this screen.
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation opens the camera; hasSurface turns false again in
        // surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera itself.
        hasSurface = false;
    }

    /**
     * 判断是否有网络
     */
    protected boolean isNetworkConnected() {
        // Returns false while a network is connected and true when it is not, hiding or showing
        // the error text to match.
        View tvError = this.mTvNetworkError;
        // 当前网络是连接的
        if (NetworkConnected.isNetworkConnected(this)) {
            // 隐藏网络断开的提示
            if (tvError.getVisibility() == View.VISIBLE) {
                tvError.setVisibility(View.GONE);
            }
            return false;
        } else {
            if (tvError.getVisibility() != View.VISIBLE) {
                tvError.setVisibility(View.VISIBLE);
            }
            // 延迟1秒钟继续执行扫描
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            // While offline, restart_preview is posted for 1000 ms later so scanning goes on.
            return true;
        }
    }

    public void playSound() {
        beepManager.playBeepSoundAndVibrate();
    }

    public void handleDecode(final Result rawResult) {

        // Stores the result, beeps, hands it on, then sets isFirst so a later resume restarts
        // scanning.
        lastResult = rawResult;
        playSound();
        onHandlerDecode(rawResult);
        isFirst = true;
    }

    protected void onHandlerDecode(final Result rawResult) {
        String text = rawResult.getText();
        // Empty text leaves the scanner open; any other text is returned with RESULT_OK under
        // "result" and the screen closes.
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void restartPreviewAfterDelay(long delayMS) {
        // With no handler no restart is posted, but the status view is still reset.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Shows the viewfinder again and drops the last result.
     */
    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder is rejected, and an already open camera makes the call a no-op, which
        // covers both onResume and surfaceCreated calling it.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built once per camera session; its callback forwards every request to
            // this activity's own methods.
            if (handler == null) {
                CaptureActivityHandler.Callback callback = new CaptureActivityHandler.Callback() {

                    @Override
                    public ViewfinderView getViewfinderView() {
                        return CaptureNewActivity.this.getViewfinderView();
                    }

                    @Override
                    public void handleDecode(Result result) {
                        CaptureNewActivity.this.handleDecode(result);
                    }

                    @Override
                    public void drawViewfinder() {
                        CaptureNewActivity.this.drawViewfinder();
                    }

                    @Override
                    public CameraManager getCameraManager() {
                        return CaptureNewActivity.this.getCameraManager();
                    }

                    @Override
                    public Handler getHandler() {
                        return CaptureNewActivity.this.getHandler();
                    }

                    @Override
                    public boolean isAutoEnlarged() {
                        return CaptureNewActivity.this.isAutoEnlarged();
                    }
                };
                handler = new CaptureActivityHandler(this, callback, decodeFormats, decodeHints, characterSet,
                        cameraManager);
            }
            // Delivers any result stored before the handler existed.
            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException ioe) {
            // Any failure while opening ends in the error dialog.
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        // Bitmap is not used
        if (handler == null) {
            // No handler yet: the result is kept, replacing any earlier one.
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            // A stored result is sent to the handler as decode_succeeded, then cleared so it is
            // delivered once; initCamera passes null, null, which only flushes a stored result.
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        // camera error
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        // Both the OK button and cancelling go to a FinishListener built on this activity.
        builder.setPositiveButton(R.string.sure_str, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // The top-left back area closes the scanner without setting a result.
        if (v.getId() == R.id.top_leftLy) {
            finish();
        }
    }

    public boolean isAutoEnlarged() {
        return autoEnlarged;
    }
}
