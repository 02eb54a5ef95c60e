/*
 * Holds the three answer values as strings exactly as received; quota and used space are not
 * parsed into numbers here, so any size arithmetic must convert them first.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Answer of task 2604: account name, quota and used space.
 */
public class BaiduAccountInfo {
	private String mUName;
	private String mQuota;
	private String mUsed;

	public String getUName() {
		return mUName;
	}

	public void setUName(String uName) {
		mUName = uName;
	}

	public String getQuota() {
		return mQuota;
	}

	public void setQuota(String quota) {
		mQuota = quota;
	}

	public String getUsed() {
		return mUsed;
	}

	public void setUsed(String used) {
		mUsed = used;
	}
}
