package com.wd.bean;

import java.util.ArrayList;
import java.util.List;

import com.wd.jnibean.tasksend.TaskSend;

/**
 * The tasks sent to the device that wait for their final answer. Added on the sending threads,
 * removed on the callback thread.
 */
public class SaveTaskSendList {
	private final List<TaskSend> mListTaskSend = new ArrayList<TaskSend>();

	public synchronized void addTaskSend(TaskSend taskSend) {
		mListTaskSend.add(taskSend);
	}

	/** Removes the record of this very task (by identity). */
	public synchronized void DeleteTaskSendRecode(TaskSend taskSend) {
		for (int i = 0; i < mListTaskSend.size(); i++) {
			if (mListTaskSend.get(i) == taskSend) {
				mListTaskSend.remove(i);
				return;
			}
		}
	}
}
