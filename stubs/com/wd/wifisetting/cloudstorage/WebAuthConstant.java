/*
 * Stand-in for the holder of the Dropbox web sign-in's app key and secret (part of the outside
 * sign-in SDK, not shipped here). Keeps the last key and secret set.
 */
package com.wd.wifisetting.cloudstorage;

public class WebAuthConstant {
	private static WebAuthConstant instance = new WebAuthConstant();
	private String mApp_key;
	private String mApp_secret;

	public static WebAuthConstant getIntance() {
		return instance;
	}

	public void setApp_key(String app_key) {
		this.mApp_key = app_key;
	}

	public void setApp_secret(String app_secret) {
		this.mApp_secret = app_secret;
	}
}
