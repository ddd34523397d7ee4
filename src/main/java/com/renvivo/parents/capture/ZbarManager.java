/*
 * Loads the native zbar library at class load and declares its JNI decode call.
 */
package com.renvivo.parents.capture;

public class ZbarManager{
	static {
		System.loadLibrary("zbar");
	}

	///扫描信息采集
	public native String decode(byte[] img, int width, int height,boolean is_crop, int x, int y, int cwidth, int cheight);


}
