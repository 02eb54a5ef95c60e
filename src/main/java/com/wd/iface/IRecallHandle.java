package com.wd.iface;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * Answers of a task sent to the device, by recall type: 1 success, 2 progress, 3 error,
 * 4 exception. Called on the command-callback thread.
 */
public interface IRecallHandle {

	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive);

	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive);

	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive);

	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive);

}
