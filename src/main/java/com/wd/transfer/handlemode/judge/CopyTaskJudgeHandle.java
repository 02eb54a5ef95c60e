/*
 * Base for the copy-task judges, holding the three result codes, the current judgment type and a
 * weak link to the transfer handle that receives results; its int-typed check methods do nothing.
 */
package com.wd.transfer.handlemode.judge;

import com.wd.transfer.handlemode.CopyTaskTransferHandle;
import com.wd.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

public class CopyTaskJudgeHandle {

	public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
	public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
	public static final int COPYTASKJUDGE_STATUS_ERROR = 12;

	/**
	 * Weakly held, so get() returns null once the transfer handle has been collected.
	 */
	protected WeakReference<CopyTaskTransferHandle> mCopyTaskTransfer;
	protected JudgeType mJudgeType;
	
	public CopyTaskJudgeHandle(CopyTaskTransferHandle copyTaskTransferHandle) {
		mCopyTaskTransfer = new WeakReference<CopyTaskTransferHandle>(
				copyTaskTransferHandle);
	}

	public void judgeCopyFileOperateIsPermit(int judgeType, String desPath) {
	};

	public void judgeCopyFileIsExistHandle(int judgeType, String desPath,
			String desFileName) {
	};

	public void judgeCapacityIsEnough(int judgeType, long desFileSize,
			String desPath) {
	};
}
