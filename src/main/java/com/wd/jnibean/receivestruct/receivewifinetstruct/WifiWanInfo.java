package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of tasks 2221 to 2223: WAN mode with its static and PPPoE values.
 */
public class WifiWanInfo {
	private int mMode;
	private WifiWanIP mWanIP;
	private WifiWanPPPOE mWanPPPOE;

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public WifiWanIP getWanIP() {
		return mWanIP;
	}

	public void setWanIP(WifiWanIP wanIP) {
		mWanIP = wanIP;
	}

	public WifiWanPPPOE getWanPPPOE() {
		return mWanPPPOE;
	}

	public void setWanPPPOE(WifiWanPPPOE wanPPPOE) {
		mWanPPPOE = wanPPPOE;
	}
}
