package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2112: copies a phone file into a device folder under a name.
 */
public class UploadFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mLocalFile;
	private String mSaveName;

	public UploadFile(String localFile, String saveName, String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "PUT");
		mLocalFile = localFile;
		mSaveName = saveName;
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getLocalFile() {
		return mLocalFile;
	}

	public String getSaveName() {
		return mSaveName;
	}
}
