package com.wd.jnibean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The devices found by the LAN search.
 */
public class DeviceInfoList {
	// written by the search thread, read and cleared by the login threads
	private final List<DeviceInfo> mListDeviceInfo = Collections.synchronizedList(new ArrayList<DeviceInfo>());

	public List<DeviceInfo> getmListDeviceInfo() {
		return mListDeviceInfo;
	}

	public List<DeviceInfo> getmListDeviceInfoWithCopy() {
		synchronized (mListDeviceInfo) {
			return new ArrayList<DeviceInfo>(mListDeviceInfo);
		}
	}

	/** Adds a found device, or replaces the entry with the same serial. */
	public void addDeviceInfo(DeviceInfo deviceInfo) {
		synchronized (mListDeviceInfo) {
			for (int i = 0; i < mListDeviceInfo.size(); i++) {
				String id = mListDeviceInfo.get(i).getmId();
				if (id != null && id.equals(deviceInfo.getmId())) {
					mListDeviceInfo.set(i, deviceInfo);
					return;
				}
			}
			mListDeviceInfo.add(deviceInfo);
		}
	}

	public void clearList() {
		mListDeviceInfo.clear();
	}
}
