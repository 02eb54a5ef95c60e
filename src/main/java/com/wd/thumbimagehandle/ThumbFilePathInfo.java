/*
 * Mutable holder for the names, device and local paths, file type and handled ID of one file going
 * through thumbnail handling. setThumbFilePathInfo replaces all nine fields in one call, and each
 * field also has its own getter and setter. Fields stay null until set.
 */
package com.wd.thumbimagehandle;

public class ThumbFilePathInfo {
	/**
	 * Setters store the reference as given, with no checks, so null and empty strings are
	 * accepted.
	 */
	private String mCurOptFileName = null;
	private String mCurOptFilePath = null;
	private String mThumbDevicePath = null;
	private String mThumbFilePath = null;
	private String mOriginalFilePath = null;
	private String mThumbSavePath = null;
	private String mOriginalSavePath = null;
	private String mFileType = null;

	/**
	 * It keeps its value until setCurrHandledID or setThumbFilePathInfo replaces it.
	 */
	private String mCurrHandledID = null;

	/**
	 * All nine parameters are Strings, so arguments passed in the wrong order compile silently and
	 * land in the wrong fields; fleType goes to mFileType and currHandledID to mCurrHandledID.
	 */
	public void setThumbFilePathInfo(String curOptFileName,
			String curOptFilePath, String thumbDevicePath,
			String thumbFilePath, String originalFilePath, String thumbSavePath,
			String originalSavePath, String fleType, String currHandledID) {
		mCurOptFileName = curOptFileName;
		mCurOptFilePath = curOptFilePath;
		mThumbDevicePath = thumbDevicePath;
		mThumbFilePath = thumbFilePath;
		mOriginalFilePath = originalFilePath;
		mThumbSavePath = thumbSavePath;
		mOriginalSavePath = originalSavePath;
		mFileType = fleType;
		mCurrHandledID = currHandledID;
	}

	public String getThumbFilePath() {
		return mThumbFilePath;
	}

	public void setThumbFilePath(String mThumbFilePath) {
		this.mThumbFilePath = mThumbFilePath;
	}

	public String getOriginalFilePath() {
		return mOriginalFilePath;
	}

	public void setOriginalFilePath(String mOriginalFilePath) {
		this.mOriginalFilePath = mOriginalFilePath;
	}

	public String getThumbSavePath() {
		return mThumbSavePath;
	}

	public void setThumbSavePath(String mThumbSavePath) {
		this.mThumbSavePath = mThumbSavePath;
	}

	public String getOriginalSavePath() {
		return mOriginalSavePath;
	}

	public void setOriginalSavePath(String mOriginalSavePath) {
		this.mOriginalSavePath = mOriginalSavePath;
	}

	public String getThumbDevicePath() {
		return mThumbDevicePath;
	}

	public void setThumbDevicePath(String mThumbDevicePath) {
		this.mThumbDevicePath = mThumbDevicePath;
	}

	public String getCurOptFileName() {
		return mCurOptFileName;
	}

	public void setCurOptFileName(String mCurOptFileName) {
		this.mCurOptFileName = mCurOptFileName;
	}

	public String getCurOptFilePath() {
		return mCurOptFilePath;
	}

	public void setCurOptFilePath(String mCurOptFilePath) {
		this.mCurOptFilePath = mCurOptFilePath;
	}

	public String getFileType() {
		return mFileType;
	}

	public void setFileType(String mFileType) {
		this.mFileType = mFileType;
	}

	public void setCurrHandledID(String mCurrHandledID) {
		this.mCurrHandledID = mCurrHandledID;
	}

	public String getCurrHandledID() {
		return mCurrHandledID;
	}
}
