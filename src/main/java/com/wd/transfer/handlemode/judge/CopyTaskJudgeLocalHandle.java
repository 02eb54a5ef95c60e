/*
 * Runs the copy-task checks on the local file system and reports each result before returning:
 * paths pass through UtilTools.getUTF8CodeInfoFromURL, then File.canWrite, File.exists or the free
 * size from UtilTools decides SUCCESS or FAILED. There is no asynchronous step, so mJudgeType is
 * set and read within the same call.
 */
package com.wd.transfer.handlemode.judge;

import com.wd.app.tool.UtilTools;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;
import com.wd.transfer.judgeenum.JudgeType;

import java.io.File;

public class CopyTaskJudgeLocalHandle extends CopyTaskJudgeHandle{

	public CopyTaskJudgeLocalHandle(
			CopyTaskTransferHandle copyTaskTransferHandle) {
		super(copyTaskTransferHandle);
	}

	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desPath) {
		mJudgeType = judgeType;
		if(isPermit(UtilTools.getUTF8CodeInfoFromURL(desPath))){
			mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_SUCCESS);
		}else{
			mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED);
		}
	}

	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath,
			String desFileName) {
		mJudgeType = judgeType;
		// An existing file with the same name fails the check; no existing file lets the copy
		// proceed.
		if(isFileExist(UtilTools.getUTF8CodeInfoFromURL(desPath),UtilTools.getUTF8CodeInfoFromURL(desFileName))){
			mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED);
		}else{
			mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_SUCCESS);
		}
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize,
			String desPath) {
		mJudgeType = judgeType;
		if(isCapacityEnough(desFileSize,UtilTools.getUTF8CodeInfoFromURL(desPath))){
			mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_SUCCESS);
		}else{
			mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED);
		}
	}

	private boolean isPermit(String desPath) {
		File file = new File(desPath);
		return file.canWrite();
	}
	private boolean isFileExist(String desPath,String desFileName) {
		// Folder and file name are joined with the platform separator, e.g. "/sdcard/dir" and
		// "a.txt" give "/sdcard/dir/a.txt".
		File file = new File(desPath + File.separator + desFileName);
		return file.exists();
	}
	private boolean isCapacityEnough(long desFileSize, String disPath) {
		long canUseSize = UtilTools.getCardMemorySize(disPath);
		boolean isEnough = true;
		// Only a strictly larger file fails, so a 100-byte file with 100 bytes free is enough.
		if(desFileSize > canUseSize){
			isEnough = false;
		}
		return isEnough;
	}

}
