/*
 * Sits between the UI and FileListDataLayer and turns UI requests into background work and
 * finished work back into UI messages. Each query method tells the UI handler to show a wait state
 * and then starts a new thread that runs a FileListThreadHandle against the data layer. The data
 * layer reports back by posting to mHandler, which dispatches to the finish methods on the thread
 * that built this object. Those methods sync the node array where needed, post a refresh to the UI
 * handler and clear the wait state. After a folder query they also start thumbnail processing over
 * the whole node array; transfer refreshes take the same path without the wait state.
 */
package com.wd.basicframe.ShowView.HandleLayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IAcceptFileListCommand;
import com.wd.iface.IThumbImageHandleNotifyDelegate;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.thumbimagehandle.ThumbImageParserHandle;

import java.util.List;

import ratocnew.wd.activities.R;

public class FileListLogicLayer implements IAcceptFileListCommand, IThumbImageHandleNotifyDelegate
{
    /**
     * Message what values that the data layer posts to mHandler; the STATUS codes below travel in
     * arg1.
     */
    public static final int LOGICLAYER_FINISH_QUERYDATA = 1;
	public static final int LOGICLAYER_FINISH_TRANSFERUPDATE = 2;
	public static final int LOGICLAYER_FINISH_SEARCHDATA = 3;

	public static final int LOGICLAYER_FINISH_STATUS_SUCCESS = 0;
	public static final int LOGICLAYER_FINISH_STATUS_FAIL = 1;
	/**
	 * Any status other than SUCCESS, this one included, takes the failure branch in the finish
	 * handlers.
	 */
	public static final int LOGICLAYER_FINISH_STATUS_IS_EXISTS = 2;

	protected Handler mHandler;
	protected Handler mUIhandler;

	protected FileListDataLayer mDataLayer;

	public FileListLogicLayer(Handler controlHandler) 
	{
		mUIhandler = controlHandler;
		// initCommandHandler must run first, because the data layer keeps the mHandler value it is
		// given at construction.
		initCommandHandler();
		initFileListDataLayer();
	}

	public FileListLogicLayer(Handler controlHandler, Context context) 
	{
		// The context argument is not used, so this builds the same object as the one-argument
		// constructor.
		mUIhandler = controlHandler;
		initCommandHandler();
		initFileListDataLayer();
	}

	@SuppressLint("HandlerLeak")
	protected void initCommandHandler()
	{
		// A Handler built without a Looper binds to the current thread's Looper, so the
		// constructor must run on a thread that has one, and the finish handlers then run on that
		// thread.
		mHandler = new Handler(){
			public void handleMessage(Message msg){
				handlerMessageCommandHandler(msg);
			}
		};
	}

	protected void handlerMessageCommandHandler(Message msg)
	{
		// Any other what value is ignored.
		switch(msg.what) 
		{
		case LOGICLAYER_FINISH_QUERYDATA:
			this.finishQueryDataHandler(msg.arg1);
			break;
		case LOGICLAYER_FINISH_TRANSFERUPDATE:
			this.finishUpdateTransferTaskHandler(msg.arg1);
			break;
		case LOGICLAYER_FINISH_SEARCHDATA:
			this.finishSearchDataHandler(msg.arg1);
			break;
		}
	}

	protected void initFileListDataLayer()
	{
		// Subclasses can override this to install their own data layer; it must be given mHandler
		// for its messages to reach handlerMessageCommandHandler.
		mDataLayer = new FileListDataLayer(mHandler);
	}

	public void setUIHandler(Handler controlHandler)
	{
		mUIhandler = controlHandler;
	}

	
	public FileListDataLayer getFileDataLayer() {
		return mDataLayer;
	}

	/**
	 * A layer set here keeps the handler it was built with, so its messages go to that handler and
	 * not necessarily to this object's mHandler.
	 */
	public void setFileDataLayer(FileListDataLayer dataLayer) {
		this.mDataLayer = dataLayer;
	}

	public List<FileNode> getDataSourceFileNodeArray()
	{
		return mDataLayer.getFileNodeArrayManage().getFileNodeArray();
	}

	public void queryRootFolderList()
	{
		// The wait state shown here is cleared by finishQueryDataHandler; each request gets its
		// own thread, and parallel requests queue on the data layer's lock.
		sendWaitHandler(true);
		FileListThreadHandle fileListThreadWork = new FileListThreadHandle(this, FileListThreadHandle.THREAD_WORK_TYPE_QUEST_ROOT_LIST);
		Thread nwThread = new Thread(fileListThreadWork);
		nwThread.start();
	}

	public void queryFileListForRootFolder(String rootFolderPath, boolean isPage)
	{
		sendWaitHandler(true);
		FileListThreadHandle fileListThreadWork = new FileListThreadHandle(this, FileListThreadHandle.THREAD_WORK_TYPE_QUEST_ROOT_PATH, rootFolderPath, isPage);
		Thread nwThread = new Thread(fileListThreadWork);
		nwThread.start();
	}

	public void queryFileListForFolderPath(String curFolderPath, boolean isPage)
	{
		sendWaitHandler(true);
		FileListThreadHandle fileListThreadWork = new FileListThreadHandle(this, FileListThreadHandle.THREAD_WORK_TYPE_QUEST_FOLDER_PATH, curFolderPath, isPage);
		Thread nwThread = new Thread(fileListThreadWork);
		nwThread.start();
	}
	
	public void querySearchFile(String searchFile)
	{
		// The wait state shown here is cleared by finishSearchDataHandler.
		sendWaitHandler(true);
		FileListThreadHandle fileListThreadWork = new FileListThreadHandle(this, FileListThreadHandle.THREAD_WORK_TYPE_GET_SEARCH_FILE, searchFile);
		Thread nwThread = new Thread(fileListThreadWork);
		nwThread.start();
	}
	
	public void updateTransferTaskFileInfo()
	{
		// Transfer refresh shows no wait state, because finishUpdateTransferTaskHandler never
		// clears one.
		FileListThreadHandle fileListThreadWork = new FileListThreadHandle(this, FileListThreadHandle.THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK);
		Thread nwThread = new Thread(fileListThreadWork);
		nwThread.start();
	}

	//===================数据同步完成后回调============================
	public void finishUpdateTransferTaskHandler(int finishStatus)
	{
		// Syncs only on success, and notifies the UI only when the sync actually changed the node
		// array.
		boolean isUpdate = false;
		if(finishStatus == LOGICLAYER_FINISH_STATUS_SUCCESS)
			isUpdate = mDataLayer.syncTransferTaskToFileNodeArray();
	
		if(isUpdate == true)
			mUIhandler.sendEmptyMessage(22);
	}
	
	@Override
	public void finishQueryDataHandler(int finishStatus) 
	{
		// On failure a toast is shown, but the UI refresh, clearing of the wait state and the
		// thumbnail pass below still run.
		if (finishStatus == LOGICLAYER_FINISH_STATUS_SUCCESS)
			mDataLayer.syncFileListToFileNodeArray(); 
		else
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Get_File_Fail,LanguageInfo.isAUTO, App.mContext), 0);
		mUIhandler.sendEmptyMessage(22);
		
		sendWaitHandler(false);
		
		//=============遍历图片文件答应的缩略图===============
		beginFileArrayThumbImagehandleProcess();
	}

	@Override
	public void finishSearchDataHandler(int finishStatus) 
	{
		// A search neither syncs the node array nor starts thumbnail processing.
		if (finishStatus != LOGICLAYER_FINISH_STATUS_SUCCESS)
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Get_File_Fail,LanguageInfo.isAUTO, App.mContext), 0);
		mUIhandler.sendEmptyMessage(22);
		sendWaitHandler(false);
	}
	
	//=================处理缩略图片的显示==========================
	public void refreshThumbImageShowForFileNode(int nodeIndex)
	{
		App.sendCommandHandlerMessage(mUIhandler, 
				               24, nodeIndex, 
				               -1, App.DEFAULT_Obj);
	}
	
	protected void sendWaitHandler(boolean isSend) 
	{
		// arg1 is 1 to show the wait state and 0 to hide it.
		int msgIdint = isSend ? 1 : 0;
		App.sendCommandHandlerMessage(mUIhandler, 
				21, msgIdint,
				-1, App.DEFAULT_Obj);
	}
	
	
	//==================处理图片类型的缩略图================================
	public void beginFileArrayThumbImagehandleProcess()
	{
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2)
			return;
		
		// The range passed is 0 to size - 1, so an array of 10 nodes gives 0..9 and an empty array
		// gives an end of -1; this object is passed as the notify delegate.
		ThumbImageParserHandle thumbImageHandle = ThumbImageParserHandle.getInstance();
		//===以下两个参数，表示处理缩略图的范围，开始与结束=====
		thumbImageHandle.beginFileArrayThumbImagehandleProcess(mDataLayer.getFileNodeArrayManage(),
				                              0,
				                              mDataLayer.getFileNodeArrayManage().getFileNodeArray().size() -1, 
				                              2,
				                              this);
	}
	
	public void alterThumbImageHandleValue(int push_index)
	{
		// Passes the index and the one before it; for example, 10 becomes (10, 9).
		ThumbImageParserHandle.getInstance().alterThumbImageHandleValue(push_index, (push_index - 1));
	}
}
