package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * One partition: device path and free bytes.
 */
public class PartInfo {
	private String mPath;
	private long mFree;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public long getFree() {
		return mFree;
	}

	public void setFree(long free) {
		mFree = free;
	}
}
