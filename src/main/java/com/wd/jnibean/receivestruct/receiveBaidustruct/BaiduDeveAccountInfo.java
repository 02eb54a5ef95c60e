/*
 * Carries the two strings of the answer through plain getters and setters; neither value is
 * checked or changed on the way.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Answer of task 2602: app key and secret.
 */
public class BaiduDeveAccountInfo {
	private String mAppKey;
	private String mAppSecret;

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		mAppKey = appKey;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	public void setAppSecret(String appSecret) {
		mAppSecret = appSecret;
	}
}
