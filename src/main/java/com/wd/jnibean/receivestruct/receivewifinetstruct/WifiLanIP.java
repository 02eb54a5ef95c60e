/*
 * Keeps the LAN address, mask and MAC as plain strings set one at a time. Nothing checks their
 * format, and fields never set read as null.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of tasks 2205 and 2206: LAN address, mask and MAC.
 */
public class WifiLanIP {
	private String mIP;
	private String mMask;
	private String mMac;

	public String getIP() {
		return mIP;
	}

	public void setIP(String ip) {
		mIP = ip;
	}

	public String getMask() {
		return mMask;
	}

	public void setMask(String mask) {
		mMask = mask;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		mMac = mac;
	}
}
