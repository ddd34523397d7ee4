/*
 * Reads and writes string values in one private SharedPreferences file; a key that was never
 * written reads as an empty string.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;

/** Strings the task centre keeps between runs (the ad strategy). */
public class ConfigUtils {
    private static final String FILE = "taskcenter_config";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * apply() updates the in-memory values at once and writes them to disk in the background.
     */
    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
