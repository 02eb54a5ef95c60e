/*
 * Passes each backup copy check, for permission, an existing file and free capacity, straight to a
 * BackupTaskJudgeDeviceHandle built with the given transfer handle.
 */
package com.wd.backup.transfer.handlemode;

import com.wd.backup.transfer.handlemode.judge.BackupTaskJudgeDeviceHandle;
import com.wd.transfer.judgeenum.JudgeType;

public class BackupTaskTransferCheck {
	private static String TAG = "BackupTaskTransferCheck";
	private BackupTaskJudgeDeviceHandle mBackupTaskJudgeDeviceHandle = null;
	
	public BackupTaskTransferCheck(BackupTaskTransferHandle copyTaskTransferHandler) {
		mBackupTaskJudgeDeviceHandle = new BackupTaskJudgeDeviceHandle(copyTaskTransferHandler);
	}

	/**
	 * mHandleType is not forwarded; every check goes to the device judge, whatever type is given.
	 */
	public void judgeCopyFileOperateIsPermit(JudgeType mJudgeType, int mHandleType, String path) {
		mBackupTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(mJudgeType, path);
	}

	public void judgeCopyFileIsExistHandle(JudgeType mJudgeType, int mHandleType, String path, String fileName, long fileSize) {
		mBackupTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(mJudgeType, path, fileName, fileSize);
	}

	public void judgeCapacityIsEnough(JudgeType mJudgeType, int mHandleType, long size, String path) {
		mBackupTaskJudgeDeviceHandle.judgeCapacityIsEnough(mJudgeType, size, path);
	}
}
