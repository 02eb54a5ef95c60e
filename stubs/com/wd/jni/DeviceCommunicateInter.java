/*
 * Stand-in for the native command library com.wd.jni.DeviceCommunicateInter (login, logout,
 * tasks, online state), which the app reaches through DeviceCommunicateJniLibInstance. Behind it
 * the stand-in device of com.wd.jni.standin does the work.
 *
 * SendCommandToDevice queues a task and returns; RecallCommandHandle, looped on the app's callback
 * thread, carries out the queued tasks on the device and delivers each answer by calling
 * RecallHandleTaskReceiveInfo(TaskSend, TaskReceive) on the task's recall handle, looked up by name
 * as the native code does. RecallOfflineHandle, looped on the status thread, waits for a change of
 * a logged-in device's online state.
 */
package com.wd.jni;

import com.wd.jni.standin.DeviceTask;
import com.wd.jni.standin.StandInDevice;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DeviceCommunicateInter {

	/** tasks to carry out (TaskSend) and answers to deliver (Object[] {TaskSend, TaskReceive}), in order */
	private final BlockingQueue<Object> mEvents = new LinkedBlockingQueue<>();
	private final BlockingQueue<RegisterDeviceStatus> mStatuses = new LinkedBlockingQueue<>();

	public DeviceCommunicateInter() {
		StandInDevice.listenStatus(mStatuses);
	}

	public int InitCommunicateDll(boolean debug, String logPath) {
		return 0;
	}

	public int ExitCommunicateDll() {
		return 0;
	}

	/** Logs in; fills the answer with recall type 1, or 3 and the device's error. */
	public int DoRegisterDevice(RegisterInfo registerInfo, TaskReceive taskReceive) {
		StandInDevice.register(registerInfo, taskReceive);
		return taskReceive.getRecallType() == 1 ? 0 : -1;
	}

	public int UnRegisterDevice(RegisterInfo registerInfo) {
		StandInDevice.unregister(registerInfo.getID());
		return 0;
	}

	public int SendCommandToDevice(TaskSend taskSend) {
		mEvents.add(taskSend);
		return 0;
	}

	/** Blocks until an answer is ready and delivers it; carries out the tasks queued before it. */
	public int RecallCommandHandle() {
		try {
			while (true) {
				Object event = mEvents.take();
				if (event instanceof TaskSend) {
					StandInDevice.carryOut(new DeviceTask((TaskSend) event, new DeviceTask.Sink() {
						@Override
						public void answer(TaskSend taskSend, TaskReceive taskReceive) {
							mEvents.add(new Object[] {taskSend, taskReceive});
						}
					}));
				} else {
					Object[] answer = (Object[]) event;
					deliver((TaskSend) answer[0], (TaskReceive) answer[1]);
					return 0;
				}
			}
		} catch (InterruptedException e) {
			return -1;
		}
	}

	/** Blocks until a logged-in device goes offline (2) or comes back online (1). */
	public int RecallOfflineHandle(RegisterDeviceStatus status) {
		try {
			RegisterDeviceStatus change = mStatuses.take();
			status.setID(change.getID());
			status.setStatus(change.getStatus());
			return 0;
		} catch (InterruptedException e) {
			return -1;
		}
	}

	private static void deliver(TaskSend taskSend, TaskReceive taskReceive) {
		Object handle = taskSend.getTaskRecallHandle();
		try {
			handle.getClass().getMethod("RecallHandleTaskReceiveInfo", TaskSend.class, TaskReceive.class)
					.invoke(handle, taskSend, taskReceive);
		} catch (Throwable e) {
			// a failing callback must not end the callback thread
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			System.err.println("stand-in library: the answer to task " + taskSend.getTaskSendInfo().getTaskTypeID()
					+ " threw in the app: " + cause);
		}
	}
}
