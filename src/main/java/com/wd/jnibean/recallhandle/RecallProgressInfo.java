package com.wd.jnibean.recallhandle;

/**
 * Progress answer (recall type 2): percent done and speed.
 */
public class RecallProgressInfo {
	private int mPorgress;
	private int mSpeed;

	public int getPorgress() {
		return mPorgress;
	}

	public void setPorgress(int porgress) {
		mPorgress = porgress;
	}

	public int getSpeed() {
		return mSpeed;
	}

	public void setSpeed(int speed) {
		mSpeed = speed;
	}
}
