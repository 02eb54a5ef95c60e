/*
 * Fixes, in the constructor, the security user_lock get header from address and port, together
 * with the user name. No setter exists, so asking about another user needs a new object.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 440: whether a user's access is locked.
 */
public class GetUserLock {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUserName;

	public GetUserLock(String userName, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "security", "user_lock", "get");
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
