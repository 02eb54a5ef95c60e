/*
 * Request that clears a stored network password: both constructors build the address protocol.csp,
 * fname net, opt wifi_client_clear, function set, and keep the SSID.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2215: forgets the stored password of a network.
 */
public class SetPwdClear {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSSID;

	/**
	 * Without a port argument the port is 80, so SetPwdClear(ssid, ip) gives the same address as
	 * SetPwdClear(ssid, ip, 80).
	 */
	public SetPwdClear(String ssid, String IP) {
		mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_client_clear", "set");
		mSSID = ssid;
	}

	public SetPwdClear(String ssid, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client_clear", "set");
		mSSID = ssid;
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
}
