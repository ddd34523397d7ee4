/*
 * Checks the camera by really opening and then releasing it, and checks GPS by asking the location
 * service whether its GPS provider is enabled.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.hardware.Camera;
import android.location.LocationManager;

/**
 * 相机能不能打开, GPS 是否开启.
 */
public class PermissionUtils {

	/** 试着打开相机 (权限已给但被别的应用占用或禁用时打不开). */
	@SuppressWarnings("deprecation")
	public static boolean isCameraOpen(Context context) {
		Camera camera = null;
		try {
			camera = Camera.open();
			return camera != null;
		} catch (Exception e) {
			// A failed open shows a toast before returning false, so callers need not show their
			// own.
			ToastUtils.showShortToast(com.renvivo.parents.R.string.no_camera_or_storage_permission);
			return false;
		} finally {
			// This runs on the success path too, so the check leaves the camera free for whatever
			// opens it next.
			if (camera != null) {
				camera.release();
			}
		}
	}

	public static boolean isGPSOpen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
