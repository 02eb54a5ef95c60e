package com.wd.jnibean.receivestruct.receivewebdavstruct;

/**
 * Answer of task 2119: bytes of the unfinished upload held by the device.
 */
public class ReceiveUploadFileRangeGet {
	private long mTmpRange;

	public long getTmpRange() {
		return mTmpRange;
	}

	public void setTmpRange(long tmpRange) {
		mTmpRange = tmpRange;
	}
}
