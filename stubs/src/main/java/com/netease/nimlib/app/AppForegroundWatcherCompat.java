// Stand-in for the NetEase IM SDK (nimlib): tells whether any activity of the app is started.
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundWatcherCompat {
    private static int started;
    private static Application watched;

    /** Counts the started activities of this application (a new one starts from none). */
    public static synchronized void watch(Application app) {
        if (watched == app) {
            return;
        }
        watched = app;
        started = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity a) { if (watched == app) started++; }
            @Override public void onActivityStopped(Activity a) { if (watched == app && started > 0) started--; }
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
