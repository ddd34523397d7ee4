/*
 * Checks camera preview frames for a face, at most about once a second, and reports the result
 * through OnFaceDetectionCallback. startRecognition registers this object as the preview callback
 * of the given CameraHelp, and each delivered frame goes to faceCheck. faceCheck converts the
 * frame to a JPEG, decodes it as an RGB_565 bitmap, rotates it by the camera's degree and passes
 * it to FaceSDK.detectionBitmap. The first face midpoint is scaled into surface view coordinates
 * and tested against a fixed band of the screen. After every frame faceCheck calls
 * startRecognition again, either straight away or after a delay, so detection keeps repeating.
 */
package com.renvivo.parents.utils.facedetection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class FaceRecognition implements CameraHelp.CameraPreviewCallback {
    private CameraHelp cameraUtils;
    /**
     * The bitmaps and the stream are held in fields so the finally block in faceCheck can recycle
     * and close whichever of them were created before a failure.
     */
    private Bitmap bitmap = null;
    private Handler handler;
    /**
     * Band in surface view pixels, set once in the constructor. A face midpoint must fall strictly
     * inside it for a positive report.
     */
    private Rect faceIdentificationArea;
    private OnFaceDetectionCallback faceDetectionLienter;
    private Bitmap newImg;
    private ByteArrayOutputStream mBitmapOutput;

    public interface OnFaceDetectionCallback {
        void FaceDetectionCallBack(boolean ishasFace);
    }

    public FaceRecognition(CameraHelp cameraUtils) {
        this.cameraUtils = cameraUtils;
        // The no-argument Handler binds to the looper of the thread that builds this object, and
        // the delayed restarts posted in faceCheck run on that thread.
        handler = new Handler();
        // The band spans the full screen width. It runs from dp2px(100) down to dp2px(100) +
        // dp2px(200).
        int left = DensityUtils.dp2px(0);
        int top = DensityUtils.dp2px(100);
        int bottom = DensityUtils.dp2px(200) + top;
        int right = DensityUtils.getScreenWidth();
        faceIdentificationArea = new Rect();
        faceIdentificationArea.left = left;
        faceIdentificationArea.top = top;
        faceIdentificationArea.bottom = bottom;
        faceIdentificationArea.right = right;
        Log.d("FaceRecognition", "faceIdentificationArea的矩形:" + faceIdentificationArea.toString());
    }

    // 开始识别
    public void startRecognition() {
        cameraUtils.setCameraPreviewCallback(this);
    }

    // 相机数据回调
    @Override
    public void onPreviewFrame(Camera camera, byte[] data, int width, int height) {
        faceCheck(camera, data);
    }

    // 坐标是否在关心的区域内（开区间）
    public boolean isInside(int x, int y) {
        // Edges count as outside. With left at 0, x = 0 is rejected, and so is an x equal to the
        // screen width.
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

    // 人脸检测
    private void faceCheck(Camera camera, byte[] data) {
        long curTime = System.currentTimeMillis();
        try {
            mBitmapOutput = new ByteArrayOutputStream();
            //保存预览每一帧数据到内存中
            Camera.Parameters mparameters = camera.getParameters();
            int previewWidth = mparameters.getPreviewSize().width;
            int previewHeight = mparameters.getPreviewSize().height;
            // Size and format are read from the camera's current parameters for each frame, and
            // the whole frame is compressed at quality 100.
            YuvImage yuvimage = new YuvImage(data, mparameters.getPreviewFormat(), previewWidth, previewHeight, null);
            yuvimage.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 100, mBitmapOutput);

            byte[] jpegData = mBitmapOutput.toByteArray();
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 必须设置为565，否则无法检测
            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, newOpts);
            //识别时图片必须旋转一下,因为预览是旋转的
            Matrix m = new Matrix();
            // Type 1 rotates by the degree with 90 and 270 swapped, and type 2 rotates by the
            // degree unchanged. Any other type leaves the identity matrix, so the bitmap is copied
            // unrotated.
            if (cameraUtils.currentCameraType == 1) {
                m.setRotate(getMatrixRotate(cameraUtils.degree));
            } else if (cameraUtils.currentCameraType == 2) {
                m.setRotate(cameraUtils.degree);
            }
            newImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            //人脸识别
            List<Rect> faceRects = FaceSDK.detectionBitmap(newImg,
                    RenvivoAppction.getApplication().getResources().getDisplayMetrics().widthPixels,
                    RenvivoAppction.getApplication().getResources().getDisplayMetrics().heightPixels);
            // FaceSDK returns null when the detector finds nothing and an empty list when the only
            // face has confidence below 0.5. Both count as no face.
            if (faceRects == null || faceRects.size() == 0) {
                if (faceDetectionLienter != null) {
                    // 没人脸
                    faceDetectionLienter.FaceDetectionCallBack(false);
                }
            } else {
                //对比图片中人脸矩形的中心点是否在自己关心的区域
                //获取在surfaceView中的面部矩形
                Rect rect = faceRects.get(0);
                // FaceSDK stores the face midpoint in left and top, so these are the midpoint
                // coordinates in rotated image pixels.
                int centerY = rect.top;//中心点Y
                int centerX = rect.left;//中心点X
                int surfaceViewWidth = cameraUtils.getSurfaceViewWidth();
                int surfaceViewHeight = cameraUtils.getSurfaceViewHeight();
                if (surfaceViewHeight == 0 || surfaceViewWidth == 0) {// surfaceView尺寸未知时不判断区域
                    if (faceDetectionLienter != null) {
                        // 有人脸
                        faceDetectionLienter.FaceDetectionCallBack(true);
                    }
                } else {
                    //获取缩放比例
                    float scaleWidth = (float) newImg.getWidth() / surfaceViewWidth;
                    float scaleHeight = (float) newImg.getHeight() / surfaceViewHeight;
                    //计算在surfaceView上的中心坐标
                    int hx = (int) (centerX / scaleWidth);
                    int hy = (int) (centerY / scaleHeight);
                    // When the midpoint lies outside the band, no callback is made for this frame.
                    if (isInside(hx, hy)) {
                        if (faceDetectionLienter != null) {
                            // 有人脸,且人脸中心点在识别区域
                            faceDetectionLienter.FaceDetectionCallBack(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only logged. The finally block and the rescheduling below still
            // run.
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled after every frame, so neither field holds a usable bitmap
            // between frames.
            if (null != bitmap) {
                bitmap.recycle();
            }
            if (null != newImg) {
                newImg.recycle();
            }
            if (mBitmapOutput != null) {
                try {
                    mBitmapOutput.close();
                    mBitmapOutput = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 每次检测至少间隔1秒
        long intervalTime = System.currentTimeMillis() - curTime;
        // The delay counts from the frame's arrival in faceCheck. A check taking 300 ms schedules
        // the next registration 700 ms later, and one taking 1000 ms or more re-registers at once.
        if (intervalTime >= 1000) {
            startRecognition();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRecognition();
                }
            }, 1000 - intervalTime);
        }
    }

    // 人脸监听
    public void setFaceDetectionLienter(OnFaceDetectionCallback faceDetectionLienter) {
        this.faceDetectionLienter = faceDetectionLienter;
    }

    /**
     * Maps 270 to 90 and 90 to 270. Any other angle, such as 0 or 180, is returned unchanged.
     */
    private int getMatrixRotate(int rotate) {
        switch (rotate) {
            case 270:
                rotate = 90;
                break;
            case 90:
                rotate = 270;
                break;
            default:
                break;
        }
        return rotate;
    }

}
