/*
 * Switches the device's WiFi radio to the requested on or off state through WifiManager.
 */
package com.lanrinex.tool;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

public class WiFiUitl {
	
	/**
	 * 切换WiFi状态，如果status是true就不管是否开启状态，都开启
	 * 如果status是false, 就不管是否断开状态都断开
	 * @param status
	 * @param activity
	 */
	public static void toggleWiFi(boolean status, Activity activity) {
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		// setWifiEnabled is called only when the current state differs, and a scan starts only
		// after WiFi is turned on.
		if (status && !wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			wifiManager.startScan(); // 打开并调用扫描
		} else if (!status && wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}

}
