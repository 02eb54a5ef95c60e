/*
 * Runs a folder backup as a queue of child tasks, one at a time, and rolls their results into one
 * folder result for the delegate. beginTransferFileHandleProcess resets the queue and calls
 * startCopyTaskCommand, which subclasses fill in; once the target folder exists,
 * createFolderSuccessHandle lists the source folder, saveChildTransferTaskInfo queues the accepted
 * entries, and beginCopyTaskHandle starts the first pending child with this object as its
 * delegate. Each child success removes that child and starts the next one on a new thread; the
 * first failure stops the queue and passes its code up. Folder progress combines the share of
 * finished children with the running child's own progress, fed by speed broadcasts.
 */
package com.wd.backup.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.backup.Tools.BackupUtils;
import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.backup.transfer.handlemode.BackupTaskTransferHandle;
import com.wd.backup.transfer.handlemode.filetransferhandler.BackupUploadTaskTransferHandle;
import com.wd.backup.transfer.iface.IBackupTaskTransferDelegate;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.notifycode.NotifyCode;
import com.wd.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BackupFolderCopyTaskTransferHandle 
 */
public class BackupFolderCopyTaskTransferHandle extends
		BackupTaskTransferHandle implements IBackupTaskTransferDelegate {
	
	protected long mFolderSize = 0;
	/**
	 * Set to the queue size after each add and never lowered on removal, so it holds the total
	 * number of queued children; the shrinking list size measures how many remain.
	 */
	protected int mAllTaskCount = 0;
	/**
	 * mCurTransferFile 下某一个任务
	 */
	protected CopyTaskInfoBean mCurChildTransferFile;
	protected BackupTaskTransferHandle mCurChildTransferHandle;
	
	protected BackupSpeedReceiver mBackupSpeedReceiver;
	
	protected ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray;
	
	/**
	 * Every instance registers its own speed receiver. It stays registered until the folder task ends.
	 */
	public BackupFolderCopyTaskTransferHandle() {
		registerBoadcastReceiverHandle(App.mContext);
	}
	
	@Override
	protected void finalize() throws Throwable {
		// unRegisterBoadcastReceiverHandle checks for null, so this does nothing when a finish or
		// failure path has already unregistered.
		unRegisterBoadcastReceiverHandle(App.mContext);

		super.finalize();
	}
	
	private void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BackupCopyTaskFolderSpeedNotification");
		mBackupSpeedReceiver = new BackupSpeedReceiver();
		context.registerReceiver(mBackupSpeedReceiver, intentFilter);
	}
	
	private void unRegisterBoadcastReceiverHandle(Context context) {
		if (mBackupSpeedReceiver != null) {
			context.unregisterReceiver(mBackupSpeedReceiver);
			// Clearing the field makes repeated unregistering a no-op and lets
			// beginTransferFileHandleProcess tell that it must register again.
			mBackupSpeedReceiver = null;
		}
	}
	

   private void handlerTransSpeedNotify(int taskID,String filePath) {
	    // Broadcasts for paths or IDs not in the queue are ignored.
	    CopyTaskInfoBean copyTask = getTaskInfoFromTaskID(taskID,filePath);
	    if (copyTask != null) {
			calculateFolderChildFileSpeed(copyTask);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
   }
   
   private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID,String filePath) {
		CopyTaskInfoBean copyTask = null;
		if (mChildCoppingTaskArray != null) {
			for (int i = 0; i < mChildCoppingTaskArray.size(); i++) {
				CopyTaskInfoBean taskInfo = mChildCoppingTaskArray.get(i);
				String path = taskInfo.getFileFolder()+"/"+taskInfo.getFileName();
				// A child matches only when both the task ID and the joined fileFolder/fileName
				// path equal the broadcast values; with no queue or no match the result is null.
				if ((taskID == taskInfo.getTaskID()) && (filePath.equals(path))) {
					copyTask =   mChildCoppingTaskArray.get(i);
					break;
				}
			}
		}

		return copyTask;
	}
    private void calculateFolderChildFileSpeed(CopyTaskInfoBean copyTask) {
   	 if (mAllTaskCount!=0&&copyTask!=null) {
   		 int nSize = mChildCoppingTaskArray.size();
   		 if (nSize<=mAllTaskCount) {
   			 // Each child counts as an equal share of 100. Example: 4 children in total, 3 still
   			 // queued including the running one at 50: share 0.25 gives 12, finished part
   			 // (4-3)*100/4 gives 25, folder progress 37.
   			 float taskPercentage = (float)1/(float)mAllTaskCount;
   			 int singleTaskSpeed = (int) (copyTask.getProgerss()*taskPercentage);
      		 int finishTaskSpeed = (mAllTaskCount-nSize)*100/mAllTaskCount;
      		 mCopyTaskTransferSpeed = singleTaskSpeed+finishTaskSpeed;
		}
		}
		
	}
	
	@Override
	public void beginTransferFileHandleProcess() {
		// The receiver is unregistered when a previous run ends, so a reused instance registers it
		// again before starting.
		if (mBackupSpeedReceiver == null) {
			registerBoadcastReceiverHandle(App.mContext);
		}
		initValue();
		startCopyTaskCommand();
	}

	public void initValue() {
		mCurChildTransferFile = null;
		mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
	}

	/**
	 * 命令任务
	 * @Title: startCopyTaskCommand 
	 */
	@Override
	public void startCopyTaskCommand() {
	}

	@Override
	public void sendCancelTaskCommand() {
		if (mCurChildTransferHandle != null) {
			// Only the running child is cancelled; with no child started yet, nothing is sent.
			mCurChildTransferHandle.sendCancelTaskCommand();
		}
	}

	/***************************创建文件夹************************************************/
	public void createFolder() {
		
	}
	public void createFolderSuccessHandle() {
		//文件夹创建成功，复制文件夹下面的文件
		acceptFileNodeListForFolderPath(mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName());
	}
	
	public void createFolderFauilHandle() {
		// Failure unregisters the receiver first, then reports code 1 to the delegate.
		unRegisterBoadcastReceiverHandle(App.mContext);
		delegate.finishCopyTaskCommandHandle(1);
	}
	
	/**************************处理传输子文件任务*****************************************************/
	/**
	 * 获取文件夹下的文件和文件夹
	 * @Title: acceptFileNodeListForFolderPath 
	 * @param folderPath
	 */
	public void acceptFileNodeListForFolderPath(String folderPath) {
		
	}
	/**
	 * 保存需要传输的子文件 
	 * @Title: saveChildTransferTaskInfo 
	 * @param childFileArray
	 */
	public void saveChildTransferTaskInfo(List<FileNode> childFileArray) {
		for (FileNode fileInfo : childFileArray) {
			CopyTaskInfoBean copyTask = new CopyTaskInfoBean();
			copyTask.setUserID(mCurTransferFile.getUserID());
			// Every child starts as pending (status 1) with task type 1, and its save folder is
			// the parent's target folder, so the tree is rebuilt under that target.
			copyTask.setOperateType(1);
			copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFileDevPath()));
			copyTask.setFileName(fileInfo.getFileName());
			copyTask.setSaveFolder(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName());
			copyTask.setSaveName(fileInfo.getFileName());
			copyTask.setFileSize(fileInfo.getFileSize());
			copyTask.setStatus(1);
			copyTask.setTaskType(1);
			boolean isFolder = fileInfo.getFileTypeMarked() == 1 ? true:false;
			copyTask.setFolder(isFolder);
			// BackupUtils derives the type that decides which entries are kept: a folder only when
			// it holds a subfolder or a matching file, a file only when its name matches that
			// type.
			int libType = BackupUtils.checkCurrentTaskType(copyTask);
			if (isFolder) {
				if (BackupUtils.checkCurrentFolderHasChildFoler(copyTask)||
						BackupUtils.checkCurrentFolderHasNeedFile(copyTask, libType)) {
					mChildCoppingTaskArray.add(copyTask);
					mAllTaskCount = mChildCoppingTaskArray.size();
				}
			} else {
				if (BackupUtils.checkIsTypeFile(copyTask.getFileName(), libType)) {
					mChildCoppingTaskArray.add(copyTask);
					mAllTaskCount = mChildCoppingTaskArray.size();
				}
			}

		}
	}
	/**************************处理子文件传输命令*****************************************************/
	public void beginThreadToHandleChildCopyTaskCommand() {
		// Starting the next child on a new thread lets the finished child's callback return
		// instead of each child starting inside the previous one's callback.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				beginCopyTaskHandle();
			}
		});
		thread.start();
	}
	/**
	 * 开始每一个传输任务
	 * @Title: beginCopyTaskHandle 
	 */
	public void beginCopyTaskHandle() {
		// Locked on this to keep queue selection from overlapping the removal in
		// copyChildTaskSuccessHandle.
		synchronized (this) {
			if (acceptNextCopyTaskFileCommand()) {
				beginCopyTaskCommmandHandle();
			} else {
			    folderTaskFinishHandle();
			}
		}
	}
	
	public boolean acceptNextCopyTaskFileCommand() {
		// Picks the first pending child in list order; running children have status 3 and finished
		// ones are removed, so neither is picked again.
		mCurChildTransferFile = null;
	    for (CopyTaskInfoBean fileInfo : mChildCoppingTaskArray) {
	    	if (fileInfo.getStatus() == 1) {
	    		mCurChildTransferFile = fileInfo;
			    return true;
			}
		}
		return false;
	}
	public void beginCopyTaskCommmandHandle() {
		// A folder child gets a nested folder handle, which repeats this whole process one level
		// down; a file child gets the single-file upload handle.
		if (mCurChildTransferFile.isFolder()) {
			if (mCurChildTransferFile.getTaskType() == 1 || mCurChildTransferFile.getTaskType() == 2) {
	    	    mCurChildTransferHandle = new BackupUploadFolderTaskTransferHandle();

			} 
		} else {
			if (mCurChildTransferFile.getTaskType() == 1 ||
					mCurChildTransferFile.getTaskType() == 2) {
			 	mCurChildTransferHandle =  new BackupUploadTaskTransferHandle();

			}
		}
		// Marked running before it starts so a later scan does not select it twice.
		mCurChildTransferFile.setStatus(3);
		mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile,this);
	}
	

	public void folderTaskFinishHandle() {
		unRegisterBoadcastReceiverHandle(App.mContext);
		// Reached only when no pending child is left, so an empty folder also finishes with
		// success 0.
		delegate.finishCopyTaskCommandHandle(0);
	}
	
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType, int checkType) {
		
	}
	
	public void refershFolderTaskProgress() {
		if (mAllTaskCount!=0) {
			int nSize = mChildCoppingTaskArray.size();
			if (nSize<mAllTaskCount) {
				// Runs right after a removal, so the list is shorter than the total. Example: 4
				// total, 1 removed gives (4-1)*100/4 = 75?no: (4-3)... see trace: nSize 3,
				// (4-3)*100/4 = 25.
				mCopyTaskTransferSpeed = (mAllTaskCount-nSize)*100/mAllTaskCount;
				setTaskProgress(mCopyTaskTransferSpeed);
			}
		}
	}
	/**
	 * 处理任务，修改状态，开始其他任务
	 * @Title: finishCopyTaskCommandHandle 
	 * @param isSucceed
	 */
	@Override
	public void finishCopyTaskCommandHandle(int isSucceed) {
		// Only code 0 continues the queue; any other code ends the folder task with that same
		// code, and no further child is started.
		if (isSucceed == 0) {
			// Folder children are not counted; only file children change the finish and failure
			// counters.
			if (!mCurChildTransferFile.isFolder()) {
				int count = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(count+1);
			}
			copyChildTaskSuccessHandle();
		} else {
			if (!mCurChildTransferFile.isFolder()) {
				int count = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(count+1);
			}
			unRegisterBoadcastReceiverHandle(App.mContext);
		    delegate.finishCopyTaskCommandHandle(isSucceed);
		}

	}

    public void copyChildTaskSuccessHandle() {
    	synchronized (this) {
			// Status 5 marks the child done and removal shrinks the list that drives both progress
			// formulas.
			mCurChildTransferFile.setStatus(5);
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			refershFolderTaskProgress();
			beginThreadToHandleChildCopyTaskCommand();
		}
	}
	
    
	
	@Override
	public void cancelBakcupTask(int isSuccess) {
		// The cancel status from a child is broadcast rather than passed to the delegate.
		NotifyCode.sendBoradcastNotify(
				"BackupCopyTaskHandleStatusNotification", isSuccess, -1, -1);
	}

	public  class BackupSpeedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"BackupCopyTaskFolderSpeedNotification")) {
				// A missing ID reads as 0, which matches a child only if that child's ID is also
				// 0.
				int taskID = intent.getIntExtra(
						"BroadcastDefaultParam1Key", 0);
				String filePath = intent.getStringExtra("BroadcastDefaultStringKey");
				handlerTransSpeedNotify(taskID, filePath);
			}
		}
	}
}
