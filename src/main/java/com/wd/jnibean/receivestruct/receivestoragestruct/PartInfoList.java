/*
 * Wraps one list, filled and read through the live list that getmListPartInfo returns.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 609: all partitions.
 */
public class PartInfoList {
	private List<PartInfo> mListPartInfo = new ArrayList<PartInfo>();

	public List<PartInfo> getmListPartInfo() {
		return mListPartInfo;
	}
}
