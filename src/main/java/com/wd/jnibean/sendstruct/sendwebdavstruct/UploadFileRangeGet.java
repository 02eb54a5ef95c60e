package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2119: how many bytes of an unfinished upload the device holds.
 */
public class UploadFileRangeGet {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public UploadFileRangeGet(String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "HEAD");
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
