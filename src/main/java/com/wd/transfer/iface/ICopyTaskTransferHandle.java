/*
 * Lifecycle of one copy task: started on a worker thread with its task info and delegate, then
 * run, ended, notified, paused or deleted.
 */
package com.wd.transfer.iface;

import com.wd.bean.CopyTaskInfoBean;

public interface ICopyTaskTransferHandle {
	//开启子线程
	void beginThreadToTransferFile(CopyTaskInfoBean copyTaskInfo,ICopyTaskTransferDelegate delegate);
	//开始执行拷贝操作
	void beginTransferFileHandleProcess();
	void endTransferFileHandleProcess();
	//notification更新进度
	void makeNotificationToUpdateProgress();
	//拷贝任务完成通知
	void makeNotificationForFinishTask();
	//挂起任务
	void pauseCurrentTask();
	//删除当前任务
	void deleteCurrentTask();
}
