/*
 * Holds, in one eagerly created instance, the registration info of the current device and user and
 * two status values: the device status that MainFrameHandleInstance compares and updates, and a
 * display status.
 */
package com.wd.instance;

import com.wd.registdevice.RegistDeviceUserInfo;

/***
 * 功能描述 ： 登陆或者注册产生的设备或者用户或者语言单例实例对象
 ***/
public class RegistDeviceUserInfoInStance
{
	/**注册设备信息*/
	private RegistDeviceUserInfo regestDeviceUserInfo = new RegistDeviceUserInfo();
	private static RegistDeviceUserInfoInStance   RDevUserInSc = new RegistDeviceUserInfoInStance();
	/**
	 * Starts offline; the values 0 to 2 are defined below.
	 */
	private int deviceStatus = DEVICE_STATUS_OFFLINE;
	public static final int DEVICE_STATUS_NONE = 0;
	public static final int DEVICE_STATUS_ONLINE = 1;
	public static final int DEVICE_STATUS_OFFLINE = 2;
	
	public static final int CURRENT_SHOW_STATUS_ONLINE = 1;	
	public static final int CURRENT_SHOW_STATUS_OFFLINE = 2;	
	
	/**
	 * Starts offline and is meant to hold one of the two CURRENT_SHOW_STATUS values.
	 */
	private int curShowStatus = CURRENT_SHOW_STATUS_OFFLINE;
	
	public static  RegistDeviceUserInfoInStance  getInstance()
	{
		return RDevUserInSc;
	}

	public RegistDeviceUserInfo getRegestDeviceUserInfo() 
	{
		return regestDeviceUserInfo;
	}

	public void setRegestDeviceUserInfo( RegistDeviceUserInfo regestDeviceUserInfo ) 
	{
		this.regestDeviceUserInfo = regestDeviceUserInfo;
	}

	public int getDeviceStatus() 
	{
		return deviceStatus;
	}

	public void setDeviceStatus( int deviceStatus )
	{
		this.deviceStatus = deviceStatus;
	}

	public int getCurShowStatus() {
		return curShowStatus;
	}

	public void setCurShowStatus(int curShowStatus) {
		this.curShowStatus = curShowStatus;
	}
}
