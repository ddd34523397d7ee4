package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.peldevo.scenemodule.activity.WebActivity;

/** Helpers of the scene pages: opening an H5 page, a guard against repeated taps, the clipboard. */
public class Utils {
    private static final long MIN_TAP_INTERVAL_MS = 800;
    private static long lastTap;

    /** True when the last accepted tap is long enough ago; a repeated fast tap gets false. */
    public static synchronized boolean isTimeEnabled() {
        long now = SystemClock.elapsedRealtime();
        if (lastTap != 0 && now - lastTap < MIN_TAP_INTERVAL_MS) {
            return false;
        }
        lastTap = now;
        return true;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Opens an H5 task page in WebActivity, with or without its title bar. */
    public static void gotoNoHeaderWebActivity(Context context, String url, boolean showHeader) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showHeader", showHeader);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
