/*
 * Keeps all four answer values as strings, byte counts included, so callers convert mNormal and
 * mQuota before comparing or dividing them.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Answer of task 2502: the linked account, its used (normal) and total bytes.
 */
public class DropboxUserInfo {
	/**
	 * Spelt mDiskplayName throughout, in the getter and setter as well.
	 */
	private String mDiskplayName;
	private String mEmail;
	private String mNormal;
	private String mQuota;

	public String getmDiskplayName() {
		return mDiskplayName;
	}

	public void setmDiskplayName(String diskplayName) {
		mDiskplayName = diskplayName;
	}

	public String getmEmail() {
		return mEmail;
	}

	public void setmEmail(String email) {
		mEmail = email;
	}

	public String getmNormal() {
		return mNormal;
	}

	public void setmNormal(String normal) {
		mNormal = normal;
	}

	public String getmQuota() {
		return mQuota;
	}

	public void setmQuota(String quota) {
		mQuota = quota;
	}
}
