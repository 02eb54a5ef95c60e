/*
 * Explorer data layer for local storage. It lists the mounted storage roots, or one folder through
 * java.io.File, into mSaveFileNodeArray, and syncFileListToFileNodeArray swaps that list into the
 * shared node array under the lock. It creates, renames and deletes on disk, reports each result
 * through handler commands 12, 14 and 15, and clears media and favorite records for deleted paths.
 * Copy, cut and paste go through the base class batch object with source 1.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.os.Environment;
import android.os.Handler;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.localmedia.data.operate.OperateLocalMedia;
import com.wd.mount.GetFinalStorageForLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplorerLocalFileListDataLayer extends ExplorerFileListDataLayer {
	
	/**
	 * Staged listing waiting for the sync step; null means nothing new has been staged since the
	 * last sync.
	 */
	private List<FileNode> mSaveFileNodeArray;
	
	public ExplorerLocalFileListDataLayer(Handler Handler) {
		super(Handler);
		
		mSaveFileNodeArray = new ArrayList<FileNode>();
	}
	
	@Override
	//获取根目录文件列表
	protected void acceptRootFolderList() {
		// Storage roots are tagged with origin type 3; folder entries use 4.
		getFileListForRootPath(3);
		
		sendHandlerMessageCommand(1, 0);
	}
	
	@Override
	protected void acceptFileListForFolderPath(String pathString) {
		// A path such as "sdcard/DCIM" becomes "/sdcard/DCIM" before it is decoded by UtilTools.
		if (!pathString.startsWith("/")) {
			pathString = "/" + pathString;
		}
		String filePath = UtilTools.getUTF8CodeInfoFromURL(pathString);
		
		getFileListForFolderPath(filePath, 4);
		
		sendHandlerMessageCommand(1, 0);
	}
	
	@Override
	protected void createNewFolder(String name) {		
		String temp_path;
		
		// The new folder's path is the current folder and the name joined by "/".
		temp_path = curFolderPath + "/" + name;
		
		createFolderCommand(temp_path);
	}
	
	@Override
	protected void copyFileNodeList() {
		//将复制的文件加入到批量中
		addFileNodeListToBatchObject(1, false);
	}
	
	@Override
	protected void cutFileNodeList() {
		//将转移的文件加入到批量中		
		addFileNodeListToBatchObject(1, true);
	}
	
	@Override
	protected void pastFileNodeList(boolean isReplace) {
		//从批量处理中，将数据加入到执行列表中
		addTransferFileInfoFromBatchObject(1);
	}
	
	@Override
	protected void alterFileNodeName(String oldName, String newName) {
		String oldPath;
		String newPath;
		
		oldPath = curFolderPath + "/" + oldName;
		newPath = curFolderPath + "/" + newName;
		
		fileRenameCommand(oldPath, newPath);
	}
	
	/**
	 * Every branch of deleteFileAndFolderCommand removes index 0 from the pending list, so the
	 * loop ends after one call per node. An empty selection sends no result message at all.
	 */
	@Override
	protected void deleteFilesHandle() {
		int count = deleteFileArray.size();
		
		if (count != 0) {
			while(deleteFileArray.size() > 0) {
				FileNode tmpNode = deleteFileArray.get(0);
				deleteFileAndFolderCommand(tmpNode.getFileDevPath());
			}
			deleteFilesFinishHandle();
		}		
	}
	
	private void getFileListForRootPath(int fileOriginType) {
		FileNodeArrayManage tempFileNodeArrayManage;
		GetFinalStorageForLocal ismountdir;
		
		ismountdir = new GetFinalStorageForLocal(); 
		ismountdir.acceptMountDir();
		
		tempFileNodeArrayManage = new FileNodeArrayManage();		
		tempFileNodeArrayManage.addLocalFileInfoToArray(ismountdir.getStorageDirList(), fileOriginType);
		mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();

	}
	
	private void getFileListForFolderPath(String folderPath, int fileOriginType) {
		// listFiles returns null when the path is not a readable directory, and that null is
		// passed on as it is.
		File[] fileStorageInfoArray = new File(folderPath).listFiles();
		FileNodeArrayManage tempFileNodeArrayManage= new FileNodeArrayManage();
		tempFileNodeArrayManage.addLocalFileInfoToArray(fileStorageInfoArray,
				fileOriginType, sortType);
		mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
	}
	
/********************************************************************************************/
	/*
	 * 本地文件列表基类
	 * 创建文件夹命令
	 */
	public void createFolderCommand(String filePath) {
		// mkdir is tried only when nothing exists at the path and creates no parent folders, so an
		// existing name reports command 12 with status 1.
		boolean isSuccess = false;
		File file;
		String folderPath;
		
		folderPath = UtilTools.getUTF8CodeInfoFromURL(filePath);
		
		file = new File(folderPath);
		if (file.exists() != true) {
			isSuccess = file.mkdir();
		}
		
		if (!isSuccess) {
			sendHandlerMessageCommand(12, 1);
		}else {			
			sendHandlerMessageCommand(12, 0);
		}	
	}
	
/****************************************************************************************/
	/*
	 * 本地文件列表基类
	 * 删除命令
	 */
	public void deleteFileAndFolderCommand(String path) {
		boolean deleteStatus;
		String filePath;
		
		filePath = UtilTools.getUTF8CodeInfoFromURL(path);		
		File deleteFile = new File(filePath);
		
		// The node being handled is always pending index 0, matching the dev path that
		// deleteFilesHandle passed in.
		if (!deleteFile.exists()) {			
			deleteFailArray.add(deleteFileArray.get(0));
			deleteFileArray.remove(0);
		}
		else {
			//开始递归删除文件
			if (deleteFile.isDirectory()) {				
				// A directory's contents are removed first, because File.delete fails on a folder
				// that is not empty.
				deleteFolderAllFilesCommand(filePath);
			}
			deleteStatus = deleteFileCommand(filePath);		
			
			if (deleteStatus) {
				// The media library gets the decoded path, while the favorite records get the path
				// as it was passed in.
				updateDeleteLocalMediaLib(filePath);
				updateDeleteFavAndTop(path);
				deleteFinishFileArray.add(deleteFileArray.get(0));
				deleteFileArray.remove(0);
			}
			else {
				deleteFailArray.add(deleteFileArray.get(0));
				deleteFileArray.remove(0);
			}
		}
	}
	
	private boolean deleteFileCommand(String filePath) {
		File myFilePath = new File(filePath); 	
		return myFilePath.delete();
	}
	
	/**
	 * Subfolders are emptied recursively and then deleted. Files are deleted, and their media and
	 * favorite records are cleared whatever delete returned.
	 */
	private void deleteFolderAllFilesCommand(String folderPath) {
		
		File file = new File(folderPath);
		//如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!file.exists() || !file.isDirectory()) {
			return;
		}
		
		String[] tempList = file.list();
		File temp = null;
		
		if(tempList != null){
			for (int i = 0; i < tempList.length; i++) {
				if (folderPath.endsWith(File.separator)) {
					temp = new File(folderPath + tempList[i]);
				}
				else {
					temp = new File(folderPath + File.separator + tempList[i]);
				}
				
				if (temp.isDirectory()) {
					deleteFolderAllFilesCommand(folderPath + "/" + tempList[i]);
					deleteFileCommand(folderPath + "/" + tempList[i]);
				} else {					
					// delete sqlite record
					temp.delete();
					updateDeleteLocalMediaLib(temp.toString());
					updateDeleteFavAndTop(temp.toString());
				}
			}
		}		
	}
	
	/**
	 * A path containing "/mnt/sdcard" is rewritten to the external storage root; for example,
	 * "/mnt/sdcard/Music/a.mp3" becomes the root followed by "/Music/a.mp3".
	 */
	public void updateDeleteLocalMediaLib(String deletepath){
		String mntroot = "/mnt/sdcard";
		if(deletepath.contains(mntroot)){
			 // remove mntroot, substitute by real root path
			String root = Environment.getExternalStorageDirectory().toString();
			deletepath = root + deletepath.substring(mntroot.length());
		}
		OperateLocalMedia.getInstance().updateDeleteMediaSqlite(App.mContext, deletepath);
	}

	
/****************************************************************************************/
	/*
	 * 本地文件列表基类
	 * 重命名命令
	 */
	public void fileRenameCommand(String oldFilePath, String newFilePath) {
		File oldFile;
		String oldPath;
		String newPath;
		
		oldPath = UtilTools.getUTF8CodeInfoFromURL(oldFilePath);
		newPath = UtilTools.getUTF8CodeInfoFromURL(newFilePath);
				
		oldFile = new File(oldPath);			
						
		// The result of renameTo alone decides command 14 with status 0 or 1.
		if (oldFile.renameTo(new File(newPath))) {		
			sendHandlerMessageCommand(14, 0);
		}else {
			sendHandlerMessageCommand(14, 1);
		}
	}

/****************************************************************************************/
	/*
	 * 本地文件列表接口类
	 * 后台线程接口
	 */
	public void syncFileListToFileNodeArray() {
		// The lock keeps readers from seeing the array while it is being replaced.
		mNodeArrayReadLock.lock();
		// A new listing, even an empty one, replaces the current and search arrays once; a sync
		// with no new listing (the search path of queryFileListAsPage) leaves them as they are.
		if (mSaveFileNodeArray != null) {
			//如果存在添加到数组的数据，进行文件列表一起管理
			mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);	
			mFileNodeArrayManage.setSearchFileNodeArray(mFileNodeArrayManage.getFileNodeArray());
			mSaveFileNodeArray = null;
		}
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Inserts a node for addFolderName under curFolderPath with origin type 4, without listing the
	 * folder again.
	 */
	public void syncAddFolderToFileNodeArray() {
		mNodeArrayReadLock.lock();
		
		mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName, curFolderPath, true, 4);
		
		mNodeArrayReadLock.unlock();
	}
}
