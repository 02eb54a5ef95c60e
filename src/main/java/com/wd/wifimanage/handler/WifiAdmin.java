/*
 * Wraps WifiManager and ConnectivityManager: scan results are copied into WifiConnectBean objects,
 * and a chosen bean becomes a WifiConfiguration that is added and enabled. getWifiInfo returns a
 * snapshot taken at construction or at the last accpetWifiInfo call, while getWifiInfoSSID asks
 * the system afresh each time. startScan only requests a scan, so addWifiBeanList copies whatever
 * the last finished scan holds.
 */
package com.wd.wifimanage.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.wd.log.LogRatoc;
import com.wd.wifimanage.bean.WifiConnectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans and joins Wi-Fi networks through WifiManager. The bean list is handed once to an adapter,
 * so it is cleared and refilled in place, never replaced.
 */
public class WifiAdmin {

	private WifiManager mWifiManager;
	private ConnectivityManager mConnectivityManager;
	private WifiInfo mWifiInfo;
	private final List<WifiConnectBean> mWifiBeanList = new ArrayList<WifiConnectBean>();

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	public boolean isWifiConnect() {
		NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Null when the device reports no Wi-Fi network type, and then this returns false.
		return info != null && info.isConnected();
	}

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}

	public void accpetWifiInfo() {
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	/** SSID of the current connection as the system gives it (may be quoted); "" when none. */
	public String getWifiInfoSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return (info == null || info.getSSID() == null) ? "" : info.getSSID();
	}

	public List<WifiConnectBean> getWifiBeanList() {
		return mWifiBeanList;
	}

	public void clearWifiBeanList() {
		mWifiBeanList.clear();
	}

	/** Refills the list from the last scan; networks without a name are left out. */
	public void addWifiBeanList() {
		// Cleared first, so a null scan result leaves an empty list rather than stale entries.
		mWifiBeanList.clear();
		List<ScanResult> results = mWifiManager.getScanResults();
		if (results == null) {
			return;
		}
		for (ScanResult result : results) {
			if (result.SSID == null || result.SSID.length() == 0) {
				continue;
			}
			// Null capabilities become "", so each bean gets a non-null string.
			String capabilities = result.capabilities == null ? "" : result.capabilities;
			WifiConnectBean bean = new WifiConnectBean();
			bean.setSSID(result.SSID);
			bean.setBSSID(result.BSSID);
			bean.setCapabilities(capabilities);
			bean.setIsEncrypt(capabilities);
			bean.setLevel(result.level);
			mWifiBeanList.add(bean);
		}
	}

	/** Adds the network of the bean (replacing a saved one of the same SSID) and joins it. */
	public boolean ConnectWifi(WifiConnectBean bean) {
		// Saved SSIDs are stored in double quotes, so Home becomes "Home" both for matching saved
		// networks and for the new configuration.
		String ssid = "\"" + bean.getSSID() + "\"";
		String pwd = bean.getPassWord() == null ? "" : bean.getPassWord();
		List<WifiConfiguration> saved = mWifiManager.getConfiguredNetworks();
		if (saved != null) {
			for (WifiConfiguration config : saved) {
				// Every saved entry with this SSID is removed, so the new password replaces the
				// old one instead of adding a duplicate.
				if (ssid.equals(config.SSID)) {
					mWifiManager.removeNetwork(config.networkId);
				}
			}
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = ssid;
		// A capabilities value matching none of the four constants is joined as an open network; a
		// null value throws here, since a switch on a String dereferences it.
		switch (bean.getCapabilities()) {
		case WifiConnectBean.KEY_MANAGER_WEP:
			config.wepKeys[0] = "\"" + pwd + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		case WifiConnectBean.KEY_MANAGER_WPA:
		case WifiConnectBean.KEY_MANAGER_WPA2:
		case WifiConnectBean.KEY_MANAGER_WPA_WPA2:
			config.preSharedKey = "\"" + pwd + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		// addNetwork returns -1 when the system rejects the configuration; nothing is enabled
		// then.
		int netId = mWifiManager.addNetwork(config);
		LogRatoc.writeMsg(this, 16, "addNetwork " + bean.getSSID() + " id = " + netId);
		if (netId == -1) {
			return false;
		}
		// Passing true asks the system to connect to this network and disable the others; the
		// result tells only whether the request was accepted, not that the link came up.
		return mWifiManager.enableNetwork(netId, true);
	}
}
