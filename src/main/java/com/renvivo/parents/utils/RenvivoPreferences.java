/*
 * Wraps one private SharedPreferences file as a singleton created on first use. Each typed put
 * uses its own editor and applies in the background, and each typed getter returns the caller's
 * default when the key is absent.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的离线配置 (SharedPreferences "renvivo_preferences"), 单例.
 */
public class RenvivoPreferences {
	private static final String NAME = "renvivo_preferences";
	private static RenvivoPreferences sInstance;
	private final SharedPreferences mPreferences;

	private RenvivoPreferences(Context context) {
		// Keeping only the application context stops the singleton from holding whichever activity
		// called first.
		mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two first calls on different threads cannot build two instances; after
	 * the first call, the context passed in is ignored.
	 */
	public static synchronized RenvivoPreferences getRenvivoPreferences(Context context) {
		if (sInstance == null) {
			sInstance = new RenvivoPreferences(context);
		}
		return sInstance;
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	public void put(String key, String value) {
		// apply() updates memory at once and writes to disk later, so a get right after a put
		// already sees the new value.
		mPreferences.edit().putString(key, value).apply();
	}

	public void put(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public void put(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	public void put(String key, long value) {
		mPreferences.edit().putLong(key, value).apply();
	}

	public String getStringValueByKey(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public int getIntValueByKey(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public boolean getBooleanValueByKey(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}
}
