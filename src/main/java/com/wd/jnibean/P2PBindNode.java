package com.wd.jnibean;

/**
 * A device bound on the remote-access server; flag 0 = online.
 */
public class P2PBindNode {
	private String mDeviceID;
	private int mDeviceFlag;

	public String getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(String deviceID) {
		mDeviceID = deviceID;
	}

	public int getDeviceFlag() {
		return mDeviceFlag;
	}

	public void setDeviceFlag(int deviceFlag) {
		mDeviceFlag = deviceFlag;
	}
}
