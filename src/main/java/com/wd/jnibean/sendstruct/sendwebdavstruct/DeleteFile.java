/*
 * Wraps a WebDAV DELETE of one device path. The path and method go into a SendWebDavParam, and
 * nothing else is stored.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2114: deletes a device file or folder.
 */
public class DeleteFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public DeleteFile(String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "DELETE");
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
