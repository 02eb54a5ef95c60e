/*
 * Holds a WebDAV PROPFIND of a device path with a depth that defaults to 1.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2101: lists a device folder (depth 1) or probes one path (depth 0).
 */
public class PropFindFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private int mDepth = 1;

	/**
	 * This form fixes the port at 80; the other constructor takes the port explicitly.
	 */
	public PropFindFile(String path, String IP) {
		mSendWebDavParam = new SendWebDavParam(IP, 80, path, "PROPFIND");
	}

	public PropFindFile(String path, String IP, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "PROPFIND");
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getDepth() {
		return mDepth;
	}

	/**
	 * Any int is accepted. If this is never called, the field initializer's 1 holds.
	 */
	public void setDepth(int depth) {
		mDepth = depth;
	}
}
