// Stand-in for the NetEase IM UIKit: checks and scales picture files.
package com.netease.yunxin.kit.chatkit.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ImageUtil {
    private static final List<String> PICTURE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic");

    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean isValidPictureFile(String extension) {
        return extension != null && PICTURE_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
    }

    /** Scales so the longer side is at most maxSide and writes it in the given format. */
    public static boolean scaleImage(File src, File dest, int maxSide, Bitmap.CompressFormat format, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) return false;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longer / (opts.inSampleSize * 2) >= maxSide) opts.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), opts);
        if (bitmap == null) return false;
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
