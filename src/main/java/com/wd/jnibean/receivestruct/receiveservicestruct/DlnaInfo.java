package com.wd.jnibean.receivestruct.receiveservicestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of tasks 518 and 519: DLNA server on (1) or off (0), its name and folders.
 */
public class DlnaInfo {
	private int mEnable;
	private String mDlnaName;
	private List<String> mDlnaPathList = new ArrayList<String>();

	public int getEnable() {
		return mEnable;
	}

	public void setEnable(int nEnable) {
		mEnable = nEnable;
	}

	public String getDlnaName() {
		return mDlnaName;
	}

	public void setDlnaName(String dlnaName) {
		mDlnaName = dlnaName;
	}

	public List<String> getDlnaPathList() {
		return mDlnaPathList;
	}
}
