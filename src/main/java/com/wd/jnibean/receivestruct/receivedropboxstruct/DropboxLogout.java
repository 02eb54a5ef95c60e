/*
 * Holds the status as a string, so callers compare text such as "1", not an int.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Answer of task 2505: "1" when unlinked.
 */
public class DropboxLogout {
	private String mStatus;

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String status) {
		mStatus = status;
	}
}
