/*
 * Answers connectivity questions from the capabilities of the active network as
 * ConnectivityManager reports them, reading them afresh on each call; a missing service or no
 * active network counts as not connected. offState also shows a short toast when there is no
 * internet capability.
 */
package com.renvivo.parents.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.ToastUtils;

/**
 * 网络状态.
 */
public class NetworkConnected {

	private static NetworkCapabilities capabilities(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, getActiveNetwork gives null and getNetworkCapabilities then
		// gives null too, which the checks read as false.
		return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkCapabilities c = capabilities(context);
		return c != null && c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}

	public static boolean isWifiConnected(Context context) {
		NetworkCapabilities c = capabilities(context);
		return c != null && c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
	}

	public static boolean isMobileConnected(Context context) {
		NetworkCapabilities c = capabilities(context);
		return c != null && c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
	}

	/** 当前用的是移动网络 (流量). */
	public static boolean isMobileType(Context context) {
		// True only for cellular without Wi-Fi, so a network reporting both transports counts as
		// Wi-Fi.
		return isMobileConnected(context) && !isWifiConnected(context);
	}

	/** 没有网络时提示, 返回 true. */
	public static boolean offState(Context context) {
		if (isNetworkConnected(context)) {
			return false;
		}
		ToastUtils.showShortToast(R.string.network_disconnect);
		return true;
	}
}
