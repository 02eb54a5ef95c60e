/*
 * Fixes, in the constructor, the security user_lock set header, the user name and the lock flag.
 * No setters follow, so every value is final for that instance.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 441: locks or unlocks a user's access.
 */
public class SetUserLock {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUserName;
	/**
	 * true asks for a lock and false for an unlock; getLock hands back exactly what the
	 * constructor got.
	 */
	private boolean mLock;

	public SetUserLock(String userName, boolean lock, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "security", "user_lock", "set");
		mUserName = userName;
		mLock = lock;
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

	public boolean getLock() {
		return mLock;
	}
}
