/*
 * Lists and edits a device's files through the device communication library, with this object as
 * the callback for every request. The root view starts with a user directory request (410). Its
 * reply can chain a Dropbox path request (2508) and then a Baidu path request (2607), depending on
 * the App switches. Folder views use a paged propfind (2101). The callbacks store raw replies in
 * fields and post handler codes, and syncFileListToFileNodeArray later copies those replies into
 * the node array under the read lock and clears them. Deletes run one node at a time from the head
 * of deleteFileArray, and each reply starts the next delete.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.os.Handler;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduPath;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetPath;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;

public class ExplorerDeviceFileListDataLayer extends ExplorerFileListDataLayer implements IRecallHandle,ExploreFileListDropboxStatusLogic.UpdateDropboxStatusListerner,ExploreFileListBaiduStatusLogic.UpdateBaiduStatusListerner{

	/**
	 * Raw replies written by the callbacks and consumed, then set to null, by
	 * syncFileListToFileNodeArray; a root sync only happens once adlist is set.
	 */
	private AclDirList adlist; 
	private ReceiveWebdavProfindFileList rwpf;
	private DropboxPathInfo droPathInfo;
	private BaiduPathInfo baiduPathInfo;
	
	public ExplorerDeviceFileListDataLayer(Handler Handler) {
		super(Handler);
		
	}

	@Override
	protected void acceptRootFolderList() {
		sendGetRootArray();
	}

	@Override
	protected void acceptFileListForFolderPath(String folderPath) {
		sendGetChildFileList(folderPath);
	}

	@Override
	protected void createNewFolder(String folderName) {
		// Builds the new folder's path inside the current folder, e.g. "/data/docs" plus "new"
		// gives "/data/docs/new".
		String folderPath = curFolderPath + "/" + folderName;
		sendCreateFolderRequest(folderPath);
	}

	@Override
	protected void copyFileNodeList() {
		// Copy and cut both add the selected nodes to the batch with type 2; only the cut flag
		// differs.
		addFileNodeListToBatchObject(2,false);
	}

	@Override
	protected void cutFileNodeList() {
		addFileNodeListToBatchObject(2,true);
	}

	@Override
	protected void pastFileNodeList(boolean isReplace) {
		// Pasting turns the batch into transfers; the same call also runs when a 2101 reply
		// carries command id 11.
		downloadFileForPaust();
	}
	
	private void downloadFileForPaust(){
		addTransferFileInfoFromBatchObject(2);
	}

	@Override
	protected void alterFileNodeName(String oldName, String newName) {
		
		String oldPath = curFolderPath + "/" + oldName;
		String newPath = curFolderPath + "/" + newName;
		sendRenameDataRequest(oldPath,newPath);
		
	}

	@Override
	protected void deleteFilesHandle() {
		
		// Only the head node is sent; the 2114 callback moves it to the finished or failed list
		// and calls this again, so an empty list goes straight to the finish handler.
		int nCount = deleteFileArray.size();
		if(nCount > 0 ){
			FileNode tmpNode = deleteFileArray.get(0);
			sendDeleteRequest(tmpNode.getFileDevPath());

		}else{
			deleteFilesFinishHandle();
		}
		
	}
	
		
	private void sendGetRootArray(){
		
		// The root folder list is requested with the registered user's name and the device IP and
		// port; its reply comes back as task type 410.
		GetUserDirList GUDirList=new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
	                .getUserInfoBean().getUname(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
	                .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
			.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 410, GUDirList);
	}
	
	private void sendGetDropBoxPath(){
	    
		DropboxGetPath dGPath=new DropboxGetPath(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
	                .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
	    // The Dropbox sync path request uses type 2508, and its reply continues the root chain in
	    // the callbacks.
	    DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand( this, 2508, dGPath);
	    
	}
	
	
	private void sendGetBaiduPath(){
	    
		// The Baidu request uses the fixed port 8400 from getBaiduPort rather than the registered
		// device port.
		GetBaiduPath pathInfo = new GetBaiduPath(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), this.getBaiduPort());
	    DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand( this, 2607, pathInfo);
	    
	}
	
	
	private int getBaiduPort(){
	    
	    return 8400;
	    
	}
	
	private void sendGetChildFileList(String path){
		// Asks for page 1 with up to 10000 entries, so one request normally returns the whole
		// folder, sorted by the mapped field and direction.
		PropFindPageFile PFPfile= new PropFindPageFile(path, RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), 1, 10000,getSortMode(sortType),getSortDir(sortType)
				,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 2101, 1, PFPfile);
	}
	
	// Maps the UI sort type to the device's sort field
	private int getSortMode(int sortType){
		// Sort types come in pairs that share a field: 203/204 give 0, 201/202 give 1, 205/206
		// give 2, 207/208 give 3, and any other value falls back to 0.
		int sortMode = 0;
		if(sortType == 203 || sortType == 204){
			sortMode = 0;
		}else if(sortType == 201 || sortType == 202){
			sortMode = 1;
		}else if(sortType == 206 || sortType == 205){
			sortMode = 2;
		}else if(sortType == 208 || sortType == 207){
			sortMode = 3;
		}
		return sortMode;
	}
	
	// Maps the UI sort type to the device's sort direction
	private int getSortDir(int sortType){
		// 201, 203, 206 and 208 give direction 1, and every other value gives 0; for example, 201
		// maps to mode 1 with direction 1, and 202 to mode 1 with direction 0.
		int sortDir = 0;
		if(sortType == 203 || sortType == 201 ||
		   sortType == 208 || sortType == 206 ){
			sortDir = 1;
		}else if(sortType == 204 || sortType == 202 ||
		   sortType == 207 || sortType == 205 ){
			sortDir = 0;
		}
		
		return sortDir;
	}
	
	
	private void sendCreateFolderRequest(String path){
		MkcolFoloder mkcolFoloder = new MkcolFoloder(path,RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 2115, 1, mkcolFoloder);
	}
	
	private void sendRenameDataRequest(String oldPath,String newPath){
		MoveFile movefile = new MoveFile(oldPath,RegistDeviceUserInfoInStance.getInstance().
				getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// A rename is sent as a move (type 2116, command 0) whose save path is the new name in the
		// same folder.
		movefile.setSavePath(newPath);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 2116, 0, movefile);
	}
	
	private void sendDeleteRequest(String deletePath){
		int idx = deletePath.indexOf("/data/");
		String filePath = deletePath.substring(idx,deletePath.length());
		DeleteFile deletefile = new DeleteFile(filePath,RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 2114, 1, deletefile);
	}
	
	@Override	
	public void syncFileListToFileNodeArray(){
		mNodeArrayReadLock.lock();
		// At the root (status 1), the ACL directory list is merged with the Dropbox and Baidu
		// folders; either of those may be null when its request failed or was skipped.
		if(curPathStatus == 1){
			if(adlist != null){
				mFileNodeArrayManage.setFileNodeArrayValueFromAclDirList(adlist);			
				mFileNodeArrayManage.setFileNodeArrayValueFromDropBoxFolder(droPathInfo);
				mFileNodeArrayManage.setFileNodeArrayValueFromBaiduFolder(baiduPathInfo);
				// The search array is pointed at the freshly built node array, so a search starts
				// from the current listing.
				mFileNodeArrayManage.setSearchFileNodeArray(mFileNodeArrayManage.getFileNodeArray());
				adlist = null;
				droPathInfo = null;
				baiduPathInfo = null;
			}
		}else{
			if(rwpf != null){
				// A folder listing is built from the stored propfind reply; clearing rwpf
				// afterwards stops a later sync from reapplying stale data.
				mFileNodeArrayManage.setFileNodeArrayValueFromPropFind(rwpf,2);	
				mFileNodeArrayManage.setSearchFileNodeArray(mFileNodeArrayManage.getFileNodeArray());
				rwpf = null;
			}	
		}
		
		mNodeArrayReadLock.unlock();
		
	}


	@Override
	public void syncAddFolderToFileNodeArray() {
		mNodeArrayReadLock.lock();
		// Adds the folder just created to the in-memory array, so the view updates without a new
		// listing request.
		mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName,curFolderPath,false,8);
		mNodeArrayReadLock.unlock();
	}

	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 410){
			adlist = new AclDirList();
			// The freshly constructed AclDirList is replaced at once by the reply object.
			adlist = (AclDirList) taskreceive.getReceiveData();
			// This condition reduces to the Dropbox switch alone; the chain runs Dropbox, then
			// Baidu, and ends with code 1,0 telling the view the list is ready.
			if(App.DROPBOX_FUNCTION_SWITCH && App.BAIDU_YUN_FUNCTION_SWITCH ||App.DROPBOX_FUNCTION_SWITCH){
			    this.sendGetDropBoxPath();
			}else if(App.BAIDU_YUN_FUNCTION_SWITCH){
			    this.sendGetBaiduPath();
			}else{
			    sendHandlerMessageCommand(1, 0);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101){
			// A listing reply with command id 11 resumes the paste transfer instead of refreshing
			// the view.
			if(tasksend.getTaskSendInfo().getTaskCmdID() == 11){
				downloadFileForPaust();
			}else{
				// The Dropbox and Baidu status checks for the current folder report back through
				// updateUI and updateBaiduUI.
				if(App.DROPBOX_FUNCTION_SWITCH)ExploreFileListDropboxStatusLogic.getInstance().isContainsDropboxfolder(curFolderPath,this);
				if(App.BAIDU_YUN_FUNCTION_SWITCH)ExploreFileListBaiduStatusLogic.getInstance().isContainsBaidufolder(curFolderPath, this);
				rwpf = new ReceiveWebdavProfindFileList();
				rwpf = (ReceiveWebdavProfindFileList)taskreceive.getReceiveData();
				sendHandlerMessageCommand(1, 0);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115){
			sendHandlerMessageCommand(12, 0);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2114){
			// Rebuilds the full URL from the IP, port 80 and the "/data/" path, so favorite and
			// top entries for the deleted file can be updated.
			String ipAddr = ((DeleteFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getIP();
			String path =  ((DeleteFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
			String fullPath = "http://" + ipAddr + ":80" + path;
			updateDeleteFavAndTop(fullPath);
			deleteFinishFileArray.add(deleteFileArray.get(0));
			deleteFileArray.remove(0);
			int nCount = deleteFileArray.size();
			if(nCount > 0){
				deleteFilesHandle();
			}else{
				deleteFilesFinishHandle();
			}		
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2116){
			sendHandlerMessageCommand(14, 0);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2508){
			// The reply is stored even when null, and the Dropbox status logic is told the sync
			// folder path only when there is one.
			this.droPathInfo = (DropboxPathInfo) taskreceive.getReceiveData();
			if(droPathInfo != null && App.DROPBOX_FUNCTION_SWITCH){
				ExploreFileListDropboxStatusLogic.getInstance().setCurrentDropboxDir(droPathInfo.getPath());
			}
			
			if(App.BAIDU_YUN_FUNCTION_SWITCH){
			    this.sendGetBaiduPath();    
			}else{
			    sendHandlerMessageCommand(1, 0);
			}
			
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2607){
		    
			this.baiduPathInfo = (BaiduPathInfo) taskreceive.getReceiveData();
			
			if(baiduPathInfo != null && App.BAIDU_YUN_FUNCTION_SWITCH){
				ExploreFileListBaiduStatusLogic.getInstance().setCurrentBaiduDir(baiduPathInfo.getPath());
			}
			sendHandlerMessageCommand(1, 0);
			
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// A failed root or folder listing posts code 1 with flag 1, so the view can tell a failure
		// from an empty success.
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 410){  
			sendHandlerMessageCommand(1, 1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101){
			if(tasksend.getTaskSendInfo().getTaskCmdID() == 11){
				downloadFileForPaust();
			}else{
				sendHandlerMessageCommand(1, 1);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115){
			sendHandlerMessageCommand(12, 1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2114){
			// A failed delete moves the head node to the failed list and carries on, so one
			// failure doesn't stop the remaining deletes.
			deleteFailArray.add(deleteFileArray.get(0));
			deleteFileArray.remove(0);
			int count = deleteFileArray.size();
			if(count > 0){
				deleteFilesHandle();
			}else{
				deleteFilesFinishHandle();
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2116){
			sendHandlerMessageCommand(14, 1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2508){
			// A Dropbox path failure still continues the chain and ends with a success code,
			// because the root ACL list was already received.
			this.droPathInfo = null;
			if(App.BAIDU_YUN_FUNCTION_SWITCH){
			    this.sendGetBaiduPath();    
			}else{
			    sendHandlerMessageCommand(1, 0);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2607){
		    
			this.baiduPathInfo = null;
			sendHandlerMessageCommand(1, 0);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions take the same path as errors.
		this.recallHandleError(tasksend, taskreceive);
	}
	
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

	@Override
	public void updateUI() {
 
		// The Dropbox and Baidu status logic call these back, and the view receives codes 24 and
		// 25 respectively.
		sendHandlerMessageCommand(24, 0);
	}
	
	@Override
	public void updateBaiduUI() {
 
		sendHandlerMessageCommand(25, 0);
	}


	@Override
	public List<FileNode> getFileNodeList() {
		// Returns null when no node array manager exists yet.
		return mFileNodeArrayManage != null ? mFileNodeArrayManage.getFileNodeArray(): null;
	}

}
