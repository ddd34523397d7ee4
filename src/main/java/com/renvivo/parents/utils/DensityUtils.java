/*
 * Converts between dp and pixels and reports screen and activity sizes; the overloads without a
 * context use the system's display metrics.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与像素, 屏幕大小.
 */
public class DensityUtils {

	public static int dp2px(float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28
		// px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(float px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The height of the activity's content area (the window less the status bar); the screen's for other contexts. */
	public static int getFullActivityHeight(Context context) {
		// A context that is not an activity has no window to measure.
		if (!(context instanceof android.app.Activity)) return getScreenHeight();
		android.graphics.Rect r = new android.graphics.Rect();
		((android.app.Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// An empty visible frame falls back to the full screen height.
		return r.height() > 0 ? r.height() : getScreenHeight();
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
