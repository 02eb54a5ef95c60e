package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2121: progress of the device copy from the path to SavePath.
 */
public class CopyFileSpeed {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSavePath;

	public CopyFileSpeed(String path, String savePath, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "COPY_SPEED");
		mSavePath = savePath;
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getSavePath() {
		return mSavePath;
	}
}
