/*
 * Uploads a local file to a remote folder, either from the start or resumed after a partial
 * upload. With operate type 2 it first asks how much of the destination already exists; the reply
 * arrives as type 2119, and the upload is then sent with option 2 from that offset. Otherwise it
 * uploads with option 1 from offset 0. Progress and completion arrive as type 2120. A successful
 * upload of task type 2 deletes the local source and reports 0 or 2 depending on that delete;
 * every other outcome goes straight to the delegate.
 */
package com.wd.transfer.handlemode.filetransferhandle;

import android.net.Uri;

import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;

import java.io.File;

public class UploadTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle
{
	/**
	 * The same command ID is used for the upload and the cancel, so both refer to the same task.
	 */
	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID=211;
	
	@Override
	public void startCopyTaskCommand() 
	{
		if (mCurTransferFile.getOperateType()==2)
			sendGetUploadRangeCommand();
		else 
			sendUploadFileCommand(1,0);
	}

	@Override
	public void sendCancelTaskCommand() 
	{
		// The cancel names task type 2120, the type under which upload replies are handled in both
		// modes.
		int nCriCmd=2120;
		if (mCurTransferFile.getOperateType()==2)
			nCriCmd=2120;
		wifiDJniDaoImpl.cancelTask(this, nCriCmd, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 上传任务结束时的操作
	 */
	public void uploadTaskFinishHandle(int isSuccess)
	{
		// Only success (0) for task type 2 deletes the source. The delegate then receives the
		// result of that delete instead.
		if (isSuccess==0&&mCurTransferFile.getTaskType()==2)//剪切
			sendDeleteOriginFileCommand();
		else 
			delegate.finishCopyTaskCommandHandle(isSuccess);
	}

	/**
	 * 发送断点续传命令
	 */
	public void sendUploadFileCommand(int updateOpt,long range)
	{
		String filePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		// The destination folder and name are passed separately here, while the range query sends
		// them joined.
		String savePath=Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String saveName=Uri.parse(mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName,range, updateOpt, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 发送获取上传文件的进度命令
	 */
	public void sendGetUploadRangeCommand()
	{
		String savePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		// The reply to this query arrives as task type 2119 in recallHandleSuccess or
		// recallHandleError.
		wifiDJniDaoImpl.sendUploadFileRangeGet(this, savePath, 12);
	}
	
	/**
	 * 发送删除源文件命令
	 */
	public void sendDeleteOriginFileCommand()
	{
		String sourcePath=mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName();
		sourcePath=UtilTools.getUTF8CodeInfoFromURL(sourcePath);
		File sourceFile=new File(sourcePath);
		// The local delete reports 0 if the file was removed and 2 otherwise.
		if (sourceFile.delete())
			delegate.finishCopyTaskCommandHandle(0);
		else 
			delegate.finishCopyTaskCommandHandle(2);
	}
	
	/**
	 * 任务成功响应事件
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2119)
		{
			ReceiveUploadFileRangeGet receiveUploadFileRangeGet=(ReceiveUploadFileRangeGet)taskreceive.getReceiveData();
			// The byte offset already stored on the server becomes the resume point for the
			// option-2 upload.
			long nRange=receiveUploadFileRangeGet.getTmpRange();
			sendUploadFileCommand(2,nRange);
		}else if (tasksend.getTaskSendInfo().getTaskTypeID()==2120)
		{
			uploadTaskFinishHandle(0);
		}
	}

	/**
	 * 任务出错响应事件，主要出错处理
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2119)
		{
			// A failed range query ends the task with 1; no fresh upload from offset 0 is tried.
			uploadTaskFinishHandle(1);
		}else if (tasksend.getTaskSendInfo().getTaskTypeID()==2120)
		{
			// Pause takes precedence over cancel, and a failure with neither flag set is reported
			// as 1, so no source delete follows.
			if (mIsPauseTask)
				uploadTaskFinishHandle(3);
			else if (mIsCancelTask)
				uploadTaskFinishHandle(4);
			else 
				uploadTaskFinishHandle(1);
		}
	}

	/**
	 * 任务发生异常的响应事件
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) 
	{
		recallHandleError(tasksend,taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2120)
		{
			// Progress and speed come from RecallProgressInfo. Only the progress goes to
			// setTaskProgress.
			mCopyTaskTransferSpeed=((RecallProgressInfo)taskreceive.getReceiveData()).getPorgress();
			int mTaskTransferSpeedValue=((RecallProgressInfo)taskreceive.getReceiveData()).getSpeed();
			mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
			mCurTransferFile.setTaskTransferSpeed(mTaskTransferSpeedValue);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}

	
	
	
}
