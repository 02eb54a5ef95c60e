/*
 * Holds a WebDAV GET of a device path plus the phone path to write it to.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2111: copies a device file to a phone path.
 */
public class DownloadFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSavePath;

	public DownloadFile(String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "GET");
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

	/**
	 * The save path is not a constructor argument, so it stays null until this is called.
	 */
	public void setSavePath(String savePath) {
		mSavePath = savePath;
	}
}
