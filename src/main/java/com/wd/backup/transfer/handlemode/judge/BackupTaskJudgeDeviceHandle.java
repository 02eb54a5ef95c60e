/*
 * Runs the checks a backup file must pass before transfer, against the registered device. The
 * permission check succeeds at once, while the existence and capacity checks send asynchronous
 * device commands: a file-exists query (task type 619) and a free-space query for the disk part of
 * the path (task type 624). Replies arrive through the IRecallHandle callbacks, which route on the
 * task type ID and report a status code to the transfer handle through finishJudgeHandle. The
 * judge type and target path are stored in fields when a check starts and read back in the
 * callback, so the reply is reported with whatever type was stored last.
 */
package com.wd.backup.transfer.handlemode.judge;

import android.util.Log;

import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.backup.transfer.handlemode.BackupTaskTransferHandle;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.bean.DeviceInfoBean;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetPartInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.transfer.judgeenum.JudgeType;

/**
 * 进行设备的验证
 */
public class BackupTaskJudgeDeviceHandle extends BackupTaskJudgeHandle implements IRecallHandle
{
    private static String TAG = "BackupTaskJudgeDeviceHandle";

    /**已经替换的目标文件的路径*/
    private String mFilePath = "";
    /**目标文件大小*/
    private long mDesFileSize = 0L;
    /**目前传输所要进行处理的文件*/
    private CopyTaskInfoBean mCurTransfreFile;
    private int mCount = 1;

    /**
     * The transfer handle is passed to the base class, which holds it only weakly.
     */
    public BackupTaskJudgeDeviceHandle(BackupTaskTransferHandle copyTaskTransferHandle)
    {
        super(copyTaskTransferHandle);
    }

    /** 是否允许对测试文件进行所要操作进行判定 */
    public void judgeCopyFileOperateIsPermit(JudgeType judgeType,  String desPath)
    {
        // Needs no device round trip: the stored type is reported as success immediately, whatever
        // the path.
        mJudgeType = judgeType;
        mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
    }

    /** 判断目的路径是否存在同名文件的验证 */
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath, String desFileName, long desFileSize)
    {
        mJudgeType = judgeType;
        // For example, "/mnt/usb/sda1/backup" and "a.jpg" give "/mnt/usb/sda1/backup/a.jpg". This
        // field is also read by the error log and by the partition path match.
        mFilePath = desPath + "/" + desFileName;
        sendPropFileCommand(mFilePath, desFileSize);
    }

    /** 判断是否有足够的存储空间进行该目录的传输 */
    public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize, String desPath)
    {
        mJudgeType = judgeType;
        // Kept for the capacity comparison made when the 624 reply arrives.
        mDesFileSize = desFileSize;
        sendAllDiskInfo(desPath);
    }

    /** 向设备发送获取目标文件属性命令 */
    private void sendPropFileCommand(String desPath, long desFileSize)
    {
        // 非文件夹，增量更新
        int isFolder = 0;
        int incre = 1;
        // Device IP and port come from the registered device user info singleton, as they do for
        // every command here.
        GetFileExists mGetFileExists =
                new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort(),
                        desPath,  desFileSize,
                        isFolder,
                        incre);

        // Passing this as the callback target routes the reply to recallHandleSuccess or
        // recallHandleError, which recognise it by task type 619.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                619,
                0, mGetFileExists);
    }

    /** 发送当前所有硬盘分区的信息 */
    private void sendAllDiskInfo()
    {
        // Requests the device's partition list under task type 609. The callbacks here have no
        // branch for 609, so its reply reports no judge status.
        GetPartInfo mGetPartInfo = new GetPartInfo(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance
                        .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                609,
                1, mGetPartInfo);
    }
    
    /**
     * 发送目标路径所在磁盘的剩余容量查询命令
     * @param desPath 目标路径
     */
    private void sendAllDiskInfo(String desPath) {
        // Only the first three path segments are queried, so the reply gives the free size of the
        // disk holding the target.
        String diskPath = getAssemblyDiskPath(desPath);
        DeviceInfoBean bean = RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean();
        String deviceip = bean.getDeviceIP();
        int port = bean.getPort();
        GetDirFreeSize getDiskPartInfo = new GetDirFreeSize(deviceip, port, diskPath);
        // Task type 624 is the ID the callbacks use to run the capacity comparison.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 624, 1, getDiskPartInfo);
    }
    
    /**
     * 需要组建Path（取路径的前三级）
     */
    private String getAssemblyDiskPath(String path) {
        // For example, "/mnt/usb/sda1/backup/a.jpg" splits into "", "mnt", "usb", "sda1", ...,
        // giving "/mnt/usb/sda1". A path with fewer than four pieces, such as "/a/b", gives an
        // empty string. A path without a leading slash drops its first segment: "a/b/c/d" gives
        // "/b/c/d".
        String[] pathStr = path.split("/");
        StringBuffer strBuf = new StringBuffer();
        if (pathStr.length >= 4) {
            strBuf.append("/" + pathStr[1]);
            strBuf.append("/" + pathStr[2]);
            strBuf.append("/" + pathStr[3]);
        }
        
        return strBuf.toString();
    }

    /**
     * 比对所有分区,看是否可以进行传输
     */
    private boolean uploadPathSizeisOK(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Picks the first listed partition whose path occurs in mFilePath and returns whether the
        // file fits in its free space. A null reply, an empty list or no matching partition all
        // give false.
        PartInfoList mDiskPartInfoList = new PartInfoList();
        mDiskPartInfoList = (PartInfoList) taskreceive.getReceiveData();
        boolean isPathOk = false;
        if (mDiskPartInfoList == null)
        {
            return isPathOk;
        }
        else
        {
            if (mDiskPartInfoList.getmListPartInfo().size() != 0)
            {
                for (int i = 0; i < mDiskPartInfoList.getmListPartInfo().size(); i++)
                {
                    PartInfo part = (PartInfo) mDiskPartInfoList.getmListPartInfo().get(i);
                    // List order matters, because only the first matching partition is checked
                    // before the loop breaks.
                    if (isExistThisPath(part.getPath()))
                    {
                        isPathOk = isMemoryNotLarge(part.getFree());
                        break;
                    }
                    else
                    {
                        continue;
                    }
                }
            }
            return isPathOk;
        }
    }

    /**
     * 判断是该文件夹是否存在
     */
    private boolean isExistThisPath(String path)
    {
        // Substring match anywhere, not a prefix test. "/mnt/sd" matches "/mnt/sda1/a.jpg", and an
        // empty partition path matches every file path.
        if (mFilePath.indexOf(path) != -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private boolean isMemoryNotLarge(long free)
    {
        boolean isOK = false;
        // Strict comparison: a file of 100 with 100 free is rejected here, whereas the 624 reply
        // branch accepts it.
        if (mDesFileSize < free)
        {
            isOK = true;
        }
        else
        {
            isOK = false;
        }
        return isOK;
    }

    /** （无需）传输统计 */
    private void countNoNeedBackupFiles()
    {
        // Increments the shared no-need-backup counter by reading it and then setting it to one
        // more.
        int count = BackupTransferFileHandleInStance.getInstance()
                .getmBackupNoNeedBackupFileCount();
        BackupTransferFileHandleInStance.getInstance().setmBackupNoNeedBackupFileCount(count + 1);
    }

    /**
     * 向设备发送命令执行成功后的回调函数
     */
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Replies are told apart only by the task type ID that was sent, so each request method's
        // ID must match a branch here.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 619)
        {
            FileExists mDesFileInfo = (FileExists) taskreceive.getReceiveData();

            // A flag of 0 lets the file proceed. Any other flag counts the file as not needing
            // backup and reports NO_NEED_BACKUP instead of success.
            if (mDesFileInfo.getFileFlag() == 0)
            {
                mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType,
                                COPYTASKJUDGE_STATUS_SUCCESS);
            } else
            {
            	// 无需传输统计
            	countNoNeedBackupFiles();
                // 客户端提示该文件存在 
                mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_NO_NEED_BACKUP);
            }
        }else if (tasksend.getTaskSendInfo().getTaskTypeID() == 624) {
            DirFreeSize diskPartInfo = (DirFreeSize)taskreceive.getReceiveData();
            // 比较容量大小
            long freeSize = Long.valueOf(diskPartInfo.getSize());
            // Equal sizes pass: 100 needed with 100 free reports success, and 101 needed reports
            // failure.
            if (mDesFileSize <= freeSize) {
                mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType,
                        COPYTASKJUDGE_STATUS_SUCCESS);
            } else {
                mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_FAILED);
            }
        }
    }

    /**
     * 向设备发送命令执行出现故障时的回调（失败）函数
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Replies with other task type IDs report nothing, so the transfer handle gets no status
        // for them.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 619)
        {
            Log.e("WiFiDiskExample", "sendPropFileCommand mFilePath =" + mFilePath
                    + ", errCode = " + taskreceive.getErrorinfo().getErrCode());
            // A failed existence query is reported as an error; the file is not counted as not
            // needing backup.
            mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType,
                    COPYTASKJUDGE_STATUS_ERROR);
        }else if (tasksend.getTaskSendInfo().getTaskTypeID() == 624) {
            mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_ERROR);
        }
    }

    /**
     * 向设备发送命令执行出现异常时的回调函数
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Exceptions are reported exactly like errors, giving COPYTASKJUDGE_STATUS_ERROR for 619
        // and 624.
        recallHandleError(tasksend, taskreceive);
    }

    /**
     * 向设备发送命令执行处理方法时的回调（中间进度）函数
     */
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

}
