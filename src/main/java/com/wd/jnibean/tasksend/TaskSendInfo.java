package com.wd.jnibean.tasksend;

/**
 * One task: its type id (what to do), the caller's command id (given back unchanged), the request
 * struct and the time-out in seconds.
 */
public class TaskSendInfo {
	private int mTaskTypeID;
	private int mTaskCmdID;
	private Object mTaskPara;
	private long mTaskOutTime;

	public TaskSendInfo(int taskTypeID, int taskCmdID, Object taskPara, long taskOutTime) {
		mTaskTypeID = taskTypeID;
		mTaskCmdID = taskCmdID;
		mTaskPara = taskPara;
		mTaskOutTime = taskOutTime;
	}

	public int getTaskTypeID() {
		return mTaskTypeID;
	}

	public int getTaskCmdID() {
		return mTaskCmdID;
	}

	public Object getTaskPara() {
		return mTaskPara;
	}

	public long getTaskOutTime() {
		return mTaskOutTime;
	}
}
