/*
 * Holds the PPPoE account as five strings: name, password, server name and two DNS servers, each
 * with its own getter and setter. Unlike WifiWanIP, it has no setValue, so callers fill it field
 * by field.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * PPPoE account of the WAN connection.
 */
public class WifiWanPPPOE {
	private String mName;
	private String mPwd;
	private String mServerName;
	private String mDNS1;
	private String mDNS2;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPwd() {
		return mPwd;
	}

	public void setPwd(String pwd) {
		mPwd = pwd;
	}

	public String getServerName() {
		return mServerName;
	}

	public void setServerName(String serverName) {
		mServerName = serverName;
	}

	public String getDNS1() {
		return mDNS1;
	}

	public void setDNS1(String dns1) {
		mDNS1 = dns1;
	}

	public String getDNS2() {
		return mDNS2;
	}

	public void setDNS2(String dns2) {
		mDNS2 = dns2;
	}
}
