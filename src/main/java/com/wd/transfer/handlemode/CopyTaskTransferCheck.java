/*
 * Sends each of three pre-transfer checks to either a local or a device judge object, picked by
 * handleType. Both judges are built from the same CopyTaskTransferHandle. A handleType that is
 * neither JUDGE_HANDLE_TYPE_LOCAL nor JUDGE_HANDLE_TYPE_DEVICE, such as 0 or
 * JUDGE_HANDLE_TYPE_SYSTEM, matches no branch, and the call does nothing.
 */
package com.wd.transfer.handlemode;

import com.wd.transfer.handlemode.judge.CopyTaskJudgeDeviceHandle;
import com.wd.transfer.handlemode.judge.CopyTaskJudgeLocalHandle;
import com.wd.transfer.judgeenum.JudgeType;

public class CopyTaskTransferCheck {
	private CopyTaskJudgeDeviceHandle mCopyTaskJudgeDeviceHandle;
	private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;

	public CopyTaskTransferCheck(CopyTaskTransferHandle copyTaskTransferHandler) {
		mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeDeviceHandle(
				copyTaskTransferHandler);
		mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(
				copyTaskTransferHandler);
	}

	public void judgeCopyFileOperateIsPermit(JudgeType judgeType,
			int handleType, String path) {
		if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL) {
			mCopyTaskJudgeLocalHandle.judgeCopyFileOperateIsPermit(judgeType,
					path);
		} else if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
			mCopyTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType,
					path);
		}
	}

	public void judgeCopyFileIsExistHandle(JudgeType judgeType,
			int handleType, String path, String fileName) {
		if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL) {
			mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType,
					path, fileName);
		} else if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
			mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType,
					path, fileName);
		}

	}

	/**
	 * Only the device judge receives the file name; the local judge is given just the size and the
	 * destination path.
	 */
	public void judgeCapacityIsEnough(JudgeType judgeType, int handleType,
			long desFileSize, String desPath, String name) {
		if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL) {
			mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType,
					desFileSize, desPath);
		} else if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
			mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType,
					desFileSize, desPath, name);
		}
	}

}
