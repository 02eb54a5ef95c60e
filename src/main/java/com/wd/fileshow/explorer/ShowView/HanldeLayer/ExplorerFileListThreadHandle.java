/*
 * Runs one explorer list action chosen by mWorkType, calling it on the logic layer's data layer
 * cast to IFileListExplorerActionCommand. The constructor chosen carries the action's argument: a
 * boolean for select all or paste replace, or a string for a folder name or a new file name.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.basicframe.ShowView.HandleLayer.FileListThreadHandle;
import com.wd.iface.IFileListExplorerActionCommand;

public class ExplorerFileListThreadHandle extends FileListThreadHandle {
	/**
	 * Work types 0x1F to 0x25 (31 to 37), separate from the 0x29 to 0x31 range of
	 * ExplorerFileShareThreadHandle.
	 */
	public static final int THREAD_WORK_TYPE_SELECT_ALL_FILE = 0x001F;//选择全部文件
	public static final int THREAD_WORK_TYPE_CREATE_FILE_NAME = 0x0020;//创建文件夹
	public static final int THREAD_WORK_TYPE_COPY_FILE_LIST = 0x0021;//复制文件
	public static final int THREAD_WORK_TYPE_CUT_FILE_LIST = 0x0022;//移动文件
	public static final int THREAD_WORK_TYPE_PASTE_FILE_LIST = 0x0023;//粘贴文件
	public static final int THREAD_WORK_TYPE_ALTER_FILE_NAME = 0x0024;//修改文件名
	public static final int THREAD_WORK_TYPE_DELETE_FILE_LIST = 0x0025;//删除文件
	
	private boolean mIsSelected;//是否全选
	private String mFolderName;//folderName
	private boolean mIsReplace;//是否替换同名文件
	
	public ExplorerFileListThreadHandle(FileListLogicLayer logicLayer, int workType) {
		super(logicLayer, workType);
	}
	
	/**
	 * The one boolean has two meanings: it is the select flag for select all and the replace flag
	 * for paste. For other types it is dropped, and both fields keep false.
	 */
	public ExplorerFileListThreadHandle(FileListLogicLayer logicLayer, int workType, boolean isSelected) {
		super(logicLayer, workType);
		
		if (mWorkType == THREAD_WORK_TYPE_SELECT_ALL_FILE)
			mIsSelected = isSelected; 
		else if (mWorkType == THREAD_WORK_TYPE_PASTE_FILE_LIST)
			mIsReplace = isSelected;
	}
	
	/**
	 * The string is used as the folder name for create and as the new name for rename.
	 */
	public ExplorerFileListThreadHandle(FileListLogicLayer logicLayer, int workType, String folderName) {
		super(logicLayer, workType);
		
		mFolderName = folderName;
	}

	/**
	 * A work type that matches no constant does nothing.
	 */
	public void run() {		
		if (mWorkType == THREAD_WORK_TYPE_SELECT_ALL_FILE)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).selectAllData(mIsSelected);
		else if (mWorkType == THREAD_WORK_TYPE_CREATE_FILE_NAME)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).createFolder(mFolderName);
		else if (mWorkType == THREAD_WORK_TYPE_COPY_FILE_LIST)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).copyData();	
		else if (mWorkType == THREAD_WORK_TYPE_CUT_FILE_LIST)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).cutData();	
		else if (mWorkType == THREAD_WORK_TYPE_PASTE_FILE_LIST)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).pasteData(mIsReplace);	
		else if (mWorkType == THREAD_WORK_TYPE_ALTER_FILE_NAME)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).renameData(mFolderName);
		else if (mWorkType == THREAD_WORK_TYPE_DELETE_FILE_LIST)
			((IFileListExplorerActionCommand)mLogicLayer.get().getFileDataLayer()).deleteData();	
	}
}
