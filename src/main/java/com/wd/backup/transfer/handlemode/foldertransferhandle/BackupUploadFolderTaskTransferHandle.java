/*
 * Uploads one folder level to the device: it asks the device whether the target folder exists
 * (type 619), creates it over the file-transfer channel when the reply says it is absent (success
 * returns as type 2115), then lists the local folder and lets the parent class queue and run the
 * children. Any error or exception on either command ends the folder task with code 1 through
 * createFolderFauilHandle.
 */
package com.wd.backup.transfer.handlemode.foldertransferhandle;

import android.net.Uri;

import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

/**
 * 备份上传文件夹，创建文件夹，获取文件夹下的文件
 * 
 * @ClassName: BackupUploadFolderTaskTransferHandle
 */
public class BackupUploadFolderTaskTransferHandle extends BackupFolderCopyTaskTransferHandle implements IRecallHandle {
	private static final String TAG = "BackupUploadFolderTaskTransferHandle";
	
	/**
	 * 上传文件夹，开始执行
	 * @Title: startCopyTaskCommand 
	 * @Description: 执行命令
	 */
	@Override
	public void startCopyTaskCommand() {
		isFolderExist();
	}
	
	/**
	 * 判断文件夹是否存在
	 * @Title: isFolderExist 
	 */
	public void isFolderExist() {
		// getFileSize must hold decimal integer text, or Long.parseLong throws before anything
		// is sent.
		String strFolderPath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		// Fixed flag value sent in the existence request.
		int fileFlag = 1;
		GetFileExists getFileExists = new GetFileExists(RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), strFolderPath, Long.parseLong(mCurTransferFile.getFileSize()), fileFlag,
				0);
		// The reply comes back through the recallHandle methods below as type 619.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619,
				0, getFileExists);
	}

	@Override
	public void createFolder() {
		// Same target path as the existence check, joined without the Uri round trip.
		String strFolderPath =  mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, this);
	}

	/**
	 * 获取本地文件夹下的文件，保存为子任务
	 */
	@Override
	public void acceptFileNodeListForFolderPath(String folderPath) {
		// The folder path is converted through UtilTools.getUTF8CodeInfoFromURL before it is
		// opened as a local File.
		String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(folderPath);
		File folderFile = new File(utf8CodeInfoFromURL);
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		fileNodeArrManage.addLocalFileInfoToArray(folderFile.listFiles(),
				4);
		// saveChildTransferTaskInfo copies each node into a new task bean, so clearing the node
		// list afterwards leaves the queued children intact.
		saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());
		fileNodeArrManage.getFileNodeArray().clear();
	}

	public void isFolderExistFauilHandle() {
		// Same end as a failed create: the speed receiver is unregistered, then code 1.
		createFolderFauilHandle();
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			// Folder created: list its source files, then start the first child.
			createFolderSuccessHandle();
			//开始复制内部文件
			beginCopyTaskHandle();
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			FileExists fileExists = (FileExists) taskreceive.getReceiveData();
			// A flag of 1 goes straight to listing and the first child; a flag of 0 first sends
			// the create command, whose success returns as type 2115.
			if (fileExists.getFileFlag() == 1) {
				createFolderSuccessHandle();
				//开始复制内部文件
				beginCopyTaskHandle();
			} else if (fileExists.getFileFlag() == 0) {
				createFolder();
			}
		}

	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			// Both a failed create and a failed existence check end the folder task with code 1.
			createFolderFauilHandle();
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			isFolderExistFauilHandle();
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions take the same path as errors.
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Folder commands report no progress; folder progress comes from the parent's child tracking.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

}
