package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Answer of task 624: free bytes under the path, as text.
 */
public class DirFreeSize {
	private String mSize;

	public String getSize() {
		return mSize;
	}

	public void setSize(String size) {
		mSize = size;
	}
}
