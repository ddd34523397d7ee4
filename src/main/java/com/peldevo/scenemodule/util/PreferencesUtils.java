/*
 * Thin wrappers that read and write int and String values in the preferences file named by FILE,
 * through Preferences.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

/** The account values the scene module keeps in the default preferences file. */
public class PreferencesUtils {
    private static final String FILE = "scenemodule_sp";

    public static int getIntSp(Context context, String key) {
        // Passes 0 along with the key, and "" in the string getter below; the int and string keys
        // share one file.
        return Preferences.getIntFrom(FILE, context, key, 0);
    }

    public static void putIntSp(Context context, String key, int value) {
        Preferences.putIntTo(FILE, context, key, value);
    }

    public static String getStringSp(Context context, String key) {
        return Preferences.getStringFrom(FILE, context, key, "");
    }

    public static void putStringSp(Context context, String key, String value) {
        Preferences.putStringTo(FILE, context, key, value);
    }
}
