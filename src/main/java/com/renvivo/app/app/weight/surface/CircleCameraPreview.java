/*
 * A SurfaceView that shows a camera preview clipped to a circle, runs face detection on preview
 * frames, and reports whether the detected face centre lies inside a central rectangle; it can
 * also take JPEG pictures rotated to the display orientation. surfaceCreated calls setCameraInfo,
 * which opens the front camera, picks picture and preview sizes, sets the orientation, and builds
 * a background HandlerThread with a single callback buffer. Each preview frame is copied and
 * posted to PreviewHandler, whose installed CameraPreviewCallback (by default faceCheck) decodes,
 * rotates and scans it on that thread. faceCheck removes the callback while it works and restores
 * it afterwards. onMeasure must run before detection, because its centre point and area are used
 * to map face boxes into view coordinates.
 */
package com.renvivo.app.app.weight.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvivo.app.app.utils.log.ALog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CircleCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Empty, so size changes after creation are ignored; the camera is configured only in
     * surfaceCreated and switchCamera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Face detection when the face within the frame callback
     **/
    public interface OnFaceDetectionCallback {
        /**
         * Invoked from faceCheck on the preview handler thread, with true only when the face
         * centre falls strictly inside the identification rectangle; switchCamera also sends false
         * on the calling thread.
         */
        void FaceDetectionCallBack(boolean isInSide);
    }

    /**
     * After taking a picture callback
     **/
    public interface OnTakingPicturesCallback {
        /**
         * The bitmap is recycled as soon as this returns, so a receiver must use or copy it before
         * returning.
         */
        void takingPicturesCallBack(Bitmap bitmap);
    }

    private static final String TAG = "CircleCameraPreview";
    // The front camera
    private static final int FRONT = 1;
    // The rear camera
    private static final int BACK = 2;
    // The current camera state
    public int currentCameraType = FRONT;
    // The current camera ID
    private int CAMERA_ID = FRONT;
    /**
     * Guards changeViewSize so the layout is resized at most once per view instance.
     */
    private boolean isSizeFitted = false;
    // Line paint for circular identification area
    private Paint paint;
    // Paint face detection rectangle
    private Paint faceRectPaint;
    // Paint the face center point
    private Paint faceCenterPaint;
    // Canvas clipping path
    private Path clipPath;
    /**
     * Half the measured width and height, set in onMeasure; it is the circle centre, and doubled
     * it gives the view size used to scale face boxes.
     */
    private Point centerPoint;
    // Face recognition area
    private Rect faceIdentificationArea;
    // Face detection rectangle in the current image
    private Rect faceRect;
    // The center of the face in the current image
    private Point faceCenterPoint;
    // Radius of recognition area
    private int radius;
    // Display orientation of the camera preview
    private int degree;

    /**
     * Null until setCameraInfo or switchCamera opens a camera, and null again after
     * stopPreviewAndRelease; both pause methods dereference it directly, so call them only while a
     * camera is open.
     */
    private Camera mCamera;
    // Temporary storage of preview images from the camera
    private byte[] mBuffer;
    // Camera preview Thread
    private PreviewHandler previewHandler;
    /**
     * Chosen in setCameraInfo and cleared in stopPreviewAndRelease; while null, initPreviewBuffer
     * does nothing and no frames are forwarded or handled.
     */
    private Camera.Size previewSize;
    /**
     * Tracks whether preview runs; pause() toggles it and setCameraInfo sets it to true at the
     * end.
     */
    private boolean isPreviewing;
    // Callback when data is taken
    private CameraPreviewCallback cameraPreviewCallback;
    /**
     * The only message code used with previewHandler; hasMessages on it limits the queue to one
     * pending frame.
     */
    private final int PREVIEW_HANDLER_MESSAGE = 0;
    /**
     * Held for writing while stopPreviewAndRelease tears down the camera and handler state.
     */
    private ReadWriteLock lock;

    /**
     * When true, onDraw overlays the identification rectangle, face box and centre, and faceCheck
     * requests a redraw after each frame.
     */
    private boolean isShowFaceRect = false;

    /**
     * Looper of the current HandlerThread; quitting it ends that thread, which is done before a
     * new one is made and on release.
     */
    private Looper previewLooper;
    // After the picture is taken back
    private OnTakingPicturesCallback onTakingPicturesCallback;
    // Face detection callback
    private OnFaceDetectionCallback faceDetectionLienter;

    /**
     * Every constructor funnels into init, so the view behaves the same whether it is built in
     * code or inflated from XML.
     */
    public CircleCameraPreview(Context context) {
        super(context);
        init();
    }

    public CircleCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initial
     */
    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Registering this view as the holder callback ties the camera lifecycle to the surface:
        // surfaceCreated opens and configures it, and surfaceDestroyed releases it.
        getHolder().addCallback(this);
        clipPath = new Path();
        centerPoint = new Point();

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        faceRectPaint = new Paint();
        faceRectPaint.setColor(Color.RED);
        faceRectPaint.setStrokeWidth(2);
        faceRectPaint.setStyle(Paint.Style.STROKE);

        faceCenterPaint = new Paint();
        faceCenterPaint.setColor(Color.BLUE);
        faceCenterPaint.setStrokeWidth(5);
        faceCenterPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        faceIdentificationArea = new Rect();

        lock = new ReentrantReadWriteLock();
    }

    /**
     * Toggles preview and returns the new state; for example, while previewing it calls
     * stopPreview and returns false.
     */
    public boolean pause() {
        Log.i(TAG, "pause: " + isPreviewing);
        if (isPreviewing) {
            isPreviewing = false;
            mCamera.stopPreview();
        } else {
            isPreviewing = true;
            mCamera.startPreview();
        }
        return isPreviewing;
    }

    /**
     * Sets the preview state explicitly rather than toggling it: true starts the preview, false
     * stops it.
     */
    public void pause(boolean isStart) {
        if (!isStart) {
            isPreviewing = false;
            mCamera.stopPreview();
        } else {

            isPreviewing = true;
            mCamera.startPreview();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        centerPoint.x = width >> 1; // CenterPoint.x = width / 2 ;
        centerPoint.y = height >> 1; // CenterPoint.y = height / 2 ;
        // The radius is the smaller half-dimension, so the circle fits the view; a 1080x1440 view
        // gives centre (540,720) and radius 540.
        radius = centerPoint.x > centerPoint.y ? centerPoint.y : centerPoint.x;
        Log.i(TAG, "onMeasure: " + centerPoint);
        // Reset first so repeated measure passes replace the circle instead of adding more circles
        // to the path.
        clipPath.reset();
        clipPath.addCircle(centerPoint.x, centerPoint.y, radius, Path.Direction.CCW);
        // The left, top, right, and bottom of the rectangle are set to a circular 0.6 face recognition area
        faceIdentificationArea.left = (int) (centerPoint.x * 0.6f);
        faceIdentificationArea.top = (int) (centerPoint.y * 0.6f);
        // With centre (540,720): left 324, top 432, right 1080-324=756, bottom 1440-432=1008,
        // which is the middle 40% of each dimension.
        faceIdentificationArea.right = (int) (centerPoint.x * 2 - centerPoint.x * 0.6f);
        faceIdentificationArea.bottom = (int) (centerPoint.y * 2 - centerPoint.y * 0.6f);
        setMeasuredDimension(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is set before super.draw so all of the view's drawing, onDraw overlay included,
        // stays inside the circle; older releases replace the clip outright with REPLACE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }

        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // faceRect and faceCenterPoint are already in view coordinates, because detectionBitmap
        // scales them from bitmap space.
        if (isShowFaceRect) {
            canvas.drawRect(faceIdentificationArea, paint);
            if (faceRect != null) {
                canvas.drawRect(faceRect, faceRectPaint);
            }
            if (faceCenterPoint != null) {
                canvas.drawPoint(faceCenterPoint.x, faceCenterPoint.y, faceCenterPaint);
            }
        }
    }


    /**
     * Set the camera ID to be opened and the camera to display according to the number of cameras and camera type
     *
     * @param type 1 front camera; 2 rear camera
     * @return the opened camera, or null if none of that type exists
     */
    private Camera openCamera(int type) {
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Every camera is scanned; if several face the same way, the highest index wins.
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }
        // Updated even when no camera of that type exists and null is returned.
        currentCameraType = type;
        if (type == FRONT && frontIndex != -1) {
            CAMERA_ID = frontIndex;
            return Camera.open(CAMERA_ID);
        } else if (type == BACK && backIndex != -1) {
            CAMERA_ID = backIndex;
            return Camera.open(CAMERA_ID);
        }
        return null;
    }

    /**
     * Set the configuration information for the camera
     */
    private void setCameraInfo(final SurfaceHolder surfaceHolder) {

        try {
            // On the first surfaceCreated no camera is open yet, so the front one is used; after
            // switchCamera the camera is already open and is kept.
            if (mCamera == null) {
                mCamera = openCamera(FRONT);
            }
            // Any exception in this block is logged by the outer catch, and the statements after
            // the block still run.
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);

            // Use continuous focus when supported
            if (parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // Prefers an exact 1920x1080 picture size, otherwise the closest height among sizes
            // near 16:9 (see getCurrentScreenSize).
            Camera.Size size = getCurrentScreenSize(parameters
                    .getSupportedPictureSizes(), 1920, 1080);

            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
                Log.i(TAG, "pictureSize  width: " + size.width + ", height: " + size.height);
            }

            // Preview aims at 640x480 (4:3); the result also sizes the callback buffer in
            // initPreviewBuffer.
            previewSize = getCurrentScreenSize(parameters
                    .getSupportedPreviewSizes(), 640, 480);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                Log.i(TAG, "previewSize  width: " + previewSize.width + ", height: " + previewSize.height);
            }

            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(95);
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            mCamera.setPreviewDisplay(surfaceHolder);
            // The degree is kept in a field because the picture callback and faceCheck reuse it to
            // rotate bitmaps.
            degree = getPreviewDegree();
            mCamera.setDisplayOrientation(degree);

            // Has its own try, so a rejected parameter set is only logged and the camera still
            // previews with its current settings.
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                ALog.INSTANCE.eToFile(TAG, e.getMessage());
            }
            // Must come before startPreview so the callback buffer and handler exist when the
            // first frame arrives.
            initPreviewBuffer();
            mCamera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile(TAG, e.getMessage());
        }
        isPreviewing = true;
        startRecognition();
    }

    /**
     * Camera switch: release the current camera, then open the other one and configure it.
     */
    public void switchCamera() {
        // Releases the open camera and clears previewSize and the handler thread; setCameraInfo
        // rebuilds them for the new camera.
        stopPreviewAndRelease();
        if (faceDetectionLienter != null) {
            // Tells the listener that no face is currently inside, since nothing is known yet for
            // the new camera.
            faceDetectionLienter.FaceDetectionCallBack(false);
        }
        if (currentCameraType == FRONT) {
            mCamera = openCamera(BACK);
        } else if (currentCameraType == BACK) {
            mCamera = openCamera(FRONT);
        }
        setCameraInfo(getHolder());
    }

    /**
     * Take pictures
     * The callback mJpegPictureCallback passes the rotated bitmap to the picture callback
     */
    public void takingPictures() {
        // No raw callback is passed; only the JPEG data reaches mJpegPictureCallback.
        if (mCamera != null)
            mCamera.takePicture(mShutterCallback, null, mJpegPictureCallback);
    }

    /**
     * Change the view size once to a 3:4 scale, based on the current layout width
     */
    private void changeViewSize(int degree) {
        // Example: a width of 1080 with degree 0 sets the height to 810; any other degree shrinks
        // the width to 810. This needs layoutParams.width to hold a pixel value.
        if (isSizeFitted) {
            return;
        }
        isSizeFitted = true;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (degree == 0) {
            layoutParams.height = layoutParams.width * 3 / 4;
        } else {
            layoutParams.width = layoutParams.width * 3 / 4;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Some models of the system camera default to a landscape orientation, which is corrected by this method
     */
    private int getPreviewDegree() {
        // Get the angle the app should rotate
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the sensor mounting orientation of the camera that is open now, so CAMERA_ID must
        // already be set by openCamera.
        Camera.getCameraInfo(CAMERA_ID, info);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        int result;
        // Front case: sensor 270 at rotation 0 gives (270+0)%360=270, then (360-270)%360=90, which
        // undoes the mirroring. Back case: sensor 90 at rotation 0 gives (90-0+360)%360=90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degree + 360) % 360;
        }
        return result;
    }

    public void initPreviewBuffer() {
        if (mCamera == null || previewSize == null) {
            return;
        }
        // Quits the previous looper so only one preview thread lives at a time; this also runs
        // after each picture.
        if (previewLooper != null) {
            previewLooper.quit();
        }
        HandlerThread handlerThread = new HandlerThread("PreviewHandler");
        handlerThread.start();
        previewLooper = handlerThread.getLooper();
        previewHandler = new PreviewHandler(previewLooper);
        //For raw, we have to allocate a buffer manually
        mBuffer = new byte[previewSize.width * previewSize.height * 3 / 2];
        Log.d(TAG, "initPreviewBuffer() mBuffer.length: " + mBuffer.length);
        // Only this one buffer is queued, so each frame must be handed back through
        // addCallbackBuffer or the camera stops delivering frames.
        mCamera.addCallbackBuffer(mBuffer);
        mCamera.setPreviewCallbackWithBuffer(previewCallback);
}

    private android.hardware.Camera.ShutterCallback mShutterCallback = new android.hardware.Camera.ShutterCallback() {
        public void onShutter() {

        }
    };

    /**
     * jpeg code
     */
    private android.hardware.Camera.PictureCallback mJpegPictureCallback = (data, camera) -> {
        // Decoding to RGB_565 uses half the memory of ARGB_8888 for a full-size picture.
        Bitmap bm = null;
        Bitmap tmp = null;

        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            camera.stopPreview();
        }
        try {
            if (bm != null) {
                // Rotate the image
                Matrix matrix = new Matrix();

                // The front camera uses getMatrixRotate, which swaps 90 and 270 (degree 90 rotates
                // by 270); the back camera rotates by degree directly.
                if (currentCameraType == FRONT)
                    matrix.setRotate(getMatrixRotate(degree));
                else if (currentCameraType == BACK)
                    matrix.setRotate(degree);

                tmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                if (onTakingPicturesCallback != null) {
                    onTakingPicturesCallback.takingPicturesCallBack(tmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile(TAG, e.getMessage());
        } finally {
            // Both bitmaps are recycled here, after the callback has returned.
            if (tmp != null)
                tmp.recycle();

            if (bm != null)
                bm.recycle();
        }
        // Taking a picture stops the preview, so a fresh handler thread and buffer are built and
        // the preview restarted; failures are only logged.
        try {
            initPreviewBuffer();
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile(TAG, e.getMessage());
        }
    };


    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (camera == null || data == null) return;
            // Drops the frame when one is still queued, so analysis never builds a backlog and at
            // most one frame waits.
            if (previewHandler != null && !previewHandler.hasMessages(PREVIEW_HANDLER_MESSAGE) && previewSize != null) {
                // Copy the frame so the camera buffer can be reused
                byte[] rawImage = new byte[previewSize.width * previewSize.height * 2];
                System.arraycopy(data, 0, rawImage, 0, data.length);
                previewHandler.obtainMessage(PREVIEW_HANDLER_MESSAGE, rawImage).sendToTarget();
            }
            // Runs whether or not the frame was forwarded, keeping the single buffer in
            // circulation.
            addCallbackBuffer(data);

        }
    };

    /**
     * You can get the maximum picture size of 4:3
     *
     * @param parameters Camera parameters
     */
    private Camera.Size getMaxPictureSize(Camera.Parameters parameters) {
        int maxSize = -1;
        Camera.Size maxSizeObject = null;

        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            Log.i(TAG, "Support size -> " + size.width + " x " + size.height);
            // Reduces each size to its aspect ratio; 4032x3024 has gcd 1008, giving 4:3, and the
            // largest 4:3 area is kept.
            int divisor = gcd(size.width, size.height);
            int aspectWidth = size.width / divisor;
            int aspectHeight = size.height / divisor;

            if (aspectWidth == 4 && aspectHeight == 3) {
                int currentSize = size.width * size.height;
                if (currentSize > maxSize) {
                    maxSize = currentSize;
                    maxSizeObject = size;
                }
            }
        }
        // Expects at least one supported 4:3 size, because maxSizeObject is dereferenced here.
        Log.i(TAG, "Max 4:3 -> " + maxSizeObject.width + " x " + maxSizeObject.height);
        return maxSizeObject;
    }

    /**
     * Screen size matching strategy
     *
     * @param arrSize Display size list
     */
    public static Camera.Size getCurrentScreenSize(List<Camera.Size> arrSize, int width, int height) {
        // Three passes: an exact match, then the closest height among sizes near the target ratio,
        // then the closest height of any size. An empty list returns null.
        if (arrSize == null) {
            return null;
        }
        for (Camera.Size size : arrSize) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        // For 640x480 the ratio is 1.333; 800x600 is within 0.1 and qualifies, while 1280x720
        // (1.778) does not. On equal distance the earliest size stays.
        double ratio = (double) width / height;
        Camera.Size currentSize = null;
        double minHeight = Double.MAX_VALUE;
        for (Camera.Size size : arrSize) {
            if (Math.abs((double) size.width / size.height - ratio) <= 0.1) {
                if (Math.abs(size.height - height) < minHeight) {
                    minHeight = Math.abs(size.height - height);
                    currentSize = size;
                }
            }
        }
        // minHeight is still Double.MAX_VALUE here, so any non-empty list yields a size.
        if (currentSize == null) {
            for (Camera.Size size : arrSize) {
                if (Math.abs(size.height - height) < minHeight) {
                    minHeight = Math.abs(size.height - height);
                    currentSize = size;
                }
            }
        }
        return currentSize;
    }

    /**
     * Maximum number of faces to detect
     */
    private static final int RATIO_NUM = 1;

    public void stopPreviewAndRelease() {
        try {
            lock.writeLock().lock();
            // Cleared first, so the handler and frame callback stop processing frames while the
            // camera is torn down.
            previewSize = null;
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                Log.e("camera", "camera release");
            }
            mCamera = null;
            // Quitting the looper ends the HandlerThread; removing messages drops any frame still
            // queued on it.
            if (previewLooper != null) {
                previewLooper.quit();
                previewLooper = null;
            }
            if (previewHandler != null) {
                previewHandler.removeMessages(PREVIEW_HANDLER_MESSAGE);
                previewHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile(TAG, e.getMessage());
        } finally {
            lock.writeLock().unlock();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Configures and starts the camera only once the surface exists, because setPreviewDisplay
        // needs a live surface.
        setCameraInfo(surfaceHolder);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopPreviewAndRelease();
    }

    private int gcd(int a, int b) {
        // Euclid's algorithm: gcd(1920,1080) goes to (1080,840), (840,240), (240,120), (120,0),
        // giving 120.
        return b == 0 ? a : gcd(b, a % b);
    }

    public interface CameraPreviewCallback {
        /**
         * Called on the preview handler thread, not the UI thread.
         */
        void onPreviewFrame(Camera camera, byte[] data, int previewWidth, int previewHeight);
    }

    /**
     * Requeues mBuffer, the single registered buffer, whatever array is passed in.
     */
    public void addCallbackBuffer(byte[] buffer) {
        if (mCamera != null) {
            mCamera.addCallbackBuffer(mBuffer);
        }
    }

    /**
     * The frame size arguments are ignored; faceCheck reads the preview size from the camera
     * parameters.
     */
    private CameraPreviewCallback defCameraPreviewCallback = (camera, data, previewWidth, previewHeight) -> faceCheck(camera, data);

    private class PreviewHandler extends Handler {
        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            byte[] frameData = (byte[]) msg.obj;
            // previewSize is read once into a local, so a release that nulls the field between the
            // check and the use cannot break this call.
            Camera.Size size = previewSize;
            if (cameraPreviewCallback != null && size != null)
                cameraPreviewCallback.onPreviewFrame(mCamera, frameData, size.width, size.height);
        }
    }

    private void faceCheck(Camera camera, byte[] data) {
        // Removing the callback makes the handler skip frames while this one is processed;
        // startRecognition at the end reinstalls it, even after an exception.
        stopRecognition();
        Bitmap loadBitmap = null;
        Bitmap detectionBitmap = null;
        long totalTime = System.currentTimeMillis();
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            Camera.Parameters parameters = camera.getParameters();
            int imageWidth = parameters.getPreviewSize().width;
            int imageHeight = parameters.getPreviewSize().height;

            // Round-trips through JPEG at quality 100 to get a Bitmap from the raw YUV preview
            // data.
            YuvImage yuv = new YuvImage(data, parameters.getPreviewFormat(), imageWidth, imageHeight, null);
            yuv.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 100, baos);
            byte[] rawImage = baos.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // android.media.FaceDetector only accepts RGB_565 bitmaps.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            loadBitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
            long currentTime = System.currentTimeMillis();
            Log.i(TAG, "faceCheck decodeByteArray time: " + (currentTime - totalTime));
            Matrix m = new Matrix();
            // The front frame is rotated by the swapped angle and then flipped horizontally, so it
            // matches the mirrored on-screen preview.
            if (currentCameraType == FRONT) {
                m.setRotate(getMatrixRotate(degree));
                // Mirror Flip
                m.postScale(-1, 1);
            } else if (currentCameraType == BACK)
                m.setRotate(degree);
            int bitmapWidth = loadBitmap.getWidth();
            int bitmapHeight = loadBitmap.getHeight();

            // Trim odd width and height down to even values
            bitmapWidth = bitmapWidth > 0 && bitmapWidth % 2 == 1 ? bitmapWidth - 1 : bitmapWidth;
            bitmapHeight = bitmapHeight > 0 && bitmapHeight % 2 == 1 ? bitmapHeight - 1 : bitmapHeight;
            // rotate
            detectionBitmap = Bitmap.createBitmap(loadBitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
            long currentTime2 = System.currentTimeMillis();
            Log.i(TAG, "faceCheck createBitmap time: " + (currentTime2 - totalTime));

            List<Rect> list = detectionBitmap(detectionBitmap, RATIO_NUM, detectionBitmap.getWidth(), detectionBitmap.getHeight());
            Log.i(TAG, "faceCheck detectionBitmap time: " + (System.currentTimeMillis() - totalTime));
            // Only the first box is used, which matches the single face requested.
            if (list != null && list.size() != 0) {
                faceRect = list.get(0);
                // Centre as right minus half the width; a box from 100 to 300 gives x = 300 - 100
                // = 200.
                int x = ((faceRect.right) - ((faceRect.right - faceRect.left) / 2));
                int y = ((faceRect.bottom) - (faceRect.bottom - faceRect.top) / 2);
                faceCenterPoint = new Point(x, y);
                boolean isInSide = isInside(x, y);
                if (faceDetectionLienter != null) {
                    faceDetectionLienter.FaceDetectionCallBack(isInSide);
                }
            } else {
                if (faceDetectionLienter != null) {
                    faceDetectionLienter.FaceDetectionCallBack(false);
                }
                faceCenterPoint = null;
                faceRect = null;
            }
            if (isShowFaceRect) {
                // postInvalidate because this runs on the handler thread, not the UI thread.
                postInvalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile(TAG, e.getMessage());
        } finally {
            if (loadBitmap != null) {
                loadBitmap.recycle();
                loadBitmap = null;
            }
            if (detectionBitmap != null) {
                detectionBitmap.recycle();
                detectionBitmap = null;
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ALog.INSTANCE.eToFile(TAG, e.getMessage());
                }
            }
        }

        long currentTime5 = System.currentTimeMillis();
        Log.i(TAG, "faceCheck total time: " + (currentTime5 - totalTime));
        startRecognition();
    }

    /**
     * Returns null when no face is found, and an empty list when every face is filtered out;
     * faceCheck treats both as no face.
     */
    private List<Rect> detectionBitmap(Bitmap image, int numberOfFace, int w, int h) {
        FaceDetector fd = new FaceDetector(image.getWidth(), image.getHeight(), numberOfFace);
        FaceDetector.Face[] fs = new FaceDetector.Face[numberOfFace];
        int numberOfFaceDetected = fd.findFaces(image, fs);
        if (numberOfFaceDetected == 0) {
            return null;
        }
        List<Rect> rectBaseList = new ArrayList<>();

        PointF eyesMP = new PointF();
        // Loops over every slot of the array; findFaces may leave slots null, which are skipped.
        for (int i = 0; i < numberOfFace; i++) {
            FaceDetector.Face face = fs[i];
            Rect faceRect = new Rect();
            if (face == null) {
                continue;
            }
            face.getMidPoint(eyesMP);
            // Recognition Accuracy
            float eyesDis = face.confidence();

            // Determine if it is a face
            if (eyesDis < 0.5) {
                continue;
            }
            // Calculates the distance between human eyes
            float eyesDistance = face.eyesDistance();
            // Ignore faces whose eye distance is below 50
            if (eyesDistance < 50) {
                continue;
            }
            // The rectangle of the face is based on the distance between the eyes
            float scaleX = (float) image.getWidth() / (centerPoint.x * 2);
            float scaleY = (float) image.getHeight() / (centerPoint.y * 2);
            // Resize the midpoint
            eyesMP.x = (int) (eyesMP.x / scaleX);
            eyesMP.y = (int) (eyesMP.y / scaleY);
            faceRect.left = (int) (eyesMP.x - eyesDistance);
            faceRect.top = (int) (eyesMP.y - eyesDistance);
            faceRect.right = (int) (eyesMP.x + eyesDistance);
            faceRect.bottom = (int) (eyesMP.y + eyesDistance);
            rectBaseList.add(faceRect);
        }
        return rectBaseList;
    }

    /**
     * Installs faceCheck as the frame consumer; setCameraInfo calls this after starting the
     * preview.
     */
    public void startRecognition() {
        setCameraPreviewCallback(defCameraPreviewCallback);
    }

    public void stopRecognition() {
        setCameraPreviewCallback(null);
    }

    /**
     * The bounds are strict: with an area from 324 to 756, x=324 counts as outside and x=325 as
     * inside.
     */
    public boolean isInside(int x, int y) {
        // Determines if the face is nearly in range
        if (x <= faceIdentificationArea.left) {
            return false;
        }
        if (x >= faceIdentificationArea.right) {
            return false;
        }
        if (y <= faceIdentificationArea.top) {
            return false;
        }
        if (y >= faceIdentificationArea.bottom) {
            return false;
        }
        return true;
    }

    public void setCameraPreviewCallback(CameraPreviewCallback cameraPreviewCallback) {
        this.cameraPreviewCallback = cameraPreviewCallback;
    }

    public void setTakingPicturesLienter(OnTakingPicturesCallback onTakingPicturesCallback) {
        this.onTakingPicturesCallback = onTakingPicturesCallback;
    }

    public void setFaceDetectionLienter(OnFaceDetectionCallback faceDetectionLienter) {
        this.faceDetectionLienter = faceDetectionLienter;
    }

    /**
     * Swaps 90 and 270 and leaves 0, 180 and any other value unchanged; for example, 90 returns
     * 270.
     */
    private int getMatrixRotate(int mOrienta) {
        switch (mOrienta) {
            case 0:
            case 180:
                return mOrienta;
            case 90:
                return 270;
            case 270:
                return 90;
        }
        return mOrienta;
    }
}
