/*
 * Base data layer for the explorer file list. The list actions (select all, create folder, copy,
 * cut, paste, rename, delete) take mNodeArrayReadLock, record what they need in fields, call a
 * protected hook that does nothing here and is meant for a subclass, then release the lock.
 * Results go back through sendHandlerMessageCommand as a command number plus a 0/1 status. Copy
 * and cut stage the selected nodes in the transfer handler's shared batch object, and paste later
 * reads that batch back, so copy or cut must run first. Delete and rename leave their results in
 * fields that the sync methods later apply to the node array.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.os.Handler;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.basicframe.ShowView.HandleLayer.FileListDataLayer;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IFileListExplorerActionCommand;
import com.wd.iface.IFileListExplorerShareCommand;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.Strings;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.transfer.handlemode.BatchTransferTaskObject;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class ExplorerFileListDataLayer extends FileListDataLayer implements
		IFileListExplorerActionCommand, IFileListExplorerShareCommand {
	
	/**
	 * Filled from the current selection by deleteData; a subclass drains it from index 0, moving
	 * each node into the finished list or the failed list.
	 */
	protected List<FileNode> deleteFileArray;//等待删除的文件数组
	/**
	 * Read by syncDeleteFileToFileNodeArray, which removes each of these nodes from the displayed
	 * array.
	 */
	protected List<FileNode> deleteFinishFileArray;//删除完成的文件数据
	/**
	 * Any entry here makes deleteFilesFinishHandle report status 1.
	 */
	protected List<FileNode> deleteFailArray;//删除失败的文件数据
	
	/**
	 * Set together with newFileName by renameData, and read later by
	 * syncAlterFileNameToFileNodeArray.
	 */
	protected String oldFileName;//原文件名
	protected String newFileName;//重命名文件名
	
	/**
	 * Kept after createFolder returns so that a subclass sync step can insert the new folder node.
	 */
	protected String addFolderName;//待添加的文件夹名
	
	/**
	 * The handler is handed to the base class, which sendHandlerMessageCommand uses to report
	 * results.
	 */
	public ExplorerFileListDataLayer(Handler Handler) {
		super(Handler);
	}

	@Override
	protected void acceptRootFolderList() {
		//虚函数, 需要子类重载
	}
	
	@Override
	protected void acceptFileListForFolderPath(String pathString) {
		//虚函数, 需要子类重载
	}
	
	/**
	 * After the base step, the array is filtered by curSearchFile, and command 3 with status 0 is
	 * sent.
	 */
	@Override
	protected void acceptSearchList() {
		super.acceptSearchList();

		mFileNodeArrayManage.searchFileNodeArray(curSearchFile);
		sendHandlerMessageCommand(3, 0);
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					全选功能
	*/
	public void selectAllData(boolean isSelect) {
		//文件列表全选功能
		mNodeArrayReadLock.lock();
		// The selection change and the command 11 notice both happen while the lock is held.
		if (isSelect)
			mFileNodeArrayManage.selectAll();
		else 
			mFileNodeArrayManage.unSelect();
		
		sendHandlerMessageCommand(11, 0);
		mNodeArrayReadLock.unlock();
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					添加文件夹功能
	*/	
	public void createFolder(String name) {
		//添加文件夹功能
		mNodeArrayReadLock.lock();
		// The name is stored before the hook runs so that a later sync can still read it.
		addFolderName = name;
		createNewFolder(name);
		mNodeArrayReadLock.unlock();
	}
	
	protected void createNewFolder(String name) {
		//虚函数, 需要子类重载
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					复制功能
	*/
	public void copyData() {
		mNodeArrayReadLock.lock();
		copyFileNodeList();
		mNodeArrayReadLock.unlock();
	}
	
	protected void copyFileNodeList() {
		//虚函数, 需要子类重载
	}
	
	/**
	 * Stages the selected nodes for a later paste by recording the origin source, the current
	 * folder as origin path, and whether originals are deleted (true for cut). The copy flag is
	 * set true here and set false again when paste hands the batch to the transfer queue.
	 */
	protected void addFileNodeListToBatchObject(
			int originSource, boolean isDelete) {
		//将选中的文件加入到批量处理对象中
		List<FileNode> fileNodeArray = mFileNodeArrayManage.getAllSelectedFileNode();		
		BatchTransferTaskObject batchObject = 
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject();
		
		batchObject.setClipBoardArray(fileNodeArray);
		batchObject.setDelOrigin(isDelete);
		batchObject.setCopyFile(true);
		batchObject.setOriginSource(originSource);
		batchObject.setOriginPath(curFolderPath);
	}
	
	/**
	 * A paste is refused with a toast when the clipboard is empty, or when the current folder
	 * equals the origin folder ignoring case. For example, origin "/mnt/sdcard/A" with current
	 * "/mnt/sdcard/a" counts as the same folder. Otherwise it sets the destination, queues the
	 * copy tasks, starts processing and opens the transfer screen.
	 */
	protected void addTransferFileInfoFromBatchObject(int destiSource) {
		//将批量数据处理对象中的数据加入到执行列表中		
	    BatchTransferTaskObject batchObject = 
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject();
		String strOriginPath = batchObject.getOriginPath();
		if( batchObject.getClipBoardArray().size() == 0 ){
			String transferNodata = Strings.getString(R.string.Explorer_MSG_Paset_Fail, App.mContext);
			App.get(App.mContext).showToastMsg(transferNodata, Toast.LENGTH_SHORT);
			return;
		}
		else if(curFolderPath.equalsIgnoreCase(strOriginPath)){
			String transferIscurfile = Strings.getString(R.string.Explorer_MSG_Paset_origin, App.mContext);
			App.get(App.mContext).showToastMsg(transferIscurfile, Toast.LENGTH_SHORT);
			return;
		}
		else{
			batchObject.setCopyFile(false);	
			batchObject.setDestiPath(curFolderPath);
			batchObject.setDestiSource(destiSource);
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromBatch();	
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
			MainFrameHandleInstance.getInstance().showTransferManageActivity();	
		}		
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					剪切功能
	*/
	public void cutData() {
		mNodeArrayReadLock.lock();
		cutFileNodeList();
		mNodeArrayReadLock.unlock();
	}
	
	protected void cutFileNodeList() {
		//虚函数, 需要子类重载
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					粘贴功能
	*/
	public void pasteData(boolean isReplace) {
		mNodeArrayReadLock.lock();
		pastFileNodeList(isReplace);
		mNodeArrayReadLock.unlock();
	}
	
	protected void pastFileNodeList(boolean isReplace) {
		//虚函数, 需要子类重载
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					重命名功能
	*/
	public void renameData(String newName) {
		mNodeArrayReadLock.lock();
		// Rename acts on the single selected node; when there is none, command 14 with status 1 is
		// sent and the hook is not called.
		FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
		if (fileNode != null) {
			oldFileName = fileNode.getFileName();
			newFileName = newName;
			alterFileNodeName(oldFileName, newName);
		}else {
			sendHandlerMessageCommand(14, 1);
		}
		mNodeArrayReadLock.unlock();
	}
	
	protected void alterFileNodeName(String oldName, String newName) {
		//虚函数, 需要子类重载
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					删除功能
	*/
	public void deleteData() {
		mNodeArrayReadLock.lock();		
		// Each run starts with fresh finished and failed lists, so results from an earlier delete
		// never mix in.
		deleteFileArray = mFileNodeArrayManage.getAllSelectedFileNode();
		//定义清空列表
		deleteFinishFileArray = new ArrayList<FileNode>();
		deleteFailArray = new ArrayList<FileNode>();	
		deleteFilesHandle();
		
		mNodeArrayReadLock.unlock();
	}
	
	protected void deleteFilesHandle() {
		//虚函数, 需要子类重载
	}
	
	/**
	 * Status 0 is sent only when the pending list is empty and no node failed. For example, 3
	 * selected and 1 failed leaves pending 0 and failed 1, so the status is 1.
	 */
	protected void deleteFilesFinishHandle() {
		//完成函数, 通知删除结果
		int nCount = deleteFileArray.size();
		if (nCount == 0 && deleteFailArray.size() <= 0)
		  sendHandlerMessageCommand(15, 0);
		else 
		  sendHandlerMessageCommand(15, 1);
	}
	
	/****************************************************************************************/
	/*
					文件列表接口基类
					分享接口
	*/
	//Facebook
	public void shareToFacebook() {
	}
			
	//Email
	public void shareToEmail() {
	}
	
	//Photos
	public void shareToPhotos() {
	}
	
	//Favorite
	public void shareToFavorite() {
		// The user id is read once and used both for the duplicate check and for every inserted
		// record.
		int currentUserID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		boolean isAllSuccess = true;
		boolean isExist = false;//判断当前选中的文件时候已经被dlna了，如果已经dlnad就弹框显示，已经dlna就不再加入到列表中
		for (int i = 0; i < mFileNodeArrayManage.selectedItemCount(); i++) {
			FileNode file = (FileNode)mFileNodeArrayManage.getAllSelectedFileNode().get(i);
			if(file != null){
					
					//文件类型标记转换为收藏记录的文件类型
					int originTypeResult = 4;	
					switch (file.getFileTypeMarked()) {
					case 2:
					case 3:
						originTypeResult = 3;
						break;	
						
					case 4:
					case 5:
						originTypeResult = 1;
						break;
						
					case 6:
					case 7:
						originTypeResult = 2;
						break;
					default:
						break;
					}
					
					// A file already stored under save type 2 for this user is skipped; command 19
					// with status 2 is sent once for each such file.
					if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(currentUserID, file.getFilePath(), 2) == true){
						isExist = true;
						 //判断是否已经在收藏中
						sendHandlerMessageCommand(19, 2);		
					}else{
						DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
						dlnaFileInfoBean.setFileName(file.getFileName());
						dlnaFileInfoBean.setFileOriginType(file.getfileOriginType());
						dlnaFileInfoBean.setFilePath(file.getFilePath());
						dlnaFileInfoBean.setFileSize(file.getFileSize());
						dlnaFileInfoBean.setFileTime(file.getFileCreateTime());
						dlnaFileInfoBean.setIslocal(file.isLocalFile()?1:0);
						dlnaFileInfoBean.setFileType(originTypeResult);
						dlnaFileInfoBean.setSaveType(2);
						dlnaFileInfoBean.setUserID(currentUserID);
						if(!SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dlnaFileInfoBean)){
							isAllSuccess = false;
						}
					}
			}
		}
		
		// When any selected file was already stored, the summary message is not sent, even if
		// other files were inserted.
		if(isExist == false){
			if(isAllSuccess == true){
				sendHandlerMessageCommand(19, 0);
			}else{
				sendHandlerMessageCommand(19, 1);
			}
		}
	}
	
	//OpenIn
	public void shareToOpenIn() {
	}
	
	//Weibo
	public void shareToWeibo() {
	}
	
	//Weixin
	public void shareToWeixin() {
	}
	
	//Weixin Timeline
	public void shareToWeixinTimeline() {
	}
	
	//Other
	public void shareToOther() {
	}

	
	/****************************************************************************************/
	/*
					文件列表后台线程接口
	*/	
	public void syncAddFolderToFileNodeArray() {
		//虚函数, 需要子类重载
	}
	
	/**
	 * Applies the rename recorded by renameData to the node array under the lock; the return value
	 * is always 0.
	 */
	public int syncAlterFileNameToFileNodeArray() {
		mNodeArrayReadLock.lock();
		
		mFileNodeArrayManage.alterFileNameInfoToArray(oldFileName, newFileName);
		
		mNodeArrayReadLock.unlock();
		return 0;
	}
	
	/**
	 * Removes from the displayed array only the nodes that were actually deleted; failed nodes
	 * stay. The return value is always 0.
	 */
	public int syncDeleteFileToFileNodeArray() {
		mNodeArrayReadLock.lock();	
		
		//同步文件删除
		for (FileNode fNode : deleteFinishFileArray)
			mFileNodeArrayManage.deleteFileNode(fNode);
		
		mNodeArrayReadLock.unlock();		
		
		return 0;
	}
	
	/**
	 * Clears this user's records for the path under save types 1 and 2, each only if such a record
	 * exists.
	 */
	public void updateDeleteFavAndTop(String deletepath){
		int currentUserID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID(); 
		if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(currentUserID, deletepath, 1)){
				SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(currentUserID, deletepath, 1);
		}
		if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(currentUserID, deletepath, 2)){
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(currentUserID, deletepath, 2);
		}
	}
}
