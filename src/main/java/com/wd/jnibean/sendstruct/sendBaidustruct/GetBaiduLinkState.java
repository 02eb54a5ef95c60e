package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2601: whether the device is linked to a Baidu account.
 */
public class GetBaiduLinkState {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetBaiduLinkState(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "baidu", "link", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
