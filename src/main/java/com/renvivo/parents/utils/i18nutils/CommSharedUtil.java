/*
 * Singleton wrapper over the private "app_info" SharedPreferences file, with typed getters and
 * setters. CountryCodeMappUtils reads the stored language from it.
 */
package com.renvivo.parents.utils.i18nutils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommSharedUtil {
    private static final String SHARED_PATH = "app_info";

    private static CommSharedUtil helper = null;
    private SharedPreferences sharedPreferences;

    private CommSharedUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the preferences, and contexts passed on later calls are
     * ignored.
     */
    public static CommSharedUtil getInstance(Context context) {
        if (helper == null) {
            helper = new CommSharedUtil(context);
        }
        return helper;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        editor.apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same value as LANGUAGE_FOLLOW_SYSTEM. Use the two-argument
        // getInt for a different default.
        return sharedPreferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        // A missing key reads as null.
        return sharedPreferences.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    public int getInt(String key, int defaultInt) {
        return sharedPreferences.getInt(key, defaultInt);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
