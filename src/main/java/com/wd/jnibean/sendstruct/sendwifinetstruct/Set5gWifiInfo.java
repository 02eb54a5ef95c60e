/*
 * Request that writes the 5 GHz access point: address protocol.csp, fname net, opt wifi_ap_5g,
 * function set, plus the WifiInfo, mode and channel, all fixed by the constructor with no setters.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2244: sets the device's own access point (5 GHz).
 */
public class Set5gWifiInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private WifiInfo mWifiInfo;
	private int mMode;
	private int mChannel;

	/**
	 * Mode and channel come before IP and Port here, and both are stored without range checks.
	 */
	public Set5gWifiInfo(WifiInfo wifiInfo, int mode, int channel, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap_5g", "set");
		mWifiInfo = wifiInfo;
		mMode = mode;
		mChannel = channel;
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

	public int getMode() {
		return mMode;
	}

	public int getChannel() {
		return mChannel;
	}
}
