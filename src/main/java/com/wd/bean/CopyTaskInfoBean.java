/*
 * Serializable record of one transfer task: where the source lies, where it goes, its progress and
 * its outcome. Each field is read and set through a plain getter and setter pair, and no method
 * checks, converts or derives any value, so every range rule lies with the code that fills the
 * record.
 */
package com.wd.bean;

import java.io.Serializable;

/**
 * One transfer task (download, upload, device copy or backup) as kept in the task tables.
 */
public class CopyTaskInfoBean implements Serializable {
	/**
	 * Kept fixed so that a stored form of this class still reads back after fields are added in a
	 * compatible way; changing it makes older stored forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private int mTaskID;
	private int mUserID;
	/** kind of transfer */
	private int mTaskType;
	/** copy or move, for device copies */
	private int mOperateType;
	/**
	 * Source of the task, with folder and file name kept apart; mIsFolder tells whether the name
	 * is a folder rather than a file.
	 */
	private String mFileFolder;
	private String mFileName;
	/**
	 * Destination of the task, again as a separate folder and name pair, held apart from the
	 * source pair.
	 */
	private String mSaveFolder;
	private String mSaveName;
	/** size in bytes, as text */
	private String mFileSize;
	/**
	 * Status, progress and error code are plain ints whose meaning is set by the task code that
	 * fills them; nothing here limits their range.
	 */
	private int mStatus;
	private boolean mIsFolder;
	private int mProgerss;
	private int mErrorCode;
	/** tasks added together share one batch code */
	private long mBatch;
	/** when the target exists: 0 ask, 1 overwrite, 2 skip */
	private int mReplaceType;
	private int mUpdateStatus;
	private int mTaskTransferSpeed;

	public int getTaskID() {
		return mTaskID;
	}

	public void setTaskID(int taskID) {
		mTaskID = taskID;
	}

	public int getUserID() {
		return mUserID;
	}

	public void setUserID(int userID) {
		mUserID = userID;
	}

	public int getTaskType() {
		return mTaskType;
	}

	public void setTaskType(int taskType) {
		mTaskType = taskType;
	}

	public int getOperateType() {
		return mOperateType;
	}

	public void setOperateType(int operateType) {
		mOperateType = operateType;
	}

	public String getFileFolder() {
		return mFileFolder;
	}

	public void setFileFolder(String fileFolder) {
		mFileFolder = fileFolder;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public String getSaveFolder() {
		return mSaveFolder;
	}

	public void setSaveFolder(String saveFolder) {
		mSaveFolder = saveFolder;
	}

	public String getSaveName() {
		return mSaveName;
	}

	public void setSaveName(String saveName) {
		mSaveName = saveName;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String fileSize) {
		mFileSize = fileSize;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	/**
	 * The boolean pair is named isFolder and setFolder, following the bean convention for boolean
	 * properties.
	 */
	public boolean isFolder() {
		return mIsFolder;
	}

	public void setFolder(boolean isFolder) {
		mIsFolder = isFolder;
	}

	public int getProgerss() {
		return mProgerss;
	}

	public void setProgerss(int progerss) {
		mProgerss = progerss;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public long getBatch() {
		return mBatch;
	}

	public void setBatch(long batch) {
		mBatch = batch;
	}

	public int getReplaceType() {
		return mReplaceType;
	}

	public void setReplaceType(int replaceType) {
		mReplaceType = replaceType;
	}

	public int getUpdateStatus() {
		return mUpdateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		mUpdateStatus = updateStatus;
	}

	public int getTaskTransferSpeed() {
		return mTaskTransferSpeed;
	}

	public void setTaskTransferSpeed(int taskTransferSpeed) {
		mTaskTransferSpeed = taskTransferSpeed;
	}
}
