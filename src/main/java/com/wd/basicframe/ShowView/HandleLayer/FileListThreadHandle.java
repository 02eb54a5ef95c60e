/*
 * Carries one file-list request from FileListLogicLayer to its data layer on a worker thread. Each
 * constructor stores a work type and the arguments that type needs, and run dispatches on the type
 * to the matching data-layer method. That method blocks while the data layer's lock is held, and
 * the result comes back as a message to the logic layer's handler. The logic layer is held through
 * a weak reference.
 */
package com.wd.basicframe.ShowView.HandleLayer;

import java.lang.ref.WeakReference;

public class FileListThreadHandle implements Runnable 
{
	
	public static final int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;
	public static final int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;
	public static final int THREAD_WORK_TYPE_QUEST_FOLDER_PATH = 3;
	public static final int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 4;
	/**
	 * Types 5 and 6 are not defined here; run ignores any type without a branch.
	 */
	public static final int THREAD_WORK_TYPE_GET_SEARCH_FILE = 7;
	
	
	protected int mWorkType;
	/**
	 * A weak reference, so a pending worker thread does not by itself keep the logic layer
	 * reachable.
	 */
	protected WeakReference<FileListLogicLayer> mLogicLayer;
	
	protected String mFolderPath;  //指定根目录的PATH路径
	protected String mSearchFile; //指定搜索的文件名
	protected boolean mIsPage;
	
	public FileListThreadHandle(FileListLogicLayer logicLayer, int workType)
	{
		mLogicLayer = new WeakReference<FileListLogicLayer>(logicLayer);
		mWorkType = workType;
	}
	
	/**
	 * This form stores isPage without a path, and no branch in run reads isPage without a path.
	 */
	public FileListThreadHandle(FileListLogicLayer logicLayer, int workType, boolean isPage)
	{
		mLogicLayer = new WeakReference<FileListLogicLayer>(logicLayer);
		mWorkType = workType;
		mIsPage = isPage;
	}
	
	public FileListThreadHandle(FileListLogicLayer logicLayer, int workType, String rootFolderPath, boolean isPage)
	{
		mLogicLayer = new WeakReference<FileListLogicLayer>(logicLayer);
		mWorkType = workType;
		mFolderPath = rootFolderPath;
		mIsPage = isPage;
	}
	
	public FileListThreadHandle(FileListLogicLayer logicLayer, int workType, String searchFileName)
	{
		mLogicLayer = new WeakReference<FileListLogicLayer>(logicLayer);
		mWorkType = workType;
		mSearchFile = searchFileName;
	}

	@Override
	public void run() 
	{
		if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST)
		{
			// Each branch fetches the current data layer at run time, so a layer set after the
			// thread started is the one used.
			mLogicLayer.get().getFileDataLayer().queryRootFolderList();
		}
		else if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH)
		{
			mLogicLayer.get().getFileDataLayer().queryFileListForRootFolder(mFolderPath, mIsPage);
		}
		else if(mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH)
		{
			mLogicLayer.get().getFileDataLayer().queryFileListForFolderPath(mFolderPath, mIsPage);
		}
		else if(mWorkType == THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK)
		{
			mLogicLayer.get().getFileDataLayer().updateTransferTaskFileInfo();
		}
		else if(mWorkType == THREAD_WORK_TYPE_GET_SEARCH_FILE)
		{
			mLogicLayer.get().getFileDataLayer().querySearchFile(mSearchFile);
		}
	}

}
