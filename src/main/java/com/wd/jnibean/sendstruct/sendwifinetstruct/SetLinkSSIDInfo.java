/*
 * Request that writes the linked network: only the address (protocol.csp, fname net, opt
 * wifi_link_ssid, function set) comes from the constructor, and the network values are filled in
 * through the setters afterwards.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2236: sets the network the device links to.
 */
public class SetLinkSSIDInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * SSID and password stay null, and security and encryption type stay 0, until their setters
	 * run; nothing checks that all four were set.
	 */
	private String mSSID;
	private String mPasswd;
	private int mSecurity;
	private int mEncryptype;

	public SetLinkSSIDInfo(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_link_ssid", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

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
