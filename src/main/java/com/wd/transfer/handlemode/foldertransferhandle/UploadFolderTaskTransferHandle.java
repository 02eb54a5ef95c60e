/*
 * Uploads a local folder to the device. The remote folder is made with sendMkcolFolderCommand, and
 * its success callback (task type 2115) lists the local source folder into pending children and
 * then starts the first one. For types 2 and 4, the local source folder is deleted at the end with
 * File.delete.
 */
package com.wd.transfer.handlemode.foldertransferhandle;

import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.iface.IRecallHandle;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

public class UploadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle
{
	@Override
	public void startCopyTaskCommand() 
	{
		createFolder();
    }
	
	@Override
    public void createFolder()
	{
		//创建上传的远程文件夹
		String strFolderPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath,this);	
	}
	
	@Override
    public void acceptFileNodeListForFolderPath(String folderPath)
	{
		//获取本地子文件列表
		String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(folderPath);
		File folderFile = new File(utf8CodeInfoFromURL);
		
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		fileNodeArrManage.addLocalFileInfoToArray(folderFile.listFiles(), 4);
		//保存子任务到任务列表中
		saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());
		fileNodeArrManage.getFileNodeArray().clear();
	}
	
	@Override
    public void sendDeleteOriginFileCommand() 
	{
		//移动文件，删除源文件层级节点
		String sourcePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
		sourcePath = UtilTools.getUTF8CodeInfoFromURL(sourcePath);

		File sourceFile = new File(sourcePath);
		// File.delete removes a directory only when it is empty, so a folder that still holds
		// entries yields status 2.
		boolean isSuccess = sourceFile.delete();
		sendDeleteOriginFileFinishHandle(isSuccess?0:2);
    }
	
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) 
	{
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		//2115: 创建远程文件夹
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115)
		{
			createFolderSuccessHandle();
			// createFolderSuccessHandle lists the local folder synchronously, so the child array
			// is full before the first child is chosen.
			beginCopyTaskHandle();
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115)
		{
			// A rejected folder creation ends the task with status 1, and nothing is listed.
			createFolderFauilHandle();
		}
	}
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend,taskreceive);
	}
}
