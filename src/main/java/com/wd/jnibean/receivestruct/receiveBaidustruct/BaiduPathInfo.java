package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Answer of task 2607: the synced device folder.
 */
public class BaiduPathInfo {
	private String mPath;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}
}
