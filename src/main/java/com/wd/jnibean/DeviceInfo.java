/*
 * Plain holder filled through its setters. getVersion and setVersion drop the m prefix that the
 * other accessors keep, so callers must use those names as they stand.
 */
package com.wd.jnibean;

/**
 * A device found by the LAN search: serial (mId), address and name, with its version and vendor.
 */
public class DeviceInfo {
	/**
	 * Serial that DeviceInfoList.addDeviceInfo compares to replace an earlier entry for the same
	 * device.
	 */
	private String mId;
	private String mIp;
	private String mName;
	private String mVersion;
	private String mFactory;
	private String mDTypeLine;
	/**
	 * A plain int, so it reads 0 until setmCurOpt is called.
	 */
	private int mCurOpt;
	private String mDType;

	public String getmId() {
		return mId;
	}

	public void setmId(String id) {
		mId = id;
	}

	public String getmIp() {
		return mIp;
	}

	public void setmIp(String ip) {
		mIp = ip;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String name) {
		mName = name;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		mVersion = version;
	}

	public String getmFactory() {
		return mFactory;
	}

	public void setmFactory(String factory) {
		mFactory = factory;
	}

	public void setDTypeLine(String dTypeLine) {
		mDTypeLine = dTypeLine;
	}

	public void setmCurOpt(int curOpt) {
		mCurOpt = curOpt;
	}

	public void setmDType(String dType) {
		mDType = dType;
	}
}
