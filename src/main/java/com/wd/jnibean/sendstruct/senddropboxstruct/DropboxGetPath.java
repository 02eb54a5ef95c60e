/*
 * Builds the request header once in the constructor from address and port with dropbox, path and
 * get. It carries no other fields, and getEncode returns false.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2508: the device folder that Dropbox syncs.
 */
public class DropboxGetPath {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public DropboxGetPath(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "dropbox", "path", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
