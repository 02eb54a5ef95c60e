/*
 * Drives a copy or move carried out on the remote device itself, so the file never passes through
 * the phone. The start method sends a copy or move command. Its success reply schedules a progress
 * query three seconds later on a new thread. Each progress reply either ends the task through the
 * delegate or records the percentage and schedules the next query. Cancelling sends a separate
 * command; its reply, like a status-0 progress reply, becomes a result code through the pause and
 * cancel flags of the base handler.
 */
package com.wd.transfer.handlemode.filetransferhandle;

import android.net.Uri;

import com.wd.iface.IRecallHandle;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;

public class DeviceCopyTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle{

	@Override
	public void startCopyTaskCommand()
	{
		// Task type 5 sends the copy command and type 6 the move command. Any other type sends
		// nothing, so no result ever reaches the delegate.
		if (mCurTransferFile.getTaskType()==5)
			sendDeviceCopyFileCommand();
		else if (mCurTransferFile.getTaskType()==6)
			sendDeviceMoveFileCommand();
	}

	@Override
	public void sendCancelTaskCommand() 
	{
		// Both paths are built as folder + "/" + name and passed through
		// Uri.parse(...).toString(), as in the copy, move and progress commands, so the cancel
		// names the same source and destination pair.
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		// The reply comes back as task type 2123 with command ID 18, which both
		// recallHandleSuccess and recallHandleError turn into cancelTranslateFinishHandle.
		wifiDJniDaoImpl.sendCancelTranslateCommand(this, strFilePath, strSavePath, 18);
	}

	
	
	/**
	 * 获取传递复制进度
	 */
	public void acceptCopySpeedForTimer()
	{
		// Each call creates a new thread that waits three seconds and sends one progress query.
		// Polling goes on only because every running-status or failed reply calls this method
		// again.
		Thread tt=new Thread(new Runnable()
		{
			
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					sendGetDeviceCopyFileSpeedCommand();
				} catch (InterruptedException e) 
				{
					// After an interrupted wait the exception is only logged and no query is sent,
					// so this poll chain ends here.
					LogRatoc.writeMsg(e);
				}
			}
		});
		tt.start();
	}
	
	/**
	 * 发送端端复制文件命令
	 */
	public void sendDeviceCopyFileCommand()
	{
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCopyFileCommand(this, strFilePath, strSavePath, 10);
	}
	
	/**
	 * 发送端端剪切文件命令
	 */
	public void sendDeviceMoveFileCommand()
	{
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendMoveFileCommand(this, strFilePath, strSavePath, 15);
	}
	
	/**
	 * 获取端端复制文件进度
	 */
	public void sendGetDeviceCopyFileSpeedCommand()
	{
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCopyFileSpeed(this, strFilePath,strSavePath);
	}
	
	private void cancelTranslateFinishHandle()
	{
		// Pause is checked before cancel, so with both flags set the result is 3; with neither
		// flag set the stop is reported as 1.
		if (mIsPauseTask)
			delegate.finishCopyTaskCommandHandle(3);
		else if (mIsCancelTask)
			delegate.finishCopyTaskCommandHandle(4);
		else 
			delegate.finishCopyTaskCommandHandle(1);
	}
	
	/**
	 * 任务成功的响应事件
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// A started copy or move gets no result of its own here; it only begins the polling. Once
		// paused or deleted, the 2123 reply alone ends the task, and the polling stops.
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2117||tasksend.getTaskSendInfo().getTaskTypeID()==2116)
		{
			acceptCopySpeedForTimer();
		}else if (tasksend.getTaskSendInfo().getTaskTypeID()==2121&&!mIsCancelTask)
		{
			// Status 0 and status 1 end the task. Any other status counts as still running.
			ReceiveCopyFileSpeed receiveCopyFileSpeed=(ReceiveCopyFileSpeed)taskreceive.getReceiveData();
			if (receiveCopyFileSpeed.getStatus()==0)//用户取消或暂停
			{
				cancelTranslateFinishHandle();
			}else if (receiveCopyFileSpeed.getStatus()==1)//复制完成
			{
				delegate.finishCopyTaskCommandHandle(0);
			}else 
			{
				// The reported process value is stored on the file and passed to setTaskProgress
				// before the next query is scheduled.
				mCopyTaskTransferSpeed=receiveCopyFileSpeed.getProcess();
				mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
				setTaskProgress(mCopyTaskTransferSpeed);
				acceptCopySpeedForTimer();
			}
		}else if (tasksend.getTaskSendInfo().getTaskTypeID()==2123&&tasksend.getTaskSendInfo().getTaskCmdID()==18)
		{//用户取消当前操作
			cancelTranslateFinishHandle();
		}
	}

	/**
	 * 任务出错的响应事件
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// A failed start or progress reply is not reported to the delegate; it only schedules
		// another query three seconds later, so polling continues until a success reply ends it.
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2117||tasksend.getTaskSendInfo().getTaskTypeID()==2116||tasksend.getTaskSendInfo().getTaskTypeID()==2121)
			acceptCopySpeedForTimer();
		else if (tasksend.getTaskSendInfo().getTaskTypeID()==2123&&tasksend.getTaskSendInfo().getTaskCmdID()==18)
		{
			cancelTranslateFinishHandle();
		}
	}

	/**
	 * 任务发生异常的响应事件
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// Exceptions are handled exactly like errors.
		recallHandleError(tasksend,taskreceive);
	}

	/**
	 * 任务进度的响应事件
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

}
