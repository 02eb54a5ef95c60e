/*
 * Runs the explorer's file actions and share actions for the selected file nodes, on top of
 * FileListLogicLayer. Select all, create, copy, cut, paste, rename and delete run on new threads
 * with a numeric command code. Their results return as LOGICLAYER_FINISH_* messages on mHandler,
 * whose handlers sync the data layer, post codes to mUIhandler and close the wait indicator. Each
 * share target has a no-argument method that finds a local path for the selected node and a path
 * overload that builds and starts the Intent. A remote node with no local copy goes through
 * downloadFile or downloadFileForOpenin, and the shared downloadType field tells
 * recallHandleSuccess which share overload to call when the download ends.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.backup.Tools.BackupUtils;
import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.filenodesourcemanage.AdapterType;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IFileListExplorerActionCommand;
import com.wd.iface.IFileListExplorerActionFinishHandle;
import com.wd.iface.IFileListExplorerShareCommand;
import com.wd.iface.IFileListExplorerShareFinishHandle;
import com.wd.iface.IRecallHandle;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Implements both the command side (the share and data methods) and the finish side (the finish
 * handlers) of the explorer interfaces. It also implements IRecallHandle, so downloads it starts
 * report back to this same object.
 */
public class ExplorerFileListLogicLayer extends FileListLogicLayer implements
		IFileListExplorerActionCommand, IFileListExplorerActionFinishHandle,
		IFileListExplorerShareCommand,
		IFileListExplorerShareFinishHandle,IRecallHandle{
	
	/**
	 * The LOGICLAYER_FINISH_* values are message codes for mHandler, dispatched in
	 * handlerMessageCommandHandler. A code matched there never reaches the superclass handler.
	 */
	public final static int LOGICLAYER_FINISH_SELECTALLDATA=11;
	public final static int LOGICLAYER_FINISH_CREATEFOLDER=12;
	public final static int LOGICLAYER_FINISH_PASTEDATA=13;
	public final static int LOGICLAYER_FINISH_RENAMEDATA=14;
	public final static int LOGICLAYER_FINISH_DELETEDATA=15;
	public final static int LOGICLAYER_FINISH_SHARE_FACEBOOK=16;
	public final static int LOGICLAYER_FINISH_SHARE_EMAIL=17;
	public final static int LOGICLAYER_FINISH_SHARE_PHOTOS=18;
	public final static int LOGICLAYER_FINISH_SHARE_FAVORITE=19;
	public final static int LOGICLAYER_FINISH_SHARE_WEIBO=20;
	public final static int LOGICLAYER_FINISH_SHARE_WEIXIN=21;
	public final static int LOGICLAYER_FINISH_SHARE_WEIXIN_TIMELINE = 22;
	public final static int LOGICLAYER_FINISH_SHARE_OPENIN=23;
	public final static int LOGICLAYER_FINISH_DROPBOX_REFRESH=24;
	public final static int LOGICLAYER_FINISH_BAIDU_REFRESH=25;
	/**
	 * These two carry the same values, 21 and 22, as LOGICLAYER_FINISH_SHARE_WEIXIN and
	 * LOGICLAYER_FINISH_SHARE_WEIXIN_TIMELINE. A message with 21 or 22 is therefore dispatched to
	 * the weixin finish handlers.
	 */
	public final static int LOGICLAYER_FINISH_DOWNLOAD_SUCCESS=21;
	public final static int LOGICLAYER_FINISH_DOWNLOAD_FAIL=22;
	/**
	 * When posted to mHandler, pasteFileReplace runs, which repeats the paste with replace set to
	 * true.
	 */
	public final static int LOGICLAYER_PASTE_REPLACE = 31;
	
	public final static int SHARE_TO_CLIENT_ERROR = 4; 
	
	/**
	 * These are the values stored in downloadType. After a file becomes local, they choose which
	 * share overload downloadFile or recallHandleSuccess calls.
	 */
	public final static int COMMAND_ID_DOWNLOAD_FOR_EMAIL = 1;//邮箱下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_PHOTOS = 2;//相册下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_WEIBO = 3;//微博下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_WEIXIN = 4;//微信下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_OPEN_IN = 5;//openIn下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_WEIXIN_TIMELINE = 6;//微信朋友圈下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_OTHER = 7;//其他下载
	public final static int COMMAND_ID_DOWNLOAD_FOR_FACEBOOK = 8;//Facebook下载
	/**
	 * downloadFile and recallHandleSuccess compare downloadType against
	 * LOGICLAYER_DOWNLOAD_TYPE_EMAIL for the email case. Its value 1 equals
	 * COMMAND_ID_DOWNLOAD_FOR_EMAIL, which is what emailToShareHandle stores, so the two match.
	 */
	public final static int LOGICLAYER_DOWNLOAD_TYPE_EMAIL=1;//邮箱下载分享文件
	public final static int LOGICLAYER_DOWNLOAD_TYPE_OPEN_IN=2;//openIn下载文件
	/**
	 * Only the two-argument constructor sets this field. faceBookToShareHandle and both weixin
	 * path overloads use it, while the other share paths use App.mContext.
	 */
	protected Context mContext;	

	
	/**
	 * These are the results of isSelectOnePic. shareToWeibo, shareToWeixin and
	 * shareToWeixinTimeline start their share thread only for SELECT_FILE_STATUS_ONE_PIC.
	 */
	public final static int SELECT_FILE_STATUS_ONE_PIC = 1;	
	public final static int SELECT_FILE_STATUS_MORE_ONE = 2;	
	public final static int SELECT_FILE_STATUS_NOT_PIC = 3; //有非图片
	/**
	 * A single field serves every pending download. It is written just before a download may start
	 * and read when the result arrives, so only the most recently chosen share target is
	 * remembered.
	 */
	private int downloadType = 0; //下载完成后的分享方式，取 COMMAND_ID_DOWNLOAD_FOR_* 的值
	
	/**
	 * This constructor leaves mContext null.
	 */
	public ExplorerFileListLogicLayer(Handler uiHandler) {
		super(uiHandler);
	}
	
	public ExplorerFileListLogicLayer(Handler uiHandler, Context context) {
		super(uiHandler,context);
		mContext = context;
	}
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that runs
	 * initCommandHandler. Worker threads post finish messages here, and the finish handlers then
	 * run on that thread.
	 */
	@SuppressLint("HandlerLeak") @Override
	protected void initCommandHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
	}
	
	/**
	 * Each finish code is passed to its handler with msg.arg1 as the status. isHandler turns false
	 * only in the default branch, so unmatched codes fall through to the superclass.
	 */
	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		boolean isHandler = true;
		switch (msg.what) {
			case LOGICLAYER_FINISH_SELECTALLDATA:
				finishSelectAllDataHandler(msg.arg1);
				break;
			case LOGICLAYER_FINISH_CREATEFOLDER:
				finishCreateFolderHandler(msg.arg1);
				break;
			case LOGICLAYER_FINISH_PASTEDATA:
				finishPasteDataHandler(msg.arg1);
				break;
			case LOGICLAYER_FINISH_RENAMEDATA:
				finishRenameDataHandler(msg.arg1);
				break;
			case LOGICLAYER_FINISH_DELETEDATA:
				finishDeleteDataHandler(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_FACEBOOK:
				finishShareToFacebook(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_EMAIL:
				finishShareToEmail(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_PHOTOS:
				finishShareToPhotos(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_FAVORITE:
				finishShareToFavorite(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_WEIBO:
				finishShareToWeibo(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_WEIXIN:
				finishShareToWeixin(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_WEIXIN_TIMELINE:
				finishShareToWeixinTimeline(msg.arg1);
				break;
			case LOGICLAYER_FINISH_SHARE_OPENIN:
				finishShareToOpenIn(msg.arg1);
				break;
			case LOGICLAYER_FINISH_DROPBOX_REFRESH:
				refreshDropboxFolderUI();
				break;
			case LOGICLAYER_FINISH_BAIDU_REFRESH:
				refreshBaiduFolderUI();
				break;
			case LOGICLAYER_PASTE_REPLACE:
				pasteFileReplace();
				break;
			default:
				isHandler = false;
				break;
		}
		if (!isHandler) {
			super.handlerMessageCommandHandler(msg);
		}
	}
	
	/**
	 * The data layer is built with mHandler, so its results come through the same dispatch.
	 * Several finish handlers cast mDataLayer to ExplorerFileListDataLayer, and
	 * favoriteToShareHandle casts it to IFileListExplorerShareCommand, so those casts depend on
	 * this choice of class.
	 */
	@Override
	protected void initFileListDataLayer() {
		mDataLayer = new ExplorerFileListDataLayer(mHandler);
	}
	
	/**
	 * Each data command runs an ExplorerFileListThreadHandle on a new thread, passing this layer
	 * and a command code from 31 to 37. Select all, create, rename and delete open the wait
	 * indicator first, and their finish handlers close it.
	 */
	@Override
	public void selectAllData(boolean isSelect) {
		sendWaitHandler(true);
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 31,isSelect);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	@Override
	public void createFolder(String folderName) {
		sendWaitHandler(true);
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 32, folderName);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	/**
	 * Copy and cut open no wait indicator, and no finish code in this class belongs to them.
	 */
	@Override
	public void copyData() {
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 33);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	@Override
	public void cutData() {
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 34);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	/**
	 * pasteFileReplace also calls this with true when LOGICLAYER_PASTE_REPLACE arrives.
	 * finishPasteDataHandler closes the wait indicator even though this method does not open it.
	 */
	@Override
	public void pasteData(boolean isReplace) {
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 35,isReplace);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	@Override
	public void renameData(String newName) {
		sendWaitHandler(true);
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 36, newName);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	@Override
	public void deleteData() {
		sendWaitHandler(true);
		ExplorerFileListThreadHandle threadHandle = new ExplorerFileListThreadHandle(
				this, 37);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	/**
	 * Both checks run on the calling thread before any thread starts. A selection that is not
	 * exactly one node, or one counted by isChooseOtherFile, only gets a toast, so no wait
	 * indicator is left open.
	 */
	@Override
	public void shareToFacebook() {	
		if(mDataLayer.getFileNodeArrayManage().selectedItemCount()!=1){
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_To_Facebook_Error_Number, LanguageInfo.isAUTO, App.mContext).toString(),1);
		}else if(mDataLayer.getFileNodeArrayManage().isChooseOtherFile()){//包含其他类型文件
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_To_Facebook_Error_Type, LanguageInfo.isAUTO, App.mContext).toString(),1);
		}else{
			sendWaitHandler(true);
			ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
					this, 41);
			Thread thread = new Thread(threadHandle);
			thread.start();
		}
	}

	/**
	 * isChooseFileMoreThan20M judges the whole selection. On rejection only a toast appears and no
	 * thread starts.
	 */
	@Override
	public void shareToEmail() {
		if(mDataLayer.getFileNodeArrayManage().isChooseFileMoreThan20M()){//选中文件超过20M
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, LanguageInfo.isAUTO, App.mContext).toString(),1);
		}else{
			sendWaitHandler(true);
			ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
					this, 42);
			Thread thread = new Thread(threadHandle);
			thread.start();
		}
	}

	/**
	 * Any node counted by isChooseOtherFile blocks the share with a short toast, before the wait
	 * indicator opens.
	 */
	@Override
	public void shareToPhotos() {
		if(mDataLayer.getFileNodeArrayManage().isChooseOtherFile()){//包含其他类型文件
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_To_Photos_Error, LanguageInfo.isAUTO, App.mContext).toString(),0);
		}else{
			sendWaitHandler(true);
			ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
					this, 43);
			Thread thread = new Thread(threadHandle);
			thread.start();
		}
	}

	/**
	 * Favorite and other sharing start their thread without opening the wait indicator.
	 */
	@Override
	public void shareToFavorite() {
		ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
				this, 44);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	@Override
	public void shareToOther() {
		ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
				this, 49);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	/**
	 * Paths are resolved as in the other share targets. A local node uses its own path after
	 * renameSdcardDir. A remote node already on disk uses its save path, renamed to the node's
	 * file name. A remote node without a local copy stores 7, which is
	 * COMMAND_ID_DOWNLOAD_FOR_OTHER, and goes through downloadFile, which calls the path overload
	 * later.
	 */
	public void otherToShareHandle(){
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();
		String path=null;
		if(selectNode.isLocalFile()){
			path=selectNode.getFilePath();
			path=renameSdcardDir(path);
			otherToShareHandle(path);
		}else{
			if(!selectNode.isExistFileForLocal()){
				downloadType=7;
				downloadFile(selectNode);
			}else{
				path=selectNode.acceptFileLocalSavePath();
				path=renameLocalSaveFile(path, selectNode.getFileName());
				otherToShareHandle(path);
			}
		}
	}
	
	public void otherToShareHandle(String localPath) {		
		File file = new File(localPath);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		Uri uri = Uri.fromFile(file);
		String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String type = mime.getMimeTypeFromExtension(ext);
		if(type==null || type.equals("")){
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		App.mContext.startActivity(intent);
		App.sendCommandHandlerEmptyMessage(mHandler, LOGICLAYER_FINISH_SHARE_EMAIL);
		
	}

	/**
	 * Weibo and the two weixin targets use showProgressWin instead of sendWaitHandler. For
	 * SELECT_FILE_STATUS_MORE_ONE or SELECT_FILE_STATUS_NOT_PIC the finish code is posted directly
	 * with the status in arg1, which closes the progress window without starting a thread.
	 */
	@Override
	public void shareToWeibo() {
		showProgressWin(true);
		int status = isSelectOnePic();
		if(status == SELECT_FILE_STATUS_MORE_ONE || status == SELECT_FILE_STATUS_NOT_PIC){
			App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIBO, status, -1, App.DEFAULT_Obj);
		}else{
			ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
					this, 45);
			Thread thread = new Thread(threadHandle);
			thread.start();
		}
	}

	/**
	 * Uses the same picture check and progress-window handling as shareToWeibo, with code 46 for
	 * the share thread.
	 */
	@Override
	public void shareToWeixin() {
		showProgressWin(true);
		int status = isSelectOnePic();
		if(status == SELECT_FILE_STATUS_MORE_ONE || status == SELECT_FILE_STATUS_NOT_PIC){
			App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIXIN, status, -1, App.DEFAULT_Obj);
		}else{
			ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
					this, 46);
			Thread thread = new Thread(threadHandle);
			thread.start();
		}
	}
	
	/**
	 * Uses the same picture check and progress-window handling as shareToWeibo, with code 47 for
	 * the share thread.
	 */
	@Override
	public void shareToWeixinTimeline() {
		showProgressWin(true);
		int status = isSelectOnePic();
		if(status == SELECT_FILE_STATUS_MORE_ONE || status == SELECT_FILE_STATUS_NOT_PIC){
			App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIXIN_TIMELINE, status, -1, App.DEFAULT_Obj);
		}else{
			ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
					this, 47);
			Thread thread = new Thread(threadHandle);
			thread.start();
		}
	}

	/**
	 * No selection check is made here. openInToShareHandle decides what to do from the node's type
	 * marker.
	 */
	@Override
	public void shareToOpenIn() {
		sendWaitHandler(true);
		ExplorerFileShareThreadHandle threadHandle = new ExplorerFileShareThreadHandle(
				this, 48);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	/**
	 * Resolves the path in the same way as otherToShareHandle, storing
	 * COMMAND_ID_DOWNLOAD_FOR_FACEBOOK when a download is needed.
	 */
	public void faceBookToShareHandle(){
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();
		String path=null;
		if(selectNode.isLocalFile()){
			path=selectNode.getFilePath();
			path=renameSdcardDir(path);
			faceBookToShareHandle(path);
		}else{
			if(!selectNode.isExistFileForLocal()){
				downloadType=COMMAND_ID_DOWNLOAD_FOR_FACEBOOK;
				downloadFile(selectNode);
			}else{
				path=selectNode.acceptFileLocalSavePath();
				path=renameLocalSaveFile(path, selectNode.getFileName());
				faceBookToShareHandle(path);
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	public void faceBookToShareHandle(String localPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		String type="facebook";
		boolean facebookAppFound = false;
		List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(intent, 0);
		if(!matches.isEmpty()){
			for (ResolveInfo info : matches){
				if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
					intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(localPath)));
					intent.setPackage(info.activityInfo.packageName);
					facebookAppFound = true;
					break;
				}
			}
			if (facebookAppFound) {
				mContext.startActivity(intent);
			}else{
				App.get(App.mContext).showToast(Strings.getString(R.string.ImagePlayer_share_facebook_Picture, App.mContext),0);
			}
		}else{
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Fail, App.mContext),0);
		}	
		App.sendCommandHandlerEmptyMessage(mHandler, LOGICLAYER_FINISH_SHARE_FACEBOOK);
	}
	
	
	
	/**
	 * Resolves the path in the same way as otherToShareHandle, storing
	 * COMMAND_ID_DOWNLOAD_FOR_EMAIL when a download is needed.
	 */
	public void emailToShareHandle(){
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();
		String path=null;
		if(selectNode.isLocalFile()){
			path=selectNode.getFilePath();
			path=renameSdcardDir(path);
			emailToShareHandle(path);
		}else{
			if(!selectNode.isExistFileForLocal()){
				downloadType=COMMAND_ID_DOWNLOAD_FOR_EMAIL;
				downloadFile(selectNode);
			}else{
				path=selectNode.acceptFileLocalSavePath();
				path=renameLocalSaveFile(path, selectNode.getFileName());
				emailToShareHandle(path);
			}
		}		
	}
	
	/**
	 * Sends the file as application/octet-stream, with empty address, text and subject extras that
	 * the receiving app fills in.
	 */
	public void emailToShareHandle(String localPath) {
		File file = new File(localPath);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_EMAIL,"");
	 	intent.putExtra(Intent.EXTRA_TEXT,"");
	 	intent.putExtra(Intent.EXTRA_SUBJECT,"");
	 	intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
	 	App.mContext.startActivity(intent);
	 	App.sendCommandHandlerEmptyMessage(mHandler, LOGICLAYER_FINISH_SHARE_EMAIL);
	}
	
	/**
	 * Looks for an existing copy in two places before downloading. The first is the node's local
	 * save path, which is renamed to the file name. The second is a same-named file in the thumb
	 * folder under external storage, which is used as it is. Only when neither exists does it
	 * request a range download of getFileDevPath() to savePath. downloadType must already be set,
	 * because each branch picks the share overload from it, and open-in has no branch here.
	 */
	private void downloadFile(FileNode selectNode){
		String filePath = selectNode.getFileDevPath();
		String fileName = UtilTools.getInfoUTF8toStr(selectNode.getFileName());
		String savePath = selectNode.acceptFileLocalSavePath();
		String defaultSDCard = Environment.getExternalStorageDirectory().toString();
		File localTmpFile = new File(savePath);
		// This path is built by plain concatenation of the storage directory,
		// AppPathInfo.app_package_name, "/thumb/" and the decoded file name.
		File localFile = new File(defaultSDCard+AppPathInfo.app_package_name+"/thumb/"+fileName);

		if(localTmpFile.exists()){
			String path = renameLocalSaveFile(savePath, fileName);			
			if(downloadType == LOGICLAYER_DOWNLOAD_TYPE_EMAIL){ //邮箱
				emailToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIBO){
				weiboToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIXIN){
				weixinToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIXIN_TIMELINE){
				weixinTimelineToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_OTHER){
				otherToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_PHOTOS){
				copyLocalFileToPhotso(path,fileName);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_FACEBOOK){
				faceBookToShareHandle(path);
			}
		}else if(localFile.exists()){
			if(downloadType == LOGICLAYER_DOWNLOAD_TYPE_EMAIL){ //邮箱
				emailToShareHandle(localFile.getPath());
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIBO){
				weiboToShareHandle(localFile.getPath());
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIXIN){
				weixinToShareHandle(localFile.getPath());
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIXIN_TIMELINE){
				weixinTimelineToShareHandle(localFile.getPath());
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_OTHER){
				otherToShareHandle(localFile.getPath());
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_PHOTOS){
				copyLocalFileToPhotso(localFile.getPath(),fileName);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_FACEBOOK){
				faceBookToShareHandle(localFile.getPath());
			}
		}else{
			WifiDiskWebDavJNIDaoImpl webDavNdkDao = new WifiDiskWebDavJNIDaoImpl();
			// Completion comes back through this object's IRecallHandle methods, which act only on
			// task type 2118, and the share then resumes there.
			webDavNdkDao.sendDownloadRangeCommand(this, filePath, savePath, 1011);
		}
	}
	
	/**
	 * Renames the file at the adjusted path to name inside the same folder and returns the new
	 * path. For example, "/x/dl/abc.tmp" with "photo.jpg" gives "/x/dl/photo.jpg". When
	 * UtilTools.isInFolder says the new file is not inside the original parent, nothing is renamed
	 * and the adjusted original path is returned.
	 */
	private String renameLocalSaveFile(String localSavePath,String name){
		String Path = renameSdcardDir(localSavePath);
		File file = new File(Path);
		String newPath = Path.substring(0, Path.lastIndexOf("/"))+"/" + name; 
		String newLocalPath = UtilTools.getInfoUTF8toStr(newPath);
		File newFile = new File(newLocalPath);
		if(!UtilTools.isInFolder(file.getParentFile(), newFile)){
			return Path;
		}
		file.renameTo(newFile);
		return newLocalPath;
	}
	
	/**
	 * When the path lies under "/mnt/sdcard", that text is replaced with
	 * UtilTools.getExternalStoragePath(). For example, "/mnt/sdcard/a.jpg" becomes that storage
	 * path followed by "/a.jpg". String.replace changes every occurrence of the text, and every
	 * result then passes through getInfoUTF8toStr.
	 */
	private String renameSdcardDir(String localSavePath){
		String defaultSDCard = UtilTools.getExternalStoragePath();
		String path = localSavePath;
		if(UtilTools.isPathInFolder(localSavePath, "/mnt/sdcard")){
			path = localSavePath.replace("/mnt/sdcard", defaultSDCard);
		}
		path = UtilTools.getInfoUTF8toStr(path);
		return path;
	}

	/**
	 * The cases are checked in order. A node already found by isExistPhotos only has its path
	 * rescanned. A local node is copied into the media folder. Anything else is downloaded with
	 * COMMAND_ID_DOWNLOAD_FOR_PHOTOS, and downloadFile still reuses a cached copy when one exists.
	 */
	public void photosToShareHandle(){
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();	
		String name = UtilTools.getInfoUTF8toStr(selectNode.getFileName());
		if(selectNode.isExistPhotos(name)){
			photosToShareHandle(UtilTools.getInfoUTF8toStr(selectNode.getFilePath()));
		}else if(selectNode.isLocalFile()){//本地文件
			copyLocalFileToPhotso(selectNode.getFilePath(),name);
		}else{
			downloadType=ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_PHOTOS;
			downloadFile(selectNode);
		}	
	}
	
	/**
	 * 保存到相册时  nas上的文件需要保存到本地
	 * @param path
	 * @param name
	 */
	private void copyLocalFileToPhotso(String path,String name){
		// The target is the media folder plus the file name. If isInFolder rejects it, status 1 is
		// posted as LOGICLAYER_FINISH_SHARE_FAVORITE, whose handler closes the wait indicator and
		// shows the fail toast.
		String savePath = BackupUtils.getLocalMediaPath()+"/"+name;
		if(!UtilTools.isInFolder(new File(BackupUtils.getLocalMediaPath()), new File(savePath))){
			App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_FAVORITE, 1, -1, App.DEFAULT_Obj);
			return;
		}
		String srcPath;
		// If the last segment of path already equals name, path is used as the source. Otherwise
		// the last segment is replaced; for example "/x/abc.tmp" with "p.jpg" gives "/x/p.jpg",
		// with the folder part passed through getInfoUTF8toStr.
		if(path.substring(path.lastIndexOf("/")+1, path.length()).equals(name)){
			srcPath = path;
		}else{
			String newPath = UtilTools.getInfoUTF8toStr(path.substring(0, path.lastIndexOf("/")));		
			srcPath = newPath+"/"+name;
		}
		copyFile(srcPath,savePath);
		File saved = new File(savePath);
		// copyFile reports nothing, so success is judged here. The target must be a regular file
		// with the same length as the source, or the same failure message as above is posted.
		if(!saved.isFile() || saved.length() != new File(srcPath).length()){
			App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_FAVORITE, 1, -1, App.DEFAULT_Obj);
			return;
		}
		photosToShareHandle(savePath);
	}
	
	//拷贝文件至另一路径
	public void copyFile(String oldPath, String newPath) { 
		try { 
			int bytesum = 0; 
			int byteread = 0; 
			File oldfile = new File(oldPath); 
			InputStream inStream = null;
			FileOutputStream fs = null;
		  	if (oldfile.exists()) {
		   		try {
		   			inStream = new FileInputStream(oldPath); 
		   			fs = new FileOutputStream(newPath); 
		   		    byte[] buffer = new byte[1444]; 
		   		    while ((byteread = inStream.read(buffer)) != -1) { 
		   		    	bytesum += byteread;
		   		    	fs.write(buffer, 0, byteread); 
		   		    } 
		   		}catch (Exception e) { 
		   			LogRatoc.writeMsg(e);
		   		}finally{
		   			inStream.close();
		   			fs.close();
		   		}
		  	}
		} catch (Exception e) { 
		   LogRatoc.writeMsg(e);
		} 
	 } 
	
	/**
	 * Broadcasts a media-scanner request for the file so it gets indexed, without waiting for the
	 * scan. It then posts LOGICLAYER_FINISH_SHARE_PHOTOS, whose handler closes the wait indicator
	 * and shows the success toast.
	 */
	public void photosToShareHandle(String localPath) {
		 Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		 File file = new File(localPath);
		 Uri uri = Uri.fromFile(file);
		 mediaScanIntent.setData(uri);
		 App.mContext.sendBroadcast(mediaScanIntent);
		 App.sendCommandHandlerEmptyMessage(mHandler, LOGICLAYER_FINISH_SHARE_PHOTOS);
	}
	
	/**
	 * Hands the share to the data layer. The cast requires mDataLayer to implement
	 * IFileListExplorerShareCommand, and otherwise it throws ClassCastException.
	 */
	public void favoriteToShareHandle(){
		((IFileListExplorerShareCommand) mDataLayer).shareToFavorite();
	}
	
	/**
	 * Resolves the path in the same way as otherToShareHandle, storing
	 * COMMAND_ID_DOWNLOAD_FOR_WEIBO when a download is needed.
	 */
	public void weiboToShareHandle(){
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();
		String path=null;
		if(selectNode.isLocalFile()){
			path=selectNode.getFilePath();
			path=renameSdcardDir(path);
			weiboToShareHandle(path);
		}else{
			if(!selectNode.isExistFileForLocal()){
				downloadType=COMMAND_ID_DOWNLOAD_FOR_WEIBO;
				downloadFile(selectNode);
			}else{
				path=selectNode.acceptFileLocalSavePath();
				path=renameLocalSaveFile(path, selectNode.getFileName());
				weiboToShareHandle(path);
			}
		} 	
	}
	
	/**
	 * Limits the image ACTION_SEND to the package given to setPackage and wraps it in a chooser.
	 * The finish message with status 1 then closes the progress window.
	 */
	public void weiboToShareHandle(String localPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.sina.weibo");
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TITLE, "");
		intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(localPath)));
		App.mContext.startActivity(Intent.createChooser(intent, "title"));
		App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIBO, 1, -1,App.DEFAULT_Obj);
	}
	
	/**
	 * Resolves the path in the same way as otherToShareHandle, storing
	 * COMMAND_ID_DOWNLOAD_FOR_WEIXIN when a download is needed.
	 */
	public void weixinToShareHandle(){	
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();
		String path=null;
		if(selectNode.isLocalFile()){
			path=selectNode.getFilePath();
			path=renameSdcardDir(path);
			weixinToShareHandle(path);
		}else{
			if(!selectNode.isExistFileForLocal()){
				downloadType=COMMAND_ID_DOWNLOAD_FOR_WEIXIN;
				downloadFile(selectNode);
			}else{
				path=selectNode.acceptFileLocalSavePath();
				path=renameLocalSaveFile(path, selectNode.getFileName());
				weixinToShareHandle(path);
			}
		}

	}
	
	/**
	 * The explicit ComponentName sends the image only to that activity. The finish message closes
	 * the progress window opened by shareToWeixin.
	 */
	public void weixinToShareHandle(String localPath) {
		Intent intent = new Intent();
	    ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
	    intent.setComponent(comp);
	    intent.setAction(Intent.ACTION_SEND);
	    intent.setType("image/*");
	    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
	    mContext.startActivity(intent);
	    App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIXIN, 1, -1, App.DEFAULT_Obj);
	}

	/**
	 * Every remote node goes to downloadFile with no isExistFileForLocal check. downloadFile still
	 * reuses a saved or thumb copy when one exists.
	 */
	public void weixinTimelineToShareHandle() {
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();
		String path=null;
		if(selectNode.isLocalFile()){
			path=selectNode.getFilePath();
			path = renameSdcardDir(path);
			weixinTimelineToShareHandle(path);
		}else{
			downloadType = COMMAND_ID_DOWNLOAD_FOR_WEIXIN_TIMELINE;
			downloadFile(selectNode);
		}

	}

	/**
	 * Works like weixinToShareHandle, but uses the component named here and the timeline finish
	 * code.
	 */
	public void weixinTimelineToShareHandle(String localPath) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
		mContext.startActivity(intent);
		App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIXIN_TIMELINE, 1, -1, App.DEFAULT_Obj);
	}

	public void openInToShareHandle(){
		FileNode selectNode = mDataLayer.getFileNodeArrayManage().getSelectFileNode();		
		int type = selectNode.getFileTypeMarked();
		String path = selectNode.getFilePath();
		if(selectNode.isLocalFile()){
			openInToShareHandle(path,type);
		}else{
			if(type==6 || type==7 || type==4 || type==5 || type==2 || type==3){
				openInToShareHandle(path, type);
			}else if(type==8 || type==9 || type==10 || type==11 || type==12
					|| type==13 || type==14 || type==15 || type==16 || type==17
					|| type==19){
				downloadFileForOpenin(selectNode);
			}else{
				App.get(App.mContext).showToastMsg(
						Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, App.mContext), android.widget.Toast.LENGTH_SHORT);
				App.sendCommandHandlerEmptyMessage(mHandler, LOGICLAYER_FINISH_SHARE_OPENIN);
			}		
		}
	}
	
	/**
	 * Uses the same lookup order as downloadFile and passes the node's marker along. downloadType
	 * is set only in the download branch, because the other two branches call openInToShareHandle
	 * at once.
	 */
	private void downloadFileForOpenin(FileNode selectNode){
		String filePath = selectNode.getFileDevPath();
		String savePath = selectNode.acceptFileLocalSavePath();
		String fileName = UtilTools.getInfoUTF8toStr(selectNode.getFileName());
		int type = selectNode.getFileTypeMarked();
		
		String defaultSDCard = Environment.getExternalStorageDirectory().toString();
		File localTmpFile = new File(savePath);
		File localFile = new File(defaultSDCard+AppPathInfo.app_package_name+"/thumb/"+fileName);
		
		if(localTmpFile.exists()){
			String path = renameLocalSaveFile(savePath, fileName);
			
			openInToShareHandle(path,type);
		}else if(localFile.exists()){
			openInToShareHandle(localFile.getPath(),type);
		}else{
			downloadType=COMMAND_ID_DOWNLOAD_FOR_OPEN_IN;
			WifiDiskWebDavJNIDaoImpl webDavNdkDao = new WifiDiskWebDavJNIDaoImpl();
			webDavNdkDao.sendDownloadRangeCommand(this, filePath, savePath, 1011);
		}
	}
		
	public void openInToShareHandle(String path,int type) {
		Uri uri;
		
		// http 地址直接作为 Uri，其余按本地文件处理
		if(path.startsWith("http://")){
			uri = Uri.parse(path);
		}else{
			uri = Uri.fromFile(new File(path));
		}
			
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The video and audio branches add FLAG_ACTIVITY_CLEAR_TOP and the "oneshot" and
		// "configchange" extras, but do not add FLAG_ACTIVITY_NEW_TASK as most other branches do.
		if(type==6 || type==7){
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			intent.setDataAndType(uri, "video/*");
		}else if(type==4 || type==5){
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			intent.setDataAndType(uri, "audio/*");
		}else if(type==2 || type==3){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "image/*");
		}else if(type==8 || type==9){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri,"application/msword");
		}else if(type==10){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "text/plain");
		}else if(type==11){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri,"application/vnd.ms-excel");
		}else if(type==12){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri,"application/vnd.ms-powerpoint");
		}else if(type==13){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/pdf");
		}else if(type==14){
			intent.setDataAndType(uri, "text/html");
		}else if(type==15){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
		}else if(type==16){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/x-chm");
		}else if(type==17){
			intent.setDataAndType(uri, "flash/*");
		}else if(type==18){
			App.get(App.mContext).showToastMsg(
					Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, App.mContext), android.widget.Toast.LENGTH_SHORT);
		}else if(type==19){
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "text/x-vcard");
		}else{
			App.get(App.mContext).showToastMsg(
					Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, App.mContext), android.widget.Toast.LENGTH_SHORT);
		}
		
		// Only branches that call setDataAndType set a type. For marker 18, an unknown marker, or
		// marker 0 from an empty extension, getType() stays null and no activity starts. The
		// finish message is posted in every case so the wait indicator closes.
		if(intent.getType()!=null){
			App.mContext.startActivity(intent);
		}
		
		App.sendCommandHandlerEmptyMessage(mHandler, LOGICLAYER_FINISH_SHARE_OPENIN);
	}

	/**
	 * The status is ignored. UI code 41 is posted before the wait indicator closes.
	 */
	@Override
	public void finishSelectAllDataHandler(int status) {
		mUIhandler.sendEmptyMessage(41);
		sendWaitHandler(false);
	}

	/**
	 * On status 0 the new folder is added to the in-memory node list before UI code 42 is posted,
	 * so the redraw includes it. Any other status only shows the failure toast.
	 */
	@Override
	public void finishCreateFolderHandler(int status) {
		if (status == 0) {
			((ExplorerFileListDataLayer)mDataLayer).syncAddFolderToFileNodeArray();
			mUIhandler.sendEmptyMessage(42);
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Create_Folder_Success, LanguageInfo.isAUTO, App.mContext),0);
		}else{
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Create_Folder_Fail, LanguageInfo.isAUTO, App.mContext),0);
		}
		sendWaitHandler(false);
	}

	@Override
	public void finishPasteDataHandler(int status) {
		if(status==1){
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Transfer_Error, LanguageInfo.isAUTO, App.mContext),0);
		}
		sendWaitHandler(false);
	}

	/**
	 * On status 0 the node list takes the new name first. UI code 43 then carries the selected
	 * node's index in arg1.
	 */
	@Override
	public void finishRenameDataHandler(int status) {
		if (status == 0) {
			((ExplorerFileListDataLayer)mDataLayer).syncAlterFileNameToFileNodeArray();
			int index = mDataLayer.getFileNodeArrayManage().getSelectFileNodeIndex();
			App.sendCommandHandlerMessage(mUIhandler, 43, index, -1, App.DEFAULT_Obj);
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Rename_Folder_Success, LanguageInfo.isAUTO, App.mContext),0);
		}else{
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Rename_Folder_fail, LanguageInfo.isAUTO, App.mContext),0);
		}
		sendWaitHandler(false);
	}

	/**
	 * The node list is synced and UI code 44 is posted whatever the status. Status 1 shows the
	 * failure toast, 0 the success toast, and other values show no toast.
	 */
	@Override
	public void finishDeleteDataHandler(int status) {
		((ExplorerFileListDataLayer)mDataLayer).syncDeleteFileToFileNodeArray();
		mUIhandler.sendEmptyMessage(44);
		if (status == 1) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Delete_Folder_fail, LanguageInfo.isAUTO, App.mContext),0);
		}else if(status==0){
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Delete_Folder_Success, LanguageInfo.isAUTO, App.mContext),0);
		}
		sendWaitHandler(false);
	}

	/**
	 * The facebook, email and open-in finish handlers only close the wait indicator and ignore the
	 * status.
	 */
	@Override
	public void finishShareToFacebook(int status) {
		sendWaitHandler(false);
	}
	
	@Override
	public void finishShareToEmail(int status) {
		sendWaitHandler(false);
	}
	
	/**
	 * Always shows the success toast. Failures in copyLocalFileToPhotso are routed through
	 * LOGICLAYER_FINISH_SHARE_FAVORITE instead.
	 */
	@Override
	public void finishShareToPhotos(int status) {
		sendWaitHandler(false);
		App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Success, LanguageInfo.isAUTO, App.mContext).toString(),0);
	}

	/**
	 * Status 0 shows success, and 1 shows failure; copyLocalFileToPhotso and recallHandleError
	 * also use 1. Status 2 shows the already-exists toast, and other values only close the wait
	 * indicator.
	 */
	@Override
	public void finishShareToFavorite(int status) {
		sendWaitHandler(false);
		if(status==0){
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Success, LanguageInfo.isAUTO, App.mContext).toString(),0);
		}else if(status==1){
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Fail, LanguageInfo.isAUTO, App.mContext).toString(),0);
		}else if(status==2){
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist, LanguageInfo.isAUTO, App.mContext).toString(),0);
		}
	}

	/**
	 * These three close the window opened by showProgressWin, not the sendWaitHandler indicator,
	 * and ignore the status.
	 */
	@Override
	public void finishShareToWeibo(int status) {
		showProgressWin(false);
	}

	@Override
	public void finishShareToWeixin(int status) {
		showProgressWin(false);
	}
	
	@Override
	public void finishShareToWeixinTimeline(int status) {
		showProgressWin(false);
	}

	@Override
	public void finishShareToOpenIn(int status) {
		sendWaitHandler(false);
	}
	
	public void pasteFileReplace() {
		pasteData(true);
	}
	
	/**
	 * refreshDropboxFolderUI and refreshBaiduFolderUI both post the same UI code, 22.
	 */
	public void refreshDropboxFolderUI(){
		mUIhandler.sendEmptyMessage(22);
	}
	
	public void refreshBaiduFolderUI(){
		mUIhandler.sendEmptyMessage(22);
	}
	
	/**
	 * Forwards the flag to the MainFrameHandleInstance singleton.
	 */
	public void showProgressWin(boolean isShow){
		if(isShow){
			MainFrameHandleInstance.getInstance().showProgressWin(true);
		}else{
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}
		
	}
	
	/**
	 * Progress reports are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	/**
	 * Only task type 2118 is handled. The save path and the remote path come from the
	 * DownloadRangeFile parameter. The name is the text after the last "/" of getOpt(), and the
	 * extension is the text after its last "."; for example "/d/a.b.jpg" gives "a.b.jpg" and
	 * "jpg". A name with no dot yields the whole name as the extension, and only an empty
	 * extension maps to marker 0.
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID()==2118){

			String localPath = ((DownloadRangeFile)tasksend.getTaskSendInfo().getTaskPara()).getSavePath();
			String opt = ((DownloadRangeFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
			String name = opt.substring(opt.lastIndexOf("/")+1);
			String type = name.substring(name.lastIndexOf(".")+1);
			Log.i("recallHandleSuccess", "type is "+type);
			int FileTypeMarked = 0;
			if(type.equals("")){
				FileTypeMarked = 0;
			}else{
				FileTypeMarked = AdapterType.getFileTypeMarked(type);
			}
			String path = renameLocalSaveFile(localPath, name);
			
			// This is the same dispatch as downloadFile, plus the open-in branch, which uses the
			// marker derived above. A downloadType not listed here leaves the downloaded file
			// renamed but shares nothing.
			if(downloadType == LOGICLAYER_DOWNLOAD_TYPE_EMAIL){ //邮箱
				emailToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIBO){
				weiboToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIXIN){
				weixinToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_OPEN_IN){
				openInToShareHandle(path, FileTypeMarked);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_WEIXIN_TIMELINE){
				weixinTimelineToShareHandle(path);
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_OTHER){
				otherToShareHandle(path);	
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_PHOTOS){
				copyLocalFileToPhotso(path, UtilTools.getInfoUTF8toStr(name));
			}else if(downloadType == ExplorerFileListLogicLayer.COMMAND_ID_DOWNLOAD_FOR_FACEBOOK){
				faceBookToShareHandle(path);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// A failed 2118 download runs no share handler; finish messages close the indicator and
		// report the failure.
		if(tasksend.getTaskSendInfo().getTaskTypeID()==2118){
			// All three targets reuse the weibo finish code, because each of their finish handlers
			// only closes the progress window.
			if(downloadType == COMMAND_ID_DOWNLOAD_FOR_WEIBO || downloadType == COMMAND_ID_DOWNLOAD_FOR_WEIXIN
					|| downloadType == COMMAND_ID_DOWNLOAD_FOR_WEIXIN_TIMELINE){
				App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_WEIBO, 1, -1, App.DEFAULT_Obj);
			}
			// Every failed download also posts status 1, which closes the wait indicator and shows
			// the share-fail toast.
			App.sendCommandHandlerMessage(mHandler, LOGICLAYER_FINISH_SHARE_FAVORITE, 1, -1, App.DEFAULT_Obj);
		}
	}

	/**
	 * Exceptions follow exactly the error path.
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
	
	/**
	 * 是否只选中一张图片
	 * @return 1是一张图 2大于一张图 3有非图片
	 */
	private int isSelectOnePic() {
		// Expects at least one selected node, since with none it still calls get(0). More than one
		// node gives SELECT_FILE_STATUS_MORE_ONE whatever the types. A single node with marker 2
		// or 3 gives SELECT_FILE_STATUS_ONE_PIC, and any other single node gives
		// SELECT_FILE_STATUS_NOT_PIC.
		int status = SELECT_FILE_STATUS_ONE_PIC;
		List<FileNode> nodelist = mDataLayer.getFileNodeArrayManage()
				.getAllSelectedFileNode();
		if (nodelist.size() > 1) {
			status= SELECT_FILE_STATUS_MORE_ONE;
		} else {
			if (nodelist.get(0).getFileTypeMarked() == 2
					|| nodelist.get(0).getFileTypeMarked() == 3) {
				status= SELECT_FILE_STATUS_ONE_PIC;
			}else{
				status= SELECT_FILE_STATUS_NOT_PIC;
			}
		}
		return status;
	}
}
