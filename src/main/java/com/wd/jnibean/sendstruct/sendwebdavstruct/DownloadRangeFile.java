package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2118: copies a device file to a phone path, going on from the bytes already
 * there.
 */
public class DownloadRangeFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSavePath;

	public DownloadRangeFile(String path, String savePath, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "GET");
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
