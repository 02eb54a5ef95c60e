package com.wd.jnibean.receivestruct.receivewebdavstruct;

/**
 * Answer of task 2121: state (0 stopped, 1 done, 2 running) and percent done.
 */
public class ReceiveCopyFileSpeed {
	private int mStatus;
	private int mProcess;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	public int getProcess() {
		return mProcess;
	}

	public void setProcess(int process) {
		mProcess = process;
	}
}
