/*
 * Wraps one list of renderers, filled and read through the live list that getDeviceInfoList
 * returns.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 2400: the renderers.
 */
public class UpnpDeviceInfoList {
	private List<UpnpDeviceInfo> mDeviceInfoList = new ArrayList<UpnpDeviceInfo>();

	public List<UpnpDeviceInfo> getDeviceInfoList() {
		return mDeviceInfoList;
	}
}
