/*
 * Sends two device requests through DeviceCommunicateJniLibInstance, using the registered user's
 * name, device IP and port: the user's root directory list (task 410) and a WebDAV PROPFIND
 * listing for one path (task 2101). Replies arrive on the IRecallHandle callbacks, which keep the
 * data in adlist or rwpf. On success they post an empty message, 1 or 2, to the handler given to
 * the constructor, and the handler then reads the data through the getters. Error and exception
 * replies keep the data but post nothing.
 */
package com.wd.wifisetting.logic;

import android.os.Handler;

import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class  WSDlnaServiceSelectDirViewLogic  implements IRecallHandle{
	
	/**
	 * What receives message 1 when the root list is stored and message 2 when a file listing is
	 * stored.
	 */
	private Handler mCmdHandler;//得到将要更新的Handler
	private ReceiveWebdavProfindFileList rwpf;
	private AclDirList adlist;
	public WSDlnaServiceSelectDirViewLogic(Handler handler) {
		this.mCmdHandler=handler;
	}

	/**
	 * 发送获取根目录命令
	 * 
	 */
	public void sendGetRootArray(){
		/* 自动获取用户配置目录的根目录 */
		GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// recallHandleSuccess and recallHandleError use 410 to recognise the reply to this
		// request.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				410, GUDirList);
	}

	/**
	 * 发送获取子目录文件列表命令
	 * 
	 */
	public void sendGetChildFileList(String path) {

		PropFindFile proFindFile = new PropFindFile(path,RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// Task type 2101 is what the callbacks match to store the reply as a file listing.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2101,
				1, proFindFile);
	}

	/**
	 * 调用成功
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			adlist=new AclDirList();
			// The new object is replaced at once by the reply data, and the cast needs that data
			// to be an AclDirList.
			adlist=(AclDirList) taskreceive.getReceiveData();
			// Posted only after adlist is set, so a handler calling getAdlist sees the new list.
			mCmdHandler.sendEmptyMessage(1);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
			rwpf=new ReceiveWebdavProfindFileList();
			rwpf=(ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
			mCmdHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * 调用失败
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Stores the failed reply's data the same way as success but posts no message, so the
		// handler is not told.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			adlist=new AclDirList();
			adlist=(AclDirList) taskreceive.getReceiveData();
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
			rwpf=new ReceiveWebdavProfindFileList();
			rwpf=(ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
		}
	}

	/**
	 * 调用异常
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions take the same path as errors.
		this.recallHandleError(tasksend, taskreceive);
	}

	/**
	 * 调用过程
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	public AclDirList getAdlist() {
		return adlist;
	}

	public void setAdlist(AclDirList adlist) {
		this.adlist = adlist;
	}

	public ReceiveWebdavProfindFileList getRwpf() {
		return rwpf;
	}

	public void setRwpf(ReceiveWebdavProfindFileList rwpf) {
		this.rwpf = rwpf;
	}



}
