/*
 * Small helpers for sharing: turning a bitmap into PNG bytes and making a random id.
 */
package com.renvivo.parents.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * 分享用的小工具.
 */
public class Util {

	/** 图片转为 PNG 字节 (微信分享的缩略图), needRecycle 时回收原图. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect. Compression happens before the
		// recycle, which would otherwise leave the bitmap unusable.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static String createUUID() {
		// Removing the four dashes leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
