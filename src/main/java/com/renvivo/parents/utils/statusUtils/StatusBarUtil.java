/*
 * Changes an Activity's status bar. It can make the bar transparent with the layout drawn beneath
 * it, set its color, switch its icons between dark and light, and pad a view down by the bar's
 * height. The methods add or clear single window flags and decor visibility bits, keeping the
 * other bits already set.
 */
package com.renvivo.parents.utils.statusUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 透明 (内容延伸到状态栏下), 深色或浅色的状态栏文字.
 */
public class StatusBarUtil {

	public static void setTransparentForWindow(Activity activity) {
		Window window = activity.getWindow();
		// setStatusBarColor has no effect while translucent status is set, so that flag is cleared
		// first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// This flag is needed for the window to paint the status bar with setStatusBarColor.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		View decor = window.getDecorView();
		// OR-ing keeps bits already set, such as the light-status-bar bit from setDarkMode.
		// LAYOUT_FULLSCREEN lets content lay out under the bar.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/** 状态栏的颜色. */
	public static void setColor(Activity activity, int color) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(color);
	}

	/** 深色的状态栏文字 (浅色背景上). */
	public static void setDarkMode(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/** 浅色的状态栏文字 (深色背景上). */
	public static void setLightMode(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// Clears only the light-status-bar bit, so the layout bits from setTransparentForWindow
		// stay.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/** 给延伸到状态栏下的 view 加上状态栏高度的上边距. */
	public static void setPaddingTop(Activity activity, View view) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the system dimen is not found, height is 0. Padding adds to the current top padding,
		// so a second call on the same view adds the height again.
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
	}
}
