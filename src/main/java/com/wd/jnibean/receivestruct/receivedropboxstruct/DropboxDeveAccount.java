/*
 * Carries the two answer strings through getters and setters that keep the m prefix in their
 * names; no value is checked.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Answer of task 2503: app key and secret.
 */
public class DropboxDeveAccount {
	private String mAppKey;
	private String mAppSecret;

	public String getmAppKey() {
		return mAppKey;
	}

	public void setmAppKey(String appKey) {
		mAppKey = appKey;
	}

	public String getmAppSecret() {
		return mAppSecret;
	}

	public void setmAppSecret(String appSecret) {
		mAppSecret = appSecret;
	}
}
