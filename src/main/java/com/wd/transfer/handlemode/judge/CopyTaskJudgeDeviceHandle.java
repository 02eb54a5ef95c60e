/*
 * Runs the copy-task checks against the remote device rather than the local disk: the write check
 * reports success at once, the existence check sends a PROPFIND for the target file, and the
 * capacity check requests the free space of the target's disk path. Replies come back later
 * through the IRecallHandle callbacks, which route on task type id 2101 or 624 and report SUCCESS,
 * FAILED or ERROR to the weakly held transfer handle. mJudgeType, mFilePath and mDesFileSize are
 * set before a request is sent and read when its reply arrives, so one instance should carry only
 * one outstanding judgment at a time.
 */
package com.wd.transfer.handlemode.judge;

import com.wd.app.ErrorInfo;
import com.wd.bean.DeviceInfoBean;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;
import com.wd.transfer.judgeenum.JudgeType;

public class CopyTaskJudgeDeviceHandle extends CopyTaskJudgeHandle implements
		IRecallHandle {

	/**
	 * Target file path shared by the existence and capacity checks; once set it stays on this
	 * instance across later judgments.
	 */
	private String mFilePath = "";
	/**
	 * Size of the file to copy, compared against the free space the device reports in
	 * recallHandleSuccess.
	 */
	private long mDesFileSize = 0;

	public CopyTaskJudgeDeviceHandle(
			CopyTaskTransferHandle copyTaskTransferHandle) {
		super(copyTaskTransferHandle);
	}

	public void judgeCopyFileOperateIsPermit(JudgeType judgeType,
			String desPath) {
		mJudgeType = judgeType;
		//设备上目标文件可写权限不好判断默认为true;
		mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
				CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_SUCCESS);
	}

	/**
	 * 设备上判断目标文件夹下是否存在相同命的文件，需要发送PropFind命令。
	 */
	public void judgeCopyFileIsExistHandle(JudgeType judgeType,
			String desPath, String desFileName) {
		// The outcome is not known on return; it is reported from the recall callbacks when the
		// PROPFIND reply arrives.
		mJudgeType = judgeType;
		mFilePath = desPath + "/" + desFileName;
		sendPropFileCommand(mFilePath);
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize,
			String desPath, String desFileName) {
		mJudgeType = judgeType;
		// Empty means no earlier existence check has set the path, so only then is it built here.
		if(mFilePath.equals("")){
			mFilePath = desPath + "/" + desFileName;
		}
		mDesFileSize = desFileSize;
		sendAllDiskInfo(desPath);
	}

	private void sendPropFileCommand(String filePath) {
		PropFindFile FindFile = new PropFindFile(filePath,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// Depth 0 asks the WebDAV PROPFIND about the target resource alone, not its children.
		FindFile.setDepth(0);
		// Type id 2101 is what the recall callbacks test to tell this reply from the free-space
		// reply.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2101, 11, FindFile);
	}

	/**
	 * 请求目标路径所在磁盘的可用空间
	 */
	private void sendAllDiskInfo(String destPath) {
		// The query uses the first three path segments, e.g. "/a/b/c/d/e" becomes "/a/b/c".
		String diskPath = getAssemblyDiskPath(destPath);
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		String ip = deviceInfoBean.getDeviceIP();
		int port = deviceInfoBean.getPort();
		GetDirFreeSize getDiskPartInfo = new GetDirFreeSize(ip, port, diskPath);
		// Type id 624 sends the reply to the free-space branch of recallHandleSuccess.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,624, 1, getDiskPartInfo);
	}
	/**
	 * Splitting "/a/b/c/d" gives ["", "a", "b", "c", "d"], so index 1 to 3 are the first three
	 * segments; with fewer than four pieces, e.g. "/a/b", the result is an empty string.
	 */
	private String getAssemblyDiskPath(String destPath) {
		String[] pathStr = destPath.split("/");
		StringBuffer strBuf = new StringBuffer();
		if (pathStr.length >= 4) {
			strBuf.append("/" + pathStr[1]);
			strBuf.append("/" + pathStr[2]);
			strBuf.append("/" + pathStr[3]);
		}
		return strBuf.toString();
	}

	private boolean uploadPathSizeisOK(TaskSend tasksend,
			TaskReceive taskreceive) {
		boolean canUploadFlag = false;
		PartInfoList partInfoList = new PartInfoList();
		partInfoList = (PartInfoList) taskreceive.getReceiveData();
		if (partInfoList != null) {
			if(partInfoList.getmListPartInfo().size() != 0){
				for (int i = 0; i < partInfoList.getmListPartInfo().size(); i++) {
					PartInfo partInfo = (PartInfo) partInfoList.getmListPartInfo().get(i);
					String destPath = partInfo.getPath();
					LogRatoc.writeMsg(CopyTaskJudgeDeviceHandle.this, 262144, "目标文件路径名为：  " + destPath);
					boolean isExitThispath = isExistThisPath(destPath);
					LogRatoc.writeMsg(CopyTaskJudgeDeviceHandle.this, 262144, "查找路径是否存在的结果为:  " + isExistThisPath(destPath));
					if (!(destPath.equals("")) && isExitThispath){
						canUploadFlag = isMemoryNotLarge(partInfo.getFree());
						break;
					}
				}
			}
		}
		return canUploadFlag;
	}

	private boolean isExistThisPath(String path) {
		boolean isExited = false;
		int j = mFilePath.indexOf(path);
		if (j != -1) {
			isExited = true;
		}
		return isExited;
	}

	private boolean isMemoryNotLarge(long size) {
		boolean isNotLarge = true;
		if (mDesFileSize >= size) {
			isNotLarge = false;
		}
		return isNotLarge;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Replies that arrive before any judgment has set mJudgeType are dropped.
		if(mCopyTaskTransfer != null && mJudgeType!= null){
			// A successful PROPFIND means a file with that name already exists, so the copy
			// judgment fails.
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
				mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
						CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 624) {
				DirFreeSize freeSpace = (DirFreeSize)taskreceive.getReceiveData();
				long freeSpaceSize = Long.valueOf(freeSpace.getSize());
				// Equal sizes pass: a 100-byte file with 100 bytes free reports SUCCESS.
				if(mDesFileSize <= freeSpaceSize){
					mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
							CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_SUCCESS);
				}else{
					mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
							CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED);
				}
			}
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(mCopyTaskTransfer != null && mJudgeType!= null){
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
				// METHOD_NOT_FOUND is taken to mean the target file is absent, so the copy may go
				// ahead; any other error code reports ERROR.
				if(taskreceive.getErrorinfo().getErrCode() == ErrorInfo.METHOD_NOT_FOUND){
					mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
							CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_SUCCESS);
				}else{
					mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
							CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_ERROR);
				}
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 624) {
				mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,
						CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_ERROR);
			}
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions use the same mapping as errors, so a PROPFIND exception carrying
		// METHOD_NOT_FOUND still counts as success.
		recallHandleError(tasksend, taskreceive);
	}

}
