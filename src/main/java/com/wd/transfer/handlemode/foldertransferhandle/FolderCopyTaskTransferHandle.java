/*
 * Runs a folder transfer as a sequence of child tasks. A subclass makes the target folder and
 * lists the source, and each entry becomes a pending CopyTaskInfoBean in mChildCoppingTaskArray.
 * The children are started one at a time with this object as their delegate. A child that succeeds
 * is marked done and removed, so the array holds only unfinished children, and its shrinking size
 * against mAllTaskCount drives the progress percentage. A nonzero child result ends the folder
 * task with that result; when no pending child is left, types 2 and 4 delete the source and the
 * others report 0.
 */
package com.wd.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import com.wd.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import com.wd.transfer.iface.ICopyTaskTransferDelegate;
import com.wd.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

public class FolderCopyTaskTransferHandle extends CopyTaskTransferHandle
													implements ICopyTaskTransferDelegate
{
	//文件夹子任务转移
	public class TransferSpeedReceiver extends BroadcastReceiver
	{
		/**
		 * 文件夹子任务速度广播接收处理
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Every registered instance receives each of these broadcasts; handlerTransSpeedNotify
			// acts only when the ID and path match one of this instance's own children.
			if (intent.getAction().equals("CopyTaskFolderSpeedNotification"))
			{
				//子任务进度
				int nTaskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
				String strTaskFilePath = intent.getStringExtra("BroadcastDefaultStringKey");
				handlerTransSpeedNotify(nTaskID,strTaskFilePath);
			}
		}
	}
	
	/**
	 * Every instance, including each nested child folder handle, registers its own receiver in the
	 * constructor. It is unregistered when the folder task ends.
	 */
	protected TransferSpeedReceiver mTransSpeedReceiver;			//速度广播接收
	protected long mFolderSize = 0;		//文件夹总大小
	protected int mAllTaskCount = 0;		//所有子文件个数
	
	protected CopyTaskInfoBean mCurChildTransferFile;		//当前处理的转移子文件
	protected CopyTaskTransferHandle mCurChildTransferHandle;		//当前子文件的转移处理类
		
	protected ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray;		//文件夹子任务列表
	
	public FolderCopyTaskTransferHandle()
	{
		registerBoadcastReceiverHandle(App.mContext);
	}
	
	
	@Override
	protected void finalize() throws Throwable
	{
		unRegisterBoadcastReceiverHandle(App.mContext);
		super.finalize();
	}
	
	private void registerBoadcastReceiverHandle(Context context)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CopyTaskFolderSpeedNotification");
		mTransSpeedReceiver = new TransferSpeedReceiver();
		context.registerReceiver(mTransSpeedReceiver, intentFilter);
	}
	
	private void unRegisterBoadcastReceiverHandle(Context context)
	{
		// The null check makes a second call a no-op, since several finish paths and finalize each
		// call this.
		if(mTransSpeedReceiver != null)
		{
			context.unregisterReceiver(mTransSpeedReceiver);
			mTransSpeedReceiver = null;
		}
	}
	
	private void handlerTransSpeedNotify(int taskID,String filePath)
	{
		CopyTaskInfoBean copyTask = getTaskInfoFromTaskID(taskID,filePath);
		if(copyTask != null)
		{
			calculateFolderChildFileSpeed(copyTask);
			//发送速度信息
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}
	
	/**
	 * Synchronized on this, the same monitor beginCopyTaskHandle and copyChildTaskSuccessHandle
	 * lock, so the scan never overlaps the removal of a finished child.
	 */
	private synchronized CopyTaskInfoBean getTaskInfoFromTaskID(int taskID,String filePath)
	{
		CopyTaskInfoBean copyTask = null;
		if(mChildCoppingTaskArray != null)
		{
			for (int i = 0; i < mChildCoppingTaskArray.size(); i++)
			{
				CopyTaskInfoBean taskInfo = mChildCoppingTaskArray.get(i);
				String path = taskInfo.getFileFolder() + "/" +taskInfo.getFileName();
				// A match needs both the task ID and the exact string fileFolder + "/" + fileName;
				// finished children were removed, so late notifications for them are ignored.
				if((taskID == taskInfo.getTaskID()) && filePath.equals(path))
				{
					copyTask = mChildCoppingTaskArray.get(i);
					break;
				}
			}
		}
		return copyTask;
	}
	
	private void calculateFolderChildFileSpeed(CopyTaskInfoBean copyTask)
	{
		if(mAllTaskCount == 0)
		{
			return;
		}
		
		if(copyTask == null)
		{
			return;
		}
		
		int nSize = mChildCoppingTaskArray.size();
		if(nSize <= mAllTaskCount)
		{
			float taskPercentage = 1.0F/mAllTaskCount;
			//当前任务的进度百分百占整个任务的百分百
			int singleTaskSpeed = (int) (copyTask.getProgerss() * taskPercentage);
			//用总任务减去剩余的任务个数，得出已完成任务的比率
			int finishTaskSpeed = (mAllTaskCount -nSize) * 100/mAllTaskCount;

			// With mAllTaskCount 4, three children left and the current one at 50, finishTaskSpeed
			// is 1 * 100 / 4 = 25 and singleTaskSpeed is (int)(50 * 0.25) = 12, giving 37.
			mCopyTaskTransferSpeed = finishTaskSpeed + singleTaskSpeed;
		}
	}
	
	@Override
	public void beginTransferFileHandleProcess() 
	{
		initValue();
		startCopyTaskCommand();
	}
	
	public void initValue()
	{
		mCurChildTransferFile = null;
		mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
		// A handle that runs again after a finish path has unregistered its receiver gets a new
		// receiver here.
		if(mTransSpeedReceiver == null)
		{
			registerBoadcastReceiverHandle(App.mContext);
		}
	}
	
	@Override
	public void startCopyTaskCommand() {}
	
	@Override
	public void sendCancelTaskCommand()
	{
		//取消传输任务
		if(mCurChildTransferHandle != null)
		{
			// Only the running child is cancelled; a nested folder handle passes the cancel on to
			// its own running child.
			mCurChildTransferHandle.sendCancelTaskCommand();
		}
	}
	
	public void createFolder() {}
	
	public void createFolderSuccessHandle() 
	{
		//创建文件夹成功后
		acceptFileNodeListForFolderPath(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
	}
	
	public void createFolderFauilHandle() 
	{
		unRegisterBoadcastReceiverHandle(App.mContext);
		// Status 1 covers a failed folder creation and, in the download subclass, a failed
		// listing.
		delegate.finishCopyTaskCommandHandle(1);
	}
	
	public void acceptFileNodeListForFolderPath(String folderPath) {}
	
	public void sendDeleteOriginFileCommand()  {}
	
	public void sendDeleteOriginFileFinishHandle(int status)
	{
		unRegisterBoadcastReceiverHandle(App.mContext);
		delegate.finishCopyTaskCommandHandle(status);
	}
	
	public void saveChildTransferTaskInfo(List<FileNode> childFileArray)
	{
		for (FileNode fileInfo : childFileArray)
		{
			CopyTaskInfoBean copyTask = new CopyTaskInfoBean();
			copyTask.setUserID(mCurTransferFile.getUserID());
			copyTask.setOperateType(1);
			copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFileDevPath()));
			copyTask.setFileName(fileInfo.getFileName());
			// Each child is saved inside the folder this task created, under its own file name.
			copyTask.setSaveFolder(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
			copyTask.setSaveName(fileInfo.getFileName());
			copyTask.setFileSize(fileInfo.getFileSize());
			// Status 1 marks a child as pending, and acceptNextCopyTaskFileCommand picks the first
			// such child.
			copyTask.setStatus(1);
			// Children inherit the parent's task type, so a nested folder of type 2 or 4 deletes
			// its own source before the parent moves on.
			copyTask.setTaskType(mCurTransferFile.getTaskType());
			copyTask.setFolder(fileInfo.getFileTypeMarked() == 1);
			mChildCoppingTaskArray.add(copyTask);
			// mAllTaskCount ends equal to the number of children listed and is not lowered when
			// children are removed, which both progress formulas rely on.
			mAllTaskCount = mChildCoppingTaskArray.size();
		}
	}
	
	public void beginThreadToHandleChildCopyTaskCommand()
	{
		// The next child starts on a new thread instead of inside the finished child's callback,
		// so the call chain does not grow with each child. The thread waits for the lock that
		// copyChildTaskSuccessHandle still holds.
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
	
	public void beginCopyTaskHandle()
	{
		synchronized (this) 
		{
			// With an empty child array this goes straight to folderTaskFinishHandle, so an empty
			// folder finishes at once.
			if(acceptNextCopyTaskFileCommand())
			{
				//获得了下级的复制任务,进行子复制任务的处理
				beginCopyTaskCommmandHandle();
			}
			else
			{
				//复制任务结束,这里所有的文件任务已经处理完毕
				folderTaskFinishHandle();
			}
		}
	}
	
	//查找未开始的复制任务,返回假,没有未开始的,也就是复制任务已经完结了
	public boolean acceptNextCopyTaskFileCommand()
	{
		boolean isReceive = false;
		mCurChildTransferFile = null;
		for(CopyTaskInfoBean fileInfo : mChildCoppingTaskArray)
		{
			// Children are taken in list order; the status 3 set when a child starts keeps it from
			// being picked again.
			if(fileInfo.getStatus() == 1)
			{
				isReceive = true;
				mCurChildTransferFile = fileInfo;
				break;
			}
		}
		return isReceive;
	}
	
	public void beginCopyTaskCommmandHandle()
	{	
		//创建子任务复制的处理
		if(mCurChildTransferFile.isFolder())
		{
			// Types 7/8 use the local handle, 5/6 the device handle, 1/2 upload and 3/4 download,
			// and folders get a folder handle, so nested folders recurse through this same class.
			if(mCurChildTransferFile.getTaskType() == 7
			|| mCurChildTransferFile.getTaskType() == 8)
			{
				//本地移动
				mCurChildTransferHandle = new LocalCopyTaskTransferHandle();	//本地文件复制处理
			}
			else if(mCurChildTransferFile.getTaskType() == 5
			     || mCurChildTransferFile.getTaskType() == 6)
			{
				//模块内移动
				mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
			}
			else if(mCurChildTransferFile.getTaskType() == 1
			     || mCurChildTransferFile.getTaskType() == 2)
			{
				mCurChildTransferHandle = new UploadFolderTaskTransferHandle();	//创建上传文件夹,模块间
			}
			else if(mCurChildTransferFile.getTaskType() == 3
			     || mCurChildTransferFile.getTaskType() == 4)
			{
				mCurChildTransferHandle = new DownLoadFolderTaskTransferHandle();		//创建下载文件夹,模块间
			}
		}
		else
		{
			if(mCurChildTransferFile.getTaskType() == 7
			|| mCurChildTransferFile.getTaskType() == 8)
			{
				//本地移动
				mCurChildTransferHandle = new LocalCopyTaskTransferHandle();	//本地文件复制处理
			}
			else if(mCurChildTransferFile.getTaskType() == 5
			     || mCurChildTransferFile.getTaskType() == 6)
			{
				//模块内复制
				mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
			}
			else if(mCurChildTransferFile.getTaskType() == 1
			     || mCurChildTransferFile.getTaskType() == 2)
			{
				mCurChildTransferHandle = new UploadTaskTransferHandle();	//创建上传文件,模块间
			}
			else if(mCurChildTransferFile.getTaskType() == 3
			     || mCurChildTransferFile.getTaskType() == 4)
			{
				mCurChildTransferHandle = new DownloadTaskTransferHandle();		//创建下载文件,模块间
			}
		}
		
		// This object is passed as the child's delegate, so the child's end comes back through
		// finishCopyTaskCommandHandle.
		mCurChildTransferFile.setStatus(3);
		//开始子任务的转移
		mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile,this);
	}
	
	/**
	 * Types 2 and 4 delete the source only after every child succeeded, and the subclass reports
	 * the final status through sendDeleteOriginFileFinishHandle.
	 */
	public void folderTaskFinishHandle()
	{
		//完成子任务的传输,并向代理发送所有文件夹完结
		if(mCurTransferFile.getTaskType() == 2
		|| mCurTransferFile.getTaskType() == 4)
		{
			//完成任务后,如果是移动,则删除文件夹
			sendDeleteOriginFileCommand();
		}
		else
		{
			unRegisterBoadcastReceiverHandle(App.mContext);
			delegate.finishCopyTaskCommandHandle(0);
		}
	}
	
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType,int result) 
	{
	}
	
	public void refershFolderTaskProgress()
	{
		if(mAllTaskCount == 0)
		{
			return;
		}
		
		int nSize = mChildCoppingTaskArray.size();
		// With 4 children and 3 left, progress is (4 - 3) * 100 / 4 = 25; nothing is sent while no
		// child has finished.
		if(nSize < mAllTaskCount)
		{
			//用总任务减去剩余的任务个数，得出已完成任务的比率
			mCopyTaskTransferSpeed = (int) ((mAllTaskCount - nSize) * 100/mAllTaskCount);
			setTaskProgress(mCopyTaskTransferSpeed);
		}
	}
	
	@Override
	public void finishCopyTaskCommandHandle(int result) 
	{
		// A nonzero child result is passed up unchanged, and the remaining pending children are
		// never started.
		if(result == 0)
		{
			//完成子任务的传输
			copyChildTaskSuccessHandle();
		}
		else
		{
			//向代理发送结束
			unRegisterBoadcastReceiverHandle(App.mContext);
			delegate.finishCopyTaskCommandHandle(result);
		}
	}
	
	public void copyChildTaskSuccessHandle()
	{
		synchronized (this) 
		{
			//完成子任务的传输
			mCurChildTransferFile.setStatus(5);
			// Removing the finished child lowers the array size that both progress formulas use.
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			//刷新任务传输进度
			refershFolderTaskProgress();
			//复制处理
			beginThreadToHandleChildCopyTaskCommand();
		}
	}

}
