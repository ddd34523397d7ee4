package com.elrefen.ffmpeg;

import android.text.TextUtils;

import java.io.File;

/** File checks MyFFmpeg makes before it hands paths to the native transcoder. */
final class FileHelper {

    static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Makes the folder the output file goes into; false when it can't be made. */
    static boolean checkOrCreateDirectory(String filePath) {
        File dir = new File(filePath).getAbsoluteFile().getParentFile();
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    private FileHelper() {
    }
}
