package com.wd.jnibean.taskreceive;

/**
 * Answer of a task: recall type (1 success, 2 progress, 3 error, 4 exception), the answer struct
 * of the task (RecallProgressInfo for progress) and the error.
 */
public class TaskReceive {
	private int mRecallType;
	private Object mReceiveData;
	private RecErrorInfo mErrorinfo;

	public int getRecallType() {
		return mRecallType;
	}

	public void setRecallType(int recallType) {
		mRecallType = recallType;
	}

	public Object getReceiveData() {
		return mReceiveData;
	}

	public void setReceiveData(Object receiveData) {
		mReceiveData = receiveData;
	}

	public RecErrorInfo getErrorinfo() {
		return mErrorinfo;
	}

	public void setErrorinfo(RecErrorInfo errorinfo) {
		mErrorinfo = errorinfo;
	}
}
