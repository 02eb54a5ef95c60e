/*
 * Builds the request header once in the constructor from address and port with baidu, path and
 * get. It carries nothing else, and getEncode returns false because nothing here sets the flag.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2607: the device folder that Baidu syncs.
 */
public class GetBaiduPath {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetBaiduPath(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "baidu", "path", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
