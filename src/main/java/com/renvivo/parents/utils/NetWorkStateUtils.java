/*
 * Reports whether any network is up, and of which kind, by asking NetworkConnected. Wi-Fi is
 * checked first, so with both connected the type is WIFI.
 */
package com.renvivo.parents.utils;

import android.content.Context;

import com.renvivo.parents.http.NetworkConnected;

/**
 * 网络状态 (有没有网, 哪种网).
 */
public class NetWorkStateUtils {

	public enum NetType {
		NONE, WIFI, MOBILE
	}

	public static boolean checkNetworkState(Context context) {
		return NetworkConnected.isNetworkConnected(context);
	}

	public static NetType getNetworkType(Context context) {
		if (NetworkConnected.isWifiConnected(context)) {
			return NetType.WIFI;
		}
		return NetworkConnected.isMobileConnected(context) ? NetType.MOBILE : NetType.NONE;
	}
}
