package com.renvivo.parents.utils.bitmap.core;

import android.graphics.Bitmap;

public interface BitmapDownloadCallback{
	/**
	 * 图片下载准备
	 */
	void onBitmapDownloadPrepare();

	/**
	 * 图片下载过程中
	 * 
	 * @param current
	 *            当前已下载KB
	 * @param count
	 *            当前图片总大小KB
	 */
	void onBitmapDownloadLoading(int current, int count);

	/**
	 * 图片下载失败
	 */
	void onBitmapDownloadFail();
	/**
	 * 图片下载成功
	 */
	void onBitmapDownloadSuccess();
	/**
	 * 在成功下载以后调用该方法
	 * @param bitmap
	 */
	Bitmap onDownloadSuccessForProcess(Bitmap bitmap);
	
}
