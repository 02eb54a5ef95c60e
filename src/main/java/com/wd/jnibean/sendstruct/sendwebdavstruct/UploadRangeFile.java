package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2120: uploads a phone file into a device folder; UploadOpt 3 starts afresh, 2
 * goes on from Range, 1 overwrites.
 */
public class UploadRangeFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mLocalFile;
	private String mSaveName;
	private long mRange;
	private int mUploadOpt;

	public UploadRangeFile(String localFile, String saveName, long range, int uploadOpt, String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "PUT");
		mLocalFile = localFile;
		mSaveName = saveName;
		mRange = range;
		mUploadOpt = uploadOpt;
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

	public long getRange() {
		return mRange;
	}

	public int getUploadOpt() {
		return mUploadOpt;
	}
}
