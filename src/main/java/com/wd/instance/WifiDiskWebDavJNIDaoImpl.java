package com.wd.instance;

import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CancelTask;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CancelTranslate;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.QueryFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFileRangeGet;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;

/**
 * Sends the file requests (WebDAV, 21xx, and the cancel task 60) to the registered device. Each
 * method builds one request struct for the device's address and hands it to sendTaskSendcommand;
 * the answers come back to obj, which must be an IRecallHandle.
 */
public class WifiDiskWebDavJNIDaoImpl {
	private String sendIp;
	private int sendPort;

	/** Reads the address of the current registration, as WifiDiskSetingJNIDaoImpl does. */
	private void getIpAndPort() {
		this.sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		this.sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}

	/** The shared folders of the registered user (410). */
	public void getUdirList(Object obj) {
		String uName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
		getIpAndPort();
		GetUserDirList GUDirList = new GetUserDirList(uName, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 410, GUDirList);
	}

	/** The files of a device folder (2102). */
	public void queryFileList(String path, Object obj, int flag) {
		getIpAndPort();
		QueryFileList queryFileList = new QueryFileList(path, sendIp, sendPort, flag);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2102, queryFileList);
	}

	/** Lists a device folder (depth 1) or probes one path (depth 0) (2101). */
	public void getFileListWithDepth(String path, Object obj, int depth) {
		getIpAndPort();
		PropFindFile propFindFile = new PropFindFile(path, sendIp, sendPort);
		propFindFile.setDepth(depth);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2101, propFindFile);
	}

	public void sendMkcolFolderCommand(String path, Object obj) {
		getIpAndPort();
		MkcolFoloder mkcolFoloder = new MkcolFoloder(path, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2115, mkcolFoloder);
	}

	public void deleteFile(String path, Object obj) {
		getIpAndPort();
		DeleteFile deleteFile = new DeleteFile(path, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2114, deleteFile);
	}

	public void sendDownloadCommand(Object obj, String filePath, String savePath, int cmdId) {
		getIpAndPort();
		DownloadFile downloadFile = new DownloadFile(filePath, sendIp, sendPort);
		downloadFile.setSavePath(savePath);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2111, cmdId, downloadFile);
	}

	/** Download that goes on from the bytes already saved (2118). */
	public void sendDownloadRangeCommand(Object obj, String filePath, String savePath, int cmdId) {
		getIpAndPort();
		DownloadRangeFile downloadRangeFile = new DownloadRangeFile(filePath, savePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2118, cmdId, downloadRangeFile);
	}

	/** Uploads a phone file into a device folder under saveName (2112). */
	public void sendUploadCommand(Object obj, String localFile, String saveName, String savePath) {
		getIpAndPort();
		UploadFile uploadFile = new UploadFile(localFile, saveName, savePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2112, uploadFile);
	}

	/** Upload that starts afresh (opt 3), goes on from range (2) or overwrites (1) (2120). */
	public void sendUploadRangeFile(Object obj, String localFile, String savePath, String saveName, long range, int opt, int cmdId) {
		getIpAndPort();
		UploadRangeFile uploadRangeFile = new UploadRangeFile(localFile, saveName, range, opt, savePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2120, cmdId, uploadRangeFile);
	}

	/** How many bytes of an unfinished upload to filePath the device holds (2119). */
	public void sendUploadFileRangeGet(Object obj, String filePath, int cmdId) {
		getIpAndPort();
		UploadFileRangeGet uploadFileRangeGet = new UploadFileRangeGet(filePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2119, cmdId, uploadFileRangeGet);
	}

	/** Ends the running tasks of type taskTypeID that obj sent with cmdId (60). */
	public void cancelTask(Object obj, int taskTypeID, int cmdId) {
		getIpAndPort();
		CancelTask cancelTask = new CancelTask(taskTypeID, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 60, cmdId, cancelTask);
	}

	public void sendCopyFileCommand(Object obj, String filePath, String savePath, int cmdId) {
		getIpAndPort();
		CopyFile copyFile = new CopyFile(filePath, savePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2117, cmdId, copyFile);
	}

	public void sendMoveFileCommand(Object obj, String filePath, String savePath, int cmdId) {
		getIpAndPort();
		MoveFile moveFile = new MoveFile(filePath, sendIp, sendPort);
		moveFile.setSavePath(savePath);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2116, cmdId, moveFile);
	}

	/** Progress of the device copy or move from filePath to savePath (2121). */
	public void sendCopyFileSpeed(Object obj, String filePath, String savePath) {
		getIpAndPort();
		CopyFileSpeed copyFileSpeed = new CopyFileSpeed(filePath, savePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2121, copyFileSpeed);
	}

	/** Stops the device copy or move from filePath to savePath (2123). */
	public void sendCancelTranslateCommand(Object obj, String filePath, String savePath, int cmdId) {
		getIpAndPort();
		CancelTranslate cancelTranslate = new CancelTranslate(filePath, savePath, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2123, cmdId, cancelTranslate);
	}
}
