package com.renvivo.parents.chat.utils;

import android.graphics.Bitmap;

import com.renvivo.parents.utils.bitmap.callback.BitmapDownloadCallbackAdapter;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

/**
 * Avatars of the chat and message lists: the downloaded picture is shown round.
 */
public class BitmapDownloadCallbackForRound extends BitmapDownloadCallbackAdapter {
	private final CircleBitmapTransformationCallback circle = new CircleBitmapTransformationCallback();

	@Override
	public Bitmap onDownloadSuccessForProcess(Bitmap bitmap) {
		return circle.onBitmapTransformation(bitmap);
	}
}
