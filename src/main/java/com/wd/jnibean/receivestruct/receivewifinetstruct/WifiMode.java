package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of tasks 2201 and 2202: the Internet access mode.
 */
public class WifiMode {
	private int mMode;

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		mMode = mode;
	}
}
