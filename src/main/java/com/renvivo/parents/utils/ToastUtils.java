/*
 * Shows short and long toasts with the application context from Utils.getApp(). The plain methods
 * call Toast directly and belong on the main thread; the Safe variants post the same call to a
 * main-looper handler.
 */
package com.renvivo.parents.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 提示: *Safe 可在任意线程调用 (转到主线程显示).
 */
public class ToastUtils {
	/**
	 * One handler serves every Safe call, so posted toasts show in the order they were posted.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void showShortToast(CharSequence text) {
		Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(int resId) {
		showShortToast(Utils.getApp().getString(resId));
	}

	public static void showLongToast(CharSequence text) {
		Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(int resId) {
		showLongToast(Utils.getApp().getString(resId));
	}

	public static void showShortToastSafe(final CharSequence text) {
		MAIN.post(() -> showShortToast(text));
	}

	public static void showShortToastSafe(int resId) {
		// The string resource is looked up on the calling thread; only the showing of the toast is
		// posted.
		showShortToastSafe(Utils.getApp().getString(resId));
	}

	public static void showLongToastSafe(final CharSequence text) {
		MAIN.post(() -> showLongToast(text));
	}

	public static void showLongToastSafe(int resId) {
		showLongToastSafe(Utils.getApp().getString(resId));
	}
}
