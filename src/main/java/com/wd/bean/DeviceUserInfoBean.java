/*
 * Record of one user's login on a device: registration, device and user IDs, a status code and the
 * login time as text, each with its own getter and setter.
 */
package com.wd.bean;

/**
 * 设备登录的用户信息
 *
 */
public class DeviceUserInfoBean {
	/**
	 * 注册的ID
	 */
	private int mRegID;
	/**
	 * 设备的ID
	 */
	private int mDevID;
	/**
	 * 用户的ID
	 */
	private int mUserID;
	/**
	 * 登录的State
	 */
	private int mRegStatus;
	/**
	 * 登录的时间
	 */
	private String loginTime;
	
	/**
	 * New records start with all three IDs at 0, status 1 and an empty login time, so getLoginTime
	 * returns "" rather than null before it is set.
	 */
	public DeviceUserInfoBean(){
		mRegID  = 0;
		mDevID  = 0;
		mUserID = 0;
		mRegStatus = 1;
		loginTime = "";
		
	}

	public int getRegID() {
		return mRegID;
	}

	public void setRegID(int mRegID) {
		this.mRegID = mRegID;
	}

	public int getDevID() {
		return mDevID;
	}

	public void setDevID(int mDevID) {
		this.mDevID = mDevID;
	}

	public int getUserID() {
		return mUserID;
	}

	public void setUserID(int mUserID) {
		this.mUserID = mUserID;
	}

	public int getRegStatus() {
		return mRegStatus;
	}

	public void setRegStatus(int mRegStatus) {
		this.mRegStatus = mRegStatus;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	
}
