/*
 * Drives contact-backup transfers with a storage device through WifiDiskWebDavJNIDaoImpl and
 * reports each outcome to the UI as a Handler message. Request methods pass this object as the
 * callback, and the recallHandle methods route each result by its task type ID. A root-directory
 * result sets deviceRootDir and starts a listing of its Backup folder. The listing result fills
 * DevicefileList and lastBackUpName, which the path getters, getTime and keepNumber then read, so
 * queryRootList has to finish before they give device paths. A successful upload runs the same
 * chain again to refresh both fields.
 */
package com.wd.backupcontacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;

import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackUpLogic implements IRecallHandle {


    /**
     * Empty until the first root-directory result arrives, so until then every device path built
     * below starts with "/Backup".
     */
    private String deviceRootDir = "";
    private Handler mhandle = null;
    public final String UPLOAD_FOLDER_NAME = "Backup";
    public final String SAVE_FOLDER_NAME = "DOWNDATABASE";

    /**
     * Holds the newest backup name seen, and its first 14 characters must parse as a long. The
     * all-zero value means no listing has been scanned yet; the listing branch replaces it with
     * the value ending in 1 when no backup was found, and getTime returns an empty string for
     * both.
     */
    private String lastBackUpName = "00000000000000";//上次备份文件名
    /**
     * The whole Backup folder listing from the latest listing result, non-.db entries included; it
     * stays null until a listing arrives, and keepNumber depends on it.
     */
    private List<ReceiveWebdavProfindFileInfo> DevicefileList = null;//设备文件列表

    public static final int DOWNLOAD_BACKUPCONTACT_DATABASE_SUCCESS = 5;//下载联系人数据库成功
    public static final int DOWNLOAD_BACKUPCONTACT_DATABASE_ERROR = 6;//下载联系人数据库失败
    public static final int CAN_UPLOAD_BACKUPCONTACT_DATABASE = 7;//查询到空间有效
    public static final int UPLOAD_BACKUPCONTACT_DATABASE_SUCCESS = 8;//上传联系人数据库成功、
    public static final int QUREY_BACKUPCONTACT_DATABASE_SAVE_PATH = 9;//查询到备份的路径
    public static final int BACKUPCONTACT_DATABASE_LAST_BACK_NAME = 10;//getLastBackUpName

    public static final String LASTBACKUPTIMEFILE = "lastbackuptimefile";
    public static final String LASTBACKUPTIME = "lastbackuptimefile";
    public final int CONTACTS_NUMBER = 15;//设备最多保存15次备份

    private WifiDiskWebDavJNIDaoImpl DeviceJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    public BackUpLogic(Handler handel) {
        super();
        mhandle = handel;
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Failures of task types 2115 and 2120 both send message 2, and 2111 sends the download
        // error; failures of any other task type send nothing.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115
                || tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
            mhandle.sendEmptyMessage(2);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
            mhandle.sendEmptyMessage(DOWNLOAD_BACKUPCONTACT_DATABASE_ERROR);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Routes exactly like recallHandleException, so the UI cannot tell an error from an
        // exception by the message it gets.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115
                || tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
            mhandle.sendEmptyMessage(2);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
            mhandle.sendEmptyMessage(DOWNLOAD_BACKUPCONTACT_DATABASE_ERROR);
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {//返回设备根目录
            AclDirList adlist = new AclDirList();
            adlist = (AclDirList) taskreceive.getReceiveData();
            // An empty list sends no message, so the chain stops here and the UI is not told.
            if (adlist.getListAclInfo().size() > 0) {
                AclPathInfo rf = (AclPathInfo) adlist.getListAclInfo().get(0);
                // Only the first entry's path becomes the device root.
                deviceRootDir = rf.getPath();
                queryWifiDiskDevice(9);//查询备份目录的列表
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {//返回Provide文件列表
            ReceiveWebdavProfindFileList rwpf = new ReceiveWebdavProfindFileList();
            rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
            // Kept before filtering, so keepNumber later counts and sorts every entry in the
            // folder.
            DevicefileList = rwpf.getListAppInfo();
            ReceiveWebdavProfindFileInfo rf;
            String str;
            for (int i = 0; i < rwpf.getListAppInfo().size(); i++) {
                rf = (ReceiveWebdavProfindFileInfo) rwpf.getListAppInfo().get(i);
                str = rf.getFileName();
                // Only names ending in .db and longer than 14 characters count, and their
                // 14-character prefixes are compared as numbers, so a prefix with a non-digit
                // throws NumberFormatException. lastBackUpName is not reset before the loop, so a
                // rescan can only keep it or raise it.
                if (str.endsWith(".db") && (str.length() > 14)) {
                    if (Long.valueOf(str.substring(0, 14)) > Long.valueOf(lastBackUpName.substring(0, 14))) {
                        lastBackUpName = str;
                    }
                }
            }
            // A value that is still all zeros means no .db backup was found; the value ending in 1
            // records that a scan did happen.
            if ("00000000000000".equals(lastBackUpName)) {
                lastBackUpName = "00000000000001";
            }
            mhandle.sendEmptyMessage(BACKUPCONTACT_DATABASE_LAST_BACK_NAME);//获取上次做的备份
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
            mhandle.sendEmptyMessage(CAN_UPLOAD_BACKUPCONTACT_DATABASE);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {//上传备份成功
            mhandle.sendEmptyMessage(UPLOAD_BACKUPCONTACT_DATABASE_SUCCESS);
            // Reads the root again and relists the Backup folder, so DevicefileList and
            // lastBackUpName come to include the file just uploaded.
            queryRootList();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {//下载联系人备份
            mhandle.sendEmptyMessage(DOWNLOAD_BACKUPCONTACT_DATABASE_SUCCESS);
        }
    }

    /**
     * Only key 9 does anything, listing the Backup folder under deviceRootDir; any other key is
     * ignored.
     */
    public void queryWifiDiskDevice(int key) {
        switch (key) {
            case 9:
                queryList(getDeviceSavePath());
                break;
        }
    }

    public void queryList(String querypath) {
        DeviceJNIDaoImpl.queryFileList(querypath, this, 0);
    }

    public void queryRootList() {
        DeviceJNIDaoImpl.getUdirList(this);
    }

    /**
     * 新建文件夹
     */
    public void createFolder(String pathOpt) {
        DeviceJNIDaoImpl.sendMkcolFolderCommand(pathOpt, this);
    }

    /**
     * 上传联系人数据库
     */
    public void sendUploadRangeFile(String filePath, String savePath, String saveName, long range, int opt) {
        DeviceJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName, range, opt, 16);
    }

    /**
     * 取消上传
     */
    public void sendCancelUploadCommand() {
        // The 2120 task type and the 16 match what recallHandleException checks and the last
        // argument of sendUploadRangeFile.
        DeviceJNIDaoImpl.cancelTask(this, 2120, 16);
    }

    /**
     * 下载联系人数据库
     */
    public void sendDownladFile(String filePath, String fileSavePath) {
        DeviceJNIDaoImpl.sendDownloadCommand(this, filePath, fileSavePath, 17);
    }

    /**
     * 取消下载
     */
    public void sendCancelDownloadCommand() {
        // The 2111 task type and the 17 match what the handlers check and the last argument of
        // sendDownladFile.
        DeviceJNIDaoImpl.cancelTask(this, 2111, 17);
    }

    /**
     * 删除联系人数据库
     */
    public void deleteFile(String filePath) {
        DeviceJNIDaoImpl.deleteFile(filePath, this);
    }

    public String getTime() {
        String str = null;
        // Both sentinel prefixes give an empty string. Otherwise characters 0-3, 4-5, 6-7, 8-9 and
        // 10-11 are joined as "a/b/c d:e". The two middle fields go through Integer.valueOf to
        // drop a leading zero, so "07" becomes "7", and everything after character 12 is left out.
        if (Long.valueOf(lastBackUpName.substring(0, 14)) == 0 || Long.valueOf(lastBackUpName.substring(0, 14)) == 1) {
            str = "";
        } else {
            str = lastBackUpName.substring(0, 4) + "/" + Integer.valueOf(lastBackUpName.substring(4, 6)) + "/"
                    + Integer.valueOf(lastBackUpName.substring(6, 8)) + " "
                    + lastBackUpName.substring(8, 10) + ":"
                    + lastBackUpName.substring(10, 12);
        }
        return str;
    }

    /**
     * The same as getDeviceSavePath with a trailing slash, for callers that append a file name.
     */
    public String getDeviceSaveFolderDir() {
        return deviceRootDir + "/" + UPLOAD_FOLDER_NAME + "/";
    }

    public String getDeviceSavePath() {
        return deviceRootDir + "/" + UPLOAD_FOLDER_NAME;
    }

    public String getLastBackUpName() {
        return lastBackUpName;
    }

    public void setLastBackUpName(String lastBackUpName) {
        this.lastBackUpName = lastBackUpName;
    }

    public String getLastBackUpPath() {
        // Gives a usable path only after a listing found a backup; with a sentinel it names a file
        // called by the sentinel digits.
        return deviceRootDir + "/" + UPLOAD_FOLDER_NAME + "/" + lastBackUpName;
    }

    public String getlocalDataBaseSavePath() {
        // Creates DOWNDATABASE under external storage if it is missing (mkdir makes only that one
        // level) and names the local file after lastBackUpName passed through
        // UtilTools.getInfoUTF8toStr.
        String externalDir = Environment.getExternalStorageDirectory().toString();
        String saveDir = externalDir + "/" + SAVE_FOLDER_NAME;//路径名
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdir();
        }
        String savefilepath = saveDir + "/" + UtilTools.getInfoUTF8toStr(lastBackUpName);
        return savefilepath;
    }

    ///*************删除下载的上次备份数据库***************///////
    public void deleteDownDatabase() {
        String externalDir = Environment.getExternalStorageDirectory().toString();
        String saveDir = externalDir + "/" + SAVE_FOLDER_NAME;//路径名
        File save = new File(saveDir);
        File[] files;
        // Deletes only the folder's direct children and then the folder; a subfolder that still
        // has contents fails to delete, and so does the folder holding it.
        if (save.exists()) {
            if (save.isDirectory()) {
                files = save.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    f.delete();
                }
                save.delete();
            }
        }
    }

    //设备最多保存15次备份，备份数达到15个时删除最旧的备份，只留下14个
    public void keepNumber() {
        int i;
        // Example: with 15 entries j is 0 and the loop deletes one; with 17 entries j is 2 and it
        // deletes three, which leaves 14 either way. Sorting by name puts the smallest prefixes
        // first. A listing must have arrived already, or DevicefileList is null and this throws.
        if (DevicefileList.size() >= CONTACTS_NUMBER) {
            Comparator<ReceiveWebdavProfindFileInfo> comparator = new ComparatorFileName();
            Collections.sort(DevicefileList, comparator);
            int j = DevicefileList.size() - CONTACTS_NUMBER;
            for (i = 0; i <= j; i++) {
                deleteFile(DevicefileList.get(i).getFilePath());
            }
        }
        // Sent as soon as the delete calls return, whether or not any were made.
        mhandle.sendEmptyMessage(CAN_UPLOAD_BACKUPCONTACT_DATABASE);
    }

    public void saveLastBackupTime(Context context, String save) {
        SharedPreferences lastbackuptime = context.getSharedPreferences(LASTBACKUPTIMEFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = lastbackuptime.edit();
        // LASTBACKUPTIME holds the same string as the file name, so that string is also the key;
        // commit writes synchronously.
        editor.putString(LASTBACKUPTIME, save);
        editor.commit();
    }

    public String getlastBackupTime(Context context) {
        String time = "";
        SharedPreferences lastbackuptime = context.getSharedPreferences(LASTBACKUPTIMEFILE, Context.MODE_PRIVATE);
        // Returns an empty string when no time has been saved yet.
        time = lastbackuptime.getString(LASTBACKUPTIME, "");
        return time;
    }
}
