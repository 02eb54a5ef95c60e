/*
 * Ten string fields, each with a plain getter and setter and nothing derived between them; every
 * value stays null until its setter runs.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Answer of task 144: the device identity.
 */
public class DevInfo {
	private String mSN;
	private String mName;
	private String mVersion;
	private String mVendor;
	/**
	 * mMac0 and mMac1 are kept separately, each with its own accessor pair.
	 */
	private String mMac0;
	private String mMac1;
	/**
	 * mXLSN is kept apart from mSN; each is read through its own getter, getXLSN or getSN.
	 */
	private String mXLSN;
	private String mModules;
	private String mTypeLine;
	/**
	 * A string like every other field here, so any comparison of it is textual unless the caller
	 * parses it.
	 */
	private String mCompatibility;

	public String getSN() {
		return mSN;
	}

	public void setSN(String sn) {
		mSN = sn;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		mVersion = version;
	}

	public String getVendor() {
		return mVendor;
	}

	public void setVendor(String vendor) {
		mVendor = vendor;
	}

	public String getMac0() {
		return mMac0;
	}

	public void setMac0(String mac0) {
		mMac0 = mac0;
	}

	public String getMac1() {
		return mMac1;
	}

	public void setMac1(String mac1) {
		mMac1 = mac1;
	}

	public String getXLSN() {
		return mXLSN;
	}

	public void setXLSN(String xlsn) {
		mXLSN = xlsn;
	}

	public String getModules() {
		return mModules;
	}

	public void setModules(String modules) {
		mModules = modules;
	}

	public String getTypeLine() {
		return mTypeLine;
	}

	public void setTypeLine(String typeLine) {
		mTypeLine = typeLine;
	}

	public String getCompatibility() {
		return mCompatibility;
	}

	public void setCompatibility(String compatibility) {
		mCompatibility = compatibility;
	}
}
