package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Answer of task 192: battery level in percent, as text.
 */
public class BatteryInfo {
	private String mBattery;

	public String getmBattery() {
		return mBattery;
	}

	public void setmBattery(String battery) {
		mBattery = battery;
	}
}
