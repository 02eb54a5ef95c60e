/*
 * Base class for the judge handles. It defines the status codes reported through finishJudgeHandle
 * and holds the current judge type plus a weak reference to the transfer handle. Its judge methods
 * take int-typed arguments and do nothing, so subclass methods taking a JudgeType overload them
 * rather than override them.
 */
package com.wd.backup.transfer.handlemode.judge;

import com.wd.backup.transfer.handlemode.BackupTaskTransferHandle;
import com.wd.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

/**
 * 进行指令验证的基类
 *
 */
public class BackupTaskJudgeHandle {
	/**对当前方法进行验证以后的结果状态--成功*/
    public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
    /**对当前方法进行验证以后的结果状态--失败*/
    public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
    /**对当前方法进行验证以后的结果状态--错误*/
    public static final int COPYTASKJUDGE_STATUS_ERROR = 12;
    /**对当前方法进行验证以后的结果状态--无需传输*/
    public static final int COPYTASKJUDGE_NO_NEED_BACKUP = 13;

    /**当前要进行验证的方法的名称*/
    protected JudgeType mJudgeType;
    /**
     * A weak reference does not keep the transfer handle alive, and get() returns null once that
     * handle has been collected.
     */
    protected WeakReference<BackupTaskTransferHandle> mBackupTaskTransfer;

	public BackupTaskJudgeHandle(BackupTaskTransferHandle copyTaskTransferHandle) {
		mBackupTaskTransfer = new WeakReference<BackupTaskTransferHandle>(copyTaskTransferHandle);
	}

	 /** 是否允许对测试文件进行所要操作进行判定 */
    public void judgeCopyFileOperateIsPermit(int fileoperateflag, String resultflag) {}
    
    /** 目的路径是否存在同名文件判定 */
    public void judgeCopyFileIsExistHandle(int resultflag, String fileSize, final String destFullPath) {}
    
    /** 是否有足够的容量进行该数据的传输判定 */
    public void judgeCapacityIsEnough(int fileoperateflag, long resultflag,  String destFullPath) {}
}
