/*
 * Turns an image file on disk into JPEG bytes for upload, fixes camera rotation, and builds
 * watermark parameter strings. compressImageWH first decodes only the bounds to learn the size.
 * When the parent app's original-upload setting applies and the width is within the configured
 * minimum, it re-encodes the full image. Otherwise it decodes a subsampled copy, rotates it by the
 * EXIF angle from readPictureDegree through rotationByte2 when needed, and encodes it at quality
 * 70. SaveAndRotationBitmap runs the decode, rotate and save path of saveToSDCard on an AsyncTask
 * and reports the resulting path to a listener. The static fields hold watermark state that
 * bitmapWatermark overwrites, so all callers share it.
 */
package com.renvivo.parents.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.utils.log.ALog;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 通用图片处理工具
 */
public class BitmapUtil {
    /**
     * Config singleton captured at class load; bitmapWatermark reads the logo address and the
     * active login's school name from it.
     */
    static DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
    /**
     * Starts at -1, which no accepted media type can equal, because bitmapWatermark returns early
     * for negative types.
     */
    static int mTag = -1;
    static String icoUrlBase = null;
    static String schoolName = null;
    static double imgHW = 75;
    static double imgW = 115;
    /**
     * Stays 0 until bitmapWatermark first runs, then becomes imgHW for media type 0 or imgW
     * otherwise; a zero value forces the logo to be fetched again.
     */
    static double imgPadding = 0;
    static int fontLeng = 25;
    /**
     * Width scale written into the watermark string: 0.06 for portrait images and about 0.04 (0.06
     * - 0.02) when the width is at least the height.
     */
    static double ws = 0;

    /**
     * 图片压缩处理
     *
     * @param file
     * @return
     */
    public static byte[] compressImage(File file) {

        // Delegates with the file's path, so a null file throws NullPointerException.
        return (compressImageWH(file.getPath()));

    }


    /**
     * 图片压缩处理
     *
     * @param filePath
     * @return
     */
    public static byte[] compressImageWH(String filePath) {
        // Start time for the duration and throughput stats reported on both subsampled return
        // paths; the original-upload path reports none.
        long startTime = System.currentTimeMillis();
        Bitmap bmp;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        // With bounds-only decoding this returns null and only fills outWidth/outHeight; the null
        // checks and recycles on bmp below cover it either way.
        bmp = BitmapFactory.decodeFile(filePath, newOpts);

        // Must be cleared before the pixel decode below, or that decode would again return only
        // bounds.
        newOpts.inJustDecodeBounds = false;
        int imageHeight = newOpts.outHeight;
        int imageWidth = newOpts.outWidth;
            // Original-upload path: if the server-configured compressMinWidth is at least the
            // image width, the full-resolution image is re-encoded at the configured compressScale
            // quality, with no subsampling and no EXIF rotation. For example, a min width of 1080
            // and a 1000 px wide photo go here, while a 4000 px photo falls through.
            if (RenvivoAppction.isParentApp && ParentLoginData.actionConfig.originalUpload == 1) {
                if (ParentLoginData.actionConfig.compressMinWidth >= imageWidth) {
                    Bitmap bmpx = BitmapFactory.decodeFile(filePath);
                    if (bmpx == null) {
                        return null;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmpx.compress(Bitmap.CompressFormat.JPEG, ParentLoginData.actionConfig.compressScale, baos);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    if (!bmpx.isRecycled()) {
                        bmpx.recycle();
                    }

                    return baos.toByteArray();
                }
            }
        // Subsampling factor: with original upload on, it is derived from the configured minimum
        // width; otherwise calculateInSampleSize2 decides from the dimensions alone.
        int inSampleSize = 1;
        if(RenvivoAppction.isParentApp && ParentLoginData.actionConfig.originalUpload == 1  ) {
            inSampleSize = ImageCompressorUtil.calculateInSampleSizeByServiceConfig(imageWidth, imageHeight,ParentLoginData.actionConfig.compressMinWidth);
        }else {
            inSampleSize = ImageCompressorUtil.calculateInSampleSize2(imageWidth, imageHeight);
        }
        newOpts.inSampleSize = inSampleSize;
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        //新的压缩方式
        bmp = BitmapFactory.decodeFile(filePath, newOpts);
        // A missing or undecodable file gives null, which callers must handle.
        if (bmp == null) {
            return null;
        }
        // A nonzero angle means the pixels are rotated before encoding; rotationByte2 recycles bmp
        // itself and returns the finished JPEG bytes.
        int ndigress = readPictureDegree(filePath);
        //旋转图片
        if (ndigress != 0)
        {
            byte[] bytes2 = rotationByte2(bmp, ndigress);
            long endTime = System.currentTimeMillis();
            // dif is the source file size in FileSizeUtil's unit for code 3. The ratio event
            // divides it by elapsed seconds, e.g. 2.0 over 400 ms reports 5.0, and 0 ms gives
            // Infinity because the division is in double.
            double dif = FileSizeUtil.getFileOrFilesSize(filePath, 3);
            UMengUtils.pushTimeEvent("e_img_statistics","img_compression_time",endTime-startTime,dif);
            UMengUtils.pushTimeEvent("e_img_statistics","img_compression_ratio",dif/((endTime-startTime)/1000.0),dif);
            ALog.dToFile("BitmapUtil", "压缩图片(带旋转角)" + "path:" + filePath + "--旋转角degree:"+ndigress+"--消耗的时间time:"+ (endTime-startTime));
            return bytes2;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 70 JPEG. Sizes are compared in whole KB by integer division, so only output of
        // 1025 KB or more enters the re-encode branch, which reuses the reset buffer.
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        int options = 70;
        if (baos.size() / 1024 > 1024) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // The bytes are already held in baos, so the bitmap can be freed before the array is
        // copied out.
        if(!bmp.isRecycled()){
            bmp.recycle();
        }
        byte[] bytes = baos.toByteArray();
        long endTime = System.currentTimeMillis();
        double dif = FileSizeUtil.getFileOrFilesSize(filePath, 3);
        UMengUtils.pushTimeEvent("e_img_statistics","img_compression_time",endTime-startTime,dif);
        UMengUtils.pushTimeEvent("e_img_statistics","img_compression_ratio",dif/((endTime-startTime)/1000.0),dif);
        ALog.dToFile("BitmapUtil", "压缩图片(不带旋转角)" + "path:" + filePath + "--消耗的时间time:"+ (endTime-startTime));
        return bytes;

    }

    /**
     * Rotationbitmap转化成byte[]
     * @param src
     * @param degree
     * @return
     */
    public static byte[] rotationByte2(Bitmap src, int degree) {
        // Rotates src by degree with filtering and recycles src, so the caller's bitmap is
        // unusable afterwards. It then encodes at quality 70 with the same 1024 KB check as
        // compressImageWH. On any exception it logs and returns whatever was written so far,
        // possibly an empty array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bmp = null;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree); // 旋转degree度
        int options = 70;
        try {
            // For 90 or 270 degrees the output swaps width and height, e.g. a 3000x4000 decode
            // becomes 4000x3000.
            bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                    src.getHeight(), matrix, true);
            if (src != null && !src.isRecycled()) {
                src.recycle();
            }

            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (baos.size() / 1024 > 1024) {
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  baos.toByteArray();
    }

    public static byte[] rotation2Byte(String filePath ) {
        // With angle 0 the raw file bytes are returned untouched and uncompressed; otherwise the
        // rotated, subsampled JPEG from compressImageWH is returned; a read error gives null.
        int ndigress = readPictureDegree(filePath);
        if (ndigress == 0) {
            byte[] byte_data = null;
            try {
                File file = new File(filePath);
                FileInputStream inputStream = new FileInputStream(file);
                // The buffer is sized from the file length and filled by a single read call.
                int len = (int) file.length();
                byte_data = new byte[len];
                inputStream.read(byte_data);
                inputStream.close();
                return byte_data;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        } else {
//          图片角度不为0，调用图片压缩方法
            return compressImageWH(filePath);
        }
    }



    /**
     * AsyncTask.execute must be called from the main thread; the listener then receives the path
     * on the main thread, or null for invalid input.
     */
    public static void SaveAndRotationBitmap(String sourceFilePath, String targetFilePath,SaveCompleteListener listener)
    {
        BitmapProcessAsyncTask bitmapProcessAsyncTask = new BitmapProcessAsyncTask(listener);
        bitmapProcessAsyncTask.execute(sourceFilePath,targetFilePath);

    }

    /**
     * The params are the source path then the target path. The result is the path to use, which
     * stays the source path when no rotation is needed or saving fails.
     */
    public static class BitmapProcessAsyncTask extends AsyncTask<String,Integer,String>
    {
        SaveCompleteListener listener = null;

        public BitmapProcessAsyncTask(SaveCompleteListener l) {
            listener = l;
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns null for fewer than two params, an empty path or a missing source file.
            if(params.length<2)
            {
                return null;
            }
            String sourceFilePath = params[0];
            String targetFilePath = params[1];
            if(TextUtils.isEmpty(sourceFilePath)||TextUtils.isEmpty(targetFilePath))
            {
                return null;
            }
            if(!FileUtils.isFileExists(sourceFilePath))
            {
                return null;
            }
            int degree  = readPictureDegree(sourceFilePath);
            String resultPath = sourceFilePath;
            if(degree != 0)
            {
                //创建本地文件夹
                FileUtils.checkOrCreateDirectory(targetFilePath, false);
                //防止OOM
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds inSampleSize down to a power of two, so 6 acts as 4: a
                // 4000x3000 photo decodes to about 1000x750 before rotation.
                options.inSampleSize = 6;
                options.inJustDecodeBounds = false;
                //旋转并保存
                Bitmap bitmap = BitmapFactory.decodeFile(sourceFilePath,options);
                // saveToSDCard returns the source path when decoding gave a null bitmap and an
                // empty string on IO failure; the check below turns the empty string into the
                // source path as well.
                resultPath = saveToSDCard(degree,bitmap,targetFilePath,sourceFilePath);

                if(TextUtils.isEmpty(resultPath))
                {
                    resultPath = sourceFilePath;
                }
            }

            return resultPath;
        }

        @Override
        protected void onPostExecute(String resultPath) {
            super.onPostExecute(resultPath);
            if(listener != null)
            {
                // Runs on the main thread after doInBackground; the listener may receive null.
                listener.onComplete(resultPath);
            }
        }
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param PATH 图片绝对路径
     * @return degree 旋转的角度
     */
    public static int readPictureDegree(String PATH) {
        // Maps EXIF orientation to rotation degrees. Normal, undefined and mirrored or transposed
        // values, and unreadable files, all give 0, which callers treat as no rotation.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(PATH);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns a new filtered, rotated copy and leaves the input alive for the caller; with angle 0
     * createBitmap can return the input itself, so check before recycling either one.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return returnBm;
    }


    /**
     * Rotates src by angle2 and writes it as a quality-100 JPEG to targetFilePath, then returns
     * that absolute path. A null src returns sourceFilePath, and an IOException while opening or
     * writing the file returns an empty string. src is recycled whenever it is non-null, so
     * callers must not reuse it.
     */
    public static String saveToSDCard(int angle2, Bitmap src, String targetFilePath, String sourceFilePath) {
        FileOutputStream fos = null;
        Bitmap bmp = null;
        String fiename = "";
        try {
            File file = new File(targetFilePath);

            Matrix matrix = new Matrix();
            matrix.setScale(0.8f, 0.8f);
            matrix.setRotate(angle2); // 旋转degree度
            if(src == null)
            {
                return sourceFilePath;
            }
            bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                    src.getHeight(), matrix, true);
            if (src != null && !src.isRecycled()) {
                src.recycle();
            }
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 把位图输出到指定的文件中
            fiename = file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (src != null && !src.isRecycled()) {
                    src.recycle();
                }
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                if (fos != null) {
                    fos.close();
                }
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return fiename;
    }


    /**
     * 添加水印
     */
    public static String bitmapWatermark(int mediaType,String imagePath0) {

        // Negative media types, existing files whose names end in mp4 or MP4, and images whose
        // longer side is under 300 px all get an empty string, meaning no watermark.
        if (mediaType < 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int tag = 0;
        int tag_dx = 20;
        File fileImg = new File(imagePath0);
        boolean videoTag = fileImg.exists()&&(fileImg.getName().endsWith("mp4") || fileImg.getName().endsWith("MP4"));
        if (videoTag) {
            return "";
        }
        //图片信息
        String logo_line_base = "";
        // The logo address is fetched and URL-safe Base64 encoded, and imgPadding is set, whenever
        // the type differs from mTag, no encoded logo is stored, or padding is still 0.
        if(mTag !=mediaType ||StringUtil.stringIsNull(icoUrlBase)||imgPadding==0){//类型变化、水印地址为空或未设置边距时重新获取
            logo_line_base = mDataInitConfig.getValue("image_watermark_logo_line");     //图片水印地址
                icoUrlBase = UrlSafeBase64.encodeToString(logo_line_base);
            imgPadding=mediaType==0?imgHW:imgW;

        }
        double imgwh = 500;
        // The school name comes from whichever login is active and is read into the static field
        // on every call; a missing schoolInfo throws NullPointerException.
        if (mDataInitConfig.isParentLogin()) {
            schoolName = mDataInitConfig.getParentLoginData().schoolInfo.fullname;

        } else {
            schoolName = mDataInitConfig.getTeacherLoginData().schoolInfo.fullname;

        }
        //图片信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath0, options);
        int imageHeight = options.outHeight;
        int imagehW = options.outWidth;
        // tag 1 marks a portrait image, and imagehW then holds the longer side for the 300 px
        // check.
        if (imageHeight > imagehW) {
            tag = 1;
            imagehW = imageHeight;
        }
        if (imagehW < 300) {

            return "";
        }
        double ss = 0.06;//所加的地址缩放
        ws = ss;//设置图片缩放比例
        // fontsize = (int)(500 * 0.06) = 30; the text is measured at 30, and the string carries 30
        // * 20 = 600.
        int fontsize = (int) (imgwh * ss);


        if (tag == 0) {
            ws = ss - 0.02;
        }

        // The measured name width plus 20 becomes the logo's dx, so both layers are anchored
        // SouthEast and the logo is offset from the right edge past the text.
        int schoolNameLeng = getTextLeng(schoolName, fontsize);
        // Slash-separated parameter suffix with two layers: the encoded logo at dissolve 70 and
        // scale ws, then the encoded school name text. Both use gravity SouthEast and dy 12, and
        // the text has dx 0.
        sb.append("?watermark/3/")
                .append("image/" + icoUrlBase )

                .append("/dissolve/70/gravity/SouthEast/")
                .append("dx/" + (schoolNameLeng + tag_dx) + "/dy/12"+"/ws/"+ws)


                .append("/text/" + UrlSafeBase64.encodeToString(schoolName))
                .append("/font/5a6L5L2T/fontsize/" + (fontsize * 20) + "/fill/I0ZGRkZGRg==/")

                .append("dissolve/70/gravity/SouthEast/")
                .append("dx/" + 0 + "/dy/12/");

        return sb.toString();
    }

    static double getWS(String url){
        return 2.0;
    }

    /**
     * Pixel width of str's bounds at this text size with a default Paint; a null str throws
     * NullPointerException.
     */
    private static int getTextLeng(String str, int fontsize) {
        Paint paint = new Paint();

        paint.setTextSize(fontsize);
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        int textWidth = rect.width();
        return textWidth;
    }


    public static Bitmap getDiskBitmap(String pathString) {
        // Returns null for an empty path, a missing or undecodable file, or any exception.
        // Decoding uses RGB_565, which drops alpha and uses half the memory per pixel of
        // ARGB_8888.
        if(TextUtils.isEmpty(pathString)) return null;
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if(file.exists())
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(pathString,options);
            }

        } catch (Exception e) {

        }
        return bitmap;
    }
    /**
     * Camera folder under primary external storage, resolved once at class load; saveImgToDisk
     * writes into it.
     */
    public static String DCIMCamera_PATH = Environment.getExternalStorageDirectory() +   "/DCIM/Camera/";//系统相册目录
    /**
     * Writes the bitmap as PNG, which ignores the quality value of 90, into the camera folder. An
     * existing file with that name counts as success and is not overwritten. Returns false when
     * opening or writing fails, e.g. the folder is missing or storage access is denied.
     */
    public static boolean saveImgToDisk(String filename,Bitmap bitmap){

        File file = new File(DCIMCamera_PATH,filename);
        if(isFileExists(file.getPath()))
        {
            return true;   //文件已存在直接返回
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG,90,out);
            String absolutePath = file.getPath();
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any exception from File, such as one for a null path, is caught and reported as false.
     */
    private static boolean isFileExists(String path) {
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Callback for SaveAndRotationBitmap; resultPath is the saved rotated file, the unchanged
     * source path, or null for invalid input.
     */
    public interface SaveCompleteListener
    {
        void onComplete(String resultPath);
    }
}
