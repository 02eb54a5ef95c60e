package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Answer of tasks 440 and 441: whether the user is locked.
 */
public class UserLock {
	private boolean mUserLock;

	public boolean isUserLock() {
		return mUserLock;
	}

	public void setUserLock(boolean userLock) {
		mUserLock = userLock;
	}
}
