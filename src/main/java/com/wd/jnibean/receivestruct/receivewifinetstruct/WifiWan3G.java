/*
 * Holds five strings for the 3G setup: APN, PIN, number, user and password, each with its own
 * getter and setter. Values are stored exactly as passed, and fields never set read as null.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Answer of tasks 2233 and 2234: the 3G settings.
 */
public class WifiWan3G {
	private String mApn;
	private String mPin;
	private String mNumber;
	private String mUser;
	private String mPasswd;

	public String getApn() {
		return mApn;
	}

	public void setApn(String apn) {
		mApn = apn;
	}

	public String getPin() {
		return mPin;
	}

	public void setPin(String pin) {
		mPin = pin;
	}

	public String getNumber() {
		return mNumber;
	}

	public void setNumber(String number) {
		mNumber = number;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String user) {
		mUser = user;
	}

	public String getPasswd() {
		return mPasswd;
	}

	public void setPasswd(String passwd) {
		mPasswd = passwd;
	}
}
