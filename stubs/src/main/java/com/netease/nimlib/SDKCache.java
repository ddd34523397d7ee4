// Stand-in for the NetEase IM SDK (nimlib): keeps the application context the SDK runs in.
package com.netease.nimlib;

import android.content.Context;

public class SDKCache {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }
}
