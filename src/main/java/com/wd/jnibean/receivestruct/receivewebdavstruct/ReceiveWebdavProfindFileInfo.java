/*
 * Holds one folder entry as five String fields that callers fill through setters and read through
 * getters. Nothing is parsed or checked, so size, time and permission stay as the text given, and
 * any field never set reads as null.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/**
 * One entry of a device folder: name, path, size in bytes, time and the user's access.
 */
public class ReceiveWebdavProfindFileInfo {
	private String mFileName;
	private String mFilePath;
	private String mFileSize;
	private String mFileTime;
	/**
	 * Kept as the given text; no value set here is checked against any list of permissions.
	 */
	private String mFileUserPerm;

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String fileSize) {
		mFileSize = fileSize;
	}

	public String getFileTime() {
		return mFileTime;
	}

	public void setFileTime(String fileTime) {
		mFileTime = fileTime;
	}

	public String getFileUserPerm() {
		return mFileUserPerm;
	}

	public void setFileUserPerm(String fileUserPerm) {
		mFileUserPerm = fileUserPerm;
	}
}
