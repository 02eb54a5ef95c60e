package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * One scanned access point: its values, address mode (DHCP status), whether it is the joined one,
 * and signal.
 */
public class ApInfo {
	private WifiInfo mWifiInfo;
	private WifiWanIP mWanIP;
	private int mDhcpStatus;
	private int mDefault;
	private String mDbm;

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}

	public void setWifiInfo(WifiInfo wifiInfo) {
		mWifiInfo = wifiInfo;
	}

	public WifiWanIP getWanIP() {
		return mWanIP;
	}

	public void setWanIP(WifiWanIP wanIP) {
		mWanIP = wanIP;
	}

	public int getDhcpStatus() {
		return mDhcpStatus;
	}

	public void setDhcpStatus(int dhcpStatus) {
		mDhcpStatus = dhcpStatus;
	}

	public int getDefault() {
		return mDefault;
	}

	public void setDefault(int nDefault) {
		mDefault = nDefault;
	}

	public String getDbm() {
		return mDbm;
	}

	public void setDbm(String dbm) {
		mDbm = dbm;
	}
}
