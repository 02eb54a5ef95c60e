/*
 * Fixes, at construction, the security user_pwd set header from address and port, together with
 * the user name, old password and new password. There are no setters, so changing any value needs
 * a new object.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 404: changes a user's password.
 */
public class AlterPwd {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUserName;
	private String mOldPwd;
	private String mNewPwd;

	/**
	 * Argument order is user, old, new. The two passwords share a type, so swapped values compile
	 * without notice.
	 */
	public AlterPwd(String userName, String oldPwd, String newPwd, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "security", "user_pwd", "set");
		mUserName = userName;
		mOldPwd = oldPwd;
		mNewPwd = newPwd;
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

	public String getOldPwd() {
		return mOldPwd;
	}

	public String getNewPwd() {
		return mNewPwd;
	}
}
