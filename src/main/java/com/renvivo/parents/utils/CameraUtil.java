/*
 * Launches the system camera, video and crop screens and creates the cache files they write into.
 * Each launcher turns a File into a Uri through FileProvider on Android 7.0 and above, using the
 * package name as authority, and through Uri.fromFile below that. The caller receives the result
 * in onActivityResult under the given request code. Video cache names contain an N placeholder
 * that vieoRename replaces with a video id, renaming the matching .png cover alongside, and
 * delVideoCache removes the pair.
 */
package com.renvivo.parents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

import java.io.File;

public class CameraUtil {


    /**
     * 打开系统相机拍照
     *
     * @param activity
     * @param requestCode
     * @param file        存放拍照结果的文件
     */
    public static void launchCamera(Activity activity, int requestCode, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 512 * 1024);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             // getUriForFile throws IllegalArgumentException if no provider with this authority
             // covers the file's folder. Like a missing camera app, that error is not caught in
             // this launcher, unlike the video and crop launchers.
             imageUri = FileProvider.getUriForFile(activity, RenvivoAppction.getApplication().getPackageName() , file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开系统相机拍摄视频
     *
     * @param activity
     * @param requestCode
     * @param file        存放视频的文件
     */
    public static void launchCameraVideo(Activity activity, int requestCode, File file) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//"android.media.action.VIDEO_CAPTURE"
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(activity, RenvivoAppction.getApplication().getPackageName(), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Caps recording at 60 seconds and 10 MB (10 * 1024 * 1024 bytes).
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Any failure, including no app handling the intent or a FileProvider error, shows the
            // permission toast.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.no_camera_or_storage_permission);
        }
    }


    /**
     * 打开系统相机剪切图片
     *
     * @param activity
     * @param aspectX
     * @param aspectY
     * @param requestCode
     * @param file        应用内保存原始图片的文件
     * @param outFile     系统相机剪切生成的图片文件
     */
    public static void launchCrop(Activity activity, int aspectX, int aspectY, int requestCode, File file, File outFile) {
        try {
            // The crop action string is handled only by apps that declare it; if none does, the
            // catch shows crop_err.
            Intent intent = new Intent("com.android.camera.action.CROP");
            /**
             * 7.0 及以上使用FileProvider提供Uri
             */
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(activity, RenvivoAppction.getApplication().getPackageName(), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");// crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            // With return-data false, the result is written to outFile instead of coming back as a
            // bitmap extra.
            intent.putExtra("return-data", false);//不返回数据
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("scale", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //安卓11及以上直接拼接file路径，低版本沿用之前的方法
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + outFile.getAbsolutePath()));
            }else
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));

            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.crop_err);
        }
    }


    /**
     * 创建缓存图片的文件
     */
    public static File initImageCache(Context mContext) {
        File file;
        // elapsedRealtime in milliseconds gives names such as 123456789_pic.jpg, so repeated calls
        // produce distinct files.
        String tempFile = SystemClock.elapsedRealtime() + "_pic.jpg";
        String cameraImageFolder = FileUtils.getDiskCacheDir(mContext, "pic").getAbsolutePath();//图片缓存
        FileUtils.checkOrCreateDirectory(cameraImageFolder, true);
        file = new File(cameraImageFolder, tempFile);
        return file;
    }

    /**
     * 创建缓存下载视频的文件
     */
    public static File initVideoDownCache(Context mContext, String fileName) {
        File file;
        // The name depends only on fileName, so getVideoDownCache finds the same file later.
        String tempFile = fileName + "_video.mp4";
        String cameraImageFolder = FileUtils.getDiskCacheDir(mContext, "down").getAbsolutePath();//下载视频缓存
        FileUtils.checkOrCreateDirectory(cameraImageFolder, true);
        file = new File(cameraImageFolder, tempFile);
        return file;
    }

    /**
     * 查询下载视频的文件
     */
    public static boolean getVideoDownCache(Context mContext, String fileName) {
        String tempFile = fileName + "_video.mp4";
        String cameraImageFolder = FileUtils.getDiskCacheDir(mContext, "down").getAbsolutePath();//下载视频缓存
        File obj = new File(cameraImageFolder,tempFile);
        // True only for an existing, non-empty file; length() is 0 for a missing one.
        return obj.length()>0&&obj.exists();
    }

    /**
     * 创建缓存视频的文件
     */
    public static File initVideoCache(Context mContext) {
        File file;
        // The N in this name is what vieoRename replaces with the video id.
        String tempFile = DateUtil.getCurrentTime() + "_T_N" + ".mp4";
        String cameraImageFolder = FileUtils.getDiskCacheDir(mContext, "video").getAbsolutePath();//视频缓存
        FileUtils.checkOrCreateDirectory(cameraImageFolder, true);
        file = new File(cameraImageFolder, tempFile);
        return file;
    }

    /**
     * 重命名缓存视频的与封面
     *
     * @return
     */
    public static File vieoRename(File file, String jsonStr, String videoId) {
        // A null videoId renames nothing and returns null. Otherwise the cover path is made by
        // replacing every "mp4" in the full path with "png", and every N in each name becomes the
        // id, e.g. x_T_N.mp4 with id 42 becomes x_T_42.mp4. Rename results are ignored, and the
        // target File is returned anyway.
        File targetvideoFile = null;
        if (videoId != null) {
            String path = file.getAbsolutePath().replace("mp4", "png");
            File picF = new File(path);
            String newPic = new String(picF.getName()).replace("N", videoId);
            File targetPicF = new File(picF.getParent(), newPic);
            if (picF.renameTo(targetPicF)) {
            }
        }


        String vn = videoId;

        if (videoId != null) {
            String newVideoName = new String(file.getName()).replace("N", vn);
            targetvideoFile = new File(file.getParent(), newVideoName);
            if (file.renameTo(targetvideoFile)) {
            }
        }
        return targetvideoFile;
    }

    /**
     * 删除缓存视频与封面
     *
     * @return
     */
    public static boolean delVideoCache(String vpath) {
        File f1 = new File(vpath);
        File file = new File(vpath.replace("mp4", "png"));
        // Short-circuits: if the video delete fails, the cover is not attempted. The result is
        // true only when both files were deleted.
        return f1.delete() && file.delete();

    }

    /**
     * 创建缓存视频第一针图片的文件
     */
    public static File initVideoImg(Context mContext, String fileName) {
        // For vieoRename and delVideoCache to pair this cover with a video, fileName must be the
        // video's name with a .png extension.
        File file;
        String cameraImageFolder = FileUtils.getDiskCacheDir(mContext, "video").getAbsolutePath();//视频缓存
        FileUtils.checkOrCreateDirectory(cameraImageFolder, true);
        file = new File(cameraImageFolder, fileName);
        return file;
    }

    public static String getVideoFolderPath(Context mContext) {
        return FileUtils.getDiskCacheDir(mContext, "video").getAbsolutePath();
    }


}
