/*
 * Builds the header in the constructor from address and port with dropbox, status and get. The
 * folder to ask about is added afterwards through setPath and stays null until then.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2507: the sync state of the files in a folder.
 */
public class DropboxGetStatus {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mPath;

	public DropboxGetStatus(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "dropbox", "status", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}
}
