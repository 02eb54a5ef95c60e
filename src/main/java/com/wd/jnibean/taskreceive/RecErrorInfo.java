package com.wd.jnibean.taskreceive;

/**
 * Error of an answer (recall types 3 and 4): code (see ErrorInfo) and text.
 */
public class RecErrorInfo {
	private long mErrCode;
	private String mErrString;

	public long getErrCode() {
		return mErrCode;
	}

	public void setErrCode(long errCode) {
		mErrCode = errCode;
	}

	public String getErrString() {
		return mErrString;
	}

	public void setErrString(String errString) {
		mErrString = errString;
	}
}
