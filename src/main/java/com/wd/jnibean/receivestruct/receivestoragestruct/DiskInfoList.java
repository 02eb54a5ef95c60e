/*
 * Wraps one list that callers fill through the live list the getter returns; clearList empties it
 * so the object can be reused.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 606: the attached disks.
 */
public class DiskInfoList {
	private List<DiskInfo> mListDiskInfo = new ArrayList<DiskInfo>();

	public List<DiskInfo> getmListDiskInfo() {
		return mListDiskInfo;
	}

	public void clearList() {
		mListDiskInfo.clear();
	}
}
