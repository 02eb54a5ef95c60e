package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 410: the shared folders that a user may read and write.
 */
public class GetUserDirList {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUserName;

	public GetUserDirList(String userName, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "security", "user_dir", "get");
		mUserName = userName;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getUserName() {
		return mUserName;
	}
}
