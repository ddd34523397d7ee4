package com.peldevo.scenemodule.util;

import android.util.Log;

/** Logcat output of the scene module and task centre, under one tag. */
public class LogUtil {
    private static final String TAG = "scenemodule";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
