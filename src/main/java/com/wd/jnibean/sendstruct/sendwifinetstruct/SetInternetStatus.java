/*
 * Request for turning Internet access on or off: the address (protocol.csp, fname net, opt
 * internet, function set) is fixed at construction, and the value is filled in later.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2242: switches the Internet access on (1) or off (0).
 */
public class SetInternetStatus {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * 0 until setInternetEnable is called; any int is accepted.
	 */
	private int mInternetEnable;

	public SetInternetStatus(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "internet", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getInternetEnable() {
		return mInternetEnable;
	}

	public void setInternetEnable(int internetEnable) {
		mInternetEnable = internetEnable;
	}
}
