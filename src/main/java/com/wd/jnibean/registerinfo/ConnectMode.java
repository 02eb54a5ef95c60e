/*
 * Fixes the mode, encrypt and proxy codes at construction. With no setters, other values need a
 * new object.
 */
package com.wd.jnibean.registerinfo;

/**
 * How a login connects; the app always passes (1, 0, 0).
 */
public class ConnectMode {
	private int mMode;
	private int mEncrypt;
	private int mProxy;

	public ConnectMode(int mode, int encrypt, int proxy) {
		mMode = mode;
		mEncrypt = encrypt;
		mProxy = proxy;
	}

	public int getMode() {
		return mMode;
	}

	public int getEncrypt() {
		return mEncrypt;
	}

	public int getProxy() {
		return mProxy;
	}
}
