package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Answer of task 194: the serial number.
 */
public class SnInfo {
	private String mSn;

	public String getmSn() {
		return mSn;
	}

	public void setmSn(String sn) {
		mSn = sn;
	}
}
