package com.renvivo.parents.utils.facedetection;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the face pictures taken for face entry.
 */
public class ImageUtils {

	/** Writes bitmap to file in format (quality 90); false when it cannot be written. */
	public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
		if (bitmap == null || file == null) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(format, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
