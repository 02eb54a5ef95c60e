/*
 * Part of the stand-in device behind the native library stand-ins (com.wd.jni): one task of the
 * app while the device carries it out. It reads the request and sends the answers: progress
 * answers (recall type 2) first, then exactly one final answer (1 success, 3 error, 4 exception).
 */
package com.wd.jni.standin;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class DeviceTask {

	/** Takes the answers of a task; the library stand-in hands them to the app's callback thread. */
	public interface Sink {
		void answer(TaskSend taskSend, TaskReceive taskReceive);
	}

	private final TaskSend mTaskSend;
	private final Sink mSink;
	private volatile boolean mCancelled;
	private boolean mEnded;

	public DeviceTask(TaskSend taskSend, Sink sink) {
		mTaskSend = taskSend;
		mSink = sink;
	}

	String getSerial() {
		return mTaskSend.getID();
	}

	int getTypeID() {
		return mTaskSend.getTaskSendInfo().getTaskTypeID();
	}

	int getCmdID() {
		return mTaskSend.getTaskSendInfo().getTaskCmdID();
	}

	Object getPara() {
		return mTaskSend.getTaskSendInfo().getTaskPara();
	}

	/** The object that sent the task; the cancel task 60 compares it by identity. */
	Object getSender() {
		return mTaskSend.getTaskWParam();
	}

	void cancel() {
		mCancelled = true;
	}

	boolean isCancelled() {
		return mCancelled;
	}

	void succeed(Object data) {
		end(1, data, null);
	}

	/** Fails with a code of com.wd.app.ErrorInfo and no text, so that the app shows its own text. */
	void fail(long code) {
		fail(code, "");
	}

	/** Fails with a code and a text (the app replaces some texts, e.g. of 404 and 405, by its own). */
	void fail(long code, String text) {
		end(3, null, error(code, text));
	}

	/** Ends the task with recall type 4, for a request that the device could not carry out. */
	void failException(long code, Throwable cause) {
		end(4, null, error(code, String.valueOf(cause)));
	}

	void progress(int percent, int speed) {
		RecallProgressInfo info = new RecallProgressInfo();
		info.setPorgress(percent);
		info.setSpeed(speed);
		synchronized (this) {
			if (mEnded) {
				return;
			}
			send(2, info, null);
		}
	}

	private synchronized void end(int recallType, Object data, RecErrorInfo error) {
		if (mEnded) {
			return;
		}
		mEnded = true;
		send(recallType, data, error);
	}

	private void send(int recallType, Object data, RecErrorInfo error) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(recallType);
		receive.setReceiveData(data);
		receive.setErrorinfo(error);
		mSink.answer(mTaskSend, receive);
	}

	private static RecErrorInfo error(long code, String text) {
		RecErrorInfo error = new RecErrorInfo();
		error.setErrCode(code);
		error.setErrString(text);
		return error;
	}
}
