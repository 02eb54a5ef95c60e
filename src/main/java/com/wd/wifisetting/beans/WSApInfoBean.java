package com.wd.wifisetting.beans;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;

/**
 * One access point of the scanned list, and whether a join to it is under way.
 */
public class WSApInfoBean {
	private ApInfo mApInfo;
	private boolean mJoin;

	public ApInfo getApInfo() {
		return mApInfo;
	}

	public void setApInfo(ApInfo apInfo) {
		this.mApInfo = apInfo;
	}

	public boolean isJoin() {
		return mJoin;
	}

	public void setJoin(boolean join) {
		this.mJoin = join;
	}
}
