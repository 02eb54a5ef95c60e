package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 60: ends the running tasks of a type that the same caller sent.
 */
public class CancelTask {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private int mCancelTaskTypeID;

	public CancelTask(int cancelTaskTypeID, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, "", "CANCEL");
		mCancelTaskTypeID = cancelTaskTypeID;
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getCancelTaskTypeID() {
		return mCancelTaskTypeID;
	}
}
