// Stand-in for GSYVideoPlayer (not served): the players' log, written to logcat once enabled.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void printfLog(String log) {
        if (enabled && log != null) {
            Log.i(TAG, log);
        }
    }

    public static void printfError(String log) {
        if (enabled && log != null) {
            Log.e(TAG, log);
        }
    }
}
