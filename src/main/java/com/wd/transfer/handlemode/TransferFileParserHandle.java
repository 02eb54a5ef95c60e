/*
 * Runs a per-user queue of file transfer tasks. It keeps three task lists loaded from SQLite (in
 * progress, error, finished) plus an in-memory success list. Tasks join the in-progress list
 * through addCopyTaskFileArray. beginCopyTaskFileHandleProcess then starts a worker thread that
 * picks the next task, builds a transfer handle matching its type and passes this object as the
 * handle's delegate. The handle reports back through checkCopyTaskCommandHandle and
 * finishCopyTaskCommandHandle. The finish path moves the task between lists, writes its status to
 * the database, broadcasts a notification and starts another thread for the next task. Most
 * methods lock on this instance, while the static mUIMsg is shared by every instance.
 */
package com.wd.transfer.handlemode;

import com.wd.app.tool.UtilTools;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.notifycode.NotifyCode;
import com.wd.sqlite.CopyTaskInfoDataOpt;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import com.wd.transfer.handlemode.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import com.wd.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import com.wd.transfer.iface.ICopyTaskTransferDelegate;
import com.wd.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

/**
 * Implements the transfer delegate so the CopyTaskTransferHandle started for each task calls back
 * into this same instance with its check results and its final result.
 */
public class TransferFileParserHandle implements
        ICopyTaskTransferDelegate {
    /**
     * 传输处理,传输状态列表开始、暂停、删除、全部清除
     */
    public final static int BC_HANDLE_COMMAND_ID_DELETE = 1;
    /**
     * The command IDs are the fourth argument of every CopyTaskCommandFinishNotification broadcast
     * below, paired with a list ID from the next group as the third argument.
     */
    public final static int BC_HANDLE_COMMAND_ID_PAUSE = 2;
    public final static int BC_HANDLE_COMMAND_ID_START = 3;
    public final static int BC_HANDLE_COMMAND_ID_DEL_ALL = 4;

    /**
     * 传输处理,传输状态列表正在传输、传输错误、最近传输
     */
    public final static int BC_HANDLE_LIST_ID_COPPING = 1;
    public final static int BC_HANDLE_LIST_ID_ERROR = 2;
    public final static int BC_HANDLE_LIST_ID_FINISH = 3;

    /**
     * 传输状态,开始，速度，结束成功，结束失败
     */
    public final static int BC_HANDLE_STATUS_TASK_BEGIN = 1;
    /**
     * The status IDs are the third argument of CopyTaskHandleStatusNotification broadcasts, which
     * always pass -1 as the fourth argument.
     */
    public final static int BC_HANDLE_STATUS_TASK_SPEED = 2;
    public final static int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
    public final static int BC_HANDLE_STATUS_FINISH_FAUIL = 4;

    /**
     * 处理传输任务状态，更新UI
     */
    public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();

    /**
     * 正在传输列表更新TAG
     */
    public final static String TRANSFER_REFRESH_NOTIFY = "TransferRefreshNotify";

    /**
     * 完成列表更新id
     */
    public static int TRANSFERFINISH_ID = 0xfa;

    /**
     * 传输完成 交给 列表获取
     */
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0;

    /**
     * 传输失败 交给 列表获取
     */
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 1;

    /**
     * 删除源文件失败（剪切模式使用） 交给 列表获取
     */
    public final static int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 2;

    /**
     * 传输暂停 交给 列表获取
     */
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 3;

    /**
     * 传输取消 交给 列表获取
     */
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 4;

    /**
     * 传输文件判断验证, 1没有权限无法进行传输
     */
    public final static int JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit = 1;

    /**
     * 传输文件判断验证, 2源文件是否存在
     */
    public final static int JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST = 2;

    /**
     * 传输文件判断验证, 3源端容量是否足够
     */
    public final static int JUDGE_TYPE_ORIGIN_Capacity_Is_Enough = 3;

    /**
     * 传输文件判断验证, 40目标文件没有权限进行传输
     */
    public final static int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;

    /**
     * 传输文件判断验证, 41获取目标文件权限出错
     */
    public final static int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;

    /**
     * 传输文件判断验证, 50目标文件不存在
     */
    public final static int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;

    /**
     * 传输文件判断验证, 51获取目标文件是否存在出错
     */
    public final static int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;

    /**
     * 传输文件判断验证, 60目标容量不足,无法进行传输
     */
    public final static int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;

    /**
     * 传输文件判断验证, 61获取目标容量出错
     */
    public final static int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;

    /**
     * Holds the clipboard file nodes, task type and destination path read by
     * addCopyTaskFileArrayFromBatch; it can be swapped through setBatchObject.
     */
    private BatchTransferTaskObject mBatchObject;

    /**
     * 正在传输列表
     */
    private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray;

    /**
     * 错误传输列表
     */
    private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray;

    /**
     * 完成传输列表
     */
    private ArrayList<CopyTaskInfoBean> m_FinishTaskArray;

    /**
     * 成功传输列表
     */
    private ArrayList<CopyTaskInfoBean> m_SuccessTaskArray;

    /**
     * True while a worker chain is active; it is set only in beginCopyTaskFileHandleProcess and
     * cleared in beginCopyTaskHandle when no task is left, so repeated start requests do not
     * launch a second chain.
     */
    private boolean mIsBeginWorkThread;

    /**
     * The task picked by acceptNextCopyTaskFileCommand. The check and finish callbacks act on it,
     * and it stays set after the task ends until the next pick.
     */
    private CopyTaskInfoBean mCurCoppingTaskFile;

    /**
     * The handle built for the current task; pause and delete commands for the running task are
     * forwarded to it, and it keeps its value after the task ends.
     */
    private CopyTaskTransferHandle mCurTransferHandle;

    /**
     * Used to filter the database loads and the bulk deletes by user.
     */
    private int mUserID;

    /**
     * Set by deleteCoppingAllTransferTask before it cancels the running task, so that
     * copyTaskCancelTaskHandle broadcasts DEL_ALL instead of a single DELETE; it is reset after
     * that broadcast.
     */
    private boolean mIsCoppingDeleteAll = false;

    /**
     * Loads the task lists at once, but no transfer starts until beginCopyTaskFileHandleProcess is
     * called.
     */
    public TransferFileParserHandle(int userID) {

        mUserID = userID;
        mBatchObject = new BatchTransferTaskObject();
        mIsBeginWorkThread = false;
        mCurCoppingTaskFile = null;
        // mUserID must already be assigned here, because the loader reads the field rather than
        // its parameter.
        initCopyTaskRecordInfo(mUserID);
    }

    /**
     * 初始化传输任务列表
     */
    public void initCopyTaskRecordInfo(int userID) {
        synchronized (this) {
            CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                    .getCopyTaskInfoDataOpt();
            // The loader is asked for status 7 here, 4 for the error list and 5 for the finish
            // list; the casts fail with ClassCastException if it returns another List type. The
            // success list always restarts empty, so tasks that finished before a reload appear
            // only in the finish list.
            m_CoppingTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskOpt
                    .acceptCopyTaskArrayWithTaskInfo(mUserID, 7);
            m_ErrorTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskOpt
                    .acceptCopyTaskArrayWithTaskInfo(mUserID, 4);
            m_FinishTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskOpt
                    .acceptCopyTaskArrayWithTaskInfo(mUserID, 5);
            m_SuccessTaskArray = new ArrayList<CopyTaskInfoBean>();
        }
    }

    /**
     * Turns each clipboard node into a waiting task that keeps the source name as the save name,
     * with the folder flag set when getFileTypeMarked() is 1.
     */
    public void addCopyTaskFileArrayFromBatch() {
        ArrayList<CopyTaskInfoBean> copyTaskArray = new ArrayList<CopyTaskInfoBean>();
        synchronized (this) {
            int nTaskType = mBatchObject.getCopyTaskType();

            // The batch object is read under the lock, but addCopyTaskFileArray is called after
            // the lock is released because it takes the lock itself.
            for (FileNode fileInfo : mBatchObject.getClipBoardArray()) {
                CopyTaskInfoBean copyTask = new CopyTaskInfoBean();
                copyTask.setUserID(mUserID);
                copyTask.setTaskType(nTaskType);
                // Operate type 1 marks a fresh task; pausing changes it to 2.
                copyTask.setOperateType(1);
                copyTask.setFileFolder(UtilTools.getFilePath(fileInfo
                        .getFileDevPath()));
                copyTask.setFileName(fileInfo.getFileName());
                copyTask.setSaveFolder(mBatchObject.getDestiPath());
                copyTask.setSaveName(fileInfo.getFileName());
                copyTask.setFileSize(fileInfo.getFileSize());
                // Status 1 means waiting, so the worker picks this task only after any task that
                // has status 3.
                copyTask.setStatus(1);
                copyTask.setFolder(fileInfo.getFileTypeMarked() == 1);
                copyTaskArray.add(copyTask);
            }
        }
        addCopyTaskFileArray(copyTaskArray);
        // Only the temporary list is emptied; the task objects already added to m_CoppingTaskArray
        // keep their references.
        copyTaskArray.clear();
    }

    /**
     * 添加传输任务到任务列表中
     *
     * @param fileArray
     */
    public void addCopyTaskFileArray(ArrayList<CopyTaskInfoBean> fileArray) {
        synchronized (this) {
            // Every task in one call shares this millisecond timestamp as its batch code. The
            // method does not start the worker.
            long mbatchCode = System.currentTimeMillis();
            CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                    .getCopyTaskInfoDataOpt();
            for (CopyTaskInfoBean taskInfo : fileArray) {
                taskInfo.setBatch(mbatchCode);
                // Only tasks the database accepts join the in-progress list; a failed save drops
                // the task without a report.
                if (copyTaskOpt.saveCopyTaskInfo(taskInfo))
                    m_CoppingTaskArray.add(taskInfo);
            }
        }
    }

    /**
     * 提取成功列表中源路径为指定路径的所有任务 用于比较
     *
     * @param savePath
     * @return
     */
    public ArrayList<CopyTaskInfoBean> acceptNeedDeleteTaskArray(
            String savePath) {
        // Collects success-list tasks whose source folder equals savePath and whose type is 2, 4,
        // 6 or 8. Each match is passed to isNeedDelCopyFileFromFinishArray with 1, and the task is
        // removed from the success list when that call returns true.
        synchronized (this) {
            ArrayList<CopyTaskInfoBean> fileArray = new ArrayList<CopyTaskInfoBean>();
            int index = 0;
            // index is not advanced after a removal, because the next element shifts into the same
            // slot. For example, with [A, B] both matching and A removed, index stays 0 and B is
            // checked there.
            while (index < m_SuccessTaskArray.size()) {
                CopyTaskInfoBean taskInfo = m_SuccessTaskArray.get(index);

                if (savePath.equals(taskInfo.getFileFolder())
                        && (taskInfo.getTaskType() == 2
                        || taskInfo.getTaskType() == 4
                        || taskInfo.getTaskType() == 8 || taskInfo
                        .getTaskType() == 6)) {
                    fileArray.add(taskInfo);
                    if (isNeedDelCopyFileFromFinishArray(taskInfo, 1)) {
                        m_SuccessTaskArray.remove(index);
                        continue;
                    }
                }
                ++index;
            }
            return fileArray;
        }
    }

    /**
     * 提取成功列表中保存路径为指定路径的所有任务 用于比较
     *
     * @param savePath
     * @return
     */
    public ArrayList<CopyTaskInfoBean> acceptNeedAddTaskArray(String savePath) {
        // Same scan as acceptNeedDeleteTaskArray, but it matches any task type by save folder and
        // marks the pass with 2.
        synchronized (this) {
            ArrayList<CopyTaskInfoBean> fileArray = new ArrayList<CopyTaskInfoBean>();
            int index = 0;
            while (index < m_SuccessTaskArray.size()) {
                CopyTaskInfoBean taskInfo = m_SuccessTaskArray.get(index);

                if (savePath.equals(taskInfo.getSaveFolder())) {
                    fileArray.add(taskInfo);
                    if (isNeedDelCopyFileFromFinishArray(taskInfo, 2)) {
                        m_SuccessTaskArray.remove(index);
                        continue;
                    }
                }
                ++index;
            }
            return fileArray;
        }
    }

    /**
     * Tracks which of the two folder scans have seen a success task through its updateStatus (0 =
     * none, 1 = source scan, 2 = save scan). It returns true once the second scan arrives. For
     * example, a type-4 task with updateStatus 0 is kept and set to 1 by the source scan, then
     * dropped by the later save scan. Tasks of other types are kept by the source scan and dropped
     * on their first save scan.
     */
    public boolean isNeedDelCopyFileFromFinishArray(CopyTaskInfoBean copyFile,
                                                    int updateStatus) {
        boolean needDel = true;
        if (updateStatus == 2) {
            if (copyFile.getTaskType() == 2
                    || copyFile.getTaskType() == 4
                    || copyFile.getTaskType() == 8
                    || copyFile.getTaskType() == 6) {
                if (copyFile.getUpdateStatus() == 0
                        || copyFile.getUpdateStatus() == 2) {
                    copyFile.setUpdateStatus(2);
                    needDel = false;
                }
            }
        } else {
            if (copyFile.getTaskType() == 2
                    || copyFile.getTaskType() == 4
                    || copyFile.getTaskType() == 8
                    || copyFile.getTaskType() == 6) {
                if (copyFile.getUpdateStatus() == 0
                        || copyFile.getUpdateStatus() == 1) {
                    copyFile.setUpdateStatus(1);
                    needDel = false;
                }
            } else {
                needDel = false;
            }
        }
        return needDel;
    }

    /**
     * 启动传输工作线程（若尚未启动）
     */
    public void beginCopyTaskFileHandleProcess() {
        // Checking and setting the flag inside the lock prevents two callers from both starting a
        // thread.
        synchronized (this) {
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                beginThreadToHandleCopyTaskCommand();
            }
        }
    }

    /**
     * Returns the current task's progress value, or 0 when no task has been picked; a finished
     * task's value is still returned until the next pick.
     */
    public int getCopyTaskSpeedCommand() {
        synchronized (this) {
            int nSpeed = 0;
            if (mCurCoppingTaskFile != null) {
                nSpeed = mCurCoppingTaskFile.getProgerss();
            }
            return nSpeed;
        }
    }

    /**
     * Does nothing until the first handle has been created.
     */
    public void pauseDowningCopyTaskCommand() {
        synchronized (this) {
            if (mCurTransferHandle != null)
                mCurTransferHandle.pauseCurrentTask();
        }
    }

    public void deleteDowningCopyTaskCommand() {
        synchronized (this) {
            if (mCurTransferHandle != null)
                mCurTransferHandle.deleteCurrentTask();
        }
    }

    /**
     * Marks a queued task as paused (status 2) while leaving it in the in-progress list; the
     * worker's picker skips status 2, so the task waits for startPauseCopyTaskCommand.
     */
    public void pauseWaitingCopyTaskCommand(CopyTaskInfoBean copyTask) {
        synchronized (this) {
            if (copyTask != null) {
                transferTaskPauseStatusHandle(copyTask);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        copyTask.getTaskID(),
                        BC_HANDLE_LIST_ID_COPPING,
                        BC_HANDLE_COMMAND_ID_PAUSE);
            }
        }
    }

    /**
     * Puts the task back to waiting and makes sure a worker is running before the START broadcast.
     */
    public void startPauseCopyTaskCommand(CopyTaskInfoBean copyTask) {
        synchronized (this) {
            if (copyTask != null) {
                transferTaskWaitingStatusHandle(copyTask);
                beginCopyTaskFileHandleProcess();
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        copyTask.getTaskID(),
                        BC_HANDLE_LIST_ID_COPPING,
                        BC_HANDLE_COMMAND_ID_START);
            }
        }
    }

    /**
     * The task is moved to the error list and its row is kept, not deleted.
     */
    public void deletePausingOrWaitingTask(CopyTaskInfoBean copyTask) {
        synchronized (this) {
            if (copyTask != null) {
                transferTaskErrorStatusHandle(copyTask);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        copyTask.getTaskID(),
                        BC_HANDLE_LIST_ID_COPPING,
                        BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * Removes the task from the finish list and deletes its database row by task ID; the
     * transferred file is not touched.
     */
    public void deleteCompleteTransferTask(CopyTaskInfoBean copyTask) {
        synchronized (this) {
            if (copyTask != null) {
                transferTaskDeleteTaskFromFinish(copyTask);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        copyTask.getTaskID(),
                        BC_HANDLE_LIST_ID_FINISH,
                        BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * Same as deleteCompleteTransferTask, but for the error list.
     */
    public void deleteErrorTransferTask(CopyTaskInfoBean copyTask)
    {
        synchronized (this) {
            if (copyTask != null) {
                transferTaskDeleteTaskFromError(copyTask);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        copyTask.getTaskID(),
                        BC_HANDLE_LIST_ID_ERROR,
                        BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * Any listID other than FINISH or ERROR is treated as the in-progress list.
     */
    public void deleteAllTransferTask(int listID) {
        synchronized (this) {
            if (listID == BC_HANDLE_LIST_ID_FINISH) {
                deleteFinishAllTransferTask();
            } else if (listID == BC_HANDLE_LIST_ID_ERROR) {
                deleteErrorAllTransferTask();
            } else {
                deleteCoppingAllTransferTask();
            }
        }
    }

    /**
     * Each call starts a new thread; finishCopyTaskCommandHandle calls this after every task, so
     * the queue moves forward on a fresh thread each time.
     */
    public void beginThreadToHandleCopyTaskCommand() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        thread.start();
    }

    /**
     * 取出下一个任务并开始传输，没有任务时结束工作线程
     */
    public void beginCopyTaskHandle() {
        // Picking and starting the task happen under the lock. When nothing is left, the flag is
        // cleared so a later beginCopyTaskFileHandleProcess can start a new chain.
        synchronized (this) {
            if (acceptNextCopyTaskFileCommand()) {
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskHandleStatusNotification",
                        mCurCoppingTaskFile.getTaskID(),
                        BC_HANDLE_STATUS_TASK_BEGIN, -1);
                beginCopyTaskCommmandHandle();
            } else {
                mIsBeginWorkThread = false;
            }
        }
    }

    /**
     * 从当前正在传输列表中提取下一个要传输的文件
     *
     * @return
     */
    public boolean acceptNextCopyTaskFileCommand() {
        // Tasks with status 3 are preferred over waiting ones, so a task persisted as running
        // resumes first. For example, [waiting A, running B] picks B. Paused (2) and error (4)
        // tasks are never picked.
        mCurCoppingTaskFile = null;
        for (CopyTaskInfoBean copyingFile : m_CoppingTaskArray) {
            if (copyingFile.getStatus() == 3) {
                mCurCoppingTaskFile = copyingFile;
                return true;
            }
        }

        for (CopyTaskInfoBean waitingFile : m_CoppingTaskArray) {
            if (waitingFile.getStatus() == 1) {
                mCurCoppingTaskFile = waitingFile;
                return true;
            }
        }
        return false;
    }

    /**
     * 对文件进行传输
     */
    public void beginCopyTaskCommmandHandle() {
        // Types 7/8 use the local copy handle and 5/6 the device handle, whether or not the task
        // is a folder. Types 3/4 use a download handle and 1/2 an upload handle, with folder
        // variants when isFolder() is true.
        if (mCurCoppingTaskFile.isFolder()) {
            if (mCurCoppingTaskFile.getTaskType() == 7
                    || mCurCoppingTaskFile.getTaskType() == 8) {
                mCurTransferHandle = new LocalCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 5
                    || mCurCoppingTaskFile.getTaskType() == 6) {
                mCurTransferHandle = new DeviceCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 3
                    || mCurCoppingTaskFile.getTaskType() == 4) {
                mCurTransferHandle = new DownLoadFolderTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 1
                    || mCurCoppingTaskFile.getTaskType() == 2) {
                mCurTransferHandle = new UploadFolderTaskTransferHandle();
            }
        } else {
            if (mCurCoppingTaskFile.getTaskType() == 7
                    || mCurCoppingTaskFile.getTaskType() == 8) {
                mCurTransferHandle = new LocalCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 5
                    || mCurCoppingTaskFile.getTaskType() == 6) {
                mCurTransferHandle = new DeviceCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 3
                    || mCurCoppingTaskFile.getTaskType() == 4) {
                mCurTransferHandle = new DownloadTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 1
                    || mCurCoppingTaskFile.getTaskType() == 2) {
                mCurTransferHandle = new UploadTaskTransferHandle();
            }
        }
        // Status 3 is written to the database before the transfer begins, so a reload picks this
        // task ahead of the waiting ones.
        mCurCoppingTaskFile.setStatus(3);

        CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                .getCopyTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(mCurCoppingTaskFile);
        // Passing this makes the handle report through checkCopyTaskCommandHandle and
        // finishCopyTaskCommandHandle.
        mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);
    }

    /**
     * 处理传输前的参数检测结果
     */
    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int resultStatus) {
        // Clears the shared list so it holds only this check's code. resultStatus 11 records a
        // negative result and 12 records a query error. For example, 11 with the file-exist check
        // records 50; any other resultStatus leaves the list empty.
        mUIMsg.clear();
        if (resultStatus == 11) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                copyTaskJudgeNoPermit();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeFileExist();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityNotEnough();
            }
        } else if (resultStatus == 12) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                copyTaskJudgeGetPermitError();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeGetFileExistError();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
    }

    private void copyTaskJudgeNoPermit() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
        }
    }

    private void copyTaskJudgeFileExist() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
            // This is the only check helper that tolerates having no current task.
            if (mCurCoppingTaskFile != null) {
                mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
            }
        }
    }

    private void copyTaskJudgeCapacityNotEnough() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);

        }
    }

    private void copyTaskJudgeGetPermitError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
        }
    }

    private void copyTaskJudgeGetFileExistError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
            // Besides recording the code, this case opens the replace-file dialog for the current
            // task.
            MainFrameHandleInstance.getInstance().showReplaceFileDialog(
                    mCurCoppingTaskFile);
        }
    }

    private void copyTaskJudgeCapacityGetEnoughError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
        }
    }

    /**
     * 结束传输文件
     */
    @Override
    public void finishCopyTaskCommandHandle(int result) {
        // Each result moves the current task and broadcasts its outcome; an unrecognised result
        // value changes nothing.
        if (result == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS) {
            copyTaskSuccessHandle();
        } else if (result == TRANS_FILE_FINISH_STATUS_TRANS_FAUIL) {
            copyTaskErrorHandle();
        } else if (result == TRANS_FILE_FINISH_STATUS_DELETE_FAUIL) {
            copyTaskDeleteOrignErrorHandle();
        } else if (result == TRANS_FILE_FINISH_STATUS_TRANS_PAUSE) {
            copyTaskPauseTaskHandle();
        } else if (result == TRANS_FILE_FINISH_STATUS_TRANS_CANCEL) {
            copyTaskCancelTaskHandle();
        }
        // Runs after every result, so the next task is picked even after a failure, pause or
        // cancel.
        beginThreadToHandleCopyTaskCommand();
    }

    /**
     * 传输成功的处理
     */
    public void copyTaskSuccessHandle() {
        synchronized (this) {
            if (mCurCoppingTaskFile != null) {
                if (mCurCoppingTaskFile != null) {
                    transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
                }
                // Only a successful transfer triggers the list refresh broadcast.
                NotifyCode.sendBoradcastNotify(TRANSFER_REFRESH_NOTIFY);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskHandleStatusNotification",
                        mCurCoppingTaskFile.getTaskID(),
                        BC_HANDLE_STATUS_FINISH_SUCCESS, -1);
            }
        }
    }

    /**
     * 传输出错的处理
     */
    public void copyTaskErrorHandle() {
        synchronized (this) {
            if (mCurCoppingTaskFile != null) {
                transferTaskErrorStatusHandle(mCurCoppingTaskFile);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskHandleStatusNotification",
                        mCurCoppingTaskFile.getTaskID(),
                        BC_HANDLE_STATUS_FINISH_FAUIL, -1);
            }
        }
    }

    /**
     * 删除源文件出错的处理
     */
    public void copyTaskDeleteOrignErrorHandle() {
        synchronized (this) {
            // A failure to delete the source is handled like a transfer failure: the task goes to
            // the error list and a FAIL status is broadcast.
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify(
                    "CopyTaskHandleStatusNotification",
                    mCurCoppingTaskFile.getTaskID(),
                    BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * 传输暂停的处理
     */
    public void copyTaskPauseTaskHandle() {
        synchronized (this) {
            if (mCurCoppingTaskFile != null) {
                // The paused task stays in the in-progress list with status 2, so the thread
                // started next skips it.
                transferTaskPauseStatusHandle(mCurCoppingTaskFile);
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        mCurCoppingTaskFile.getTaskID(),
                        BC_HANDLE_LIST_ID_COPPING,
                        BC_HANDLE_COMMAND_ID_PAUSE);
            }
        }
    }

    /**
     * 传输文件被取消的处理
     */
    public void copyTaskCancelTaskHandle() {
        synchronized (this) {
            // A cancelled task goes to the error list, not out of the database.
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            if (mIsCoppingDeleteAll) {
                NotifyCode
                        .sendBoradcastNotify(
                                "CopyTaskCommandFinishNotification",
                                -1,
                                BC_HANDLE_LIST_ID_COPPING,
                                BC_HANDLE_COMMAND_ID_DEL_ALL);
            } else if (mCurCoppingTaskFile != null) {
                NotifyCode.sendBoradcastNotify(
                        "CopyTaskCommandFinishNotification",
                        mCurCoppingTaskFile.getTaskID(),
                        BC_HANDLE_LIST_ID_COPPING,
                        BC_HANDLE_COMMAND_ID_DELETE);
            }
            // Reset in every case, so the next single cancel reports DELETE again.
            mIsCoppingDeleteAll = false;
        }
    }

    /** 任务列表控制逻辑 */

    /**
     * 传输任务从正在传输列表->到完成列表,状态改为成功,添加至成功列表中
     *
     * @param copyTask
     */
    public void transferTaskSuccessStatusHandle(CopyTaskInfoBean copyTask) {
        // Sets status 5, persists it, appends the task to both the finish and success lists, and
        // removes it from the in-progress list.
        if (copyTask != null) {
            copyTask.setStatus(5);
            CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                    .getCopyTaskInfoDataOpt();
            copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
            m_FinishTaskArray.add(copyTask);
            m_SuccessTaskArray.add(copyTask);
            m_CoppingTaskArray.remove(copyTask);
        }
    }

    /**
     * 传输任务从正在传输列表->错误列表,状态改为错误
     *
     * @param copyTask
     */
    public void transferTaskErrorStatusHandle(CopyTaskInfoBean copyTask) {
        // Status 4 is persisted before the move, so a reload loads the task into the error list.
        if (copyTask != null) {
            copyTask.setStatus(4);
            CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                    .getCopyTaskInfoDataOpt();
            copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
            m_ErrorTaskArray.add(copyTask);
            m_CoppingTaskArray.remove(copyTask);
        }
    }

    /**
     * 传输任务状态改为暂停
     *
     * @param copyTask
     */
    public void transferTaskPauseStatusHandle(CopyTaskInfoBean copyTask) {
        // Changes status and operate type but keeps the task in the in-progress list.
        if (copyTask != null) {
            copyTask.setStatus(2);
            copyTask.setOperateType(2);
            CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                    .getCopyTaskInfoDataOpt();
            copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
        }
    }

    /**
     * 传输任务状态改为等待
     *
     * @param copyTask
     */
    public void transferTaskWaitingStatusHandle(CopyTaskInfoBean copyTask) {
        // Has no null check; every caller in this class checks for null first.
        copyTask.setStatus(1);
        CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                .getCopyTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
    }

    /**
     * 传输任务从完成列表删除 （不操作文件）
     */
    public void transferTaskDeleteTaskFromFinish(CopyTaskInfoBean copyTask) {
        // The list entry is removed by object and the database row by task ID.
        m_FinishTaskArray.remove(copyTask);
        CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                .getCopyTaskInfoDataOpt();
        copyTaskOpt.deleteCopyFileInfoWithTaskID(copyTask.getTaskID());
    }

    /**
     * 传输任务从错误列表删除 （不操作文件）
     */
    public void transferTaskDeleteTaskFromError(CopyTaskInfoBean copyTask) {
        m_ErrorTaskArray.remove(copyTask);
        CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                .getCopyTaskInfoDataOpt();
        copyTaskOpt.deleteCopyFileInfoWithTaskID(copyTask.getTaskID());
    }

    /**
     * 错误列表中的全部任务删除 （不操作文件）
     */
    public void transferTaskDeleteAllTaskFromError() {
        // Clears the list and deletes every status-4 row of this user.
        m_ErrorTaskArray.clear();
        CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                .getCopyTaskInfoDataOpt();
        copyTaskOpt.deleteCopyTaskArrayWithTaskStatus(mUserID, 4);
    }

    /**
     * 完成列表中的全部任务删除 （不操作文件）
     */
    public void transferTaskDeleteAllTaskFromFinish() {
        // Clears the list and deletes every status-5 row of this user; the success list is left as
        // it is.
        m_FinishTaskArray.clear();
        CopyTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance()
                .getCopyTaskInfoDataOpt();
        copyTaskOpt.deleteCopyTaskArrayWithTaskStatus(mUserID, 5);
    }

    /**
     * 将暂停与等待中的任务从正在传输列表移至错误列表 （不操作文件）
     */
    public void transferTaskDeleteAllTaskFromPauseAndWait() {
        // transferTaskErrorStatusHandle removes the entry from this list, so index moves only past
        // running tasks. For example, [W, R, P] gives: W moved, R kept at 0, index 1, P moved,
        // leaving [R].
        int index = 0;
        while (index < m_CoppingTaskArray.size()) {
            if (m_CoppingTaskArray.get(index).getStatus() != 3) {
                transferTaskErrorStatusHandle(m_CoppingTaskArray.get(index));
            } else {
                ++index;
            }
        }
    }

    /**
     * 清除完成列表中的全部任务
     */
    public void deleteFinishAllTransferTask() {
        transferTaskDeleteAllTaskFromFinish();
        NotifyCode
                .sendBoradcastNotify("CopyTaskCommandFinishNotification", -1,
                        BC_HANDLE_LIST_ID_FINISH,
                        BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    public void deleteErrorAllTransferTask() {
        transferTaskDeleteAllTaskFromError();
        NotifyCode
                .sendBoradcastNotify("CopyTaskCommandFinishNotification", -1,
                        BC_HANDLE_LIST_ID_ERROR,
                        BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    public void deleteCoppingAllTransferTask() {
        transferTaskDeleteAllTaskFromPauseAndWait();
        // With a running task, DEL_ALL is broadcast later from the cancel callback, once the flag
        // is set; otherwise it is broadcast here.
        if (isExistCoppyingTask() && mCurTransferHandle != null) {
            mIsCoppingDeleteAll = true;
            mCurTransferHandle.deleteCurrentTask();
        } else {
            NotifyCode
                    .sendBoradcastNotify(
                            "CopyTaskCommandFinishNotification",
                            -1,
                            BC_HANDLE_LIST_ID_COPPING,
                            BC_HANDLE_COMMAND_ID_DEL_ALL);
        }
    }

    /**
     * True when any in-progress task has status 3.
     */
    public boolean isExistCoppyingTask() {
        boolean isExist = false;
        for (int i = 0; i < m_CoppingTaskArray.size(); i++) {
            if (m_CoppingTaskArray.get(i).getStatus() == 3) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * The getters return the live fields, so edits made through them bypass the lock and the
     * database.
     */
    public BatchTransferTaskObject getBatchObject() {
        return mBatchObject;
    }

    public void setBatchObject(BatchTransferTaskObject batchObject) {
        mBatchObject = batchObject;
    }

    public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
        return m_CoppingTaskArray;
    }

    public void setM_CoppingTaskArray(
            ArrayList<CopyTaskInfoBean> m_CoppingTaskArray) {
        this.m_CoppingTaskArray = m_CoppingTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
        return m_ErrorTaskArray;
    }

    public void setM_ErrorTaskArray(
            ArrayList<CopyTaskInfoBean> m_ErrorTaskArray) {
        this.m_ErrorTaskArray = m_ErrorTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
        return m_FinishTaskArray;
    }

    public void setM_FinishTaskArray(
            ArrayList<CopyTaskInfoBean> m_FinishTaskArray) {
        this.m_FinishTaskArray = m_FinishTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_SuccessTaskArray() {
        return m_SuccessTaskArray;
    }

    public void setM_SuccessTaskArray(
            ArrayList<CopyTaskInfoBean> m_SuccessTaskArray) {
        this.m_SuccessTaskArray = m_SuccessTaskArray;
    }

    public CopyTaskTransferHandle getCurTransferHandle() {
        return mCurTransferHandle;
    }

    public void setCurTransferHandle(CopyTaskTransferHandle curTransferHandle) {
        this.mCurTransferHandle = curTransferHandle;
    }
}
