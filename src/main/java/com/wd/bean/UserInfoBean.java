/*
 * Holds one user's name, numeric id, password, a remember-password flag and a device id, with
 * setters that store values unchecked.
 */
package com.wd.bean;

public class UserInfoBean {
	
	public final static int REM_NOT_PW = 0;
	public final static int REM_PW = 1;

	private String 	mUname		= "";
	private int		mUID		= 0;
	/**
	 * Meant to hold REM_NOT_PW or REM_PW, and starts as REM_NOT_PW.
	 */
	private int		mURemPw		= REM_NOT_PW;
	private String	mUPassword	= "";
	private int		mDevID		= 0;
	
	public String getUname() {
		return mUname;
	}
	public void setUname(String mUname) {
		this.mUname = mUname;
	}
	public int getUID() {
		return mUID;
	}
	public void setUID(int mUID) {
		this.mUID = mUID;
	}
	public int getURemPw() {
		return mURemPw;
	}
	public void setURemPw(int mURemPw) {
		this.mURemPw = mURemPw;
	}
	public String getUPassword() {
		return mUPassword;
	}
	public void setUPassword(String mUPassword) {
		this.mUPassword = mUPassword;
	}
	public int getDevID() {
		return mDevID;
	}
	public void setDevID(int mDevID) {
		this.mDevID = mDevID;
	}
}
