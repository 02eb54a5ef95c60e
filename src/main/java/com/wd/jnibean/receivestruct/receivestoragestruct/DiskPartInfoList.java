/*
 * Ties a device name to the list of its partitions; entries are added through the live list that
 * getListDiskPartInfo returns.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 605: the partitions of one disk.
 */
public class DiskPartInfoList {
	private String mDevName;
	private List<DiskPartInfo> mListDiskPartInfo = new ArrayList<DiskPartInfo>();

	public String getDevName() {
		return mDevName;
	}

	public void setDevName(String devName) {
		mDevName = devName;
	}

	public List<DiskPartInfo> getListDiskPartInfo() {
		return mListDiskPartInfo;
	}
}
