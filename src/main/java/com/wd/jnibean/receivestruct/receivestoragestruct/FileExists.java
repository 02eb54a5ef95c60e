package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Answer of task 619: 1 when the path exists, 0 when not.
 */
public class FileExists {
	private int mFileFlag;

	public int getFileFlag() {
		return mFileFlag;
	}

	public void setFileFlag(int fileFlag) {
		mFileFlag = fileFlag;
	}
}
