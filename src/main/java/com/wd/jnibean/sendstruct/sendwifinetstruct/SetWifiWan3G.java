/*
 * Request that writes the 3G settings: the constructor fixes protocol.csp, fname net, opt
 * wifi_wan_3g, function set, and takes all five values at once, none of which can change
 * afterwards.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2234: sets the 3G settings.
 */
public class SetWifiWan3G {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mApn;
	private String mPin;
	private String mNumber;
	private String mUser;
	private String mPasswd;

	/**
	 * IP and Port come first, then apn, pin, number, user and passwd. All five are Strings, so a
	 * swapped order still compiles, and none is checked for null or empty.
	 */
	public SetWifiWan3G(String IP, int Port, String apn, String pin, String number, String user, String passwd) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_wan_3g", "set");
		mApn = apn;
		mPin = pin;
		mNumber = number;
		mUser = user;
		mPasswd = passwd;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getApn() {
		return mApn;
	}

	public String getPin() {
		return mPin;
	}

	public String getNumber() {
		return mNumber;
	}

	public String getUser() {
		return mUser;
	}

	public String getPasswd() {
		return mPasswd;
	}
}
