/*
 * Logic layer for DLNA lists that runs favorite and recent database edits on background threads
 * and turns their results into UI feedback. Each action shows the wait indicator and starts a
 * DlnaFileListThreadHandle with an action code (11 add favorite, 12 delete favorite, 13 delete
 * recent). Results come back as codes 21, 22 or 23 on mHandler. handlerMessageCommandHandler
 * passes them to the finish methods, which refresh the list or notify mUIhandler, show a toast and
 * hide the wait indicator. Any other code goes to the base class.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.iface.IFileListDlnaFavoriteActionCommand;
import com.wd.iface.IFileListDlnaFavoriteActionFinishHandle;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/**
 * DLNA文件列表视图逻辑层
 *
 */
public class DlnaFileListLogicLayer extends
		FileListLogicLayer implements IFileListDlnaFavoriteActionCommand,IFileListDlnaFavoriteActionFinishHandle{
	
	/**
	 * 添加收藏模块操作完成
	 */
	public static final int LOGICLAYER_FINISH_FAVORITEADD = 21;
	
	/**
	 * 删除收藏模块操作完成
	 */
	public static final int LOGICLAYER_FINISH_FAVORITEDEL = 22;
	
	/**
	 * 删除最近模块操作完成
	 */
	public static final int LOGICLAYER_FINISH_TOP25DEL = 23;
	
	/**
	 * DLNA文件列表视图逻辑层构造函数 <br>
	 * @param uiHandler  UI消息处理器
	 */
	public DlnaFileListLogicLayer(Handler uiHandler)
	{
		super(uiHandler);
	}
	@Override
	protected void initCommandHandler()
	{
		// A Handler built with no arguments binds to the creating thread's Looper, so the finish
		// methods run there and not on the worker threads.
		mHandler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				handlerMessageCommandHandler(msg);
			}
		};
	}
	
	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		boolean isHandler = true;
		
		switch(msg.what)
		{
		case LOGICLAYER_FINISH_FAVORITEADD:
			finishFavoriteAddHandler(msg.arg1,msg.arg2);
			break;
		case LOGICLAYER_FINISH_FAVORITEDEL:
			// A favorite-delete reply without an object only hides the wait indicator and shows no
			// toast.
			if(msg.obj == null)
			{
				sendWaitHandler(false);
			}
			else
				finishFavoriteDelHandler(msg.arg1,msg.arg2,(Integer)msg.obj);
			break;
		case LOGICLAYER_FINISH_TOP25DEL:
			finishTop25DelHandler(msg.arg1);
			break;
		default:
			isHandler = false;
			break;
		}
		
		if(isHandler == false)
			super.handlerMessageCommandHandler(msg);
	}

	/**
	 * 初始化文件列表数据层
	 */
	protected void initFileListDataLayer()
	{
		mDataLayer = new DlnaFileListDataLayer(mHandler);
	}
	
	@Override
	public void addFileNodeToDataBase(int index) {
		// The wait indicator goes up before the thread starts; every path of the matching finish
		// method takes it down.
		sendWaitHandler(true);
		
		// 11: 添加收藏
		DlnaFileListThreadHandle threadHandle = new DlnaFileListThreadHandle(this,
				11, index);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	@Override
	public void deleteFileNodeFromDataBase(int index) {
		
		sendWaitHandler(true);
		// 12: 删除收藏
		DlnaFileListThreadHandle threadHandle = new DlnaFileListThreadHandle(this,
				12, index);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	@Override
	public void deleteFileNodeFromTop25DataBase(int index) {
		
		sendWaitHandler(true);
		// 13: 删除最近
		DlnaFileListThreadHandle threadHandle = new DlnaFileListThreadHandle(this,
				13, index);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	private Handler mHandlerCancelToast = new Handler();

	private Runnable cancelToastRunnable = new Runnable() {
		@Override
		public void run() {
			mToast.cancel();
		}
	};
	@Override
	public void finishFavoriteAddHandler(int status) {
		// Status 1 shows the failure toast, 0 the success toast and 2 the already-saved toast; any
		// other value only hides the wait indicator.
		if(status == 1)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_Fail, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		else if(status == 0)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_Success, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		else if(status == 2)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		sendWaitHandler(false);
	}
	
	private Toast mToast;
	public void finishFavoriteAddHandler(int status,int index) {
		if(status == 1)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_Fail, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		else if(status == 0)
		{

			// 通知UI刷新收藏状态
			Message message = new Message();
			// On success the UI gets message 71 with the row index instead of a full reload; arg2
			// is fixed at -1.
			message.what = 71;
			message.arg1 = index;
			message.arg2 = -1;
			message.obj = App.DEFAULT_Obj;
			mUIhandler.sendMessage(message);

			// One Toast is reused, so a second success replaces the text of the toast on screen
			// instead of queuing another.
			if (mToast!=null){
				mToast.setText(Strings.getString(R.string.DLNA_MSG_Add_File_Success,
						LanguageInfo.isAUTO, App.mContext));
			}else{
				mToast=mToast.makeText(App.mContext,Strings.getString(R.string.DLNA_MSG_Add_File_Success,
						LanguageInfo.isAUTO, App.mContext),
						Toast.LENGTH_SHORT);
			}
			mToast.show();

		}
		else if(status == 2)
		{
			App.get(App.mContext). showToast(Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}

		sendWaitHandler(false);
	}

	@Override
	public void finishFavoriteDelHandler(int status) {
		if(status == 0)
		{
			((DlnaFileListDataLayer)mDataLayer).syncFavoriteDelToFileNodeArray();
			mUIhandler.sendEmptyMessage(61);
			
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Success, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		else if(status == 1)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Fail, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		sendWaitHandler(false);
	}
	
	public void finishFavoriteDelHandler(int status, int from, int index) {
		if(status == 0)
		{
			// from is the deleted node's origin type: 2 removes the node and asks the UI for
			// reload 61, while 6, 10 and 1 post 71 with the index; any other type gets only the
			// toast.
			if(from == 2){
				((DlnaFileListDataLayer)mDataLayer).syncFavoriteDelToFileNodeArray();
				mUIhandler.sendEmptyMessage(61);
			}else if (from == 6
					|| from == 10
					|| from == 1) {
				Message message = new Message();
				message.what = 71;
				message.arg1 = index;
				message.arg2 = -1;
				message.obj = App.DEFAULT_Obj;
				mUIhandler.sendMessage(message);
			}
			if (mToast!=null){
				mToast.setText(Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Success,
						LanguageInfo.isAUTO, App.mContext));
			}else{
				mToast=mToast.makeText(App.mContext,Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Success,
						LanguageInfo.isAUTO, App.mContext),
						Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
		else if(status == 1)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Fail, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		sendWaitHandler(false);
	}
	
	@Override
	public void finishTop25DelHandler(int status) {
		if(status == 0)
		{
			((DlnaFileListDataLayer)mDataLayer).syncFavoriteDelToFileNodeArray();
			mUIhandler.sendEmptyMessage(61);
			
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Success, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		else if(status == 1)
		{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Delete_Favorite_Fail, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		}
		sendWaitHandler(false);
	}
}
