/*
 * Wraps a WebDAV MKCOL of one device path, the method that creates a collection. Nothing but
 * address, port and path is stored.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2115: creates a device folder.
 */
public class MkcolFoloder {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public MkcolFoloder(String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "MKCOL");
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
