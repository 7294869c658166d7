/*
 * Reports the state of the system's active network: whether any network is connected, and whether
 * that connected network is Wi-Fi or mobile. Every public check goes through one shared lookup,
 * which returns null when the context or the connectivity service is missing, so the check answers
 * false instead of throwing.
 */
package com.cloud.classroom.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkHelper {

	/**
	 * A null result means there is no usable network information, and every caller treats that as
	 * disconnected.
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// An active network that exists but is still connecting, or is disconnecting, counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否连着WIFI
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前是否用的移动运营商网络
	 */
	public static boolean isMobileNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
