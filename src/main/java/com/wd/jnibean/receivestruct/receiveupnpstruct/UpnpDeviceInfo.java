/*
 * Pairs the UDN string with the shown name; neither value is checked or trimmed here.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * One renderer: its UDN and shown name.
 */
public class UpnpDeviceInfo {
	/**
	 * Stored as given; the Str prefix is kept in the accessor names.
	 */
	private String mStrUdn;
	private String mStrFriendlyName;

	public String getStrUdn() {
		return mStrUdn;
	}

	public void setStrUdn(String strUdn) {
		mStrUdn = strUdn;
	}

	public String getStrFriendlyName() {
		return mStrFriendlyName;
	}

	public void setStrFriendlyName(String strFriendlyName) {
		mStrFriendlyName = strFriendlyName;
	}
}
