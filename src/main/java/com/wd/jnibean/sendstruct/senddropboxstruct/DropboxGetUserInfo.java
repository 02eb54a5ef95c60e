/*
 * Builds the header in the constructor from address and port with dropbox, user_info and get.
 * Nothing else is carried, and the encode flag keeps its default of false.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2502: the linked Dropbox account.
 */
public class DropboxGetUserInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public DropboxGetUserInfo(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "dropbox", "user_info", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
