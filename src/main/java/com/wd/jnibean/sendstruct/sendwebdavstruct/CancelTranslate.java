package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2123: stops the device copy from the path to SavePath.
 */
public class CancelTranslate {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSavePath;

	public CancelTranslate(String path, String savePath, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "COPY_CANCEL");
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
