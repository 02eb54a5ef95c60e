/*
 * Process-wide singleton around the native device-communication library: it creates the native
 * interface lazily, sends task commands tagged with a device serial and a callback object, and
 * routes native replies to that callback by recall type. Initialisation starts two polling
 * threads, one for command replies and one for device-status changes. Each thread is bound to the
 * interface object current when it started and stops once that field is replaced or cleared. Sent
 * tasks stay recorded until a non-progress reply arrives. Status changes reach the main frame only
 * for the registered device, and only when its status differs.
 */
package com.wd.instance;

import com.wd.app.AppPathInfo;
import com.wd.bean.SaveTaskSendList;
import com.wd.iface.IRecallHandle;
import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import java.io.IOException;

public class DeviceCommunicateJniLibInstance {

	private static DeviceCommunicateJniLibInstance deviceCommunicate = new DeviceCommunicateJniLibInstance();
	
	public static DeviceCommunicateJniLibInstance getInstance()
	{
		return deviceCommunicate;
	}
	
	/**
	 * Volatile so the polling threads see the null written by destroy; it is also the object each
	 * thread compares against to decide whether to keep looping.
	 */
	private volatile DeviceCommunicateInter devCommInter;
	/**
	 * One shared status object, filled by the native offline call and then checked, on every
	 * iteration of the offline thread.
	 */
	private RegisterDeviceStatus regDevStatus = new RegisterDeviceStatus();
	
	/**
	 * Holds tasks that have been sent and not yet finished; RecallHandleTaskReceiveInfo removes
	 * entries.
	 */
	private SaveTaskSendList mSaveTaskSendList = new SaveTaskSendList();
	
	/**
	 * Each call starts two more polling threads that run until destroy, so this should run once.
	 */
	public void initDeviceCommunicateInter()
	{
		this.devCommInter = new DeviceCommunicateInter();
		String strPath = AppPathInfo.getLogPath();
		devCommInter.InitCommunicateDll(false, strPath);
		
		// Both threads capture the interface just assigned above, so they have to start after that
		// assignment or they would stop at once.
		startRecallTaskReceive();
		startRecallDeviceOffline();
	}
	
	public void destoryDeviceCommunicateInter()
	{
		synchronized (this) {
			// The field is cleared before the native exit, so each polling loop fails its
			// comparison and ends once its current native call returns.
			DeviceCommunicateInter inter = devCommInter;
			devCommInter = null;
			inter.ExitCommunicateDll();
		}
	}
	
	public void startRecallTaskReceive()
	{
		// Captured once; if a later init replaces the field, this thread ends too, because the
		// comparison no longer holds.
		final DeviceCommunicateInter inter = devCommInter;
		Thread th = new  Thread(new Runnable() {
			
			@Override
			public void run() {
				// The loop ends once destoryDeviceCommunicateInter clears devCommInter.
				while(devCommInter == inter)
				{
					inter.RecallCommandHandle();
				}
			}
		});
		th.start();
	}
	
	public void startRecallDeviceOffline()
	{
		final DeviceCommunicateInter inter = devCommInter;
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(devCommInter == inter)
				{
					inter.RecallOfflineHandle(regDevStatus);
					// Runs after every native offline call and gets the same shared status object.
					deviceStatusChangeHandle(regDevStatus);
				}
			}
		});
		th.start();
	}


    /**
     * 从C库进入java库，由子线程调用该方法，变更设备状态信息
     * @param deviceStatus
     */
	public void deviceStatusChangeHandle(RegisterDeviceStatus deviceStatus)
	{
		// Statuses for any device other than the registered serial are dropped, and the main frame
		// is called only when the stored status actually changes, for example from 1 to 2 but not
		// from 2 to 2.
		String devID = RegistDeviceUserInfoInStance.getInstance().
				getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		int nDevStatus = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();

        if(deviceStatus.getID().equals(devID))
        {
            if(nDevStatus != deviceStatus.getStatus())
            {
                MainFrameHandleInstance.getInstance().deviceStatusChangeHandle(deviceStatus);
            }
        }
	}
	
    
	 public DeviceCommunicateInter getDevCommInter() {
		return devCommInter;
	}

	public void setDevCommInter(DeviceCommunicateInter devCommInter) {
		this.devCommInter = devCommInter;
	}

	public RegisterDeviceStatus getRegDevStatus() {
		return regDevStatus;
	}

	public void setRegDevStatus(RegisterDeviceStatus regDevStatus) {
		this.regDevStatus = regDevStatus;
	}

    /**
     * 进入jni专用的注册命令
     * @param RegInfo
     * @param TaskRec
     * @return
     */
	public int  sendRegisterDeviceCommand(RegisterInfo RegInfo,TaskReceive TaskRec)
	 {
		 // Yields 0 without any native call when the interface is not created; unlike sending,
		 // registration never creates it.
		 int nRet = 0;
        if(devCommInter != null)
        {
         	nRet = devCommInter.DoRegisterDevice(RegInfo,TaskRec);
        }

        return nRet;
	 }

    /**
     * 进入jni专用的反注册命令
     * @param RegInfo
     * @return
     */
	 public  int sendUnRegisterDeviceCommand(RegisterInfo RegInfo)
	 {
		 // Also yields 0 when the interface has not been created.
		 int nRet = 0;
        if(devCommInter != null)
        {
         	nRet = devCommInter.UnRegisterDevice(RegInfo);
        }
        return nRet;
	 }
	 
	 /**
	  * The overloads fill in command id 0, the registered device's serial and a timeout of 30 when
	  * these are not given, and all of them end in the six-argument form.
	  */
	 public void sendTaskSendcommand(Object obj, int mTaskTypeID, Object mTaskPara){
		 String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		 sendTaskSendcommand( obj,  mTaskTypeID,  0,  mTaskPara,  deviceSN,  30);
	 } 
	 public void sendTaskSendcommand(Object obj, int mTaskTypeID, Object mTaskPara, String deviceSN){
		 sendTaskSendcommand(obj,  mTaskTypeID,  0,  mTaskPara,  deviceSN,  30);
	 }
	 
	 public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara){
		 String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		 sendTaskSendcommand( obj,  mTaskTypeID,  mTaskCmdID,  mTaskPara,  deviceSN,  30);
	 }
	 
	 public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara, String deviceSN){
		 sendTaskSendcommand(obj,  mTaskTypeID,  mTaskCmdID,  mTaskPara,  deviceSN,  30);
	 }
	
	 public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara, long mTaskOutTime){
		 String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		 sendTaskSendcommand(obj,  mTaskTypeID,  mTaskCmdID,  mTaskPara,  deviceSN,  mTaskOutTime);
	 }
	
	public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara, String deviceSN, long mTaskOutTime){
		TaskSendInfo tkSendInfo = new TaskSendInfo(mTaskTypeID, mTaskCmdID, mTaskPara, mTaskOutTime);

        TaskSend TkSend = new TaskSend();
		// The serial picks the target device; obj is stored as the task's W parameter and later
		// cast to IRecallHandle, so obj needs to implement it for replies to be handled.
		TkSend.setID(deviceSN);
		TkSend.setTaskSendInfo(tkSendInfo);
		TkSend.setTaskRecallHandle(this);
		TkSend.setTaskWParam(obj);
		
		sendCommandToDevice(TkSend);
	 } 
	
    /**
     * 用于jni通信，发送命令到设备、
     * @param tkSend
     */
	 public void sendCommandToDevice(TaskSend tkSend) {
		 // Creation runs under the lock, so concurrent first sends start the native library and
		 // its two polling threads only once.
		 synchronized (this) {
			 if (getInstance().getDevCommInter() == null) {
				 getInstance().initDeviceCommunicateInter();
			 }
		 }
		 // The task is recorded before the native send, so the record already exists when any
		 // reply for it is handled.
		 mSaveTaskSendList.addTaskSend(tkSend);
		 devCommInter.SendCommandToDevice(tkSend);
	 }

    /**
     * 用于C回调的方法，已在子线程，用于回调
     * @param tasksend
     * @param taskreceive
     * @throws IOException
     */
	public void RecallHandleTaskReceiveInfo(TaskSend tasksend,TaskReceive taskreceive) throws IOException
	{
		    //这里不能做UI的处理
			IRecallHandle recallHandle = (IRecallHandle)tasksend.getTaskWParam();
			
			// Type 1 calls success, 3 error, 4 exception and 2 progress; any other value calls no
			// handler but still deletes the record below.
			if(taskreceive.getRecallType() == 1)
			{
				recallHandle.recallHandleSuccess(tasksend, taskreceive);
			}
			else if(taskreceive.getRecallType() == 3)
			{
				recallHandle.recallHandleError(tasksend, taskreceive);
			}
			else if(taskreceive.getRecallType() == 4)
			{
				recallHandle.recallHandleException(tasksend, taskreceive);
			}
			else if(taskreceive.getRecallType() == 2)
			{
				recallHandle.recallHandleProcess(tasksend, taskreceive);
			}

			if(taskreceive.getRecallType() != 2)
			{
				//非进度回调时删除该任务记录
				mSaveTaskSendList.DeleteTaskSendRecode(tasksend);
			}
	 }
}
