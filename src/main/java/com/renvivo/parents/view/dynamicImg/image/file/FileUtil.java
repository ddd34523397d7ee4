package com.renvivo.parents.view.dynamicImg.image.file;

import java.io.File;

/**
 * Deletes a file, or a folder with all it holds.
 */
public class FileUtil {
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
