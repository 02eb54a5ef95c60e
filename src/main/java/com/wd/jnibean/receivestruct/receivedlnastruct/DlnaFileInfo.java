/*
 * All six fields are strings, size and time included, so callers parse them as needed. They can be
 * set one by one or all at once through setFileInfoValue, which takes them in field order.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

/**
 * One media file (or folder) of the media server.
 */
public class DlnaFileInfo {
	private String mFileID;
	private String mFileName;
	private String mFilePath;
	private String mFileSize;
	private String mFileType;
	private String mFileTime;

	public String getFileID() {
		return mFileID;
	}

	public void setFileID(String fileID) {
		mFileID = fileID;
	}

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

	public String getFileType() {
		return mFileType;
	}

	public void setFileType(String fileType) {
		mFileType = fileType;
	}

	public String getFileTime() {
		return mFileTime;
	}

	public void setFileTime(String fileTime) {
		mFileTime = fileTime;
	}

	/**
	 * Overwrites every field in one call; the arguments follow field order, and since all are
	 * strings, swapping two of them still compiles.
	 */
	public void setFileInfoValue(String fileID, String fileName, String filePath, String fileSize, String fileType, String fileTime) {
		mFileID = fileID;
		mFileName = fileName;
		mFilePath = filePath;
		mFileSize = fileSize;
		mFileType = fileType;
		mFileTime = fileTime;
	}
}
