package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of tasks 2242 and 2243: Internet access on (1) or off (0).
 */
public class InternetStatus {
	private int mInternetEnable;

	public int getInternetEnable() {
		return mInternetEnable;
	}

	public void setInternetEnable(int internetEnable) {
		mInternetEnable = internetEnable;
	}
}
