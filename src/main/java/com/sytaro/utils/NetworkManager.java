/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager; a missing service or no active network both count as offline.
 */
package com.sytaro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查
 */
public class NetworkManager {

	/**
	 * 有可用的网络连接时返回 true
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
