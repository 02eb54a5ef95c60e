/*
 * Does the data work for a phone backup to a network device. It makes sure the backup folder chain
 * exists on the device, turns local camera-media entries into FileNode objects, and hands them to
 * the shared transfer handler. Folder setup is a chain of callbacks. An existence check (task 619)
 * is sent for the folder at mCurrentCreat, and recallHandleSuccess either moves to the next folder
 * or sends a mkcol (task 2115) whose success also moves on. When the chain ends, message 1 is
 * posted with arg1 0. An error or exception posts arg1 1 instead. getUdirList (task 410) picks the
 * user directory whose path contains "Volume1", stores it as rootPath and reports to the UI
 * callback.
 */
package com.wd.backup.ShowView.HandleLayer;

import android.os.Handler;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.app.tool.WiFiCmdRecallHandle;
import com.wd.backup.Tools.BackupUtils;
import com.wd.backup.Tools.LocalSystemCameraPath;
import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupDataLayer implements IRecallHandle {

    public static final int DATALAYER_FINISH_STATUS_SUCCESS = 0;

    /**
     * The status codes go in arg1 of message 1: 0 means every folder exists, 1 means a check or
     * create failed.
     */
    public static final int DATALAYER_FINISH_STATUS_FALL = DATALAYER_FINISH_STATUS_SUCCESS + 1;

    public static final String BACKUP_PATH_ROOT = "/Backup";

    public static final String PHONE_BACKUP_PATH = BACKUP_PATH_ROOT + "/Phone Backup";

    public static final String PHONE_BACKUP_PHOTO_PATH = PHONE_BACKUP_PATH + "/Pictures";

    public static final String PHONE_BACKUP_VIDEO_PATH = PHONE_BACKUP_PATH + "/Videos";

    private static final String TAG = "BackupDataLayer";

    /**
     * Type flags 0 and 1 are passed to addCopyTaskFileArrayFromLocalMedia to queue image and video
     * copy tasks.
     */
    public static int BACKUP_FILE_TYPE_IMAGE = 0;

    public static int BACKUP_FILE_TYPE_VIDEO = BACKUP_FILE_TYPE_IMAGE + 1;

    /**
     * Rebuilt from scratch by each addFileFromLocalMedia call.
     */
    private ArrayList<FileNode> mBackupFileNodeList;

    protected Handler mLogicHandler;

    protected WiFiCmdRecallHandle uiCmdRecallInterface;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    protected Lock mNodeArrayReadLock;

    protected FileNodeArrayManage mFileNodeArrayManage;

    protected String mCurrentUserPath;
    
    /**
     * Index into mNeedCreatFolder of the folder being checked or created. It is kept across
     * asynchronous callbacks and reset to 0 after the last folder.
     */
    private  int mCurrentCreat = 0;
    
    private int mListLength = 0;
    
    private FileNode devBackupPicPath;
    
    private FileNode devBackupVidPath;
    
    private ArrayList<FileNode> mNeedCreatFolder;
    
    private String rootPath = null;
    /**
     * Holds the ACL limit string of the last user-directory entry examined in the 410 reply.
     */
    private String fileReadableAttribute = "";

    public BackupDataLayer(Handler handler, WiFiCmdRecallHandle cmdRecallInterface) {
        this.mLogicHandler = handler;
        this.uiCmdRecallInterface = cmdRecallInterface;
        this.wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

        this.mNodeArrayReadLock = new ReentrantLock();
        this.mFileNodeArrayManage = new FileNodeArrayManage();
    }

    public void sendHandlerMessageCommand(int what, int arg1) {
        // Posts to the logic layer's handler with arg2 -1 and App.DEFAULT_Obj as the object.
        App.sendCommandHandlerMessage(this.mLogicHandler, what, arg1, -1, App.DEFAULT_Obj);
    }

    protected void addFileNodeList() {

        addFileFromLocalMedia();
        // Message 2 is LOGICLAYER_FINISH_NO_BACKUP_FILES in BackupLogicLayer, which broadcasts
        // that nothing needs backing up.
        if (mBackupFileNodeList.size() == 0) {// 备份文件路劲下无文件备份
            BackupTransferFileHandleInStance.getInstance().clearBackupCount();
            sendHandlerMessageCommand(2, 0);
        } else {// 需要备份，则开始下载文件轮询
            // The same list is passed once with each type flag, and the transfer handler decides
            // which entries each call queues.
            BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_IMAGE);
            BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_VIDEO);

            // Must run after both queue calls so the task count includes them, and before copying
            // begins so the progress arrays start empty.
            initAllTaskInfo();

            BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
        }

    }

    protected void cancelBackupTask() {
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteDowningCopyTaskCommand();
    }

    private void initAllTaskInfo() {
        int tempTaskCount = BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size();

        BackupTransferFileHandleInStance.getInstance().clearBackupCount();
        BackupTransferFileHandleInStance.getInstance().setAllTaskCount(tempTaskCount);
        // The file count comes from a second scan of the camera paths, apart from the queued-task
        // count set just above.
        BackupTransferFileHandleInStance.getInstance().setBackupFileCount(getPictureAndVideoFileCount());

        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray().clear();
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray().clear();
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_SuccessTaskArray().clear();

    }

    private boolean isFolderEmpty(File fe) {
        File[] file_path = fe.listFiles();
        // A null listFiles() result, for an unreadable path or a non-directory, counts as empty.
        if (file_path == null || file_path.length <= 0) {
            return true;
        }
        return false;
    }

    private void addFileFromLocalMedia() {

        List<String> LocalMediaPathArray = LocalSystemCameraPath.get();

        if (mBackupFileNodeList == null) {
            mBackupFileNodeList = new ArrayList<FileNode>();
        }
        // Clearing before the rebuild stops repeated backups from adding the same entries twice.
        mBackupFileNodeList.clear();

        if (LocalMediaPathArray == null) {
            return;
        } else if (LocalMediaPathArray.size() == 0) {
            return;
        } else {

            // 重新计算
            BackupUtils.mPictureAndViedoCount = 0;

            for (int i = 0; i < LocalMediaPathArray.size(); i++) {

                String path = LocalMediaPathArray.get(i);
                // 添加文件到List
                addFileToBackupFileNodeList(path);
            }
        }

    }

    private int getPictureAndVideoFileCount() {

        int result = 0;
        List<String> LocalMediaPathArray = LocalSystemCameraPath.get();

        if (LocalMediaPathArray == null) {
            return 0;
        } else if (LocalMediaPathArray.size() == 0) {
            return 0;
        } else {

            // 重新计算
            BackupUtils.mPictureAndViedoCount = 0;

            for (int i = 0; i < LocalMediaPathArray.size(); i++) {

                String path = LocalMediaPathArray.get(i);
                BackupUtils.calcPictureAndViedoCount(path);
            }

            // calcPictureAndViedoCount adds to the static counter, which is reset to 0 just before
            // this loop, so the result covers only this scan.
            result = BackupUtils.mPictureAndViedoCount;
            LogRatoc.writeMsg(this, 128, "Backup files count : getPictureAndVideoFileCount = " + result);

        }

        return result;
    }

    private void addFileToBackupFileNodeList(String LocalMediaPathEntry) {
        File mfile = new File(LocalMediaPathEntry);

        // Paths that don't exist are skipped. Only direct children are added, not the contents of
        // subfolders.
        if (mfile.exists()) {

            File[] mfileArray = mfile.listFiles();

            for (int i = 0; mfileArray != null && i < mfileArray.length; i++) {

                File mfileEntry = mfileArray[i];

                FileNode fn = new FileNode();

                String fName = mfileEntry.getName();
                fName = UtilTools.getUTF8Info2(fName);// 取得UTF8字符串
                fn.setFileSize(mfileEntry.length() + "");// 设置文件大小
                fn.setFileName(fName);// 设置文件名字
                fn.setFilePath(UtilTools.getURLCodeInfoFromUTF8(mfileEntry.getPath()));// 设置文件URL编码
                fn.setFileCreateTime(UtilTools.getFileLastModifiedTime(mfileEntry));// 设置文件最后一次修改时间
                // Every entry gets the same device parent, the user path plus "/Backup".
                fn.setFileDevPath(mCurrentUserPath + BACKUP_PATH_ROOT);// 设置文件上一层路劲

                if (mfileEntry.isDirectory()) {

                    // Hidden folders and empty folders are left out. Kept folders are marked with
                    // type 1, while plain files keep the FileNode default mark.
                    if (!mfileEntry.isHidden() && (!isFolderEmpty(mfileEntry))) {

                        fn.setFileTypeMarked(1);
                        mBackupFileNodeList.add(fn);
                    }

                } else {// 为文件
                    mBackupFileNodeList.add(fn);

                }

            }

        }
    }

    /**
     * Lists parents before children so each folder's parent exists by the time it is checked or
     * created. With user path "/u" and model "X", the order is /u/Backup, /u/Backup/Phone Backup,
     * .../Pictures, .../Videos, .../Pictures/X and .../Videos/X, six entries in all.
     */
    private void creatNeedCheckAndCreatpath() { 
        
    	ArrayList<FileNode> mNeedCheckAndCreatpath =  new ArrayList<FileNode>();
    	FileNode backup = new FileNode();
    	backup.setFileDevPath(mCurrentUserPath + "/Backup");  
    	mNeedCheckAndCreatpath.add(backup);
    	
    	FileNode phone = new FileNode();
    	phone.setFileDevPath(mCurrentUserPath + "/Backup/Phone Backup");  
    	mNeedCheckAndCreatpath.add(phone);
    	
    	FileNode photo = new FileNode();
    	photo.setFileDevPath(mCurrentUserPath + "/Backup/Phone Backup/Pictures");  
    	mNeedCheckAndCreatpath.add(photo);
    	
    	FileNode video = new FileNode();
    	video.setFileDevPath(mCurrentUserPath + "/Backup/Phone Backup/Videos");  
    	mNeedCheckAndCreatpath.add(video);
    	
    	//创建机型的文件夹
    	String deviceModel = BackupUtils.getPhoneModel();
    	devBackupPicPath = new FileNode();
    	devBackupPicPath.setFileDevPath(mCurrentUserPath + "/Backup/Phone Backup/Pictures/" + deviceModel);  
    	mNeedCheckAndCreatpath.add(devBackupPicPath);
    	
    	devBackupVidPath = new FileNode();
    	devBackupVidPath.setFileDevPath(mCurrentUserPath + "/Backup/Phone Backup/Videos/" + deviceModel);  
    	mNeedCheckAndCreatpath.add(devBackupVidPath);
    	
    	mNeedCreatFolder = mNeedCheckAndCreatpath;
    	mListLength = mNeedCreatFolder.size();
	}
    
    /**
     * setCurrentUserPath must be called first. creatNextFolder calls this method again for each
     * step, so the list is rebuilt each time while mCurrentCreat keeps its place.
     */
    public void startCheckAndCreatPaths(){
    	this.creatNeedCheckAndCreatpath();
    	this.isFolderExist(mNeedCreatFolder.get(mCurrentCreat).getFileDevPath());
    }
    
    /**
     * 检测设备上的文件夹是否存在．
     */
    public void isFolderExist(String strNodePath) {
    	 
        // The path is URL-encoded before sending. The reply is handled in recallHandleSuccess
        // under task type 619, where the file flag gives the result.
        strNodePath = UtilTools.getURLCodeInfoFromUTF8(strNodePath);
        int flag = 1;
        //检测文件的存在性
        GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), 
        		RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), 
        		strNodePath, 0L, flag, 0);
        // The call returns at once, and the outcome arrives later through this object's recall
        // methods.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619, 0, fileExists);
    }
	 private void creatNextFolder() {
		 	// Advances to the next folder. After the sixth, the index resets to 0 for the next
		 	// backup and message 1 is posted with status 0.
		 	mCurrentCreat ++;
		 	 if(mCurrentCreat < mListLength ){
		 		startCheckAndCreatPaths();
		 	 }else{
		 		mCurrentCreat = 0;
		 		LogRatoc.writeMsg(this,128,"make all folders task over .Begin bakcup ...");
		 		sendHandlerMessageCommand(1, 0);
		 	 }
	 }
    private void createFolder(){
    	String strFolderPath = mNeedCreatFolder.get(mCurrentCreat).getFileDevPath();
    	strFolderPath = UtilTools.getURLCodeInfoFromUTF8(strFolderPath);
		// On success the reply comes back as task type 2115, which recallHandleSuccess treats as
		// "folder created" and moves on.
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, this);
    }
    
    public void getUdirList(){
    	GetUserDirList GUDirList  = new GetUserDirList(
    			RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), 
    			RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), 
    			RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
    	// The reply, an AclDirList, is handled under task type 410 in recallHandleSuccess.
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, GUDirList);
    }

	@Override
	public void recallHandleSuccess(TaskSend taskSend,TaskReceive taskReceive) {
		final int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		if(successTypeID == 2115){
			creatNextFolder();
		}else if (successTypeID == 619) {
            FileExists fileExists = (FileExists) taskReceive.getReceiveData();
            // A flag of 1 means the folder exists and 0 means it must be created. Any other value
            // does neither, so the chain stops without posting a result.
            if (fileExists.getFileFlag() == 1) {
            	creatNextFolder();
            }else if (fileExists.getFileFlag() == 0) {
            	createFolder();
            }
		}else if(successTypeID == 410){
			String path = null;
			AclDirList adlist = (AclDirList)taskReceive.getReceiveData();
			if(adlist != null){
				// Stops at the first entry whose path contains "Volume1" after its first
				// character. Non-matching entries reset path to null, so rootPath ends up null
				// when no entry matches. The readable attribute is overwritten for each entry
				// examined, so it ends as the matching entry's limit or the last entry's limit.
				for(int i=0;i<adlist.getListAclInfo().size();i++){
					AclPathInfo aclPathInfo = (AclPathInfo) adlist.getListAclInfo().get(i);
					path = aclPathInfo.getPath();
					setFileReadableAttribute(aclPathInfo.getLimit());
					if(path.indexOf("Volume1")>0){
						break;
					}else{
						path = null;
					}
				}
			}else{
				setRootPath(path);
			}
			setRootPath(path);
			// The UI callback is told only after rootPath has been stored, so it can read it with
			// getRootPath.
			uiCmdRecallInterface.successRecall(410);
		}
		
	}

	@Override
	public void recallHandleError(TaskSend taskSend,TaskReceive taskReceive) {
        int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		
		// A failed check or mkcol ends the folder chain by posting message 1 with failure status
		// 1.
		if(errorTypeID == 2115){
			sendHandlerMessageCommand(1, 1);
		}else if(errorTypeID == 619){
			sendHandlerMessageCommand(1, 1);
		}else if(errorTypeID == 410){
			uiCmdRecallInterface.errorRecall(410);
		}
		 // Runs for every error type, including 410, and clears the backup counts and the error,
		 // finish and success task arrays.
		 initAllTaskInfo();
		
	}

	@Override
	public void recallHandleException(TaskSend taskSend,TaskReceive taskReceive) {
		 // Exceptions go down the same path as errors.
		 recallHandleError(taskSend,taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend,TaskReceive taskReceive) {
		
	}
	/**
	 * Prefix for every device path built in creatNeedCheckAndCreatpath and
	 * addFileToBackupFileNodeList.
	 */
	public void setCurrentUserPath(String path) {
        this.mCurrentUserPath = path;
    }
	
	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getFileReadableAttribute() {
		return fileReadableAttribute;
	}

	public void setFileReadableAttribute(String fileReadableAttribute) {
		this.fileReadableAttribute = fileReadableAttribute;
	}
}
