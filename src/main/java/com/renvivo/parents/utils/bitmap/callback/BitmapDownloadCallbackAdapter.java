/*
 * Lets a caller override only the download steps it cares about; every other step does nothing.
 */
package com.renvivo.parents.utils.bitmap.callback;

import android.graphics.Bitmap;

import com.renvivo.parents.utils.bitmap.core.BitmapDownloadCallback;

/**
 * BitmapDownloadCallback 的空实现: 只覆盖关心的步骤.
 */
public class BitmapDownloadCallbackAdapter implements BitmapCallback, BitmapDownloadCallback {

	@Override
	public void onBitmapDownloadPrepare() {
	}

	@Override
	public void onBitmapDownloadLoading(int current, int count) {
	}

	@Override
	public void onBitmapDownloadFail() {
	}

	@Override
	public void onBitmapDownloadSuccess() {
	}

	/**
	 * By default the downloaded bitmap is returned unchanged, so no processing happens unless this
	 * is overridden.
	 */
	@Override
	public Bitmap onDownloadSuccessForProcess(Bitmap bitmap) {
		return bitmap;
	}
}
