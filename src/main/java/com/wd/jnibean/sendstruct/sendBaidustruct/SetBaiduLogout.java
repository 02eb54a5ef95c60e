/*
 * Holds only the header, built in the constructor from address and port with baidu, logout and
 * set. There is no payload, and getEncode reports the flag's default of false.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2605: unlinks the Baidu account.
 */
public class SetBaiduLogout {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public SetBaiduLogout(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "baidu", "logout", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
