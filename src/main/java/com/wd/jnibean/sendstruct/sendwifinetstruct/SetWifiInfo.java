/*
 * Request that writes the 2.4 GHz access point: address protocol.csp, fname net, opt wifi_ap,
 * function set, plus the WifiInfo; unlike Set5gWifiInfo it carries no separate mode or channel.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2204: sets the device's own access point (2.4 GHz).
 */
public class SetWifiInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * Kept as passed, with no null check.
	 */
	private WifiInfo mWifiInfo;

	public SetWifiInfo(WifiInfo wifiInfo, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap", "set");
		mWifiInfo = wifiInfo;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}
}
