package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2602: the app key and secret for Baidu sign-in.
 */
public class GetBaiduDeveAccountInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetBaiduDeveAccountInfo(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "baidu", "deve_account", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
