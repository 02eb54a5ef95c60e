/*
 * Holds a WebDAV PROPFIND of a device folder plus an integer flag.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2102: the files of a device folder.
 */
public class QueryFileList {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private int mFlag;

	/**
	 * The flag is stored as given and only returned by getFlag. Port comes before the flag here.
	 */
	public QueryFileList(String path, String IP, int Port, int flag) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "PROPFIND");
		mFlag = flag;
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getFlag() {
		return mFlag;
	}
}
