/*
 * Pairs a file path with its status code; the int reads 0 until setStatus runs.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Sync state of one file.
 */
public class BaiduStatusInfo {
	private String mPath;
	private int mStatus;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}
}
