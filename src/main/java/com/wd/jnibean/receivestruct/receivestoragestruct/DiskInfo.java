/*
 * Four string fields filled by setters; nothing is derived or checked here, and each value stays
 * null until its setter runs.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * One disk: device name, shown names (NickySecond holds "SDCard" for a card) and vendor.
 */
public class DiskInfo {
	/**
	 * Device name as the device reports it, kept separate from the two shown names below.
	 */
	private String mDiskName;
	private String mNicky;
	private String mNickySecond;
	private String mVendor;

	public String getDiskName() {
		return mDiskName;
	}

	public void setDiskName(String diskName) {
		mDiskName = diskName;
	}

	public String getNicky() {
		return mNicky;
	}

	public void setNicky(String nicky) {
		mNicky = nicky;
	}

	public String getNickySecond() {
		return mNickySecond;
	}

	public void setNickySecond(String nickySecond) {
		mNickySecond = nickySecond;
	}

	public String getVendor() {
		return mVendor;
	}

	public void setVendor(String vendor) {
		mVendor = vendor;
	}
}
