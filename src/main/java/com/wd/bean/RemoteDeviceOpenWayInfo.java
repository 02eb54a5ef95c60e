/*
 * Pairs a device ID string with a RemoteDeviceInfoBean so that one open-way choice can be kept and
 * queried. initOpenWayInfo sets both at once, clearOpenWayInfo resets them to "" and null, and
 * isHaveOpenWayInfo reports whether both are set.
 */
package com.wd.bean;

public class RemoteDeviceOpenWayInfo {
	
	private String mDeviceID			= "";
	private RemoteDeviceInfoBean mRemoteDeviceInfo = null;
	
	/**
	 * True only when the ID is non-empty and the bean is non-null; the ID must not be null, since
	 * equals is called on it.
	 */
	public boolean isHaveOpenWayInfo() {
		boolean isHave = false;
		
		if(!mDeviceID.equals("") && mRemoteDeviceInfo != null)
		{
			isHave = true;
		}
		
		return isHave;
	}
	
	public void initOpenWayInfo(String deviceID, RemoteDeviceInfoBean remoteDeviceInfo) {
		mDeviceID		= deviceID;
		mRemoteDeviceInfo	= remoteDeviceInfo;
	}
	
	public void clearOpenWayInfo() {
		mDeviceID			= "";
		mRemoteDeviceInfo	= null;
	}
	
	public String getDeviceID() {
		return mDeviceID;
	}
	
	public void setDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}
	
	public RemoteDeviceInfoBean getRemoteDeviceInfo() {
		return mRemoteDeviceInfo;
	}
	
	public void setRemoteDeviceInfo(RemoteDeviceInfoBean mRemoteDeviceInfo) {
		this.mRemoteDeviceInfo = mRemoteDeviceInfo;
	}
}
