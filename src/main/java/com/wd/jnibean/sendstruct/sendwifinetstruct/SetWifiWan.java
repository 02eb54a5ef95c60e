/*
 * Request that writes the WAN settings: the constructor fixes protocol.csp with fname net, opt
 * wifi_wan and function set, and keeps the given WifiWanInfo, which no setter can replace.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2222: sets the WAN mode and its static or PPPoE values.
 */
public class SetWifiWan {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * Held by reference as passed; null is not rejected.
	 */
	private WifiWanInfo mWifiWanInfo;

	public SetWifiWan(WifiWanInfo wifiWanInfo, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_wan", "set");
		mWifiWanInfo = wifiWanInfo;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public WifiWanInfo getWifiWanInfo() {
		return mWifiWanInfo;
	}
}
