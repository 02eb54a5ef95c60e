/*
 * Request that writes the LAN address: the constructor fixes protocol.csp with fname net, opt
 * wifi_lan_ip and function set, and keeps the WifiLanIP to send, which no setter can replace.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2206: sets the LAN address.
 */
public class SetLanIP {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * Stored as passed, null included.
	 */
	private WifiLanIP mWifiLanIP;

	public SetLanIP(WifiLanIP wifiLanIP, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_lan_ip", "set");
		mWifiLanIP = wifiLanIP;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public WifiLanIP getWifiLanIP() {
		return mWifiLanIP;
	}
}
