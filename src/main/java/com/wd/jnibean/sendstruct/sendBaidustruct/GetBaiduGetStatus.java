/*
 * Builds a fixed request header in the constructor from the given address and port, with baidu,
 * status and get. The folder to ask about is added afterwards through setPath and stays null until
 * then.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2608: the sync state of the files in a folder.
 */
public class GetBaiduGetStatus {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mPath;

	public GetBaiduGetStatus(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "baidu", "status", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}
}
