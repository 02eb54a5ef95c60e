/*
 * Explorer file-list screen that turns toolbar and popup messages into actions through one
 * Handler. Opening a child folder builds a new show view that copies this one's locality, show
 * style, sort style and root path. That view is pushed onto the navigation stack and its listing
 * is then queried. The action popup is set up from the current selection and path state. Commands
 * it sends back are dispatched to the ExplorerFileListLogicLayer of the content view. Share and
 * transfer requests open their own popup or activity.
 */
package com.wd.fileshow.explorer.ShowView.FileList;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.FileList.FileListShowContentView;
import com.wd.basicframe.ShowView.FileList.FileListShowView;
import com.wd.basicframe.ShowView.FileList.FileListToolBarView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExplorerFileListLogicLayer;
import com.wd.fileshow.explorer.pop.ActionPopWindowView;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.log.LogRatoc;
import com.wd.sharepop.SharePopWindowView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import ratocnew.wd.activities.R;

public class ExplorerFileListShowView extends FileListShowView {
	
	/******************************************** handler messager ********************************/
	/**
	 * 需要toolbar action command 操作
	 */
	public static final int HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND = 22;
	/**
	 * 需要toolbar share command 操作
	 */
	public static final int HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND = 21;
	/**
	 * 需要toolbar download command 操作
	 */
	public static final int HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND = 23;
	/**
	 * 执行toolbar的action命令
	 */
	public static final int HANDLER_MESSAGE_ACTION_COMMAND_HANDLE = 221;
	
	/******************************************** action command ********************************/
	public static final int ACTION_COMMAND_SELECT_ALL = 1;//	全选
	public static final int ACTION_COMMAND_CREATE_FOLDER = 2;//	创建文件夹
	public static final int ACTION_COMMAND_COPY_FILE = 3;//复制文件
	public static final int ACTION_COMMAND_CUT_FILE = 4;//	剪切文件
	public static final int ACTION_COMMAND_PASTE_FILE = 5;//	粘贴文件
	public static final int ACTION_COMMAND_RENAME_FILE = 6;//	文件重命名
	public static final int ACTION_COMMAND_DELETE_FILE = 7;//	删除
	
	private ExplorerFileListToolBarView explorerFileListToolBarView = null;//工具条视图
	private FileListShowContentView fileListShowContentView = null;//显示内容的视图
	
	/*********************************** 构造函数和初始化函数 ********************************/
	/**
	 * 构造函数
	 */
	public ExplorerFileListShowView(Context context, FileListToolBarView toolbarView, FileListShowContentView showView){
		super(context,toolbarView,showView);
		// The cast requires the toolbar passed in to be an ExplorerFileListToolBarView, as every
		// view built in the activity is. Both fields are cached so later handlers can reach the
		// command and share buttons.
		explorerFileListToolBarView = (ExplorerFileListToolBarView)super.getToolbarLayout();
		fileListShowContentView = super.getShowViewLayout();
	}
	/**
	 * ui及相关处理
	 */
	@Override
	protected void initHandleCommand(){
		// dispatchMessage is replaced instead of handleMessage. As a result, only the what codes
		// listed here are acted on, other codes are dropped, and Runnables posted to this handler
		// are not run.
		mHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what){
				case 11://打开文件
					handlerMessageForOpenFileNode(msg.arg1,(FileNode)msg.obj);
					break;
				case HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND:
					handlerMessageForShowSHAREWin();
					break;
				case HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND:
					handlerMessageForShowActionWin();
					break;
				case HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND:
					handlerMessageForShowTransferManager();
					break;
				case 220://分享交互命令
					handlerMessageForShareCommandHandle(msg.arg1,msg.arg2,msg.obj);
					break;
				case HANDLER_MESSAGE_ACTION_COMMAND_HANDLE:
					handlerMessageForActionCommandHandle(msg.arg1,msg.arg2,msg.obj);
					break;
				}
			}
		};		
	}

	
	/*********************************** 各种交互处理 ********************************/
	/**
	 * 打开指定的文件夹
	 * @param fileNode 需要打开的文件对象
	 */
	protected void openChildFolderCommandHandle(FileNode fileNode){
		// Path and status come from the current view's data layer before the new view exists. The
		// new view then inherits these values instead of reading them itself.
		boolean isLocal = super.mShowViewLayout.isIsLcal();
		String rootPath = super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getRootFolderPath();
		String curPath = super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getCurFolderPath();
		int curPathStatus = super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getCurPathStatus();
		// For example, curPath "/mnt/sdcard" and file name "Music" give openPath
		// "/mnt/sdcard/Music".
		String openPath = curPath+"/"+fileNode.getFileName();;
		//刷新界面显示
		String showPath =  openPath;
		int showStyle = super.mShowViewLayout.getCurShowStyle();
		int sortStyle = super.mShowViewLayout.getCurSortStyle();
		// The new content view uses the same local flag as this one. It also copies the current
		// show style, sort style, root path and sort type, so the child folder looks and sorts
		// like its parent.
		FileListToolBarView toolBarView = new ExplorerFileListToolBarView(mContext);
		FileListShowContentView showContentView = new ExplorerFileListShowContentView(mContext,isLocal);
		showContentView.changeShowStyleShow(showStyle);
		showContentView.changeSortStyleShow(sortStyle);
		showContentView.getLogicLayerHandle().getFileDataLayer().setRootFolderPath(rootPath);
		showContentView.getLogicLayerHandle().getFileDataLayer().setSortType(sortStyle);
		ExplorerFileListShowView showView = new ExplorerFileListShowView(mContext,toolBarView,showContentView);
		pushViewToNavigateView(showView);
		clearSearchLayout(true);

		//当前处于设备根路径
		if(curPathStatus == 1){
			String filePath = fileNode.getFileDevPath();
			filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
			toolBarView.getPathTextView().setText(UtilTools.getInfoUTF8toStr(fileNode.getFileName()));
			showContentView.getLogicLayerHandle().queryFileListForRootFolder(fileNode.getFileDevPath(),false);
		}else{
			showPath = UtilTools.getUTF8CodeInfoFromURL(showPath);
			toolBarView.getPathTextView().setText(UtilTools.getInfoUTF8toStr(fileNode.getFileName()));
			showContentView.getLogicLayerHandle().queryFileListForFolderPath(openPath,false);
		}
	}
	/**
	 * 设备ID和硬盘ID中间的路径
	 * @param isLocal 是否是本地
	 * @param showPath 路径
	 * @return 
	 */
	private String cutDataAndDiskPath(boolean isLocal,String showPath){
		// Local paths lose a leading "/mnt", so "/mnt/sdcard/a" gives "/sdcard/a". Device paths
		// that do not start with "/data/" are returned unchanged.
		String cutPah = "";
		if(isLocal){
			cutPah = showPath;
			if(showPath.startsWith("/mnt")){
				//显示路径，要剪切掉
				cutPah = showPath.substring("/mnt".length() );
			}
		}else{
			int findIdx = showPath.indexOf("/data/");
			cutPah = showPath;
			if(findIdx == 0){
				
				// Trace: "/data/dev1/disk1/x/y" gives strCutDevice "dev1/disk1/x/y" and midPath
				// "/disk1/x/y". That splits into 4 parts, more than 2, so the result is "/x/y".
				// Likewise "/data/dev1/disk1" gives midPath "/disk1", which splits into 2 parts,
				// so the result is "".
				String strCutDevice = showPath.substring("/data/".length());
				int idx = strCutDevice.indexOf("/");
				String midPath = strCutDevice.substring(idx);
				
				//显示路径，要剪切掉
				if(midPath.split("/").length > 2){					
					int middx = midPath.indexOf("/",1);
					cutPah = midPath.substring(middx);
				}else{
					cutPah = "";
				}
			}
		}
		return cutPah;
	}
	/**
	 * 处理显示选择的action菜单
	 */
	private void handlerMessageForShowActionWin(){
		String oldFileName = "";
		boolean isLocal = super.mShowViewLayout.isIsLcal();
		String oldFilePath = super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getCurFolderPath();
		// The old file name is filled only when something is selected; with nothing selected it
		// stays "".
		if(super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().selectedItemCount()!=0){
			oldFileName = super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().getSelectFileNode().getFileName();
		}
		int fileStatus = fileListShowContentView.getShowListViewStatus();
		boolean isEmpty = false;
		//文件列表为空
		if(fileStatus == 1){
			isEmpty = true;
		}
		
		ActionPopWindowView actionPopWindowView = new ActionPopWindowView(getContext(),oldFilePath,oldFileName, 
				isLocal,isEmpty);
		List<FileNode> files = super.mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().getAllSelectedFileNode();
		actionPopWindowView.setSelectCount(files.size());
		// The folder flag is false only when exactly one node is selected and its type marker is
		// not 1. Zero or several selected nodes give true. For example, 0 selected gives a size of
		// 0, takes the else branch, and sets true.
		if(files.size() == 1){
			//选中的是文件夹
			if(files.get(0).getFileTypeMarked() == 1){
				actionPopWindowView.setIsFoler(true);
			}else{
				actionPopWindowView.setIsFoler(false);
			}
		}else{
			actionPopWindowView.setIsFoler(true);
		}
		boolean isRootList = false;
		// The root-list flag follows the same status value 1 that makes
		// openChildFolderCommandHandle query by device path.
		if(fileListShowContentView.getLogicLayerHandle().getFileDataLayer().getCurPathStatus() == 1){
			isRootList = true;
		}
		actionPopWindowView.showPopupWindow(explorerFileListToolBarView.getCommandBtn(), 
				mHandler,fileListShowContentView.getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().getStatus(),isRootList);
	}
	/**
	 * 处理显示传输管理组件
	 */
	private void handlerMessageForShowTransferManager(){
		//开启传输管理界面Activity
		MainFrameHandleInstance.getInstance().showTransferManageActivity();
	}
	
	private void handlerMessageForActionCommandHandle(int id,int param,Object obj){
		ExplorerFileListShowContentView showView = null;
		// Commands are ignored unless the layout is an ExplorerFileListShowContentView. Its logic
		// layer must then be an ExplorerFileListLogicLayer for the cast to hold.
		if(super.mShowViewLayout instanceof ExplorerFileListShowContentView){
			showView = (ExplorerFileListShowContentView)super.mShowViewLayout;
		}
		if(showView != null){
			ExplorerFileListLogicLayer logicLayer = (ExplorerFileListLogicLayer)showView.getLogicLayerHandle();
			if(id == ACTION_COMMAND_SELECT_ALL){
				// A param of 0 clears the selection and any other value selects all.
				logicLayer.selectAllData(param==0?false:true);
			}else if(id == ACTION_COMMAND_CREATE_FOLDER){
				// For create-folder and rename, obj must be the new name as a String. Unknown
				// command ids fall through and do nothing.
				logicLayer.createFolder((String)obj);
			}else if(id == ACTION_COMMAND_COPY_FILE){
				logicLayer.copyData();
			}else if(id == ACTION_COMMAND_CUT_FILE){
				logicLayer.cutData();
			}else if(id == ACTION_COMMAND_PASTE_FILE){
				logicLayer.pasteData(false);
			}else if(id == ACTION_COMMAND_RENAME_FILE){
				logicLayer.renameData((String)obj);
			}else if(id == ACTION_COMMAND_DELETE_FILE){
				logicLayer.deleteData();;//	删除
			}
		}
	}
	/**
	 * 处理分享命令界面
	 */
	public void handlerMessageForShowSHAREWin(){
		// The selected nodes are taken from the cached content view, and the popup is anchored at
		// the toolbar's share button.
		List<FileNode> fileNodes = fileListShowContentView.getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().getAllSelectedFileNode();
		SharePopWindowView popWin = new SharePopWindowView(getContext(),null,3,fileNodes);
		popWin.setShowProgressView(this);
		popWin.showSharePopupWindow(explorerFileListToolBarView.getShareBtn(),R.drawable.phone_explorer_action_background);
	}
	/**
	 * 处理分享交互命令
	 * @param id 响应的命令
	 * @param param 命令参数
	 * @param obj 命令参数
	 */
	private void handlerMessageForShareCommandHandle(int id, int param, Object obj){
	}

	//读取 path 指定的图片，组装分享参数
	private void postToFacebook(String path){
		File f = new File(path);
		byte[] b = new byte[ (int) f.length()];
		try {
			InputStream im = new FileInputStream(f);
			// read may return fewer bytes than asked for, so the loop advances offset until the
			// buffer is full or the stream ends with -1.
			int offset = 0;
			int read;
			while( offset < b.length && (read = im.read(b, offset, b.length - offset)) != -1 ){
				offset += read;
			}
			im.close();
		}catch (Exception e) {
			LogRatoc.writeMsg(e);
		}


		Bundle params = new Bundle();
		params.putString("message", ""); 
		params.putByteArray("picture", b);

	}
	/**
	 * @return the fileListShowContentView
	 */
	public FileListShowContentView getFileListShowContentView() {
		return fileListShowContentView;
	}
	/**
	 * @param fileListShowContentView the fileListShowContentView to set
	 */
	public void setFileListShowContentView(
			FileListShowContentView fileListShowContentView) {
		// Only this field changes. Methods that read fileListShowContentView see the new view,
		// while those using super.mShowViewLayout still use the layout set at construction.
		this.fileListShowContentView = fileListShowContentView;
	}

}
