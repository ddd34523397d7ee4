// Stand-in for the NetEase IM UIKit: copies uris to files and names file extensions.
package com.netease.yunxin.kit.common.utils;

import android.net.Uri;

import com.netease.nimlib.SDKCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static boolean copy(Uri uri, String destPath) {
        try (InputStream in = SDKCache.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(destPath)) {
            if (in == null) return false;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createFileByDeleteOldFile(String path) {
        if (path == null) return false;
        File f = new File(path);
        if (f.exists() && !f.delete()) return false;
        File parent = f.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return f.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFileExtension(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
