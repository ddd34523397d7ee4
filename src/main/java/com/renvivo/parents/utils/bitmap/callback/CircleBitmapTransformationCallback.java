/*
 * Crops the centre square of an image and draws it as an anti-aliased circle on a new, transparent
 * ARGB_8888 bitmap; the source bitmap is not changed.
 */
package com.renvivo.parents.utils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 圆形头像: 取图片中间的正方形, 画成圆.
 */
public class CircleBitmapTransformationCallback implements BitmapTransformationCallback {

	@Override
	public String key() {
		return "Circle";
	}

	@Override
	public Bitmap onBitmapTransformation(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix m = new android.graphics.Matrix();
		// Shifts the shader so the square's centre meets the circle's centre. For example, a
		// 300x200 image gives size 200 and a shift of 50 left, so columns 50 to 249 show.
		m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
