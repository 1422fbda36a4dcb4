/*
 * Compares a version code string with the installed package's versionCode. Any failure, including
 * a parse error, counts as no upgrade.
 */
package com.lanrinex.tool;

import android.app.Activity;

public class AppUtil {

	/**
	 * 服务器上的版本号是否比已安装的新：versionCode 为 null、不是整数或不大于当前版本时返回 false
	 */
	public static boolean IsAppVersionUpgrade(Activity activity, String versionCode) {
		try {
			int installed = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode;
			return Integer.parseInt(versionCode) > installed;
		} catch (Exception e) {
			return false;
		}
	}
}
