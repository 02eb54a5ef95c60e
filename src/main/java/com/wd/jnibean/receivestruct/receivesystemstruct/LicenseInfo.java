package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Answer of task 193: the device id on the remote-access server and its licence.
 */
public class LicenseInfo {
	private String mDevice;
	private String mLicense;

	public String getDevice() {
		return mDevice;
	}

	public String getLicense() {
		return mLicense;
	}

	public void setValue(String device, String license) {
		mDevice = device;
		mLicense = license;
	}
}
