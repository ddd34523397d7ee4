package com.renvivo.parents.video.recorder;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where recorded, cut and compressed videos go, and their media-store entry.
 */
public class Util {
    /** The media-store row of the video being recorded; the recorder and processing steps clear it when done. */
    public static ContentValues videoContentValues;

    /** The app's video folder (on external app storage when there is one). */
    public static String getVideoDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "video").getAbsolutePath();
    }

    /** A new file path in the video folder for a finished video. */
    public static String createFinalPath(Context context) {
        return newPath(context, "final_");
    }

    /** A new file path in the video folder for a compressed copy. */
    public static String createFinalPath2(Context context) {
        return newPath(context, "compress_");
    }

    private static String newPath(Context context, String prefix) {
        File dir = new File(getVideoDir(context));
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The media-store row of a recorded video at path, taken at now (ms). */
    public static ContentValues createFinalPath(Context context, String path, long now) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATE_TAKEN, now);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }
}
