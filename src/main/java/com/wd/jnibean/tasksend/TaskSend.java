package com.wd.jnibean.tasksend;

/**
 * A task for the device: the serial of the logged-in device it goes to, the task, the object that
 * takes the answer (RecallHandleTaskReceiveInfo) and the sender (an IRecallHandle).
 */
public class TaskSend {
	private String mID;
	private TaskSendInfo mTaskSendInfo;
	private Object mTaskRecallHandle;
	private Object mTaskWParam;

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public TaskSendInfo getTaskSendInfo() {
		return mTaskSendInfo;
	}

	public void setTaskSendInfo(TaskSendInfo taskSendInfo) {
		mTaskSendInfo = taskSendInfo;
	}

	public Object getTaskRecallHandle() {
		return mTaskRecallHandle;
	}

	public void setTaskRecallHandle(Object taskRecallHandle) {
		mTaskRecallHandle = taskRecallHandle;
	}

	public Object getTaskWParam() {
		return mTaskWParam;
	}

	public void setTaskWParam(Object taskWParam) {
		mTaskWParam = taskWParam;
	}
}
