package com.renvivo.parents.util;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the status bar of a full-screen activity (PlayerActivity toggles it on a tap).
 */
public class SystemUiHider {
	private final Activity mActivity;

	public SystemUiHider(Activity activity) {
		mActivity = activity;
	}

	public void toggle() {
		View decorView = mActivity.getWindow().getDecorView();
		boolean hidden = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
		decorView.setSystemUiVisibility(hidden ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
