/*
 * Error codes this adapter passes to callLoadFail, each offset from ERROR_TYPE_BASE: PARAMS is
 * 0x60001, LOAD 0x60002 and VIDEO 0x60003.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

public class YtErrorType {
    public static final int ERROR_TYPE_BASE = 0x60000;

    public static final int ERROR_TYPE_PARAMS = ERROR_TYPE_BASE + 1;

    public static final int ERROR_TYPE_LOAD = ERROR_TYPE_BASE + 2;

    public static final int ERROR_TYPE_VIDEO = ERROR_TYPE_BASE + 3;
}
