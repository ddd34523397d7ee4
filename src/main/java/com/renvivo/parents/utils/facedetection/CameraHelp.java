/*
 * Drives an Android Camera for a SurfaceView: when the surface is created it opens the front
 * camera, picks picture and preview sizes near 640x480, sets the display orientation and starts a
 * buffered preview, and when the surface is destroyed it releases the camera. Preview frames
 * arrive in previewCallback, are copied and posted to a PreviewHandler on its own HandlerThread,
 * which passes them to the CameraPreviewCallback under a read lock that stopPreviewAndRelease
 * takes for writing. takingPictures captures a JPEG, rotates it to match the preview, saves it
 * under the external cache directory, reports the path and restarts the preview. None of the
 * surface callbacks run until init registers them.
 */
package com.renvivo.parents.utils.facedetection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CameraHelp {
    private static final String TAG = "CameraHelp";
    private SurfaceCallback surfaceCallback;
    public Camera camera;
    private SurfaceView surfaceView;
    private CameraCreatedListener listener;
    Camera.Size pictureSize = null;
    private Camera.Parameters parameters = null;
    /**
     * Guards camera, previewSize and the handler fields so a frame is never handed on while
     * stopPreviewAndRelease is tearing them down.
     */
    private final ReadWriteLock lock;


    Camera.Size previewSize = null;
    /**
     * The single buffer queued to the camera; every frame is delivered into it and it is queued
     * again after each frame.
     */
    private byte[] mBuffer;
    private PreviewHandler previewHandler;
    private Looper previewLooper;
    /**
     * Display orientation passed to setDisplayOrientation, also reused to rotate captured
     * pictures.
     */
    public int degree;
    /**
     * Computed once, in the first surfaceChanged after a picture size is known; while both are
     * non-zero, later surface changes do not resize the view.
     */
    int surfaceWidth;
    int surfaceHeight;
    private boolean isAdjustmentSurfaceView = true;//是否调整SurfaceView的大小


    private static final int PREVIEW_HANDLER_MESSAGE = 0;

    /**
     * Expected to hold a Surface.ROTATION_* constant; any other value is treated as no rotation by
     * getPreviewDegree.
     */
    private int displayRotation = 0;
    private CameraPreviewCallback cameraPreviewCallback;
    private Bitmap newImg;
    private Camera.ShutterCallback mShutterCallback = () -> {};
    private OnTakingPicturesCallback onTakingPicturesCallback;

    /**
     * 设置屏幕旋转角度
     *
     * @param displayRotation
     */
    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            //根据图片尺寸计算等比缩放的SurfaceView的宽高
            if ((surfaceWidth == 0 || surfaceHeight == 0) && pictureSize != null) {
                // Width-over-height and its inverse; for 640x480 these are 1.333 and 0.75.
                double previewRatio = (double) pictureSize.width / pictureSize.height;
                double previewRatio1 = (double) pictureSize.height / pictureSize.width;

                int cameraInfoOrientation = 0;
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Uses the open camera's orientation, as getPreviewDegree does.
                Camera.getCameraInfo(currentCameraId, cameraInfo);
                cameraInfoOrientation = cameraInfo.orientation;

                // A sensor orientation of 0 keeps the picture's landscape shape; any other
                // orientation swaps which ratio fits the long side. Example with orientation 90,
                // picture 640x480 and a 1080x1920 surface: width is not greater, so surfaceWidth =
                // 1080 and surfaceHeight = 1080 * 1.333 = 1440.
                if (cameraInfoOrientation == 0) {
                    if (width > height) {
                        surfaceWidth = width;
                        surfaceHeight = (int) (surfaceWidth * (previewRatio1));
                    } else {
                        surfaceHeight = height;
                        surfaceWidth = (int) (surfaceHeight * (previewRatio));
                    }
                } else {
                    if (width > height) {
                        surfaceHeight = height;
                        surfaceWidth = (int) (surfaceHeight * (previewRatio1));
                    } else {
                        surfaceWidth = width;
                        surfaceHeight = (int) (surfaceWidth * (previewRatio));
                    }
                }

                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                // The view is laid out at 1.5 times the fitted size, so the example above becomes
                // 1620x2160 and may overflow its parent.
                layoutParams.width = (int) (surfaceWidth * 1.5);
                layoutParams.height = (int) (surfaceHeight * 1.5);
                if (isAdjustmentSurfaceView) {
                    surfaceView.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // switchCamera may already have opened a camera; only open one here when none is
                // held. openCamera compares against FRONT, which has the same value 1 as
                // CAMERA_FACING_FRONT, so this opens the front camera.
                if (camera == null)
                    camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);//开启摄像头
                parameters = camera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                //设置图片尺寸
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                pictureSize = getCurrentScreenSize(pictureSizes, 640, 480);
                if (pictureSize != null) {
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }

                // 设置预览尺寸
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                previewSize = getCurrentScreenSize(previewSizes, 640, 480);
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                }

                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(80);
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                camera.setPreviewDisplay(holder);
                // Must run after openCamera so currentCameraId names the camera that was just
                // opened.
                degree = getPreviewDegree();
                camera.setDisplayOrientation(degree);
                // A rejected parameter set is only logged, so the preview still starts with the
                // camera's defaults.
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback buffer needs previewSize, which is only set above, and must be
                // queued before startPreview so the first frames have somewhere to land.
                initPreviewBuffer();
                camera.startPreview();

                if (listener != null) {
                    listener.onCreatedSucceed(camera, holder, degree);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onCreatedErr(camera, e);
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopPreviewAndRelease();
            if (listener != null) {
                listener.onSurfaceDestroyed(holder);
            }
        }

    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The camera parameter shadows the field; this only checks the camera that delivered
            // the frame.
            if (camera == null || data == null) {
                return;
            }
            // Frames are dropped while a previous copy is still queued, so the handler thread
            // never falls behind; a null previewSize means the camera is being released.
            if (previewHandler != null && !previewHandler.hasMessages(PREVIEW_HANDLER_MESSAGE) && previewSize != null) {
                // The copy is larger than an NV21 frame; for 640x480 it is 614400 bytes while data
                // is 460800, so only the first data.length bytes are filled.
                byte[] copy = new byte[previewSize.width * previewSize.height * 2];
                System.arraycopy(data, 0, copy, 0, data.length);
                previewHandler.obtainMessage(PREVIEW_HANDLER_MESSAGE, copy).sendToTarget();
            }
            // Requeues mBuffer so the camera can deliver the next frame; without it the buffered
            // preview stops calling back.
            addCallbackBuffer(data);
        }
    };


    public CameraHelp(SurfaceView surfaceView, CameraCreatedListener listener) {
        this.surfaceView = surfaceView;
        this.listener = listener;
        lock = new ReentrantReadWriteLock();
    }

    public void takingPictures() {
        if (camera != null) {
            camera.takePicture(mShutterCallback, null, mJpegPictureCallback);
        }
    }

    private Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap b = null;
            if (null != data) {
                // The preview is stopped only when JPEG bytes arrived; it is restarted below in
                // every case.
                b = BitmapFactory.decodeByteArray(data, 0, data.length);

                camera.stopPreview();
            }
            if (b != null) {

                try {
                    Matrix m = new Matrix();
                    // The front camera's preview is mirrored, so getMatrixRotate swaps 90 and 270
                    // to rotate the unmirrored JPEG the same way the screen shows it; the back
                    // camera uses degree as is.
                    if (currentCameraType == FRONT) {
                        m.setRotate(getMatrixRotate(degree));
                    } else if (currentCameraType == BACK) {
                        m.setRotate(degree);
                    }
                    newImg = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                    String directoryPath = FileUtils.getExternalCacheDir(RenvivoAppction.getApplication()).getAbsolutePath();
                    File directoryFile = new File(directoryPath, "faceImg");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdirs();
                    }
                    // Names the file by the current time in milliseconds, so two captures in the
                    // same millisecond would write the same file.
                    String filename = System.currentTimeMillis() + ".jpg";
                    File file = new File(directoryFile, filename);
                    ImageUtils.save(newImg, file, Bitmap.CompressFormat.JPEG);

                    if (onTakingPicturesCallback != null)
                        onTakingPicturesCallback.takingPicturesCallBack(file.getAbsolutePath());

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (newImg != null)
                        newImg.recycle();
                    if (b != null)
                        b.recycle();
                }
            }
            // Builds a new handler thread and buffer, quitting the previous looper, before the
            // preview resumes.
            initPreviewBuffer();
            camera.startPreview();
        }
    };

    //设置是否调整SurfaceView的大小
    public void setAdjustmentSurfaceView(boolean isAdjustmentSurfaceView) {
        this.isAdjustmentSurfaceView = isAdjustmentSurfaceView;
    }

    public void init() {
        // Registering a callback again after removing the previous one keeps repeated init calls
        // from running surfaceCreated twice.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        if (surfaceCallback != null)
            surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceCallback = new SurfaceCallback();
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * 停止预览并释放摄像头
     */
    public void stopPreviewAndRelease() {
        try {
            // Taken for writing so a PreviewHandler holding the read lock finishes delivering its
            // frame before the camera is released, and no new delivery starts mid-teardown.
            lock.writeLock().lock();
            // Cleared first so frames still in flight see null and are neither copied nor
            // delivered.
            previewSize = null;
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                Log.e("camera", "camera release");
            }
            camera = null;
            if (previewLooper != null) {
                // Quitting the looper ends the HandlerThread created in initPreviewBuffer; pending
                // messages are then removed and the handler dropped.
                previewLooper.quit();
                previewLooper = null;
            }
            if (previewHandler != null) {
                previewHandler.removeMessages(PREVIEW_HANDLER_MESSAGE);
                previewHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean isCameraAvailable() {
        if (camera == null) {
            return false;
        }
        return true;
    }


    /**
     * Private codes for the requested facing, not the platform CameraInfo constants.
     */
    private final static int FRONT = 1;
    private final static int BACK = 2;
    public int currentCameraType = FRONT;
    /**
     * Index of the camera last opened; getPreviewDegree and surfaceChanged read its orientation
     * from here.
     */
    private int currentCameraId = 0;

    /**
     * 切换摄像头
     */
    public void switchCamera() {

        // Releasing first is required because a device generally allows only one Camera to be open
        // at a time.
        stopPreviewAndRelease();
        if (currentCameraType == FRONT) {
            camera = openCamera(BACK);
        } else if (currentCameraType == BACK) {
            camera = openCamera(FRONT);
        }
        try {
            setCameraInfo(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same configuration as surfaceCreated to a camera opened by switchCamera, but
     * does not notify the listener; a null camera makes it a no-op.
     */
    private void setCameraInfo(SurfaceHolder holder) throws IOException {


        if (camera == null)
            return;

        parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        //设置图片尺寸
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        pictureSize = getCurrentScreenSize(pictureSizes, 640, 480);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // 设置预览尺寸
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        previewSize = getCurrentScreenSize(previewSizes, 640, 480);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }


        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(80);
        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        camera.setPreviewDisplay(holder);
        degree = getPreviewDegree();
        camera.setDisplayOrientation(degree);
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPreviewBuffer();
        camera.startPreview();


    }

    /**
     * Scans all cameras and keeps the last index seen for each facing. Returns null when no camera
     * faces the requested way, yet currentCameraType is still set to the requested type.
     */
    private Camera openCamera(int type) {
        Camera camera = null;
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }

        currentCameraType = type;
        if (type == FRONT && frontIndex != -1) {
            camera = Camera.open(frontIndex);
            currentCameraId = frontIndex;
        } else if (type == BACK && backIndex != -1) {
            camera = Camera.open(backIndex);
            currentCameraId = backIndex;
        }

        return camera;
    }

    public void setCameraPreviewCallback(CameraPreviewCallback cameraPreviewCallback) {
        this.cameraPreviewCallback = cameraPreviewCallback;
    }

    public interface CameraCreatedListener {
        public void onCreatedSucceed(Camera camera, SurfaceHolder holder, int degree);

        public void onCreatedErr(Camera camera, Exception e);

        public void onSurfaceDestroyed(SurfaceHolder holder);
    }

    /**
     * Returns the layout width set by surfaceChanged, or a layout constant such as MATCH_PARENT if
     * it was never adjusted.
     */
    public int getSurfaceViewWidth() {
        if (surfaceView != null) {
            return surfaceView.getLayoutParams().width;
        }
        return 0;
    }

    public int getSurfaceViewHeight() {
        if (surfaceView != null) {
            return surfaceView.getLayoutParams().height;
        }
        return 0;
    }

    /**
     * 初始化Buffer
     */
    public void initPreviewBuffer() {
        if (camera == null || previewSize == null) {
            return;
        }

        // Called again after each picture, so the previous handler thread is stopped before a new
        // one replaces it.
        if (previewLooper != null) {
            previewLooper.quit();
        }
        HandlerThread previewHandlerThread = new HandlerThread("PreviewHandler");
        previewHandlerThread.start();
        previewLooper = previewHandlerThread.getLooper();
        previewHandler = new PreviewHandler(previewLooper);

        // 预览数据回调
        mBuffer = new byte[previewSize.width * previewSize.height * 3 / 2];
        Log.d(TAG, "initPreviewBuffer() mBuffer.length: " + mBuffer.length);
        camera.addCallbackBuffer(mBuffer);
        camera.setPreviewCallbackWithBuffer(previewCallback);

    }

    /**
     * 添加Buffer
     *
     * @param data
     */
    public void addCallbackBuffer(byte[] data) {
        // The data argument is not used; mBuffer is queued instead, which is the same array the
        // camera delivered into.
        if (camera != null) {
            camera.addCallbackBuffer(mBuffer);
        }
    }

    /**
     * 获取预览旋角度
     *
     * @return 预览旋转角度
     */
    public int getPreviewDegree() {
        // Converts the display rotation constant into degrees the screen is turned.
        int degree = 0;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The orientation is read from the camera that is open.
        Camera.getCameraInfo(currentCameraId, info);
        // Front cameras mirror the preview, so the angle is added and then inverted; example
        // orientation 270, display 0: (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90. Back
        // camera orientation 90 with display 90 gives (90 - 90 + 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degree = (info.orientation + degree) % 360;
            degree = (360 - degree) % 360;
        } else {
            degree = (info.orientation - degree + 360) % 360;
        }
        return degree;
    }

    /**
     * 通过计算宽高比获得最接近屏幕的尺寸
     *
     * @param list
     * @param screenW
     * @param screenH
     * @return 最接近的尺寸
     */
    public static Camera.Size getCurrentScreenSize(List<Camera.Size> list, int screenW, int screenH) {
        // An exact match for the requested size is returned at once.
        for (Camera.Size size : list) {
            if (size.width == screenW && size.height == screenH) {
                return size;
            }
        }
        double aspectTmp = 0.0d;
        double minDiff = Double.MAX_VALUE;
        double targetRatio = (double) screenW / screenH;
        // The first loop above already iterates the list, so this check is reached only for
        // non-null lists.
        if (list == null)
            return null;
        Camera.Size optimalSize = null;
        for (Camera.Size size : list) {
            aspectTmp = (double) size.width / size.height;
            // Among sizes whose ratio is within 0.1 of the target, the height closest to screenH
            // wins, and the first one on a tie. Target 640x480 (1.333): 1280x720 (1.778) is
            // skipped, 800x600 differs by 120 and 320x240 by 240, so 800x600 is chosen.
            if (Math.abs(aspectTmp - targetRatio) <= 0.1) {
                if (Math.abs(size.height - screenH) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - screenH);
                }
            }
        }
        // When no size has a close ratio, falls back to the nearest height regardless of shape; an
        // empty list returns null.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : list) {
                if (Math.abs(size.height - screenH) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - screenH);
                }
            }
        }
        return optimalSize;
    }

    public void setTakingPicturesLienter(OnTakingPicturesCallback onTakingPicturesCallback) {
        this.onTakingPicturesCallback = onTakingPicturesCallback;
    }

    public interface OnTakingPicturesCallback {
        public void takingPicturesCallBack(String path);
    }

    /**
     * Swaps 90 and 270; 0, 180 and any other value pass through unchanged.
     */
    private int getMatrixRotate(int dimess) {
        switch (dimess) {
            case 90:
                return 270;
            case 270:
                return 90;
            default:
                return dimess;
        }
    }

    /**
     * 预览帧回调
     */
    public interface CameraPreviewCallback {

        void onPreviewFrame(Camera camera, byte[] bytes, int width, int height);
    }

    private class PreviewHandler extends Handler {

        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            byte[] obj = (byte[]) msg.obj;
            // The read lock lets stopPreviewAndRelease wait until this delivery ends, and the null
            // previewSize check skips frames that arrive after release began.
            lock.readLock().lock();
            try {
                if (cameraPreviewCallback != null && previewSize != null) {
                    cameraPreviewCallback.onPreviewFrame(camera, obj, previewSize.width, previewSize.height);
                }
            } finally {
                lock.readLock().unlock();
            }
        }

    }
}
