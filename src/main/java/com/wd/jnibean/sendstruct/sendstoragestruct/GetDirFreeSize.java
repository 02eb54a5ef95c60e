/*
 * Bundles what a free-space query needs: the device address and port, the fixed storage
 * "dir_free_size" "get" command, and the path to measure. Callers read these back through the
 * getters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 624: free space under a device path.
 */
public class GetDirFreeSize {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mPath;

	public GetDirFreeSize(String IP, int Port, String path) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "storage", "dir_free_size", "get");
		mPath = path;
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
}
