/*
 * Carries the linked network as SSID and password strings plus two int codes for security and
 * encryption type. Each field is set and read on its own; strings never set read as null and codes
 * as 0.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of task 2235: the network the device links to.
 */
public class LinkSSIDInfo {
	private String mSSID;
	private String mPasswd;
	private int mSecurity;
	private int mEncryptype;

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

	public int getEncryptype() {
		return mEncryptype;
	}

	public void setEncryptype(int encryptype) {
		mEncryptype = encryptype;
	}
}
