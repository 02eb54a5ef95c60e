package com.wd.jnibean.registerinfo;

/**
 * Online state change of a device: serial and status (1 online, 2 offline).
 */
public class RegisterDeviceStatus {
	private String mID;
	private int mStatus;

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}
}
