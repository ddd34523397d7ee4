/*
 * Static helpers that ask the Android package manager and usage-stats service about installed
 * apps. Every method here catches its failures and falls back to a neutral value ("", false, 0) or
 * does nothing, so callers never see an exception from them.
 */
package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/** Installed apps for the install and usage tasks. */
public class AppUtil {
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // getApplicationLabel returns a CharSequence; String.valueOf turns it into a plain
            // String for callers.
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isInstall(Context context, String packageName) {
        // An empty or null name answers false at once, without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra package details; the call is used only to see whether it
            // throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens an installed app; a non-empty activity name opens that activity. */
    public static void launchApp(Context context, String packageName, String activityName) {
        try {
            Intent intent;
            if (TextUtils.isEmpty(activityName)) {
                // The launch intent is null when the package has no launcher activity or is not
                // installed; the null check below then skips the start.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent = new Intent().setClassName(packageName, activityName);
            }
            if (intent != null) {
                // NEW_TASK is needed because the context may be an application context, which
                // cannot start an activity without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A failed start, such as an unknown activity name, is only logged; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    /** Seconds the app was in the foreground today, from the usage stats (0 without access). */
    public static int getTimePkgUsed(Context context, String packageName) {
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // The window starts at today's midnight in the device's time zone, so usage from
            // before midnight does not count.
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.set(java.util.Calendar.HOUR_OF_DAY, 0);
            day.set(java.util.Calendar.MINUTE, 0);
            day.set(java.util.Calendar.SECOND, 0);
            // A daily query can return several buckets for the same package, which is why the loop
            // adds up every match instead of taking the first.
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, day.getTimeInMillis(), now);
            long total = 0;
            if (stats != null) {
                for (UsageStats s : stats) {
                    // A null package name matches nothing, so the result is 0.
                    if (packageName != null && packageName.equals(s.getPackageName())) {
                        total += s.getTotalTimeInForeground();
                    }
                }
            }
            // Milliseconds become whole seconds, cut down: 15999 ms gives 15, which is the
            // 15-second threshold the dialogs check.
            return (int) (total / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isDestroy(Activity activity) {
        // Treats a null activity the same as a finishing or destroyed one, so callers can use one
        // check before they touch UI.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
