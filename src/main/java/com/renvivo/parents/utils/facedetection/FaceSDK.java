/*
 * Wraps the Android FaceDetector and looks for at most one face per bitmap. detectionBitmap
 * returns the detected face midpoint as the left and top of an otherwise empty Rect, which
 * FaceRecognition uses for its area test. detectionSingleBitmap decodes an image file and builds a
 * crop rectangle around a confident face. It saves that crop as a JPEG under a faceImg folder in
 * the external cache and returns its path, or it returns the input path when no face qualifies.
 */
package com.renvivo.parents.utils.facedetection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceSDK {
    /**
     * 判断一张bitmap是否有人脸
     *
     * @param image 人脸bitmap
     */
    public static List<Rect> detectionBitmap(Bitmap image, int w, int h) {
        // The detector is sized to this bitmap and capped at one face, so the result list holds
        // zero or one entry.
        FaceDetector faceDetect = new FaceDetector(image.getWidth(), image.getHeight(), 1);
        FaceDetector.Face[] face = new FaceDetector.Face[1];
        int sum = faceDetect.findFaces(image, face);
        // Returns null when no face is found at all, but an empty list when the face falls below
        // the confidence cutoff, so callers must handle both.
        if (sum == 0) {
            return null;
        }
        //创建List对象，用于存放人脸中心点
        List<Rect> faceRects = new ArrayList<>();
        PointF pf = new PointF();
        for (FaceDetector.Face aFace : face) {
            //创建人脸位置保存对象
            Rect rect = new Rect();
            if (aFace == null) {// 获取人脸数据对象
                continue;
            }
            aFace.getMidPoint(pf);//获取人脸中心点
            aFace.eyesDistance();//获取人脸两眼的间距
            if (aFace.confidence() < 0.5) {// 确信度，范围[0,1]
                continue;
            }
            // Only the midpoint is stored. Right and bottom stay 0, so width() and height() of
            // these rects are not face sizes.
            rect.left = (int) pf.x;
            rect.top = (int) pf.y;
            faceRects.add(rect);
        }
        return faceRects;
    }


    /**
     * 根据一张bitmap获取一张脸部图片。
     * 如果有多张人脸识别成功，则返回最大的一张图片
     */
    public static String detectionSingleBitmap(String srcBitmapPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 必须设置为565，否则无法检测
        Bitmap bitmap = BitmapFactory.decodeFile(srcBitmapPath, newOpts);
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        FaceDetector.Face[] faceArray = new FaceDetector.Face[1];
        int finderFaceNum = faceDetector.findFaces(bitmap, faceArray);
        // Each exit path recycles the decoded bitmap before returning.
        if (finderFaceNum == 0) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return srcBitmapPath;// 没有人脸返回原图片地址
        }
        List<Rect> faceRects = new ArrayList<>();
        for (FaceDetector.Face face : faceArray) {
            if (face == null) {// 获取人脸数据对象
                continue;
            }
            if (face.confidence() < 0.5) {// 确信度，范围[0,1]
                continue;
            }
            PointF pf = new PointF();
            face.getMidPoint(pf);//获取人脸中心点
            int eyesDistant = (int) face.eyesDistance();//获取人脸两眼的间距
            int left = 0;
            // The crop spans 2.5 eye distances above and below the midpoint and is clamped to 0
            // and 640 and to the bitmap height, with x at 0..480 within the bitmap width. Example:
            // midpoint y 300 and eye distance 60 give top 150 and bottom 450.
            int top = (int) (pf.y - eyesDistant * 2.5);// TODO eyesDistant 系数
            int width = Math.min(480, bitmap.getWidth());
            int height = (int) (pf.y + eyesDistant * 2.5);// TODO eyesDistant 系数
            if (top < 0) {
                top = 0;
            }
            if (height > 640) {// TODO 针对高度判断修改
                height = 640;
            }
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
            }
            // Rect takes left, top, right and bottom, so width and height here are the right and
            // bottom edges, not sizes.
            faceRects.add(new Rect(left, top, width, height));
        }
        if (faceRects.size() == 0) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return srcBitmapPath;// 没有获取到人脸
        }
        // 截取最大的人脸图片
        Rect rect = getMaxFace(faceRects);
        Bitmap faceBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        File faceDir = new File(FileUtils.getExternalCacheDir(RenvivoAppction.getApplication()).getAbsolutePath(), "faceImg");
        if (!faceDir.exists()) {
            faceDir.mkdirs();
        }
        String faceBitmapName = System.currentTimeMillis() + ".jpg";
        File faceBitmapFile = new File(faceDir, faceBitmapName);
        ImageUtils.save(faceBitmap, faceBitmapFile, Bitmap.CompressFormat.JPEG);
        // recycle bitmap
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (faceBitmap != null && !faceBitmap.isRecycled()) {
            faceBitmap.recycle();
        }
        return faceBitmapFile.getAbsolutePath();
    }

    // 获取矩形中面积最大的矩形
    private static Rect getMaxFace(List<Rect> faceRects) {
        // Keeps the first rect and replaces it only with one of strictly larger area, so ties go
        // to the earlier rect. An empty list gives null.
        Rect resultRect = null;
        for (int i = 0; i < faceRects.size(); i++) {
            if (i == 0) {
                resultRect = faceRects.get(0);
            } else {
                int face_w = resultRect.width();
                int face_h = resultRect.height();
                Rect tempRect = faceRects.get(i);
                int temp_face_w = tempRect.width();
                int temp_face_h = tempRect.height();
                if (temp_face_w * temp_face_h > face_w * face_h) {// 获取最大的人脸区域
                    resultRect = tempRect;
                }
            }
        }
        return resultRect;
    }

}
