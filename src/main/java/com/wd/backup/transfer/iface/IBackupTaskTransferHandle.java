/*
 * Transfer operations for one backup copy task: starting a thread, transferring, reporting
 * progress, finishing, pausing and deleting.
 */
package com.wd.backup.transfer.iface;

import com.wd.bean.CopyTaskInfoBean;

/**
 * 文件传输接口
 *
 */
public interface IBackupTaskTransferHandle
{
    /**
     * The delegate receives the statuses the transfer reports for this task.
     */
    public void beginThreadToTransferFile(CopyTaskInfoBean taskInfoBean, IBackupTaskTransferDelegate delegate);
    public void deleteCurrentTask();
    public void beginTransferFileHandleProcess();
    /** 进度回调函数 */
    public void makeNotificationToUpdateProgress();
    /** 结束传输数据 */
    public void endTransferFileHandleProcess();
    /** 全部结束通知 */
    public void makeNotificationForFinishTask();
    public void pauseCurrentTask();
}
