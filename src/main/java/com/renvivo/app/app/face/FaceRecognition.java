/*
 * Runs a throttled face check on live camera preview frames and reports through a listener whether
 * a face sits inside a fixed band of the screen. Each preview frame reaches faceCheck, which turns
 * the frame into a JPEG and then a bitmap, rotates it to match the camera, and asks FaceSDK for
 * one face midpoint. It scales that point into surface-view coordinates and tests it against the
 * band set up in the constructor. After each frame it calls startRecognition again, either at once
 * or after a delay, so that checks start at most about once per second.
 */
package com.renvivo.app.app.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.renvivo.base.ext.util.CommonExtKt;
import com.renvivo.parents.utils.facedetection.CameraHelp;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 人脸识别
 */
public class FaceRecognition implements CameraHelp.CameraPreviewCallback {

    /**
     * Target band in screen pixels: full screen width, from 100dp to 300dp down from the top.
     */
    private Rect faceIdentificationArea;
    private OnFaceDetectionCallback faceDetectionLienter;
    /**
     * Per-frame bitmaps kept as fields so the finally block in faceCheck can recycle whichever
     * ones were created before an exception.
     */
    private Bitmap bitmap = null;
    private Bitmap newImg;
    private CameraHelp cameraUtils;
    private Handler handler;
    /**
     * A new stream is made for each frame and closed and nulled in faceCheck's finally block.
     */
    private ByteArrayOutputStream mBitmapOutput;

    public FaceRecognition(CameraHelp cameraUtils) {
        this.cameraUtils = cameraUtils;
        // A no-argument Handler binds to the constructing thread's Looper, so the delayed restarts
        // in faceCheck run on that thread.
        handler = new Handler();
        int dp0 = SizeUtils.dp2px(0);
        int dp100 = SizeUtils.dp2px(100);
        int dp200 = SizeUtils.dp2px(200);
        int kSCREEN_WIDTH = CommonExtKt.getAppScreenWidth();

        faceIdentificationArea = new Rect();
        faceIdentificationArea.left = dp0;
        faceIdentificationArea.top = dp100;
        faceIdentificationArea.bottom = dp100 + dp200;
        faceIdentificationArea.right = kSCREEN_WIDTH;

        Log.d("FaceRecognition", "faceIdentificationArea的矩形:" + faceIdentificationArea.toString());
    }

    /**
     * Checks a file for a face with confidence of at least 0.5, looking for at most one face.
     */
    public static boolean hasStandardFace(String file) {
        Bitmap bitmap = ImageUtils.getBitmap(file);
        Bitmap drawBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        int bitmapWidth = drawBitmap.getWidth();
        // Android's FaceDetector needs an RGB_565 bitmap with an even width, so one column is
        // dropped when needed; for example, width 641 becomes 640.
        if (bitmapWidth % 2 > 0) bitmapWidth--;
        drawBitmap = Bitmap.createBitmap(drawBitmap, 0, 0, bitmapWidth, drawBitmap.getHeight());
        List<Rect> faceLists = FaceSDK.detectionBitmap(drawBitmap, 1, bitmapWidth, drawBitmap.getHeight());
        return faceLists != null && !faceLists.isEmpty();
    }


    /**
     * Registers this object as the preview callback; faceCheck calls it again to schedule the next
     * frame.
     */
    public void startRecognition() {
        cameraUtils.setCameraPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(Camera camera, byte[] previewData, int width, int height) {
        faceCheck(camera, previewData);
    }

    /**
     * Bounds are exclusive: with left 0, x = 0 is outside and x = 1 is inside; the same holds on
     * every edge.
     */
    public boolean isInside(int x, int y) {
        if (x <= faceIdentificationArea.left) {
            return false;
        } else if (x >= faceIdentificationArea.right) {
            return false;
        } else if (y <= faceIdentificationArea.top) {
            return false;
        } else if (y >= faceIdentificationArea.bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Per-frame pipeline: YUV to JPEG to RGB_565 bitmap, then rotate, detect, map to view space
     * and test against the band. The listener gets false only when no face is found. It gets true
     * when a face is inside the band, or when the view size is unknown. A face outside the band
     * sends no callback.
     */
    private void faceCheck(Camera camera, byte[] previewData) {
        long timeStart = System.currentTimeMillis();
        try {
            mBitmapOutput = new ByteArrayOutputStream();
            Camera.Parameters parameters = camera.getParameters();
            int width = parameters.getPreviewSize().width;
            int height = parameters.getPreviewSize().height;

            YuvImage yuv = new YuvImage(previewData, parameters.getPreviewFormat(), width, height, null);
            yuv.compressToJpeg(new Rect(0, 0, width, height), 100, mBitmapOutput);

            byte[] bytes = mBitmapOutput.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            //动态旋转相机拍照角度
            Matrix matrix = new Matrix();
            // Camera type 1 has 90 and 270 swapped by getMatrixRotate, while type 2 uses the
            // degree as it is; any other type leaves the matrix unrotated.
            if (cameraUtils.currentCameraType == 1) {
                matrix.setRotate(getMatrixRotate(cameraUtils.degree));
            } else if (cameraUtils.currentCameraType == 2) {
                matrix.setRotate(cameraUtils.degree);
            }
            newImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            List<Rect> faceLists = FaceSDK.detectionBitmap(newImg, 1, CommonExtKt.getAppScreenWidth(), CommonExtKt.getAppScreenHeight());
            if (faceLists == null || faceLists.size() == 0) {
                if (faceDetectionLienter != null) faceDetectionLienter.FaceDetectionCallBack(false);
            } else {

                Rect rect = faceLists.get(0);
                // FaceSDK stores the eye midpoint in left/top, so these hold a centre point, not a
                // corner.
                int centerX = rect.left;
                int centerY = rect.top;

                // 屏幕缩放后 center 点
                int mWidth = cameraUtils.getSurfaceViewWidth();
                int mHeight = cameraUtils.getSurfaceViewHeight();
                // Without a measured surface view no mapping is possible, so any detected face
                // counts as a hit.
                if (mHeight == 0 || mWidth == 0) {
                    if (faceDetectionLienter != null) faceDetectionLienter.FaceDetectionCallBack(true);
                } else {
                    // Example: image width 480 and view width 1080 give scale 0.444, so a midpoint
                    // x of 240 maps to 540 in the view.
                    float scaleWidth = (float) newImg.getWidth() / mWidth;
                    float scaleHeight = (float) newImg.getHeight() / mHeight;
                    int f_centerX = (int) ((float) centerX / scaleWidth);
                    int f_centerY = (int) ((float) centerY / scaleHeight);
                    if (isInside(f_centerX, f_centerY)) {
                        if (faceDetectionLienter != null) faceDetectionLienter.FaceDetectionCallBack(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycles both frame bitmaps on success and on failure, so the next frame starts
            // without holding the last one's pixels.
            if (bitmap != null) bitmap.recycle();
            if (newImg != null) newImg.recycle();
            if (mBitmapOutput != null) {
                try {
                    mBitmapOutput.close();
                    mBitmapOutput = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long timeEnd = System.currentTimeMillis();
        long timeInterval = timeEnd - timeStart;
        // Keeps frames about 1000 ms apart: a check that took 300 ms waits 700 ms before
        // re-registering, and one that took 1200 ms re-registers at once.
        if (timeInterval >= 1000) {
            startRecognition();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRecognition();
                }
            }, 1000 - timeInterval);
        }
    }


    public void setFaceDetectionLienter(OnFaceDetectionCallback faceDetectionLienter) {
        this.faceDetectionLienter = faceDetectionLienter;
    }

    public interface OnFaceDetectionCallback {
        void FaceDetectionCallBack(boolean whether);
    }

    /**
     * Maps 90 to 270 and 270 to 90; 0, 180 and any other value pass through unchanged.
     */
    private int getMatrixRotate(int degree) {
        switch (degree) {
            case 90:
                return 270;
            case 270:
                return 90;
            default:
                return degree;
        }
    }
}
