/*
 * Stores the address, mask, gateway and two DNS servers as strings. They can be set one at a time
 * or together through setValue. ApInfo and WifiWanInfo each keep a reference to an instance of
 * this class.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Static address values of a WAN or client connection.
 */
public class WifiWanIP {
	private String mIP;
	private String mMask;
	private String mGateWay;
	private String mDNS1;
	private String mDNS2;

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

	public String getGateWay() {
		return mGateWay;
	}

	public void setGateWay(String gateWay) {
		mGateWay = gateWay;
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

	/**
	 * Replaces all five fields in the order IP, mask, gateway, DNS1, DNS2. All five parameters are
	 * Strings, so swapped arguments compile and land in the other fields.
	 */
	public void setValue(String ip, String mask, String gateWay, String dns1, String dns2) {
		mIP = ip;
		mMask = mask;
		mGateWay = gateWay;
		mDNS1 = dns1;
		mDNS2 = dns2;
	}
}
