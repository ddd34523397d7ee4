/*
 * Registers a downloaded image or video with the Android media store so it shows up in the system
 * gallery. It does this either by broadcasting a media-scanner request for the path or by
 * inserting a row directly. The insert methods first confirm the file exists and turn a
 * non-positive time into the current time. They then build shared name, date, path and size
 * columns, add type-specific columns and a MIME type guessed from the file suffix, and insert
 * through a ContentResolver.
 */
package com.renvivo.parents.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * 下载多媒体文件后
 * 加入系统相册
 */
public class InsertMediaUtils {
    public static final String TAG = "InsertMediaUtils";

    /**
     * Only sends the scan broadcast; nothing is inserted directly, and a missing file is silently
     * ignored.
     */
    public static void notifyScanDcim(final Context context, final String path) {
        scanFile(context, path);
    }

    public static void insertVideoToMediaStore(Context context, String path, long time) {
        // Passes the current time as the timestamp and zero width and height, so neither dimension
        // is stored; the third argument becomes the duration, stored only when positive.
        insertVideoToMediaStore(context, path, System.currentTimeMillis(), 0, 0, time);
    }

    public static void insertImageToMediaStore(Context context, String path, long time) {
        // Zero width and height mean neither dimension column is written.
        insertImageToMediaStore(context, path, time, 0, 0);
    }

    /**
     * 触发广播，刷新媒体库
     */
    private static void scanFile(final Context context, final String path) {
        if (!checkFile(path)) return;
        // Any exception while building or sending the broadcast is printed and swallowed, so
        // callers get no failure signal.
        try {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            scanIntent.setData(uri);
            context.sendBroadcast(scanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ContentValues initCommonContentValues(String path, long time) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        // The date columns below are in seconds while time is in milliseconds, so 5500 ms is
        // stored as 5.
        time = getTimeWrap(time);
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /**
     * 将图片插入到系统图库
     */
    public static void insertImageToMediaStore(Context context, String path, long time, int width, int height) {
        if (!checkFile(path)) return;
        // Normalised here already, so the second call inside initCommonContentValues leaves the
        // value unchanged.
        time = getTimeWrap(time);
        ContentValues values = initCommonContentValues(path, time);
        // DATE_TAKEN keeps milliseconds, unlike the second-based dates set in
        // initCommonContentValues.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // Dimensions are written only above API 16 and only when positive, so sizes passed as 0
        // leave those columns unset.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            }
        }
        String mimeType = getPhotoMimeType(path);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // Inserts through the application context's resolver; the returned row URI is discarded.
        context.getApplicationContext().getContentResolver().insert(MediaStore.Images
                .Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 将视频存到系统
     */
    public static void insertVideoToMediaStore(Context context, String path, long time, int width, int height, long duration) {
        if (!checkFile(path)) return;
        time = getTimeWrap(time);
        ContentValues values = initCommonContentValues(path, time);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        if (duration > 0) {
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            }
        }
        String mimeType = getVideoMimeType(path);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
        // Unlike the image path, this inserts through the caller's context directly.
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    public static boolean isSystemDcim(String path) {
        // Case-insensitive substring test anywhere in the path: "/sdcard/DCIM/a.jpg" and
        // "/x/MyCamera/b.mp4" both match; a null path throws NullPointerException.
        if (path.toLowerCase().contains("dcim") || path.toLowerCase().contains("camera")) {
            return true;
        }
        return false;
    }

    private static String getPhotoMimeType(String path) {
        // Matches only the lowercased suffix: "IMG.PNG" gives image/png, while "a.webp" or a path
        // with no extension falls back to image/jpeg.
        String type = "image/jpeg";
        path = path.toLowerCase();
        if (path.endsWith("jpg")) {
            type = "image/jpeg";
        } else if (path.endsWith("jpeg")) {
            type = "image/jpeg";
        } else if (path.endsWith("png")) {
            type = "image/png";
        } else if (path.endsWith("gif")) {
            type = "image/gif";
        }
        return type;
    }

    private static String getVideoMimeType(String path) {
        // Likewise, "clip.3GP" gives video/3gp, and anything without a listed suffix, such as
        // "a.mkv", falls back to video/mp4.
        String type = "video/mp4";
        path = path.toLowerCase();
        if (path.endsWith("mp4")) {
            type = "video/mp4";
        } else if (path.endsWith("mpeg4")) {
            type = "video/mp4";
        } else if (path.endsWith("3gp")) {
            type = "video/3gp";
        }
        return type;
    }

    private static long getTimeWrap(long time) {
        // Zero or negative means no timestamp was given; for example, -1 becomes the current time
        // in milliseconds.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    private static boolean checkFile(String path) {
        // The scan and both insert paths return early when this is false.
        if (!FileUtils.isFileExists(path)) {
            return false;
        }
        return true;
    }

}
