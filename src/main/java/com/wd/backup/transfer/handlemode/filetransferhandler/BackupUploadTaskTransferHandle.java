/*
 * Uploads one local file to the device and reports the outcome to the delegate. A fresh start
 * sends the range upload command from offset 0, while sendGetUploadRangeCommand first queries a
 * range for the device path and then resumes the upload from the returned value. The JNI layer
 * calls back into the recallHandle methods, which route by task type ID: 2119 for the range query,
 * 2120 for the upload and 60 for cancellation.
 */
package com.wd.backup.transfer.handlemode.filetransferhandler;

import android.net.Uri;
import android.util.Log;

import com.wd.backup.transfer.handlemode.BackupTaskTransferHandle;
import com.wd.iface.IRecallHandle;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * 备份上传的对象，上传和取消
 * @ClassName: BackupUploadTaskTransferHandle
 * @Description: 备份上传对象，把文件上传到设备
 */
public class BackupUploadTaskTransferHandle extends BackupTaskTransferHandle implements IRecallHandle {
	private static final String TAG = "WiFiDiskRatoc";
	/**
	 * Command ID sent with both the upload and its cancel request, so the cancel addresses the
	 * same command.
	 */
	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 0xd3;
	/**
	 * 上传命令任务
	 * @Title: startCopyTaskCommand 
	 * @Description: 从头开始上传文件
	 */
	@Override
	public void startCopyTaskCommand() {
		// Opt 3 with range 0 starts at the beginning; the resume path in recallHandleSuccess sends
		// opt 2 with a queried range instead.
		sendUploadFileCommand(3, 0);
	}
	
	@Override
	public void sendCancelTaskCommand() {
		if (mCurTransferFile.getOperateType() == 2) {
		}
		// Cancels the in-flight upload by its task type 2120 and the shared command ID.
		wifiDJniDaoImpl.cancelTask(this, 2120, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	/**
	 * 上传任务完成收尾工作
	 * @Title: uploadTaskFinishHandle 
	 * @Description: 上传完成，处理完成事件；任务类型为2且上传成功时不通知代理
	 */
	public void uploadTaskFinishHandle(int isSuccess) {
		// Codes come from the callbacks below: 0 success, 1 failure, 3 paused, 4 cancelled.
		if (isSuccess != 0 || mCurTransferFile.getTaskType() != 2) {
			delegate.finishCopyTaskCommandHandle(isSuccess);
		}
	}
	/**
	 * 发送上传文件
	 * @Title: sendUploadFileCommand 
	 * @Description: 上传文件，分包上传
	 */
	public void sendUploadFileCommand(int updateOpt,long range) {
		// The local source is a joined folder and name, while the device target goes out as
		// separate folder and name parts.
		String filePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String savePath = Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String saveName = Uri.parse(mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName, range, updateOpt,TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	public void sendGetUploadRangeCommand() {
		String savePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		// Unlike the upload, the range query takes the joined device path; its reply returns as
		// type 2119.
		wifiDJniDaoImpl.sendUploadFileRangeGet(this, savePath,12);
	}
	
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2119) {
			ReceiveUploadFileRangeGet receiveUploadFileRangeGet = (ReceiveUploadFileRangeGet) taskreceive.getReceiveData();
			// The returned range becomes the start offset of the resumed upload.
			long nRange =receiveUploadFileRangeGet.getTmpRange();
			sendUploadFileCommand(2, nRange);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			uploadTaskFinishHandle(0);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 60) {
			delegate.cancelBakcupTask(1);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2119) {
			uploadTaskFinishHandle(1);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			// Pause is checked before cancel, so a task flagged as both reports 3.
			if (mIsPauseTask) {
				uploadTaskFinishHandle(3);
			} else if (mIsCancelTask) {
				uploadTaskFinishHandle(4);
			} else {
				Log.e(TAG, "upload error 上传出错 error code " + taskreceive.getErrorinfo().getErrCode());
				uploadTaskFinishHandle(1);
			}
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 60) {
			// The cancel status reaches the delegate as 0 on error and 1 on success.
			delegate.cancelBakcupTask(0);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			RecallProgressInfo recallProgressInfo = (RecallProgressInfo) taskreceive.getReceiveData();
			// The progress value is kept in the field, stored on the file bean and pushed through
			// setTaskProgress.
			mCopyTaskTransferSpeed = recallProgressInfo.getPorgress();
			mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}

	

	
}
