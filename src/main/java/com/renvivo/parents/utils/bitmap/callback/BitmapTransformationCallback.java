package com.renvivo.parents.utils.bitmap.callback;

import android.graphics.Bitmap;

/**
 * 显示前处理图片 (圆形、圆角...). key 区分不同的处理, 用于缓存.
 */
public interface BitmapTransformationCallback extends BitmapCallback {
	String key();

	Bitmap onBitmapTransformation(Bitmap bitmap);
}
