/*
 * Runs one BackupDataLayer operation, chosen by mWorkType, on whatever thread runs it.
 * BackupLogicLayer starts each one on a new Thread. The logic layer is held weakly, so a run that
 * starts after the layer has been collected does nothing.
 */
package com.wd.backup.ShowView.HandleLayer;

import java.lang.ref.WeakReference;

public class BackupFilelistThreadHandle implements Runnable {

    public static final int CHECK_AND_CREAT_PATH = 1;// 检测并创建备份路径

    public static final int ADD_BACKUP_DATA = 2;// 添加备份文件列表

    public static final int CANCEL_BACKUP_TASK = 3;// 取消备份任务
    
    public static final int GET_ROOT_PATH = 4;//获取根目录

    /**
     * A weak reference, so a queued thread doesn't keep the logic layer alive.
     */
    protected WeakReference<BackupLogicLayer> mLogicLayer;

    protected int mWorkType;

    public BackupFilelistThreadHandle(BackupLogicLayer logicLayer, int workType) {
        this.mLogicLayer = new WeakReference<>(logicLayer);
        this.mWorkType = workType;
    }

    @Override
    public void run() {

        BackupLogicLayer logicLayer = this.mLogicLayer.get();
        if (logicLayer == null) {
            return;
        }

        // Work types other than the four constants fall through every branch and do nothing.
        if (this.mWorkType == CHECK_AND_CREAT_PATH) {
            logicLayer.getBackupDataLayer().startCheckAndCreatPaths();

        } else if (this.mWorkType == ADD_BACKUP_DATA) {
            logicLayer.getBackupDataLayer().addFileNodeList();

        } else if (this.mWorkType == CANCEL_BACKUP_TASK) {
            logicLayer.getBackupDataLayer().cancelBackupTask();
        }else if(this.mWorkType == GET_ROOT_PATH){
        	logicLayer.getBackupDataLayer().getUdirList();
        }

    }

}
