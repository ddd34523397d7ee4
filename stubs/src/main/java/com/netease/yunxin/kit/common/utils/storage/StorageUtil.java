// Stand-in for the NetEase IM UIKit: paths under the app's files folder, one folder per storage type.
package com.netease.yunxin.kit.common.utils.storage;

import com.netease.nimlib.SDKCache;

import java.io.File;

public class StorageUtil {
    public static String getWritePath(String fileName, StorageType type) {
        if (SDKCache.getContext() == null) return null;
        File dir = new File(new File(SDKCache.getContext().getFilesDir(), "nim"), type.getDir());
        if (!dir.exists() && !dir.mkdirs()) return null;
        return new File(dir, fileName).getPath();
    }
}
