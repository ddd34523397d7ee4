// Stand-in for the NetEase IM UIKit: the file path of a uri; content uris are copied to the cache first.
package com.netease.yunxin.kit.common.utils;

import android.net.Uri;

import com.netease.nimlib.SDKCache;

import java.io.File;

public class UriUtils {
    public static String uri2FileRealPath(Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        File dest = new File(SDKCache.getContext().getCacheDir(), EncryptUtils.md5(uri) + "_" + name);
        return FileUtils.copy(uri, dest.getPath()) ? dest.getPath() : null;
    }
}
