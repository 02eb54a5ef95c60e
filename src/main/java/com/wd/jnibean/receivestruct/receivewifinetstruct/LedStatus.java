package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of task 2232: the Internet LED state.
 */
public class LedStatus {
	private int mInternetLedStatus;

	public int getInternetLedStatus() {
		return mInternetLedStatus;
	}

	public void setInternetLedStatus(int internetLedStatus) {
		mInternetLedStatus = internetLedStatus;
	}
}
