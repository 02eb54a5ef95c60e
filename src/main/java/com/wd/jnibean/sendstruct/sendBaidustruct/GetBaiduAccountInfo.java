package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2604: the linked Baidu account and its space.
 */
public class GetBaiduAccountInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetBaiduAccountInfo(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "baidu", "account", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
