/*
 * Stores one access point as three strings and four int codes. The fields can be filled one by one
 * through setters or all at once through setValue. Each getter returns whatever was stored last,
 * or null or 0 if the field was never set.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * An access point: SSID, password, security, mode, channel, encryption and MAC.
 */
public class WifiInfo {
	private String mSSID;
	private String mPasswd;
	private int mSecurity;
	private int mMode;
	private int mChannel;
	private int mEncrypType;
	private String mMac;

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String ssid) {
		mSSID = ssid;
	}

	public String getPasswd() {
		return mPasswd;
	}

	public void setPasswd(String passwd) {
		mPasswd = passwd;
	}

	public int getSecurity() {
		return mSecurity;
	}

	public void setSecurity(int security) {
		mSecurity = security;
	}

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public int getChannel() {
		return mChannel;
	}

	public void setChannel(int channel) {
		mChannel = channel;
	}

	public int getEncrypType() {
		return mEncrypType;
	}

	public void setEncrypType(int encrypType) {
		mEncrypType = encrypType;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		mMac = mac;
	}

	/**
	 * Overwrites all seven fields in one call, in the order SSID, password, security, mode,
	 * channel, encryption type, MAC. A null or 0 argument replaces the earlier value rather than
	 * keeping it.
	 */
	public void setValue(String ssid, String passwd, int security, int mode, int channel, int encrypType, String mac) {
		mSSID = ssid;
		mPasswd = passwd;
		mSecurity = security;
		mMode = mode;
		mChannel = channel;
		mEncrypType = encrypType;
		mMac = mac;
	}
}
