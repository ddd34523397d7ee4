/*
 * Defines the numeric error codes this package reports for parameter, load and video failures,
 * each offset from a shared base.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

public class YtErrorType {

    public static final int ERROR_TYPE_BASE = 0x60000;

    /**
     * 参数错误
     */
    public static final int ERROR_TYPE_PARAMS = ERROR_TYPE_BASE + 0x1;

    /**
     * 加载失败
     */
    public static final int ERROR_TYPE_LOAD = ERROR_TYPE_BASE + 0x2;

    /**
     * 播放失败
     */
    public static final int ERROR_TYPE_VIDEO = ERROR_TYPE_BASE + 0x3;

}
