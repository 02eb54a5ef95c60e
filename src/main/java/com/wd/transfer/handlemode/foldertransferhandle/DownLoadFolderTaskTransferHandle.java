/*
 * Copies a device folder into a new local folder. The local directory is made first, then the
 * device folder is listed one level deep, and each acceptable entry becomes a pending child task
 * that the base class runs in turn. The listing and the source delete are asynchronous device
 * calls, and their results come back through the recall methods, told apart by task type IDs 2101
 * and 2114.
 */
package com.wd.transfer.handlemode.foldertransferhandle;

import android.net.Uri;

import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.iface.IRecallHandle;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle
{
	@Override
    public void startCopyTaskCommand() 
	{
		//创建文件夹
		createFolder();
	}
	
	@Override
    public void createFolder()
	{
		//创建下载的本地文件夹
		String strFolderPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		strFolderPath = UtilTools.getUTF8CodeInfoFromURL(strFolderPath);
		File createFileFolder = new File(strFolderPath);
		// mkdir returns false when the directory already exists, its parent is missing or it
		// cannot be made, and each of these cases ends the task with status 1.
		if(createFileFolder.mkdir())
		{
			//创建文件夹成功 
			createFolderSuccessHandle();
		}
		else
		{
			//创建文件夹失败
			createFolderFauilHandle();
		}
	}
	
	@Override
    public void acceptFileNodeListForFolderPath(String folderPath)
	{
		// Depth 1 returns only direct entries; nested folders are listed later by their own child
		// handle.
		getFileListForPath(folderPath, 1);
	}
	
	@Override
    public void sendDeleteOriginFileCommand()
	{
		//移动文件，删除源文件层级节点
		String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
		strFilePath = Uri.parse(strFilePath).toString();
		wifiDJniDaoImpl.deleteFile(strFilePath,this);
	}
	
	public void getFileListForPath(String path, int depth)
    {
        wifiDJniDaoImpl.getFileListWithDepth(path, this, depth);
    }
	
    public void alterDataFromDevice(Object param)
    {
		ReceiveWebdavProfindFileList pFileList = (ReceiveWebdavProfindFileList)param;
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		fileNodeArrManage.setFileNodeArrayValueFromPropFind(pFileList,2);
		List<FileNode> childNodes = new ArrayList<FileNode>();
		for (FileNode node : fileNodeArrManage.getFileNodeArray())
		{
			// Entries whose name could leave the new folder are skipped, because each child's save
			// path is this folder's save path plus "/" plus the name.
			if (isSingleNameComponent(node.getFileName()))
			{
				childNodes.add(node);
			}
		}
		//保存子任务到任务列表中
		saveChildTransferTaskInfo(childNodes);
		fileNodeArrManage.getFileNodeArray().clear();
    }

	private static boolean isSingleNameComponent(String name)
	{
		if (name == null)
		{
			return false;
		}
		// Both the raw name and its UtilTools.getUTF8CodeInfoFromURL form, the form createFolder
		// uses for local paths, must pass; "", ".", ".." or "a/b" in either form returns false.
		String[] forms = { name, UtilTools.getUTF8CodeInfoFromURL(name) };
		for (String form : forms)
		{
			if (form == null || form.isEmpty() || form.equals(".") || form.equals("..")
					|| form.indexOf('/') >= 0 || form.indexOf('\\') >= 0)
			{
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) 
	{
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		//2101: 获取文件列表, 2114: 删除文件
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
		{
			alterDataFromDevice(taskreceive.getReceiveData());
			beginCopyTaskHandle();
		}
		else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2114)
		{
			sendDeleteOriginFileFinishHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
		{
			// A failed listing ends the whole folder task with status 1, and no child is started.
			// createFolderFauilHandle releases the speed receiver before it reports that.
			createFolderFauilHandle();
		}
		else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2114)
		{
			// A failed source delete reports status 2 even though every child was already copied.
			sendDeleteOriginFileFinishHandle(2);
		}
	}
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend,taskreceive);
	}
}
