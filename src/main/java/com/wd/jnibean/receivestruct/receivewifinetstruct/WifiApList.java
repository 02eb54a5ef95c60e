/*
 * Wraps one list of access points that starts empty. addListApInfo appends entries in arrival
 * order, and clearListApInfo empties the list so the object can be refilled.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of tasks 2213, 2214, 2240 and 2241: the scanned access points.
 */
public class WifiApList {
	private List<ApInfo> mApInfoList = new ArrayList<ApInfo>();

	/**
	 * Returns the live list, so adding or removing through it changes this object directly.
	 */
	public List<ApInfo> getApInfoList() {
		return mApInfoList;
	}

	public void addListApInfo(ApInfo apInfo) {
		mApInfoList.add(apInfo);
	}

	public void clearListApInfo() {
		mApInfoList.clear();
	}
}
