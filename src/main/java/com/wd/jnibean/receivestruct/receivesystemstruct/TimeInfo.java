/*
 * Six int fields plus a zone string. Nothing checks ranges, so a month of 13 or a zone not in the
 * "GMT+hh:mm" form passes through unchanged.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Date, time and zone ("GMT+hh:mm") sent with task 133.
 */
public class TimeInfo {
	private int mYear;
	/**
	 * Month number as given; nothing here shifts it between 0-based and 1-based forms.
	 */
	private int mMon;
	private int mDay;
	private int mHour;
	private int mMin;
	private int mSec;
	private String mZone;

	public int getYear() {
		return mYear;
	}

	public void setYear(int year) {
		mYear = year;
	}

	public int getMon() {
		return mMon;
	}

	public void setMon(int mon) {
		mMon = mon;
	}

	public int getDay() {
		return mDay;
	}

	public void setDay(int day) {
		mDay = day;
	}

	public int getHour() {
		return mHour;
	}

	public void setHour(int hour) {
		mHour = hour;
	}

	public int getMin() {
		return mMin;
	}

	public void setMin(int min) {
		mMin = min;
	}

	public int getSec() {
		return mSec;
	}

	public void setSec(int sec) {
		mSec = sec;
	}

	public String getZone() {
		return mZone;
	}

	public void setZone(String zone) {
		mZone = zone;
	}
}
