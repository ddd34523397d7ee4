/*
 * Picks power-of-two sample sizes from a picture's bounds and re-encodes it as a smaller JPEG
 * before upload.
 */
package com.renvivo.parents.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片.
 */
public class ImageCompressorUtil {
	/** 动态图片的长边最多这么多像素. */
	private static final int MAX_SIDE = 1920;

	/** 使图片不超过 reqWidth x reqHeight 的 2 的幂采样率. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int height = options.outHeight;
		int width = options.outWidth;
		// Doubles while a halving would still meet either requirement: 4000x3000 against 1000x1000
		// gives 2, then 4 (4000/4 = 1000), and stops at 4.
		while (height / (inSampleSize * 2) >= reqHeight || width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** 长边压到 MAX_SIDE 以下的采样率. */
	public static int calculateInSampleSize2(int width, int height) {
		int inSampleSize = 1;
		// 4032x3024 gives 2 (2016 > 1920), then 4 (1008), so 4.
		while (Math.max(width, height) / inSampleSize > MAX_SIDE) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** 按服务器给的最小宽度 (短边不小于 minWidth) 取采样率. */
	public static int calculateInSampleSizeByServiceConfig(int width, int height, int minWidth) {
		if (minWidth <= 0) {
			return calculateInSampleSize2(width, height);
		}
		int inSampleSize = 1;
		// Keeps the short side at least minWidth: 3000x4000 with 720 gives 4 (750 px), since 8
		// would leave 375.
		while (Math.min(width, height) / (inSampleSize * 2) >= minWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** 压缩为 JPEG 存到 outPath; 解不出图时返回 null (调用方上传原图). */
	public static File compressForDynamic(File src, String outPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src.getAbsolutePath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = calculateInSampleSize2(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
		if (bitmap == null) {
			return null;
		}
		File out = new File(outPath);
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Recycled after the write, whether or not it succeeded.
			bitmap.recycle();
		}
	}
}
