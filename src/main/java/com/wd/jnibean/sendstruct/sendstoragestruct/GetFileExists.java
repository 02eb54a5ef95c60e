/*
 * Carries a file-existence query: the storage "file_exists" "get" command plus the path, expected
 * size, folder flag and a further integer. All of them are fixed at construction, with no setters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 619: whether a file (IsFolder 0) or folder (1) exists at a URL-encoded device
 * path.
 */
public class GetFileExists {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mPath;
	private long mFileSize;
	private int mIsFolder;
	private int mIncre;

	/**
	 * Arguments are stored as given, with no checks. The path is not encoded here, so the caller
	 * must pass it already URL-encoded.
	 */
	public GetFileExists(String IP, int Port, String path, long fileSize, int isFolder, int incre) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "storage", "file_exists", "get");
		mPath = path;
		mFileSize = fileSize;
		mIsFolder = isFolder;
		mIncre = incre;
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

	public long getFileSize() {
		return mFileSize;
	}

	public int getIsFolder() {
		return mIsFolder;
	}

	public int getIncre() {
		return mIncre;
	}
}
