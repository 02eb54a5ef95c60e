/*
 * Downloads one remote file to local storage. It uses the resume-capable command when the file's
 * operate type is 2 and the plain download otherwise. Progress callbacks for either command copy
 * progress and speed onto the transfer file and the base handler. On success the saved path is
 * registered in the local media database. A task of type 4 then asks for the remote source to be
 * deleted, and the reply to that delete finishes the task; every other outcome goes straight to
 * the delegate.
 */
package com.wd.transfer.handlemode.filetransferhandle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.localmedia.data.operate.OperateLocalMedia;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;

public class DownloadTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle
{

	/**
	 * This one command ID is used by both download commands and by the cancel request, so
	 * cancelTask addresses the running download.
	 */
	public static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID=111;
	@Override
	public void startCopyTaskCommand() 
	{

		if (mCurTransferFile.getOperateType()==2)
			sendDownloadRangeTaskCommand();
		else 
			sendDownloadTaskCommand();
	}

	@Override
	public void sendCancelTaskCommand() 
	{
		// The cancel must name the task type that was started: 2111 for the plain download, 2118
		// when operate type 2 chose the other branch in startCopyTaskCommand.
		int nCriCmd=2111;
		if (mCurTransferFile.getOperateType()==2)
			nCriCmd=2118;
		wifiDJniDaoImpl.cancelTask(this, nCriCmd, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}

	
	
	/**
	 * 下载任务结束时的操作
	 */
	public void downloadTaskFinishHandle(int nResultCode)
	{
		// Only a successful result (0) for task type 4 deletes the source. In that case the
		// delegate hears the outcome from the delete reply, type 2114, and not from here.
		if (nResultCode==0&&mCurTransferFile.getTaskType()==4)//剪切
		{
			sendDeleteOriginFileCommand();
		}else 
			delegate.finishCopyTaskCommandHandle(nResultCode);
	}
	
	
	/**
	 * 发送下载文件命令
	 */
	public void sendDownloadTaskCommand()
	{
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendDownloadCommand(this, strFilePath, strSavePath, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 发送下载断点续传文件命令
	 */
	public void sendDownloadRangeTaskCommand()
	{
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		String strSavePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendDownloadRangeCommand(this, strFilePath, strSavePath, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}
	
	/**
	 * 发送删除源文件命令
	 */
	public void sendDeleteOriginFileCommand()
	{
		String strFilePath=Uri.parse(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName()).toString();
		wifiDJniDaoImpl.deleteFile(strFilePath, this);
	}
	
	/**
	 * 把文件插入到刚下载到的SD卡中的系统数据库
	 * @param savePath	文件的存储的地址
	 * @param saveName	文件的存储的名字
	 */
	public void updateMediaLib(String savePath,String saveName) //把文件插入到系统图库
	{   
	      // The saved file is decoded as a bitmap and inserted into the system image store under
	      // saveName with an empty description. A media-mounted broadcast for the external storage
	      // root then prompts a rescan.
	      Bitmap bitmap=BitmapFactory.decodeFile(savePath); 
	      MediaStore.Images.Media.insertImage(App.mContext.getContentResolver(),bitmap,saveName,"");
	      //最后通知图库更新
	      App.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+Environment.getExternalStorageDirectory())));    
	} 
	
	/**
	 * 把文件更新到本地媒体数据库
	 * @param savePath	文件的存储的地址
	 */
	public void updateLocalMediaLib(String savePath)
	{
		// A path containing the fixed "/mnt/sdcard" prefix is rewritten onto the actual external
		// storage directory, keeping everything after the prefix's length. For example,
		// "/mnt/sdcard/DCIM/a.jpg" becomes "<external dir>/DCIM/a.jpg".
		String strRootPath="/mnt/sdcard";
		if (savePath.contains(strRootPath))
		{
			String tPathStr=Environment.getExternalStorageDirectory().toString();
			savePath=tPathStr+savePath.substring(strRootPath.length());
		}
		
		OperateLocalMedia.getInstance().updateMediaSqlite(App.mContext, UtilTools.getInfoUTF8toStr(savePath));
	}
	/**
	 * 任务成功的响应事件
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2118||tasksend.getTaskSendInfo().getTaskTypeID()==2111)
		{
			// The save path is rebuilt the same way as in the download commands, so the media
			// update sees the file just written.
			String savePath=Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
			updateLocalMediaLib(savePath);
			downloadTaskFinishHandle(0);
			
		}else if (tasksend.getTaskSendInfo().getTaskTypeID()==2114)
		{
			// Type 2114 is the reply to the source delete sent for task type 4. Success reports 0
			// here and an error reports 2.
			delegate.finishCopyTaskCommandHandle(0);
		}
	}

	/**
	 * 任务出错后的响应事件
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2118||tasksend.getTaskSendInfo().getTaskTypeID()==2111)
		{
			// Pause takes precedence over cancel, and a failure with neither flag set is reported
			// as 1. These non-zero codes never trigger the source delete in
			// downloadTaskFinishHandle.
			if (mIsPauseTask)
				downloadTaskFinishHandle(3);
			else if (mIsCancelTask)
				downloadTaskFinishHandle(4);
			else 
				downloadTaskFinishHandle(1);
		}
		else if (tasksend.getTaskSendInfo().getTaskTypeID()==2114)
		{
			delegate.finishCopyTaskCommandHandle(2);
		}
		
	}

	/**
	 * 发生异常时的响应事件
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) 
	{
		recallHandleError(tasksend,taskreceive);
	}

	/**
	 * 发送进度的响应事件
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID()==2118||tasksend.getTaskSendInfo().getTaskTypeID()==2111)
		{
			// Both values come from RecallProgressInfo. Only the progress goes to setTaskProgress;
			// the speed is stored on the file alone.
			mCopyTaskTransferSpeed=((RecallProgressInfo)taskreceive.getReceiveData()).getPorgress();
			int mTaskTransferSpeedValue=((RecallProgressInfo)taskreceive.getReceiveData()).getSpeed();
			mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
			mCurTransferFile.setTaskTransferSpeed(mTaskTransferSpeedValue);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}

}
