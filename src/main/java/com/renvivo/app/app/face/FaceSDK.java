/*
 * Wraps Android's FaceDetector to find faces in bitmaps, image files or content URIs. Every method
 * follows the same path: decode or take a bitmap in RGB_565, drop one column if the width is odd,
 * run findFaces, and ignore faces whose confidence falls below a threshold. detectionBitmap
 * returns only eye midpoints. The two cropping methods grow each face into a box from its eye
 * distance, keep the largest box via getMaxFace, and save it as a JPEG at the single face cache
 * path. So each cropping call overwrites the file left by the previous one. hasStandardFace only
 * reports whether one face is confident enough.
 */
package com.renvivo.app.app.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.net.Uri;

import com.renvivo.app.app.ext.FileExtKt;
import com.blankj.utilcode.util.ImageUtils;
import com.luck.picture.lib.basic.PictureContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FaceSDK {


    /**
     * 检测图中的人脸，返回置信度不低于0.5的人脸中心点（left 为 x，top 为 y）；未检测到人脸时返回 null。
     */
    public static List<Rect> detectionBitmap(Bitmap sourceBitmap, int maxFaceNum, int screenWidth, int screenHeight) {
        // The detector is sized to this bitmap and returns at most maxFaceNum faces.
        FaceDetector faceDetector = new FaceDetector(sourceBitmap.getWidth(), sourceBitmap.getHeight(), maxFaceNum);
        FaceDetector.Face[] faces = new FaceDetector.Face[maxFaceNum];
        int face = faceDetector.findFaces(sourceBitmap, faces);
        // A count of zero gives null; if faces are found but all fall below 0.5, the result is an
        // empty list instead.
        if (face == 0) {
            return null;
        }
        List<Rect> faceRects = new ArrayList<>();
        FaceDetector.Face face_i;
        PointF point_i = new PointF();
        for (int index = 0; index < faces.length; index++) {
            face_i = faces[index];
            Rect rect = new Rect();
            if (face_i != null) {
                face_i.getMidPoint(point_i);
                face_i.eyesDistance();
                //基于眼睛距离算出置信度。
                float confidence = face_i.confidence();
                //置信度小于0.5，抛弃。
                if (confidence < 0.5) {
                    continue;
                }
                // Only left and top are set, to the eye midpoint; right and bottom stay 0, so
                // width() and height() carry no meaning.
                rect.left = (int) point_i.x;
                rect.top = (int) point_i.y;
                faceRects.add(rect);
            }
        }
        return faceRects;
    }

    /**
     * 裁剪出图中最大的人脸并保存到人脸缓存路径，返回保存的文件路径；未检测到人脸时返回 null。
     *
     * @param bitmap 原图
     */
    public static String detectionFaceBitmap(Bitmap bitmap) {
        //部分Bitmap宽度是单数时，每次处理数据不能用全部，需要宽-1
        int w = bitmap.getWidth();
        if (w > 0 && w % 2 == 1) {
            w--;
        }
        // Works on an even-width copy because the detector rejects odd widths; the last column of
        // an odd-width image is left out.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, bitmap.getHeight());

        int MAX_FACES = 5;

        //开始人脸检测
        FaceDetector faceDetector = new FaceDetector(newBitmap.getWidth(), newBitmap.getHeight(), MAX_FACES);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];

        // findFaces returns the number of faces found, not a confidence, despite the variable
        // name.
        int confidence = faceDetector.findFaces(newBitmap, faces);
        if (confidence == 0) {
            if (!newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            return null;
        }

        //2.采用的剪切办法：
        List<Rect> faceLists = new ArrayList<>();
        FaceDetector.Face face_i;

        int bitmapWidth = newBitmap.getWidth();
        int bitmapHeight = newBitmap.getHeight();


        for (int index = 0; index < faces.length; index++) {
            face_i = faces[index];
            if (face_i != null) {
                //基于眼睛距离算出置信度。
                float confidence_i = face_i.confidence();

                //置信度小于0.5，抛弃。
                if (confidence_i < 0.5) {
                    continue;
                }

                PointF point_i = new PointF();
                face_i.getMidPoint(point_i);
                float eyesDistance = face_i.eyesDistance();

                //以两眼中点为中心，按眼距扩展出人脸矩形
                int startX = (int) (point_i.x - 1.5F * eyesDistance);
                if (startX < 0) startX = 0;
                int endX = (int) (point_i.x + 1.5F * eyesDistance);
                if (endX > bitmapWidth) endX = bitmapWidth;
                int startY = (int) (point_i.y - 2.0F * eyesDistance);
                if (startY < 0) startY = 0;
                int endY = (int) (point_i.y + 2.0F * eyesDistance);
                if (endY > bitmapHeight) endY = bitmapHeight;

                Rect rect = new Rect(startX, startY, endX, endY);
                faceLists.add(rect);
            }
        }

        // Faces were found but all fell below 0.5, so there is nothing to crop.
        if (faceLists.size() == 0) return null;

        Rect maxRect = getMaxFace(faceLists);

        Bitmap faceBitmap = Bitmap.createBitmap(newBitmap, maxRect.left, maxRect.top, maxRect.width(), maxRect.height());

        // Deletes the previous file at the shared cache path so the save writes a fresh file
        // there.
        File file = new File(FileExtKt.getFaceCachePath());
        if (file.exists()) {
            file.delete();
        }

        // Saves at JPEG quality 95; detectionIdPhotoBitmap uses 80 for the same path.
        ImageUtils.save(faceBitmap, file, Bitmap.CompressFormat.JPEG, 95);

        if (!newBitmap.isRecycled()) {
            newBitmap.recycle();
        }
        if (faceBitmap != null && !faceBitmap.isRecycled()) {
            faceBitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    /**
     * 裁剪出证件照中最大的人脸并保存到人脸缓存路径，返回保存的文件路径；未检测到人脸时返回原路径。
     *
     * @param context
     * @param path    证件照路径,有可能是 path 也有可能是 Uri
     */
    public static String detectionIdPhotoBitmap(Context context, String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (path.startsWith("content://")) {//content uri
            InputStream inputStream = PictureContentResolver.openInputStream(context, Uri.parse(path));
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            closeQuietly(inputStream);
        } else {//file path
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        //部分Bitmap宽度是单数时，每次处理数据不能用全部，需要宽-1
        int w = bitmap.getWidth();
        if (w > 0 && w % 2 == 1) {
            w--;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, bitmap.getHeight());

        int MAX_FACES = 5;

        //开始人脸检测
        FaceDetector faceDetector = new FaceDetector(newBitmap.getWidth(), newBitmap.getHeight(), MAX_FACES);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];

        int confidence = faceDetector.findFaces(newBitmap, faces);
        if (confidence == 0) {
            if (!newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            // With no face, the caller gets its own path back rather than null, so it can keep
            // using the uncropped photo.
            return path;
        }

        //2.采用的剪切办法：
        List<Rect> faceLists = new ArrayList<>();
        FaceDetector.Face face_i;

        int bitmapWidth = newBitmap.getWidth();
        int bitmapHeight = newBitmap.getHeight();


        for (int index = 0; index < faces.length; index++) {
            face_i = faces[index];
            if (face_i != null) {
                //基于眼睛距离算出置信度。
                float confidence_i = face_i.confidence();

                //置信度小于0.5，抛弃。
                if (confidence_i < 0.5) {
                    continue;
                }

                PointF point_i = new PointF();
                face_i.getMidPoint(point_i);
                float eyesDistance = face_i.eyesDistance();

                //以两眼中点为中心，按眼距扩展出人脸矩形
                int startX = (int) (point_i.x - 1.5F * eyesDistance);
                if (startX < 0) startX = 0;
                int endX = (int) (point_i.x + 1.5F * eyesDistance);
                if (endX > bitmapWidth) endX = bitmapWidth;
                int startY = (int) (point_i.y - 2.0F * eyesDistance);
                if (startY < 0) startY = 0;
                int endY = (int) (point_i.y + 2.0F * eyesDistance);
                if (endY > bitmapHeight) endY = bitmapHeight;

                Rect rect = new Rect(startX, startY, endX, endY);
                faceLists.add(rect);
            }
        }
        // Faces were found but all fell below 0.5; as above, the original path is returned.
        if (faceLists.size() == 0) return path;

        Rect maxRect = getMaxFace(faceLists);
        Bitmap faceBitmap = Bitmap.createBitmap(newBitmap, maxRect.left, maxRect.top, maxRect.width(), maxRect.height());

        File file = new File(FileExtKt.getFaceCachePath());
        if (file.exists()) {
            file.delete();
        }

        ImageUtils.save(faceBitmap, file, Bitmap.CompressFormat.JPEG, 80);

        if (!newBitmap.isRecycled()) {
            newBitmap.recycle();
        }
        if (faceBitmap != null && !faceBitmap.isRecycled()) {
            faceBitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    /**
     * 判断图片中是否有置信度不低于0.51的人脸
     */
    public static boolean hasStandardFace(Context context, String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (path.startsWith("content://")) {//content uri
            InputStream inputStream = PictureContentResolver.openInputStream(context, Uri.parse(path));
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            closeQuietly(inputStream);
        } else {//file
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        int w = bitmap.getWidth();
        if (w > 0 && w % 2 == 1) {
            w--;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, bitmap.getHeight());
        int MAX_FACES = 5;
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];

        FaceDetector faceDetector = new FaceDetector(newBitmap.getWidth(), newBitmap.getHeight(), MAX_FACES);
        int confidence = faceDetector.findFaces(newBitmap, faces);
        // Only the Face objects are needed after detection, so the bitmap's memory is released
        // right away.
        newBitmap.recycle();

        if (confidence == 0) {//没有检测到人脸
            return false;
        }

        FaceDetector.Face face_i;
        for (int index = 0; index < faces.length; index++) {
            face_i = faces[index];
            if (face_i != null) {
                //基于眼睛距离算出置信度。
                float confidence_i = face_i.confidence();
                //置信度不低于0.51，符合。
                if (confidence_i < 0.51) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the rectangle with the largest area; the caller must pass a non-empty list, since an
     * empty one yields null.
     */
    private static Rect getMaxFace(List<Rect> faceLists) {
        Rect maxRect = null;
        for (int i = 0; i < faceLists.size(); i++) {
            if (i == 0) {
                maxRect = faceLists.get(0);
                continue;
            }
            int width = maxRect.width();
            int height = maxRect.height();

            Rect rect = faceLists.get(i);
            int nowWidth = rect.width();
            int nowHeight = rect.height();

            // A strict comparison means that when two areas are equal, the earlier rectangle is
            // kept.
            if ((nowWidth * nowHeight) > (width * height)) {
                maxRect = rect;
            }
        }
        return maxRect;
    }

    /**
     * Closing errors are ignored because the stream has already been read in full and the bitmap
     * is decoded.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }
}
