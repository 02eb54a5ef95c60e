/*
 * Pairs a file path with an int status that reads 0 until setStatus runs.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Sync state of one file.
 */
public class DropboxStatusInfo {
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
