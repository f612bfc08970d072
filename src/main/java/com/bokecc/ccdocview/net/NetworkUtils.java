/*
 * Static checks of the device's active network through ConnectivityManager. Each check returns
 * false when the service or the active network is unavailable.
 */
package com.bokecc.ccdocview.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */

public class NetworkUtils {

	/**
	 * 不需要实例化,把构造器私有化
	 */
	private NetworkUtils() {

	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Only availability is checked, not whether the network is connected; HttpClient runs this
		// check before sending any request or upload.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否是wifi连接
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo networkINfo = cm.getActiveNetworkInfo();
		// Only the active network counts. With mobile data enabled but Wi-Fi active, this returns
		// true and isMobileConnected returns false; other types such as Ethernet make both return
		// false.
		return networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI && networkINfo.isAvailable();
	}

	/**
	 * 判断移动数据是否打开
	 */
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo networkINfo = cm.getActiveNetworkInfo();
		return networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE && networkINfo.isAvailable();
	}
}
