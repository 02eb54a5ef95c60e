/*
 * Plain holder with three string fields, each set through its own setter; each stays null until
 * its setter runs.
 */
package com.wd.jnibean;

/**
 * Remote-access ids of a device found by serial number.
 */
public class TempRemoteInfoFormSN {
	private String mDevId;
	/**
	 * Kept apart from mDevId; the two ids are set and read through different accessors.
	 */
	private String mServerDevId;
	private String mServerLicense;

	public String getDevId() {
		return mDevId;
	}

	public void setDevId(String devId) {
		mDevId = devId;
	}

	public String getServerDevId() {
		return mServerDevId;
	}

	public void setServerDevId(String serverDevId) {
		mServerDevId = serverDevId;
	}

	public String getServerLicense() {
		return mServerLicense;
	}

	public void setServerLicense(String serverLicense) {
		mServerLicense = serverLicense;
	}
}
