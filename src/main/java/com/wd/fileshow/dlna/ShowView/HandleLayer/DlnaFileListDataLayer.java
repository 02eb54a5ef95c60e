/*
 * Data layer for DLNA lists that builds the two fixed root folders, routes a chosen root to a
 * fetch, and adds or removes favorite and recent records for the current user in SQLite. "All
 * files" fetching is left to subclasses, while favorites are read from the database. Fetches fill
 * staging fields (mRootArray, mDataBaseArray) and post message (1, 0). syncFileListToFileNodeArray
 * later moves staged data into the shared node array under mNodeArrayReadLock and clears it.
 * Database edits report through message codes 21, 22 and 23 with a status: 0 success, 1 failure,
 * and 2 (add only) already saved.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import android.os.Handler;
import android.util.Log;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.HandleLayer.FileListDataLayer;
import com.wd.basicframe.ShowView.showsortstyle.ShowSortStyle;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IFileListDlnaFavoriteActionCommand;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.sqlite.SqliteObjInStance;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * DLNA文件列表视图数据层
 *
 */
public class DlnaFileListDataLayer extends FileListDataLayer implements IFileListDlnaFavoriteActionCommand{
	
	/**
	 * 全部文件
	 */
	public static final int DLNA_STRING_INDEX_ALLFILES = 0;
	
	/**
	 * 收藏
	 */
	public static final int DLNA_STRING_INDEX_FAVORITE = 1;
	
	/**
	 * 标记是否为本地文件列表
	 */
	protected boolean mIsLocal = true;
	
	/**
	 * 根路径目录名称数组
	 */
	protected String[] mDLNARootDirName = 
		{
			UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_Label_All_Files, App.mContext)),
			UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_My_Favorite, App.mContext))
		};
	
	/**
	 * 根路径文件列表节点数组
	 */
	protected List<FileNode> mRootArray;
	
	/**
	 * 数据库文件列表
	 */
	protected List<DlnaFileInfoBean> mDataBaseArray;
	
	/**
	 * 从数据库删除的文件节点
	 */
	protected FileNode mDataBaseDelFileNode;
	
	/**
	 * 文件类型
	 */
	protected int mDlnaFileType;
	/**
	 * 数据保存模式
	 * 0: 全部文件
	 * 1: 最近
	 * 2: 收藏
	 */
	protected int mDlnaSaveType;
	
	public int getDlnaFileType() {
		return mDlnaFileType;
	}

	public void setDlnaFileType(int dlnaFileType) {
		mDlnaFileType = dlnaFileType;
	}

	public DlnaFileListDataLayer(Handler handler)
	{
		super(handler);
	}
	
	@Override
	public void addFileNodeToDataBase(int index) {
		int userId = RegistDeviceUserInfoInStance
			.getInstance().getRegestDeviceUserInfo()
			.getUserInfoBean().getUID();
		
		int local = 0;
		if(mIsLocal == true)
		{
			local = 1;
		}
		
		FileNode copyFileNode = mFileNodeArrayManage.getObjectAtIndex(index);
		
		if(copyFileNode!=null){
			DlnaFileInfoBean dlnaFileInfo = new DlnaFileInfoBean();
			dlnaFileInfo.setFileName(copyFileNode.getFileName());
			dlnaFileInfo.setFileOriginType(copyFileNode.getfileOriginType());
			dlnaFileInfo.setFilePath(copyFileNode.getFilePath());
			dlnaFileInfo.setFileSize(copyFileNode.getFileSize());
			dlnaFileInfo.setFileTime(copyFileNode.getFileCreateTime());
			dlnaFileInfo.setIslocal(local);
			dlnaFileInfo.setFileType(mDlnaFileType);
			dlnaFileInfo.setSaveType(2);
			dlnaFileInfo.setUserID(userId);
			
			// The duplicate check runs first: an existing favorite (save type 2) for this user and
			// path reports status 2 and skips the insert.
			if(SqliteObjInStance
				.getInstance()
				.getDlnaFileInfoDataOpt().isExistRecord(
					userId,
					dlnaFileInfo.getFilePath(),
					2))
			{
				// 已收藏
				sendHandlerMessageCommand(21, 2);
			}
			else if(SqliteObjInStance
						.getInstance()
						.getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dlnaFileInfo))
			{
				sendHandlerMessageCommand(21, 0, index, App.DEFAULT_Obj);
			}
			else
			{
				// A failed insert is checked again: if the record exists now, the add still counts
				// as success; only a missing record reports status 1.
				if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(
						userId,
						copyFileNode.getFilePath(),
						2))
				{
					sendHandlerMessageCommand(21, 0, index, App.DEFAULT_Obj);
				}
				else
				{
					sendHandlerMessageCommand(21, 1);
					
				}
			}
		}
		
	}

	@Override
	public void deleteFileNodeFromDataBase(int index) {
		boolean deleter = false;
		
		int userId = RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo()
				.getUserInfoBean().getUID();
		
		int type = 2;
		
		FileNode copyFileNode = mFileNodeArrayManage.getObjectAtIndex(index);
		
		if(copyFileNode!=null){
			deleter = SqliteObjInStance
					.getInstance()
					.getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(
							userId,
							copyFileNode.getFilePath(),
							type);
		}
		
		Log.i("Database", ""+Boolean.toString(deleter));
		
		// On success the node is kept for removal, and the node's origin type and index go with
		// the message so the logic layer can choose how to refresh.
		if(deleter == true)
		{
			mDataBaseDelFileNode = copyFileNode;
			sendHandlerMessageCommand(22, 0, copyFileNode.getfileOriginType(), Integer.valueOf(index));
		}
		else
		{
			// When the delete fails but the record is still stored, failure is reported. When the
			// record is absent, success is reported without origin type or index.
			if(copyFileNode != null && SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(
					userId,
					copyFileNode.getFilePath(),
					type))
			{
				sendHandlerMessageCommand(22, 1);
	
			}
			else
			{
				if(copyFileNode != null){
					mDataBaseDelFileNode = copyFileNode;
				}
				sendHandlerMessageCommand(22, 0);
			}
		}
	}

	@Override
	public void deleteFileNodeFromTop25DataBase(int index) {
		boolean deleter = false;
		
		int userId = RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo()
				.getUserInfoBean().getUID();
		
		int type = 1;
		
		FileNode copyFileNode = mFileNodeArrayManage.getObjectAtIndex(index);
		
		if(copyFileNode!=null){
			deleter = SqliteObjInStance
					.getInstance()
					.getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(
							userId,
							copyFileNode.getFilePath(),
							type);
		}
		
		Log.i("Database", ""+Boolean.toString(deleter));
		
		if(deleter == true)
		{
			mDataBaseDelFileNode = copyFileNode;
			sendHandlerMessageCommand(23, 0, copyFileNode.getfileOriginType(), Integer.valueOf(index));
		}
		else
		{
			if(copyFileNode != null && SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(
					userId,
					copyFileNode.getFilePath(),
					type))
			{
				sendHandlerMessageCommand(23, 1);
	
			}
			else
			{
				if(copyFileNode != null){
					mDataBaseDelFileNode = copyFileNode;
				}
				sendHandlerMessageCommand(23, 0);
			}
		}
	}
	
	protected void acceptRootFolderList()
	{
		// Roots are built into a fresh staging list; sync installs them only while curPathStatus
		// is 1.
		mRootArray = new ArrayList<FileNode>();
		int fileOriginType = 9;
		if(mIsLocal)
		{
			fileOriginType = 5;
		}
		
		for(int i=0; i<mDLNARootDirName.length; ++i)
		{
			changeRootPathToFileNode(mDLNARootDirName[i], fileOriginType);
		}
		
		sendHandlerMessageCommand(1, 0);
	}
	protected void acceptFileListForFolderPath(String path)
	{
		try{
			// A path that matches neither root starts no fetch and leaves mDlnaSaveType unchanged.
			// A null path throws, and the exception is only logged.
			if(path.equals(mDLNARootDirName[DLNA_STRING_INDEX_ALLFILES]))
			{
				getDlnaAllFilesFileList(mDlnaFileType);
				mDlnaSaveType = 0;
			}
			else if(path.equals(mDLNARootDirName[DLNA_STRING_INDEX_FAVORITE]))
			{
				getDlnaFavoriteFileList(mDlnaFileType);
				mDlnaSaveType = 2;
			}
		}catch(Exception e)
		{
			LogRatoc.writeMsg(e);
		}
	}
	
	protected void acceptSearchList()
	{
		super.acceptSearchList();
		// Filters the node array by curSearchFile after the base class has prepared the search,
		// then posts message (3, 0).
		mFileNodeArrayManage.searchFileNodeArray(curSearchFile);
		sendHandlerMessageCommand(3, 0);
	}
	
	/**
	 * 路径字符串转化成文件列表信息节点
	 * @param path  路径字符串
	 * @param fileOriginType 文件类型
	 */
	protected void changeRootPathToFileNode(String path, int fileOriginType){
		FileNode fNode = new FileNode();
		fNode.setFileID("");
		fNode.setFileType("DIR");
		fNode.setFileTypeMarked(1);
		fNode.setFilePath(path);
		fNode.setFileName(path);
		fNode.setFileCreateTime("");
		fNode.setFileDevPath(path);
		fNode.setFileOptMarked(0);
		fNode.setFileSize("");
		fNode.setLimit("");
		fNode.setLocalFile(mIsLocal);
		fNode.setSelected(false);
		fNode.setfileOriginType(fileOriginType);
		
		mRootArray.add(fNode);
	}

	protected void getDlnaAllFilesFileList(int dlnaFileType){
	
	}
	
	protected void getDlnaTop25FileList(int dlnaFileType){
		getDlnaFileInfoFromDataBase(1, dlnaFileType);
	}
	
	protected void getDlnaFavoriteFileList(int dlnaFileType){
		getDlnaFileInfoFromDataBase(2, dlnaFileType);
	}
	
	protected void getDlnaFileInfoFromDataBase(int type, int dlnaFileType){
		int userId = RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo()
				.getUserInfoBean().getUID();
		
		int local = 0;
		if(mIsLocal == true)
		{
			local = 1;
		}
		
		// The query filters by user, save type, file type and the local flag; the result is sorted
		// by the current sortType before the ready message is posted.
		mDataBaseArray = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.acceptDlnaFileArrayWithFileInfo(userId, type, dlnaFileType,local);
		
		ShowSortStyle.doDlnaSorts(mDataBaseArray,sortType);
		
		
		sendHandlerMessageCommand(1, 0);
	}

	/**
	 * 更新文件列表信息到文件列表信息节点数组
	 */
	public void syncFileListToFileNodeArray(){
		// The lock is held across the whole swap so readers never see a half-updated array.
		// Nulling mRootArray makes the roots install only once per build.
		mNodeArrayReadLock.lock();
		if(curPathStatus == 1)
		{
			if(mRootArray!=null){
				mFileNodeArrayManage.setFileNodeArray(mRootArray);
				mFileNodeArrayManage.setSearchFileNodeArray(mFileNodeArrayManage.getFileNodeArray());
				mRootArray = null;
			}
		}
		else 
		{
			addChildFolderFileListToArray();
		}

		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * 更新文件节点到收藏文件列表信息节点数组
	 */
	public void syncFavoriteDelToFileNodeArray(){
		mNodeArrayReadLock.lock();
		
		if(mDataBaseDelFileNode!=null)
			mFileNodeArrayManage.deleteFileNode(mDataBaseDelFileNode);
				
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * 添加文件列表到文件列表节点数组
	 */
	protected void addChildFolderFileListToArray(){
		// Only the two root names lead to a merge; any other folder path leaves the array
		// untouched.
		if(curFolderPath.equals(mDLNARootDirName[DLNA_STRING_INDEX_ALLFILES]))
		{
			addDlnaAllFilesFileListToArray();
		}
		else if(curFolderPath.equals(mDLNARootDirName[DLNA_STRING_INDEX_FAVORITE]))
		{
			addDlnaFavoriteFileListToArray();
		}
	}
	
	/**
	 * 更新DLNA全部文件列表到文件列表文件节点数组中
	 */
	protected void addDlnaAllFilesFileListToArray(){
		// In this class the "all files" merge only copies the full list into the search array;
		// subclasses merge fetched entries before calling it.
		mFileNodeArrayManage.setSearchFileNodeArray(mFileNodeArrayManage.getFileNodeArray());
	}
	
	/**
	 * 更新DLNA最近文件列表到文件列表文件节点数组中
	 */
	protected void addDlnaTop25FileListToArray(){
		if(mDataBaseArray!=null){
			mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);
			mDataBaseArray = null;
		}
	}
	
	/**
	 * 更新DLNA收藏文件列表到文件列表文件节点数组中
	 */
	protected void addDlnaFavoriteFileListToArray(){
		
		if(mDataBaseArray!=null){
			// Replaces the shown list with the database result and drops the staged copy, so a
			// later sync without a new query changes nothing.
			mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);
			mDataBaseArray = null;
		}
	}

}
