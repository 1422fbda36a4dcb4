/*
 * Wraps one WifiManager from the given Context to read the current connection's IP address and
 * SSID and to hold a WiFi lock. The acquire and release methods create the lock lazily. Connection
 * info is fetched again on each query, so the value cached by the constructor is replaced on first
 * use. The static longToIP formats WifiInfo's int IP as dotted text, lowest byte first.
 */
package com.lanrinex.tool;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiManagerUitl {

	private final WifiManager myWifiManager;
	private WifiInfo myWifiInfo; // 获得连接的wifi信息。
	private List<ScanResult> myWifiList;// 获取wifi列表
	private WifiManager.WifiLock myWifiLock;
	private List<WifiConfiguration> myWifiConfiguration;// 获得配置好的信息。

	/**
	 * 
	 * WifiManager 服务的开始调用，创建必要的对象，wifiManager, mWifiInfo;
	 * 
	 * @param context
	 *            用来获得wifimanager
	 */
	public WifiManagerUitl(Context context) {
		/**
		 * 获得WifiManger实例，用来操作wifi
		 */
		myWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		myWifiInfo = myWifiManager.getConnectionInfo(); // 得到连接信息

	}

	/**
	 * 获得wifi锁
	 */
	public void AcquireWifiLock() { // 获得 wifi锁
		if (myWifiLock == null) { // 如果 wifi锁为空则创建一个锁
			CreatLock(); // 创建一个WiFi锁
		}
		// Each call acquires again. WifiManager locks are reference-counted by default, so each
		// acquire needs a matching release.
		myWifiLock.acquire();
	}

	/**
	 * 释放wifi锁
	 */
	public void ReleaseWifiLock() { // 释放wifi锁
		// Creating a lock here lets release run before any acquire. An unheld lock is left alone,
		// so that case does nothing.
		if (myWifiLock == null) {
			CreatLock();
		}
		if (myWifiLock.isHeld()) {
			myWifiLock.release();
		}
	}

	/**
	 * 创建一个wifi锁
	 */
	public void CreatLock() { // 创建wifi锁
		// Each call replaces the reference in myWifiLock with a new lock tagged Lock.
		myWifiLock = myWifiManager.createWifiLock("Lock");
	}

	/**
	 * 获得wifi的IP地址
	 * 
	 * @return WiFi的IP地址，如果未获得或者没有连接热点时返回0
	 */
	public int GetIPAddress() { // 获得IP地址
		myWifiInfo = myWifiManager.getConnectionInfo();
		if (myWifiInfo == null) {
			return 0;
		}
		return myWifiInfo.getIpAddress();
	}

	/**
	 * 获得IP地址和WiFi名字 
	 */
	public WifiMessage GetWifiMessage() {
		WifiMessage temInfo = null;
		myWifiInfo = myWifiManager.getConnectionInfo();
		temInfo = new WifiMessage();
		// Returns null when there is no connection info or no SSID. Otherwise wifiip holds the raw
		// int that longToIP formats.
		if (myWifiInfo == null || myWifiInfo.getSSID() == null) {
			return null;

		}
		temInfo.wifiip = myWifiInfo.getIpAddress();
		temInfo.wifiname = myWifiInfo.getSSID();

		return temInfo;
	}

	public static String longToIP(long longIp) {
		StringBuffer sb = new StringBuffer("");
		// 取最低8位
		sb.append(String.valueOf((longIp & 0x000000ff)));
		sb.append(".");
		// 将高16位置0，然后右移8位
		sb.append(String.valueOf((longIp & 0x0000ffff) >>> 8));
		sb.append(".");
		// 将高8位置0，然后右移16位
		sb.append(String.valueOf((longIp & 0x00ffffff) >>> 16));
		sb.append(".");
		// 右移24位，取最低8位
		sb.append(String.valueOf((longIp >>> 24) & 0x000000ff));
		return sb.toString();

	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing WifiManagerUitl, which
	 * GetWifiMessage supplies.
	 */
	public class WifiMessage {
		public int wifiip;
		public String wifiname;
	}

}
