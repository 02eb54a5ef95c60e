/*
 * Holds one shared set of backup progress counters and the parser handle built for the registered
 * user's UID. The instance is created when the class is first loaded, so the registered user info
 * must already be available then. Callers read and set the counters directly; clearBackupCount
 * resets the per-file counts but leaves the task total and schedule value.
 */
package com.wd.backup.instance;

import com.wd.backup.transfer.handlemode.BackupTransferFileParserHandle;
import com.wd.instance.RegistDeviceUserInfoInStance;

public class BackupTransferFileHandleInStance {
	private BackupTransferFileParserHandle mTransferFileParserHandle;
	/**
	 * Created eagerly; getInstance returns whatever this field holds.
	 */
	public static BackupTransferFileHandleInStance transFHInStance = new BackupTransferFileHandleInStance();
	/**
	 * Per-file tallies for a backup run, reset together by clearBackupCount.
	 */
	private int mBackupFinishFileCount = 0;
	private int mBackupNoNeedBackupFileCount = 0;
	private int mBackupFailedFileCount = 0;
	private int mBackupFileCount = 0;
	
	/**
	 * Not touched by clearBackupCount, so it survives a counter reset.
	 */
	private int mAllTaskCount = 0;
	
	private int mSchdule = 0;
	
	/**
	 * If any object in the registration chain is null, construction throws, which for the static
	 * instance means the class fails to initialize.
	 */
	public BackupTransferFileHandleInStance() {
		int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		mTransferFileParserHandle = new BackupTransferFileParserHandle(uid);
	}
	
	public static BackupTransferFileHandleInStance getInstance() {
		return transFHInStance;
	}

	public BackupTransferFileParserHandle getTransferFileParserHandle() {
		return mTransferFileParserHandle;
	}

	public void setTransferFileParserHandle(
			BackupTransferFileParserHandle mTransferFileParserHandle) {
		this.mTransferFileParserHandle = mTransferFileParserHandle;
	}

	public int getAllTaskCount() {
		return mAllTaskCount;
	}

	public void setAllTaskCount(int mAllTaskCount) {
		this.mAllTaskCount = mAllTaskCount;
	}
	
	public int getmBackupFinishFileCount() {
		return mBackupFinishFileCount;
	}

	public void setmBackupFinishFileCount(int mBackupFinishFileCount) {
		this.mBackupFinishFileCount = mBackupFinishFileCount;
	}

	public int getmBackupNoNeedBackupFileCount() {
		return mBackupNoNeedBackupFileCount;
	}

	public void setmBackupNoNeedBackupFileCount(int mBackupNoNeedBackupFileCount) {
		this.mBackupNoNeedBackupFileCount = mBackupNoNeedBackupFileCount;
	}

	public int getmBackupFailedFileCount() {
		return mBackupFailedFileCount;
	}

	public void setmBackupFailedFileCount(int mBackupFailedFileCount) {
		this.mBackupFailedFileCount = mBackupFailedFileCount;
	}

	public int getSchdule() {
		return mSchdule;
	}

	public void setSchdule(int mSchdule) {
		this.mSchdule = mSchdule;
	}

	public int getBackupFileCount() {
		return mBackupFileCount;
	}

	public void setBackupFileCount(int mBackupFileCount) {
		this.mBackupFileCount = mBackupFileCount;
	}

	public void clearBackupCount() {
		setmBackupFailedFileCount(0);
		setmBackupFinishFileCount(0);
		setmBackupNoNeedBackupFileCount(0);
		setBackupFileCount(0);
	}
}
