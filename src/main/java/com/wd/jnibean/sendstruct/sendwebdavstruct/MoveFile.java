/*
 * Holds a WebDAV MOVE of a device path; the destination is given separately through setSavePath.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2116: moves or renames a device file to SavePath.
 */
public class MoveFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mSavePath;

	public MoveFile(String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "MOVE");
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
	 * Until this is called, getSavePath returns null, since the constructor takes only the source
	 * path.
	 */
	public void setSavePath(String savePath) {
		mSavePath = savePath;
	}
}
