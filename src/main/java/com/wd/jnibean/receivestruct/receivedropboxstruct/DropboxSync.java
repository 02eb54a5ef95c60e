package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Answer of task 2506: the sync state.
 */
public class DropboxSync {
	private String mStatus;

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String status) {
		mStatus = status;
	}
}
