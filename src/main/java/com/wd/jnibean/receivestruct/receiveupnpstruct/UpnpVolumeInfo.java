package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * Answer of task 2411: the volume (0 to 100, as text).
 */
public class UpnpVolumeInfo {
	private String mStrCurrentVolume;

	public String getStrCurrentVolume() {
		return mStrCurrentVolume;
	}

	public void setStrCurrentVolume(String strCurrentVolume) {
		mStrCurrentVolume = strCurrentVolume;
	}
}
