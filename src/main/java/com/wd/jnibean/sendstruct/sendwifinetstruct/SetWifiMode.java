/*
 * Request that writes the mode: the constructor fixes protocol.csp, fname net, opt wifi_phymode,
 * function set (the opt GetWifiMode reads) and keeps the mode value.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2202: sets the Internet access mode.
 */
public class SetWifiMode {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * Stored as given with no range check.
	 */
	private int mMode;

	public SetWifiMode(int mode, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_phymode", "set");
		mMode = mode;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getMode() {
		return mMode;
	}
}
