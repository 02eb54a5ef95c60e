package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2117: copies a device file or folder to SavePath on the device.
 */
public class CopyFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSavePath;

	public CopyFile(String path, String savePath, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "COPY");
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
