/*
 * Drives the backup steps and turns data-layer results into broadcasts. startBackupData stores the
 * device user path and starts the folder check on a new thread. BackupDataLayer reports back
 * through mHandler with message 1, whose arg1 holds the status, or message 2. A success starts the
 * file-list step on another thread, and a failure or an empty list is broadcast as
 * "BackupStatusNotification". Each public operation starts a new Thread running a
 * BackupFilelistThreadHandle.
 */
package com.wd.backup.ShowView.HandleLayer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.wd.app.tool.WiFiCmdRecallHandle;
import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.notifycode.NotifyCode;

public class BackupLogicLayer {

    /**
     * Message codes match BackupDataLayer's sendHandlerMessageCommand(1, status) and
     * sendHandlerMessageCommand(2, 0).
     */
    public static final int LOGICLAYER_FINISH_CHECKANDCREATPATHS = 1;

    public static final int LOGICLAYER_FINISH_NO_BACKUP_FILES = LOGICLAYER_FINISH_CHECKANDCREATPATHS + 1;

    /**
     * Status codes sent in the "BackupStatusNotification" broadcast.
     */
    public static final int BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL = 1;

    public static final int BC_HANDLE_STATUS_FINISH_NO_NEED_BACKUP = BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL + 1;

    protected Handler mUIhandler;

    protected Handler mHandler;

    protected BackupDataLayer mDataLayer;

    protected WiFiCmdRecallHandle uiCmdRecallInterface;

    public BackupLogicLayer(Handler uiHandler, WiFiCmdRecallHandle cmdRecallInterface) {
        mUIhandler = uiHandler;
        uiCmdRecallInterface = cmdRecallInterface;

        // The handler must exist first, because the data layer keeps mHandler as its reply target
        // when it is built.
        initCommandHandler();
        initBackupDataLayer();
    }

    @SuppressLint("HandlerLeak")
    protected void initCommandHandler() {

        // A no-argument Handler binds to the Looper of the thread that builds it, so this object
        // must be built on a thread that has one. Data-layer messages are then handled on that
        // thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }

    protected void handlerMessageCommandHandler(Message msg) {
        // Message codes other than 1 and 2 are ignored.
        switch (msg.what) {

            case LOGICLAYER_FINISH_CHECKANDCREATPATHS:

                finishCheckAndCreatPath(msg.arg1);
                break;

            case LOGICLAYER_FINISH_NO_BACKUP_FILES:

                handlerNoBackupFiles();
                break;
        }
    }

    protected void initBackupDataLayer() {
        mDataLayer = new BackupDataLayer(mHandler, uiCmdRecallInterface);
    }

    private void checkAndCreatDevicePath() {
        BackupFilelistThreadHandle handler = new BackupFilelistThreadHandle(this, BackupFilelistThreadHandle.CHECK_AND_CREAT_PATH);
        Thread thread = new Thread(handler);
        thread.start();
    }

    private void addBackupFileList() {
        BackupFilelistThreadHandle handler = new BackupFilelistThreadHandle(this, BackupFilelistThreadHandle.ADD_BACKUP_DATA);
        Thread thread = new Thread(handler);
        thread.start();
    }

    public void cancelBackupTask() {
        BackupFilelistThreadHandle handler = new BackupFilelistThreadHandle(this, BackupFilelistThreadHandle.CANCEL_BACKUP_TASK);
        Thread thread = new Thread(handler);
        thread.start();
    }
    
    public void getRootPathMethod() {
    	BackupFilelistThreadHandle handler = new BackupFilelistThreadHandle(this, BackupFilelistThreadHandle.GET_ROOT_PATH);
    	Thread thread = new Thread(handler);
    	thread.start();
    }

    public void startBackupData(String deviceUserPath) {

        // The path must be set before the folder check starts, because the check builds every
        // device path from it.
        mDataLayer.setCurrentUserPath(deviceUserPath);
        checkAndCreatDevicePath();
    }

    private void finishCheckAndCreatPath(int statusCode) {

        // Status 0 moves on to building the file list. Any other value clears the backup counts
        // and broadcasts code 1.
        if (statusCode == BackupDataLayer.DATALAYER_FINISH_STATUS_SUCCESS) {
            addBackupFileList();
        } else {
            BackupTransferFileHandleInStance.getInstance().clearBackupCount();
            NotifyCode.sendBoradcastNotify("BackupStatusNotification", BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL, -1, -1);
        }
    }

    private void handlerNoBackupFiles() {
        NotifyCode.sendBoradcastNotify("BackupStatusNotification", BC_HANDLE_STATUS_FINISH_NO_NEED_BACKUP, -1, -1);
    }

    public BackupDataLayer getBackupDataLayer() {
        return this.mDataLayer;
    }

}
