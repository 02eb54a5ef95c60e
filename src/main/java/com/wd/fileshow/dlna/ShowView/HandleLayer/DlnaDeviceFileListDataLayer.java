/*
 * Requests pages of DLNA file entries from the registered remote device through the JNI task layer
 * and merges each asynchronous reply into the shared node array. getDlnaAllFilesFileList sends
 * task 2302 with this object as the callback. recallHandleSuccess parks the received DlnaFileList
 * in mDlnaFileList and posts message (1, 0). The sync path then calls
 * addDlnaAllFilesFileListToArray, which merges the list and clears it. Errors and exceptions both
 * post (1, 1) instead.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import android.os.Handler;

import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * DLNA设备文件列表视图数据层
 *
 */
public class DlnaDeviceFileListDataLayer extends
		DlnaFileListDataLayer implements IRecallHandle {
	/**
	 * DLNA文件列表信息
	 */
	private DlnaFileList mDlnaFileList;

	/**
	 * DLNA设备文件列表数据层构造函数 <br>
	 * @param handler UI消息处理器
	 */
	public DlnaDeviceFileListDataLayer(Handler handler) {
		super(handler);
		// Marks records and root nodes made by this layer as remote (local flag 0, origin type 9).
		mIsLocal = false;
	}
	
	@Override
	protected void getDlnaAllFilesFileList(int dlnaFileType) {
		int index = 0;
		
		// 分页时从已有列表末尾继续获取
		if(mFileNodeArrayManage.getFileNodeArray().size()>0 && mIsPage){
			index = mFileNodeArrayManage.getFileNodeArray().size();
		}
		
		// 获取文件夹文件列表
		DlnaGetFileList getFileList = new DlnaGetFileList(
				dlnaFileType,
				RegistDeviceUserInfoInStance
						.getInstance()
						.getRegestDeviceUserInfo()
						.getDeviceInfoBean()
						.getDeviceIP(),
				RegistDeviceUserInfoInStance
						.getInstance()
						.getRegestDeviceUserInfo()
						.getDeviceInfoBean()
						.getPort());
		
		getFileList.setDlnaStandardParam(48L, index);
		
		// Each sort code below overrides this title-ascending default, and an unlisted code keeps
		// it; for example sortType 201 gives "-dc:date" and 208 gives "-dc:size".
		String orderBy = "+dc:title";
		
		// 按名称排序
		if(sortType == 203)
		{
			orderBy = "-dc:title";
		}
		else if(sortType == 204)
		{
			orderBy = "+dc:title";
		}
		
		// 按时间排序
		if(sortType == 201)
		{
			orderBy = "-dc:date";
		}
		else if(sortType == 202)
		{
			orderBy = "+dc:date";
		}
		
		// 按专辑排序
		if(sortType == 206)
		{
			orderBy = "-dc:album";
		}
		else if(sortType == 205)
		{
			orderBy = "+dc:album";
		}
		
		// 按大小排序
		if(sortType == 207)
		{
			orderBy = "+dc:size";
		}
		else if(sortType == 208)
		{
			orderBy = "-dc:size";
		}
		
		getFileList.getSendDlnaStandardParam().setSortCriteria(orderBy);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2302, 1, getFileList);
		
	}
	
	@Override
	protected void addDlnaAllFilesFileListToArray() {
		// Clearing the reply after the merge means a repeated sync without a new reply adds
		// nothing a second time.
		if (null != mDlnaFileList) {
			mFileNodeArrayManage.setFileNodeArrayValueFromDlnaInfo(
					mDlnaFileList,
					2, mIsPage);
			mDlnaFileList = null;
		}
		
		// The base call runs after the merge so that the search array mirrors the updated list.
		super.addDlnaAllFilesFileListToArray();
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2302) {
			// DLNA文件列表获取成功
			mDlnaFileList = (DlnaFileList) taskreceive
					.getReceiveData();
			
			sendHandlerMessageCommand(1, 0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2302) {
			// DLNA文件列表获取失败
			sendHandlerMessageCommand(1, 1);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions are reported the same way as errors, as message (1, 1).
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

}
