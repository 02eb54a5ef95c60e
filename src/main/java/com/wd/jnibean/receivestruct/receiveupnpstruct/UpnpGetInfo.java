/*
 * Keeps both times as strings. Turning "hh:mm:ss" into seconds is left to the caller; for example,
 * "00:01:30" gives 0*3600 + 1*60 + 30 = 90 seconds.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * Answer of task 2407: play position and track length ("hh:mm:ss").
 */
public class UpnpGetInfo {
	private String mStrRelTime;
	private String mStrTrackDuration;

	public String getStrRelTime() {
		return mStrRelTime;
	}

	public void setStrRelTime(String strRelTime) {
		mStrRelTime = strRelTime;
	}

	public String getStrTrackDuration() {
		return mStrTrackDuration;
	}

	public void setStrTrackDuration(String strTrackDuration) {
		mStrTrackDuration = strTrackDuration;
	}
}
