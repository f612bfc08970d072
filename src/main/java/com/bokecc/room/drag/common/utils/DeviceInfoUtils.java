/*
 * Reads two facts from Android system services: whether the system location mode is on, and the
 * target SDK level declared in the app's own package info. Both methods catch their errors and
 * fall back to a fixed value, false or -1.
 */
package com.bokecc.room.drag.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.utils.Tools;

public class DeviceInfoUtils {

	/**
	 * 判断当前位置信息是否启用
	 */
	public static boolean isLocationEnabled(Context context) {

		boolean gps = false;
			try {
				// Any location mode other than zero (off) counts as enabled.
				gps = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		return gps;
	}

	/**
	 * 获得targetSdkVersion
	 */
	public static int getTargetSdkVersion() {
		int version = -1;
		try {
			final PackageInfo info = ApplicationData.globalContext.getPackageManager().getPackageInfo(Tools.getPackageName(), 0);
			if (info != null) {
				ApplicationInfo applicationInfo = info.applicationInfo;
				if (applicationInfo != null) {
					return applicationInfo.targetSdkVersion;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
