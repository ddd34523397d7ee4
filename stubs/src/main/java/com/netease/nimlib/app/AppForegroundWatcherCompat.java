// Stand-in for the NetEase IM SDK (nimlib): tells whether any activity of the app is started.
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundWatcherCompat {
    private static int started;
    private static boolean watching;

    public static synchronized void watch(Application app) {
        if (watching) {
            return;
        }
        watching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity a) { started++; }
            @Override public void onActivityStopped(Activity a) { if (started > 0) started--; }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public static boolean isBackground() {
        return started == 0;
    }
}
