// Stand-in for the NetEase IM UIKit: folders the kit writes to.
package com.netease.yunxin.kit.common.utils.storage;

public enum StorageType {
    TYPE_IMAGE("image"), TYPE_TEMP("temp"), TYPE_FILE("file");

    private final String dir;

    StorageType(String dir) { this.dir = dir; }

    public String getDir() { return dir; }
}
