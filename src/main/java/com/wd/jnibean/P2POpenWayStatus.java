package com.wd.jnibean;

/**
 * State of a remote-access way (1 or 2 = connected).
 */
public class P2POpenWayStatus {
	private int mStatus;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}
}
