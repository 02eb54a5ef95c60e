package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Answer of task 2508: the synced device folder.
 */
public class DropboxPathInfo {
	private String mPath;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}
}
