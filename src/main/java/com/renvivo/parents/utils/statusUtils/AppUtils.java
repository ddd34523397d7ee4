/*
 * Holds the application Context set by init and reads colors and strings from it. init must run
 * before getColor or getString.
 */
package com.renvivo.parents.utils.statusUtils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 应用的 Context, 取颜色与文字.
 */
public class AppUtils {
	private static Context sContext;

	public static void init(Context context) {
		// Keeps the application context rather than the one passed in, so an Activity is not held.
		sContext = context.getApplicationContext();
	}

	public static int getColor(int colorId) {
		return ContextCompat.getColor(sContext, colorId);
	}

	public static String getString(int stringId) {
		return sContext.getString(stringId);
	}
}
