package com.renvivo.parents.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与像素, 屏幕大小.
 */
public class DensityUtils {

	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(float px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
