/*
 * Content area of an explorer file list. The local flag picks either a local or a device logic
 * layer. A list adapter and a grid adapter are built over that layer's file-node array. Five
 * message codes are handled here, and every other code goes to the parent class. Toggling one
 * file's selection redraws that item in both list and grid views. Select-all, create-folder and
 * delete redraw all data, while rename redraws a single item.
 */
package com.wd.fileshow.explorer.ShowView.FileList;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.wd.app.tool.ListHeightUtils;
import com.wd.basicframe.ShowView.FileList.FileListShowContentView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.fileshow.explorer.ShowView.FileList.Adapter.ExplorerFileListShowGridAdapter;
import com.wd.fileshow.explorer.ShowView.FileList.Adapter.ExplorerFileListShowListAdapter;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExplorerDeviceFileListLogicLayer;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExplorerLocalFileListLogicLayer;

public class ExplorerFileListShowContentView extends FileListShowContentView {

	/********************************************内部handler message ******************************/
	public static final int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE = 32;
	public static final int HANDLER_MESSAGE_ACTION_SELECT_ALL = 41;
	public static final int HANDLER_MESSAGE_ACTION_CREATE_FOLDER = 42;
	public static final int HANDLER_MESSAGE_ACTION_RENAME_FILE = 43;
	public static final int HANDLER_MESSAGE_ACTION_DELETE_FILE = 44;
			
	/********************************************构造函数和初始化函数********************************/
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param mIsLocal 显示的是否是本地信息
	 */
	public ExplorerFileListShowContentView(Context context, boolean mIsLocal) {
		super(context, mIsLocal);
	}

	/********************************************显示任务处理********************************/
	/**
	 * 处理命令信息，未处理的命令交给父类
	 * @param msg 需要处理的命令
	 */
	protected void handlerMessageCommandHandler(Message msg){
		// isHandle starts true and is cleared only by the default branch. Codes handled here
		// therefore never reach the parent, and unknown codes go only to it.
		boolean isHandle = true;
		switch(msg.what){
		case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE:
			handlerMessageForFileListSelectFile(msg.arg1,(FileNode)msg.obj); 
			break;
		case HANDLER_MESSAGE_ACTION_SELECT_ALL:
			handlerMessageForActionSelectAll();
			break;
		case HANDLER_MESSAGE_ACTION_CREATE_FOLDER:
			handlerMessageForActionCreateFolder();
			break;
		case HANDLER_MESSAGE_ACTION_RENAME_FILE:
			handlerMessageForActionRenameFile(msg.arg1);
			break;
		case HANDLER_MESSAGE_ACTION_DELETE_FILE:
			handlerMessageForActionDeleteFile();
			break;
		default:
			isHandle = false;
			break;
		}
		if(!isHandle){
			super.handlerMessageCommandHandler(msg);
		}
	}


	/**
	 * 初始化逻辑处理层对象
	 * @param mIsLocal 是不是显示的是本地信息
	 */
	protected void initLogicLayerValue(boolean mIsLocal){
		// Must run before initFileListAdapterValue, because the adapters take their data array
		// from mLogicLayerHandle. The handler and context given to the layer are this view's.
		if(mIsLocal){
			mLogicLayerHandle = new ExplorerLocalFileListLogicLayer(mHandler,mContext);
		}else{
			mLogicLayerHandle = new ExplorerDeviceFileListLogicLayer(mHandler,mContext);
		}
	}
	/**
	 * 初始化文件列表的适配器
	 */
	protected void initFileListAdapterValue(){
		// Both adapters get the same data array from the logic layer, plus this view's handler, so
		// list and grid show the same nodes and report to the same place.
		mFileListAdapter = new ExplorerFileListShowListAdapter(mContext,mLogicLayerHandle.getDataSourceFileNodeArray(),mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter = new ExplorerFileListShowGridAdapter(mContext,mLogicLayerHandle.getDataSourceFileNodeArray(),
													mHandler,mSetFileListGridView);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}
	
	/***********************************handler message 任务处理 *************************************/
	/**
	 * 处理选择某一项文件对象
	 * @param itemIndex 操作的文件索引
	 * @param fileNode 对应的文件节点
	 */
	protected void handlerMessageForFileListSelectFile(int itemIndex,FileNode fileNode){
		//选择文件对象
		fileNode.setSelected(!fileNode.isSelected());
		
		//更新界面
		View showView = ListHeightUtils.getShowViewFromPosition(mFileListListShowView,itemIndex);
		// msg.obj must be a non-null FileNode. The same itemIndex is used to find and redraw the
		// item in the list view and in the grid view, which keeps both in step after the toggle.
		mFileListAdapter.updateItemView(itemIndex, showView, 3);
		
		View showGridView =  ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, itemIndex);
		mFileGridAdapter.updateItemView(itemIndex, showGridView, 3);
	}
	/**
	 * 处理全选操作
	 */
	protected void handlerMessageForActionSelectAll(){
		updateAllDataInfo();
	}
	/**
	 * 处理创建文件夹操作
	 */
	protected void handlerMessageForActionCreateFolder(){
		updateAllDataInfo();
	}
	/**
	 * 处理重命名操作
	 * @param index 重命名操作的文件索引
	 */
	protected void handlerMessageForActionRenameFile(int index){
		// Unlike the other actions, rename refreshes only the item at index instead of all data.
		updateSpecItemAllInfo(index);
	}
	
	/**
	 * 处理删除文件操作
	 */
	protected void handlerMessageForActionDeleteFile(){
		updateAllDataInfo();
	}
}
