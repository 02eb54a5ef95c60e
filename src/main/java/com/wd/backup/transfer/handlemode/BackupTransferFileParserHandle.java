/*
 * Keeps one user's queue of backup upload tasks, stored through the SQLite task-info store, and
 * runs those tasks one after another on fresh background threads. Picked local files are filtered
 * by backup type and turned into task records with rewritten destination folders. The records are
 * saved and then appended to the copying list. Each worker step selects a task, marks it in
 * progress and hands it to a file or folder upload handler, which reports back through the
 * delegate callbacks. Finish callbacks move the task between lists, update counters, broadcast
 * notifications and start the next step until no task is left or a cancel ends the chain.
 */
package com.wd.backup.transfer.handlemode;

import android.util.Log;

import com.wd.app.tool.UtilTools;
import com.wd.backup.ShowView.HandleLayer.BackupDataLayer;
import com.wd.backup.Tools.BackupUtils;
import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.backup.transfer.handlemode.filetransferhandler.BackupUploadTaskTransferHandle;
import com.wd.backup.transfer.handlemode.foldertransferhandle.BackupUploadFolderTaskTransferHandle;
import com.wd.backup.transfer.iface.IBackupTaskTransferDelegate;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.notifycode.NotifyCode;
import com.wd.sqlite.BackupCopyTaskInfoDataOpt;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

/**
 * Most list and flag changes are guarded by synchronizing on this instance; the getters below and
 * the cancel path in finishCopyTaskCommandHandle work outside that lock.
 */
public class BackupTransferFileParserHandle implements IBackupTaskTransferDelegate
{
    private static String TAG = "WiFiDiskRatoc";
    /**
     * Broadcast after every successful task so views can reload the lists.
     */
    public static final String BACKUP_TRANSFER_REFRESH_NOTIFY = "BackupTransferRefreshNotify";
    //传输文件任务的状态
    public final static int BC_HANDLE_STATUS_TASK_BEGIN = 1;
    /**
     * Status codes sent as the third argument of the BackupCopyTaskHandleStatusNotification
     * broadcast.
     */
    public final static int BC_HANDLE_STATUS_TASK_SPEED = 2;
    public final static int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
    public final static int BC_HANDLE_STATUS_FINISH_FAUIL = 4;

    /**
     * Command ids sent as the fourth argument of BackupCopyTaskCommandFinishNotification; PAUSE is
     * also written into a paused task's operate type.
     */
    public final static int BC_HANDLE_COMMAND_ID_DELETE = 1;
    public final static int BC_HANDLE_COMMAND_ID_PAUSE = 2;
    public final static int BC_HANDLE_COMMAND_ID_START = 3;
    public final static int BC_HANDLE_COMMAND_ID_DEL_ALL= 4;

    /**
     * List ids; only COPPING is sent by the code here, as the third argument of the command-finish
     * broadcast.
     */
    public final static int BC_HANDLE_LIST_ID_COPPING = 1;
    public final static int BC_HANDLE_LIST_ID_ERROR = 2;
    public final static int BC_HANDLE_LIST_ID_FINISH = 3;


    //任务传送结束时结果的反馈码
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0;
    /**
     * These codes are the result values that finishCopyTaskCommandHandle dispatches on.
     */
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 1;
    public final static int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 2;
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE =3;
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 4;

    //传送任务列表。
    private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray;
    /**
     * The finish list is loaded from stored records with status 5 and grows on each success; the
     * success list starts empty on every init and holds only tasks that succeeded since then.
     */
    private ArrayList<CopyTaskInfoBean> m_FinishTaskArray;
    private ArrayList<CopyTaskInfoBean> m_SuccessTaskArray;
    /**
     * Loaded from stored records with status 4, the same status every error or cancel handler
     * writes.
     */
    private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray;

    /**
     * Set by acceptNextCopyTaskFileCommand; every judge and finish handler acts on this task, so
     * it must be non-null while a transfer handler can call back.
     */
    private CopyTaskInfoBean mCurCoppingTaskFile;
    /**
     * True while a chain of worker steps is running; it blocks a second chain from starting and is
     * cleared when no task remains or a cancel arrives.
     */
    private boolean mIsBeginWorkThread;
    private int mUserID;

    private BackupTaskTransferHandle mCurTransferHandle;

    /**
     * Judge codes that are both pushed to mUIMsg and stored as the current task's error code.
     */
    public final static int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
    public final static int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;
    public final static int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;
    public final static int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;
    public final static int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;
    public final static int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;
    /**
     * Static, so every instance shares it; each judge callback clears it first, so it holds at
     * most the latest code.
     */
    public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();
    /**
     * Chooses between the delete-all and single-delete broadcast on cancel; reset to false after
     * each cancel.
     */
    private boolean mIsCoppingDeleteAll = false;
    /**
     * When true, task selection returns nothing, so the chain stops after the task in hand
     * finishes.
     */
    private boolean isCancelBackup = false ;


    /**
     * The index is used as the user id for every stored record and query.
     */
    public BackupTransferFileParserHandle(int index)
    {
        mUserID = index;
        mIsBeginWorkThread = false;
        mCurCoppingTaskFile = null;
        initCopyTaskRecordInfo();
    }

    //完成初始化。
    public void initCopyTaskRecordInfo()
    {
        synchronized (this)
        {
            BackupCopyTaskInfoDataOpt op = SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt();
            // Each list is loaded by a status code; the casts assume the store returns ArrayList
            // instances.
            m_CoppingTaskArray = (ArrayList<CopyTaskInfoBean>)op.acceptCopyTaskArrayWithTaskInfo(mUserID, 7);
            m_ErrorTaskArray = (ArrayList<CopyTaskInfoBean>)op.acceptCopyTaskArrayWithTaskInfo(mUserID, 4);
            m_FinishTaskArray = (ArrayList<CopyTaskInfoBean>)op.acceptCopyTaskArrayWithTaskInfo(mUserID, 5);
            // Not restored from storage, so successes from earlier sessions appear only in the
            // finish list.
            m_SuccessTaskArray = new ArrayList<CopyTaskInfoBean>();

        }
    }

    //添加到传输任务队列中。
    public void addCopyTaskFileArrayFromLocalMedia(ArrayList<FileNode> fileArray , int type )
    {
        // Records are collected here and saved later by addCopyTaskFileArray, which takes the same
        // lock itself.
        ArrayList<CopyTaskInfoBean> saveArray = new ArrayList<CopyTaskInfoBean>();
        synchronized (this)
        {
            for(FileNode file:fileArray)
            {
                //根据每个FileNode信息设置相应的文件传输记录信息
                CopyTaskInfoBean CopyInfo = new CopyTaskInfoBean();
                CopyInfo.setUserID(mUserID);
                // Task type 1 is the only type for which beginCopyTaskCommmandHandle creates an
                // upload handler; status 1 marks the task pending for the selection pass.
                CopyInfo.setTaskType(1);
                CopyInfo.setOperateType(1);
                // The source folder is stored with a trailing slash and the name kept separately.
                CopyInfo.setFileFolder(UtilTools.getFilePath(file.getFilePath()) + "/");
                CopyInfo.setFileName(file.getFileName());
                CopyInfo.setSaveFolder(file.getFileDevPath());
                CopyInfo.setSaveName(file.getFileName());
                CopyInfo.setFileSize(file.getFileSize());
                CopyInfo.setStatus(1);
                // A file type mark of 1 makes this node a folder task.
                boolean isFolder = (file.getFileTypeMarked() == 1)?true:false;
                CopyInfo.setFolder(isFolder);
                String saveFolder = CopyInfo.getSaveFolder();
                String phoneModel = BackupUtils.getPhoneModel();
                if(isFolder)
                {
                    // A folder is queued only if it has a child folder or a file matching the
                    // backup type; otherwise no record is made for it.
                    boolean isHaveFolder = BackupUtils.checkCurrentFolderHasChildFoler(CopyInfo);
                    if(!(isHaveFolder || BackupUtils.checkCurrentFolderHasNeedFile(CopyInfo , type)))
                    {
                        continue;
                    }

                    if(type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
                    {
                        // String.replace rewrites every "/Backup" in the path, e.g. "/Backup/Docs"
                        // with model M becomes "/Backup/Phone Backup/Pictures/M/Docs"; other types
                        // keep the folder unchanged.
                        saveFolder = saveFolder.replace("/Backup","/Backup/Phone Backup/Pictures/" + phoneModel);
                    }else if(type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
                    {
                        saveFolder = saveFolder.replace("/Backup","/Backup/Phone Backup/Videos/" + phoneModel);
                    }
                }else
                {
                    // A plain file is skipped unless its name passes the type check for this
                    // backup type.
                    boolean ok = BackupUtils.checkIsTypeFile(file.getFileName(), type);
                    if(!ok)
                    {
                        continue;
                    }

                    if(type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
                    {
                        saveFolder = saveFolder.replace("/Backup","/Backup/Phone Backup/Pictures/" + phoneModel);
                    }else if(type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
                    {
                        saveFolder = saveFolder.replace("/Backup","/Backup/Phone Backup/Videos/" + phoneModel);
                    }

                }
                // The rewritten folder is converted once here, and the record keeps only the
                // converted form.
                saveFolder = UtilTools.getURLCodeInfoFromUTF8(saveFolder);
                CopyInfo.setSaveFolder(saveFolder);
                saveArray.add(CopyInfo);
            }

        }
        this.addCopyTaskFileArray(saveArray);
        // Clearing the local list does not touch the records, which are already held by the
        // copying list.
        saveArray.clear();
    }

    public void addCopyTaskFileArray(ArrayList<CopyTaskInfoBean> fileArray)
    {
        synchronized (this)
        {
            BackupCopyTaskInfoDataOpt op = SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt();
            for(CopyTaskInfoBean file:fileArray)
            {
                // Only records the store accepts join the copying list; rejected ones are dropped
                // without notice.
                if(op.saveCopyTaskInfo(file))
                {
                    m_CoppingTaskArray.add(file);
                }
            }
        }
    }

    /**
     * Repeated calls while a chain is running do nothing; the flag is cleared again when the chain
     * ends.
     */
    public void beginCopyTaskFileHandleProcess()
    {
        synchronized (this)
        {
            if(!mIsBeginWorkThread)
            {
                mIsBeginWorkThread = true;
                beginThreadToHandleCopyTaskCommand();
            }

        }
    }

    //停止UI上对应的命令操作
    public void deleteDowningCopyTaskCommand()
    {

        synchronized (this)
        {
            // Null until the first task has been handed to a handler, so a delete before that does
            // nothing.
            if(mCurTransferHandle != null)
            {
                mCurTransferHandle.deleteCurrentTask();
            }
        }
    }



    /**
     * Each worker step gets its own thread; finishCopyTaskCommandHandle calls this again, so the
     * queue advances by a new thread per task, not by a loop.
     */
    public void beginThreadToHandleCopyTaskCommand()
    {
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                beginCopyTaskHandle();
            }
        });
        thread.start();

    }

    //传送文件开始的线程
    public void beginCopyTaskHandle()
    {
        // Selection and hand-off happen under the lock so list changes from other calls cannot
        // interleave with them.
        synchronized (this)
        {
            boolean isExit = acceptNextCopyTaskFileCommand();
            if(isExit)
            {
                NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID() , BC_HANDLE_STATUS_TASK_BEGIN, -1);
                beginCopyTaskCommmandHandle();
            }
            else
            {
                // No task left or the backup was cancelled: clear the flag so a later begin can
                // start a new chain, then broadcast the status change.
                Log.d(TAG , "mIsBeginWorkThread = false;");
                mIsBeginWorkThread = false;
                NotifyCode.sendBoradcastNotify("BackupStatusNotification", -1 , -1, -1);
            }
        }
    }

    //先取状态为3的任务，没有则取状态为1的任务
    public boolean acceptNextCopyTaskFileCommand()
    {
        // Two passes: tasks already marked 3 are taken first, then pending ones marked 1. For a
        // list [A:1, B:3], B is chosen. Tasks in other statuses, such as paused ones (2), are
        // never picked. Called only under the lock in beginCopyTaskHandle.
        boolean result = false;
        mCurCoppingTaskFile = null;
        if(!isCancelBackup)
        {
            for(CopyTaskInfoBean task:m_CoppingTaskArray)
            {
                if(task.getStatus() == 3)
                {
                    mCurCoppingTaskFile = task;
                    return true;
                }
            }

            for(CopyTaskInfoBean file : m_CoppingTaskArray)
            {
                if(file.getStatus() == 1){
                    mCurCoppingTaskFile = file;
                    return true ;
                }

            }
        }


        return result;
    }

    public void beginCopyTaskCommmandHandle()
    {
        // Folder tasks get the folder upload handler and plain ones the file upload handler; a new
        // handler is made only for task type 1.
        if(mCurCoppingTaskFile.isFolder())
        {
            if(mCurCoppingTaskFile.getTaskType() == 1)
            {
                mCurTransferHandle = new BackupUploadFolderTaskTransferHandle();
            }
        }
        else
        {
            if(mCurCoppingTaskFile.getTaskType() == 1)
            {
                mCurTransferHandle = new BackupUploadTaskTransferHandle();
            }
        }

        // Status 3 is written to the store before the transfer starts, so a task cut off
        // mid-transfer is taken first by the next selection after the lists are reloaded.
        mCurCoppingTaskFile.setStatus(3);
        BackupCopyTaskInfoDataOpt op = SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt();
        op.updateCopyTaskInfoRecord(mCurCoppingTaskFile);
        // This instance is passed as the delegate that receives the handler's judge and finish
        // callbacks.
        mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);

    }

    /**
     * Result 11 maps the three check types to the NO_PERMIT, NOT_EXIST and CAPACITY_NOT_ENOUGH
     * codes, and 12 maps them to the matching GET_*_ERROR codes. Any other result or type only
     * clears the shared list.
     */
    @Override
    public void checkCopyTaskCommandHandle(JudgeType checkType, int result)
    {

        mUIMsg.clear();

        if(result == 11)
        {
            if(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == checkType)
            {
                copyTaskJudgeNoPermit();
            }
            else if(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == checkType)
            {
                copyTaskJudgeFileExist();
            }
            else if(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == checkType)
            {
                copyTaskJudgeCapacityNotEnough();
            }
        }
        else if(result == 12)
        {
            if(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == checkType)
            {
                copyTaskJudgeGetPermitError();
            }
            else if(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == checkType)
            {
                copyTaskJudgeGetFileExistError();
            }
            else if(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == checkType)
            {
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
    }

    /**
     * Each judge helper records its code in both mUIMsg and the current task; the error code
     * reaches the store only when a later status handler updates the record.
     */
    private void copyTaskJudgeNoPermit()
    {
        synchronized (this)
        {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
        }
    }

    private void copyTaskJudgeFileExist()
    {

        synchronized (this)
        {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
        }
    }

    private void copyTaskJudgeCapacityNotEnough()
    {

        synchronized (this)
        {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
        }
    }

    private void copyTaskJudgeGetPermitError()
    {

        synchronized (this)
        {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
        }
    }

    private void copyTaskJudgeGetFileExistError()
    {

        synchronized (this)
        {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
        }
    }

    private void copyTaskJudgeCapacityGetEnoughError()
    {
        synchronized (this)
        {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
        }
    }

    /**
     * Every result except cancel ends by starting the next worker step; an unrecognised code falls
     * through to that too.
     */
    @Override
    public void finishCopyTaskCommandHandle(int result)
    {

		 /*拷贝完成分为几种情况
		1.拷贝成功状态
		2.拷贝错误状态
		3.删除源文件错误状态
		4.暂停拷贝
		5.用户关闭拷贝*/

        if(result == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS)
        {
            copyTaskSuccessHandle();
        }
        else if(result == TRANS_FILE_FINISH_STATUS_TRANS_FAUIL)
        {
            copyTaskErrorHandle();
        }
        else if(result == TRANS_FILE_FINISH_STATUS_DELETE_FAUIL)
        {
            copyTaskDeleteOrignErrorHandle();

        }
        else if(result == TRANS_FILE_FINISH_STATUS_TRANS_PAUSE)
        {
            copyTaskPauseTaskHandle();
        }
        else if(result == TRANS_FILE_FINISH_STATUS_TRANS_CANCEL)
        {
            copyTaskCancelTaskHandle();
            // Cancel ends the chain: the flag is cleared and the status broadcast sent, and no
            // next step is started.
            mIsBeginWorkThread = false;
            NotifyCode.sendBoradcastNotify("BackupStatusNotification", -1 , -1, -1);
            return ;
        }

        beginThreadToHandleCopyTaskCommand();
    }

    //根据拷贝成功
    public void copyTaskSuccessHandle()
    {
        synchronized (this)
        {
            // Counter type 0 counts a success; the call is made before the task leaves the copying
            // list.
            copyTaskFinishFileCount(0);
            transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify(BACKUP_TRANSFER_REFRESH_NOTIFY);
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_SUCCESS, -1);
        }
    }

    /**
     * Only plain files are counted, folders never. Type 0 bumps the global finished count and any
     * other value the failed count, e.g. a finished count of 4 becomes 5.
     */
    private void copyTaskFinishFileCount(int type)
    {
        if(!mCurCoppingTaskFile.isFolder())
        {
            if(type == 0)
            {
                int count = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
                BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(++count);
            }
            else
            {
                int count = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
                BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(++count);
            }
        }
    }

    //根据拷贝错误来的
    public void copyTaskErrorHandle()
    {
        synchronized (this)
        {
            copyTaskFinishFileCount(1);
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * A failure to delete the source is recorded as an error status but does not raise the
     * failed-file count.
     */
    public void copyTaskDeleteOrignErrorHandle()
    {
        synchronized (this)
        {
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * The paused task stays in the copying list with status 2, so neither selection pass picks it
     * and the chain moves on.
     */
    public void copyTaskPauseTaskHandle()
    {

        synchronized (this)
        {
            transferTaskPauseStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_PAUSE);
        }
    }

    /**
     * A cancelled task is stored as an error (status 4) and leaves the copying list before the
     * delete broadcast is sent.
     */
    public void copyTaskCancelTaskHandle()
    {
        synchronized (this)
        {
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);

            if(mIsCoppingDeleteAll)
            {
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", -1 , BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);
            }
            else
            {
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DELETE);
            }
            mIsCoppingDeleteAll = false;
        }
    }

    /**
     * Status 5 matches the code the finish list is loaded with; the same object goes into both the
     * finish and success lists.
     */
    public void transferTaskSuccessStatusHandle(CopyTaskInfoBean task)
    {
        task.setStatus(5);
        BackupCopyTaskInfoDataOpt op = SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt();
        op.updateCopyTaskInfoRecord(task);
        m_FinishTaskArray.add(task);
        m_SuccessTaskArray.add(task);
        m_CoppingTaskArray.remove(task);
    }

    /**
     * ArrayList.remove drops the first element equal to the task.
     */
    public void transferTaskErrorStatusHandle(CopyTaskInfoBean task)
    {
        task.setStatus(4);
        BackupCopyTaskInfoDataOpt op = SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt();
        op.updateCopyTaskInfoRecord(task);
        m_ErrorTaskArray.add(task);
        m_CoppingTaskArray.remove(task);
    }

    /**
     * The task remains in the copying list; only its status and operate type change in the store.
     */
    public void transferTaskPauseStatusHandle(CopyTaskInfoBean task)
    {
        task.setStatus(2);
        task.setOperateType(BC_HANDLE_COMMAND_ID_PAUSE);
        BackupCopyTaskInfoDataOpt op = SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt();
        op.updateCopyTaskInfoRecord(task);
    }

    /**
     * These getters return the live lists, so callers see later changes and any edits they make
     * skip the lock.
     */
    public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
        return m_CoppingTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
        return m_ErrorTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
        return m_FinishTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_SuccessTaskArray() {
        return m_SuccessTaskArray;
    }

    /**
     * Read without the lock.
     */
    public boolean getIsBeginWorkThread()
    {
        return mIsBeginWorkThread;
    }

    /**
     * The resource id is sent where other status broadcasts carry a task id, with -1 for status
     * and extra.
     */
    @Override
    public void cancelBakcupTask(int WDNasCommandStationResID)
    {
        NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", WDNasCommandStationResID, -1, -1);
    }

    public boolean isCancelBacup() {
        return isCancelBackup;
    }

    /**
     * Setting true does not stop the transfer in hand; it makes the next selection return no task
     * so the chain ends.
     */
    public void setCancelBacup(boolean isCancelBacup) {
        this.isCancelBackup = isCancelBacup;
    }

}
