/*
 * A RelativeLayout that stacks four full-size children (a background, an empty-folder panel, a
 * pull-to-refresh list and a pull-to-refresh grid) and shows one of the last three according to
 * mShowListViewStatus. The constructor builds these in a fixed order: first the message handler,
 * then the FileListLogicLayer that receives it, then the child views, then the status, then the
 * two adapters, which share the logic layer's FileNode array. The logic layer, adapters, scroll
 * listener and broadcast receiver all post to mHandler, and every message is routed through
 * handlerMessageCommandHandler. A WPS save broadcast records a file path, and a later WPS close
 * broadcast can upload that file through a popup.
 */
package com.wd.basicframe.ShowView.FileList;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.ListHeightUtils;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowGridAdapter;
import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListAdapter;
import com.wd.basicframe.ShowView.FileList.Adapter.SetFileListGridView;
import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.filenodesourcemanage.AdapterType;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.fileopen.wps.UploadWpsFileJNIWin;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.pull.lib.PullToRefreshBase;
import com.wd.pull.lib.PullToRefreshGridView;
import com.wd.pull.lib.PullToRefreshListView;

import ratocnew.wd.activities.R;

//文件列表显示视图页容器
public class FileListShowContentView extends RelativeLayout implements AbsListView.OnScrollListener {
	
	//---------------------------显示列表视图状态-----------------------------
	public final static int SHOW_LIST_VIEW_STATUS_EMPTY_FOLDER = 1; //文件列表为空文件夹视图显示
	public final static int SHOW_LIST_VIEW_STATUS_FILE_LIST    = 2; //文件列表正常显示视图示
	public final static int SHOW_LIST_VIEW_STATUS_FILE_SCROLL  = 3; //文件列表翻页显示视图显示
	/**
	 * Also used as the background view's id, so it shares the id space of the ID_ constants below;
	 * 4 does not clash with 1, 2, 3 or 11.
	 */
	public final static int SHOW_LIST_VIEW_STATUS_BACK_GROUND  = 4; //背景视图
	
	//---------------本地视图元素ID-----------------------
	public final static int  ID_FILE_LIST_EMPTY_FOLDER_VIEW     = 1;  //文件列表为空文件夹视图显示
	public final static int  ID_FILE_LIST_LIST_SHOW_VIEW        = 2;  //文件列表正常显示视图示
	public final static int  ID_FILE_LIST_SCROLL_SHOW_VIEW      = 3;  //文件列表翻页显示视图显示
	public final static int  ID_EMPTY_FOLDER_TEXT_VIEW          = 11; //空文件夹显示文本框
	
	//---------------------命令接收消息ID---------------------
	public final static int HANDLER_MESSAGE_INIT_SCROO_SIZE      = 11; //初始化翻页视图大小信息
	/**
	 * arg1 carries the first visible position, and handlerMessageCommandHandler passes it on to
	 * the logic layer's alterThumbImageHandleValue.
	 */
	public final static int HANDLER_MESSAGE_ALTER_THUMB_START    = 12; //处理文件缩略图获取任务
	public final static int HANDLER_MESSAGE_ALTER_WAIT_SHOW      = 21; //显示后台工作状态显示控制(参数为1表示显示等待，为0表示取消显示等待)
	public final static int HANDLER_MESSAGE_UPDATE_ALL_DATA      = 22; //更新文件列表显示全部数据
	public final static int HANDLER_MESSAGE_TRANSFER_UPDATE      = 23; //更新传输任务相关显示信息
	public final static int HANDLER_MESSAGE_UPDATE_ITEM_IMAGE    = 24; //更新单条数据Item图片
	
	/**
	 * arg1, arg2 and obj (a FileNode) are relayed unchanged to mCmdHandler, but under
	 * HANDLER_MESSAGE_INIT_SCROO_SIZE.
	 */
	public final static int HANDLER_MESSAGE_FILE_LIST_OPEN_FILE  = 31; //文件列表打开文件
	
	// wps
	public final static int HANDLER_MESSAGE_WPS_SAVE             = 45; //保存
	public final static int HANDLER_MESSAGE_WPS_CLOSE            = 46; //关闭

	//--------------------下拉刷新相关变量-------------------------
	protected LayoutInflater mInflater;//inflate
	protected PullToRefreshListView mPullRefreshListView;//下拉刷新列表对象
	protected PullToRefreshGridView mPullRefreshGridView; // 下拉刷新表格对象
	protected FileListShowListAdapter mFileListAdapter;//文件列表显示适配器
	protected FileListShowGridAdapter mFileGridAdapter; // 文件缩略图列表显示适配器
	//-----------------关联呈现视图组件对象------------------------
	
	protected LinearLayout mEmptyFolderView;//空文件夹视图
	protected LinearLayout mBackGroundView;//背景视图
	protected TextView mEmptyShowTextView;//显示空文件夹文本框
	/**
	 * Created in setGridViewProperty and also handed to the grid adapter, so the GridView and its
	 * adapter read the same column and spacing settings.
	 */
	protected SetFileListGridView mSetFileListGridView; // 文件缩略图GridView布局

	/**
	 * Inflated containers whose visibility alterShowListViewStatus toggles; the adapters bind to
	 * the ListView and GridView found inside them.
	 */
	protected View mShowListView; // 下拉刷新列表布局
	protected View mShowGridView; // 下拉刷新Grid布局
	protected ListView mFileListListShowView;//文件列表呈现视图(竖着)
	protected GridView mFileListGridShowView;//文件图像显示视图网格
	
	
	//-----------------------逻辑处理相关变量---------------------
	protected FileListLogicLayer mLogicLayerHandle;//逻辑处理层对象
	//----------------------IPC消息相关---------------------------
	protected Handler mCmdHandler;//对外发送消息处理引用对象
	/**
	 * Created in initCommandHandler before the logic layer, because the logic layer's constructor
	 * takes it.
	 */
	protected Handler mHandler;//新加消息接收处理响应
	
	//------------------视图状态相关变量---------------------
	protected int mShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_LIST;//当前显示列表视图状态
	protected Context mContext;
	protected boolean mIsLcal;//是否为本地文件显示层
	/**
	 * 101 selects the list; changeShowStyleShow maps 102, 103 and 104 to the grid.
	 */
	protected int mCurShowStyle  = 101; //当前显示类型
	/**
	 * Only stored and returned here; changing it does not re-sort anything in this class.
	 */
	protected int mCurSortStyle  = 204; //当前排序类型
	
	/**
	 * Set whenever a file is opened from the list; wpsCloseReceiver reads its type, name and
	 * device path.
	 */
	private FileNode curFileNode; // 当前选择的FileNode
	/**
	 * Set by wpsSaveReceiver and cleared after the upload popup opens, so one save leads to at
	 * most one upload.
	 */
	private String filePath; // wps保存路径
	
	/**
	 * Calls only super; the handler, logic layer, children and adapters are built solely by the
	 * (Context, boolean) constructor.
	 */
	public FileListShowContentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Order matters: the logic layer needs mHandler, the status switch needs the child views, and
	 * the adapters need the logic layer's array. alterShowListViewStatus runs before the adapters
	 * exist, which works because status FILE_LIST does not touch mFileGridAdapter.
	 */
	public FileListShowContentView(Context context,boolean isLocal) {
		super(context);
		mContext = context;
		mIsLcal = isLocal;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initCommandHandler();//初始化消息控制处理机制
		this.initLogicLayerValue(isLocal);//初始化逻辑处理层变量
		this.initChildContentAndLayoutViewInfo();//初始化所有子组件视图信息
		this.alterShowListViewStatus(mShowListViewStatus);//初始化显示视图状态
		this.initFileListShowViewDataSource();//初始化文件显示列表数据源
		
		// 注册广播
		registerBoadcastReceiverHandle(mContext);
	}

	/**
	 * Unregisters the receiver when the object is finalized; the helper ignores any exception this
	 * raises.
	 */
	@Override
	protected void finalize() throws Throwable {
		unRegisterBoadcastReceiverHandle(mContext); // 解除注册
		super.finalize();
	}

	/**
	 * On each layout pass, asks the logic layer to start thumbnail processing before laying out
	 * the children. Any exception is swallowed, and if the logic-layer call throws, super.onLayout
	 * is skipped for that pass.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try{
			this.mLogicLayerHandle.beginFileArrayThumbImagehandleProcess();
			Log.v("showlist", "test onlayout get!");
        	super.onLayout(changed, l, t, r, b);
		}catch(Exception ex){
			
		}
	}
	
	//----------------------------IPC消息传递处理内部实现初始化接口-------------------
    @SuppressLint("HandlerLeak")
	protected void initCommandHandler(){
    	// A Handler made without a Looper binds to the constructing thread's Looper. Overriding
    	// dispatchMessage sends every message straight to the switch, so Runnables posted to this
    	// handler are not run.
    	mHandler = new Handler(){
    		@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
    	};
    }
    
    protected void handlerMessageCommandHandler(Message msg){
    	// Codes that are not listed fall through and are ignored.
    	switch(msg.what){
    	case HANDLER_MESSAGE_INIT_SCROO_SIZE:
    		// initScrollViewValue only logs, so this case has no other effect.
    		this.initScrollViewValue(msg.arg1, msg.arg2);
    		break;
    	case HANDLER_MESSAGE_ALTER_THUMB_START :
    		this.mLogicLayerHandle.alterThumbImageHandleValue(msg.arg1);
    		break;
    	case HANDLER_MESSAGE_ALTER_WAIT_SHOW :
    		this.handlerMessageForAlterWaitShow(msg.arg1);
    		break;
    	case HANDLER_MESSAGE_UPDATE_ALL_DATA :
    		this.handlerMessageForUpdateAllData();
    		break;
    	case HANDLER_MESSAGE_TRANSFER_UPDATE:
    		this.handlerMessageForTransferUpdate();
    		break;
    	case HANDLER_MESSAGE_UPDATE_ITEM_IMAGE:
    		this.handlerMessageForUpdateItemImage(msg.arg1);
    		break;
    	case HANDLER_MESSAGE_FILE_LIST_OPEN_FILE :
    		this.handlerMessageForFileListOpenFile(msg.arg1, msg.arg2, msg.obj);
    		break;
    	case HANDLER_MESSAGE_WPS_SAVE : // WPS保存
    		// obj is the Intent that TransferRefreshReceiver attached.
    		Intent intent = (Intent)msg.obj;
    		this.wpsSaveReceiver(intent);
    		break;
    	case HANDLER_MESSAGE_WPS_CLOSE: // WPS关闭
    		this.wpsCloseReceiver();
    		break;
    	}
    }
    
    //-----------------------逻辑处理相关变量-----------------------
    protected void initLogicLayerValue(boolean isLocal){
		// The logic layer reports its results as messages on mHandler, which makes this view the
		// receiver of its updates.
		mLogicLayerHandle = new FileListLogicLayer(mHandler,mContext);
	}

    //-------------------所有子元素视图初始化接口，包括子元素视图元素内容初始化，以及视图布局信息初始化操作
    protected void initChildContentAndLayoutViewInfo(){
    	// Fields are nulled first, then the children are created and added, then their layout
    	// params are set, because the layout step needs the views to exist.
    	this.initAllViewDeafultValueInfo();
    	this.initChildViewContentInfo();
    	this.initChildViewLayoutInfo();
    }
    
    //-------------------所有视图默认参数初始化接口-----------------------
    protected void initAllViewDeafultValueInfo(){
    	mEmptyFolderView = null;
    	mEmptyShowTextView = null;
    	mFileListListShowView = null;
    }
    
    //--------------------所有自元素内容信息初始化接口---------------------------
    protected void initChildViewContentInfo(){
    	// Add order is draw order. The background is lowest, then the empty panel, then the list,
    	// with the grid on top. All fill the parent, so visibility decides what the user sees.
    	this.initBackGroundViewContentInfo();
    	this.initEmptyFolderViewContentInfo();
    	this.initFileListListShowViewContentInfo();
    	this.initFileListGridShowViewContentInfo();
    }
    
    protected void initBackGroundViewContentInfo(){
    	mBackGroundView = new LinearLayout(mContext);
    	mBackGroundView.setId( SHOW_LIST_VIEW_STATUS_BACK_GROUND );
    	mBackGroundView.setBackgroundColor( this.getResources().getColor(R.color.appwhite) );
    	this.addView(mBackGroundView);
    }
    
    protected void initEmptyFolderViewContentInfo(){
    	mEmptyFolderView = new LinearLayout(mContext);
    	mEmptyFolderView.setId( ID_FILE_LIST_EMPTY_FOLDER_VIEW );
    	mEmptyFolderView.setGravity( Gravity.CENTER );
    	mEmptyFolderView.setBackgroundColor( mContext.getResources().getColor(R.color.appPhonebg) );
    	this.addView(mEmptyFolderView);
    	
    	mEmptyShowTextView = new TextView(mContext);
    	mEmptyShowTextView.setId( ID_EMPTY_FOLDER_TEXT_VIEW );
    	mEmptyShowTextView.setText( Strings.getString( R.string.Explorer_MSG_Folder_Empty, mContext ) );
    	mEmptyFolderView.addView(mEmptyShowTextView);
    }
    
    protected void initFileListListShowViewContentInfo(){
    	// Inflating with a null parent drops the XML root's layout params; initCurrentLayoutInfo
    	// sets them afterwards.
    	mShowListView = mInflater.inflate(R.layout.pull_to_refresh_list, null);
    	this.addView(mShowListView);
    	
    	// 真实控件
    	mPullRefreshListView = (PullToRefreshListView) mShowListView.findViewById(R.id.pull_refresh_list);
    	// The list and the grid share one refresh listener, so a pull on either one runs the same
    	// query.
    	mPullRefreshListView.setOnRefreshListener(onRefreshListener);
    	mFileListListShowView = mPullRefreshListView.getRefreshableView();
    	mFileListListShowView.setBackgroundColor( mContext.getResources().getColor(R.color.appPhonebg) );
    	mFileListListShowView.setOnScrollListener(this);
    	mFileListListShowView.setItemsCanFocus(true);
    	// Fast scroll is off for the list but on for the grid.
    	mFileListListShowView.setFastScrollEnabled(false);//屏蔽快速滚动
    }
    
    private void initFileListGridShowViewContentInfo(){
    	mShowGridView = mInflater.inflate(R.layout.pull_to_refresh_grid, null);
    	this.addView(mShowGridView);
    	
    	// 真实控件
    	mPullRefreshGridView = (PullToRefreshGridView) mShowGridView.findViewById(R.id.pull_refresh_grid);
    	mPullRefreshGridView.setOnRefreshListener(onRefreshListener);
    	mFileListGridShowView = mPullRefreshGridView.getRefreshableView();
    	mFileListGridShowView.setBackgroundColor( mContext.getResources().getColor(R.color.appPhonebg) );
    	mFileListGridShowView.setOnScrollListener(this);
    	mFileListGridShowView.setFastScrollEnabled(true);//启用快速滚动
    	
    	// Must run before initFileListAdapterValue, because the grid adapter receives
    	// mSetFileListGridView; the constructor's order ensures this.
    	setGridViewProperty();
    }
    
	protected void initFileListScrollShowViewContentInfo(){
    }
    
    /**
     * Sets only the overlapping container params and the empty text params. initListViewLayoutInfo
     * and initGridViewLayoutInfo are not part of this sequence.
     */
    protected void initChildViewLayoutInfo(){
    	this.initCurrentLayoutInfo();
    	this.initEmptyFolderViewLayoutInfo();
    }
    
    protected void initCurrentLayoutInfo(){
    	RelativeLayout.LayoutParams BGVPara = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	mBackGroundView.setLayoutParams(BGVPara);
    	
    	RelativeLayout.LayoutParams EFVPara = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	mEmptyFolderView.setLayoutParams(EFVPara);
    	
    	RelativeLayout.LayoutParams FLLVPara = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	mShowListView.setLayoutParams(FLLVPara);

    	RelativeLayout.LayoutParams FLLVP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	mShowGridView.setLayoutParams(FLLVP);
    }
    
    protected void initListViewLayoutInfo(){
    	LinearLayout.LayoutParams FLLVPara = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    	mFileListListShowView.setLayoutParams(FLLVPara);
    }

    protected void initGridViewLayoutInfo(){
    	LinearLayout.LayoutParams FLLGVPara = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    	mFileListGridShowView.setLayoutParams(FLLGVPara);
    }
    
    protected void initEmptyFolderViewLayoutInfo(){
    	// The text sits inside the LinearLayout mEmptyFolderView, so LinearLayout params apply;
    	// wrap_content together with that panel's CENTER gravity centers the message.
    	LinearLayout.LayoutParams ETSVPara = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	mEmptyShowTextView.setLayoutParams(ETSVPara);
    }
    
    /**
     * 按SetFileListGridView设置GridView的列数和间距
     */
    private void setGridViewProperty() {
    	mSetFileListGridView = new SetFileListGridView();
    	// The same spacing value is used for both the horizontal and the vertical gaps.
    	mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
    	mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
    	mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
    }
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
       // 0 is SCROLL_STATE_IDLE. When scrolling stops with item 40 at the top, arg1 is 40, and the
       // handler calls alterThumbImageHandleValue(40); the -1 in arg2 is not read.
       if(scrollState == 0){
    	   int visiblePosition = view.getFirstVisiblePosition();
    	   App.sendCommandHandlerMessage(mHandler, HANDLER_MESSAGE_ALTER_THUMB_START, visiblePosition, -1,
						App.DEFAULT_Obj);
       }
	}
	
	//------------------------数据适配器初始化----------------------------------
	protected void initFileListShowViewDataSource(){
		initFileListAdapterValue();
		this.initScrollShowSize();
	}
	
	protected void initFileListAdapterValue(){
		// Both adapters get the same array from the logic layer, so a data change needs
		// notifyDataSetChanged on each; updateAllDataInfo does both.
		mFileListAdapter = new FileListShowListAdapter(mContext,
				this.mLogicLayerHandle.getDataSourceFileNodeArray(),
				mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter = new FileListShowGridAdapter(mContext,
				this.mLogicLayerHandle.getDataSourceFileNodeArray(),
				mHandler, mSetFileListGridView);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}
	
	//----------------------获取默认控件显示位置-----------------------------------
	protected void initScrollViewValue(int showWidth,int showHeight){
		Log.v("showlist", "set scroll view size finish!");
	}
	
	/**
	 * Passes 0,0 to initScrollViewValue, which only logs.
	 */
	private void initScrollShowSize(){
		initScrollViewValue(0,0);
	}
	
	public void changeSortStyleShow(int sortStyle){
		this.mCurSortStyle = sortStyle;
	}
	
	/**
	 * An unlisted style, for example 105, leaves nShowListViewStatus at 0. alterShowListViewStatus
	 * then stores 0 but matches no branch, so the visibility stays as it was. While the empty
	 * panel is shown only mCurShowStyle changes, and showCurShowStyle applies it once data
	 * arrives.
	 */
	public void changeShowStyleShow(int showStyle){
		this.mCurShowStyle = showStyle;
		int nShowListViewStatus = 0;
		if(showStyle == 101){
			nShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_LIST;
		}else if(showStyle == 102){
			nShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_SCROLL;
		}else if(showStyle == 103){
			nShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_SCROLL;
		}else if( showStyle == 104 ){ 
			nShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_SCROLL;
		}
		if( this.mShowListViewStatus != SHOW_LIST_VIEW_STATUS_EMPTY_FOLDER ){
			alterShowListViewStatus(nShowListViewStatus);
		}
	}
	
	public void alterShowListViewStatus(int showListViewStatus){
		// The status is stored before the visibility changes. The background view is never hidden,
		// and status 4 matches no branch.
		this.mShowListViewStatus = showListViewStatus;
		if (showListViewStatus == SHOW_LIST_VIEW_STATUS_EMPTY_FOLDER) {
			mEmptyFolderView.setVisibility(View.VISIBLE);
			mShowListView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
		} else if (showListViewStatus == SHOW_LIST_VIEW_STATUS_FILE_LIST) {
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.VISIBLE);
			mShowGridView.setVisibility(View.GONE);
		} else if (showListViewStatus == SHOW_LIST_VIEW_STATUS_FILE_SCROLL) {
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.VISIBLE);
			// The grid adapter is refreshed each time the grid becomes visible, which requires
			// initFileListAdapterValue to have run first.
			mFileGridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike changeShowStyleShow, any style other than 101 means the grid. Coming from the empty
	 * state with style 103, status 1 differs from 3, so the grid is shown.
	 */
	protected void showCurShowStyle(){
		int nShowListViewStatus = 0;
		if(this.mCurShowStyle == 101){
			nShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_LIST;
		}else{
			nShowListViewStatus = SHOW_LIST_VIEW_STATUS_FILE_SCROLL;
		}
		if( this.mShowListViewStatus != nShowListViewStatus ){
			alterShowListViewStatus(nShowListViewStatus);
		}
	}
	
	//----------------------------------------对外操作接口处理类------------------------
	public FileListLogicLayer getLogicLayerHandle(){
		return this.mLogicLayerHandle;
	}
	
	public void setCmdHandler(Handler cmdHandler){
		this.mCmdHandler = cmdHandler;
	}
	
	public boolean isIsLcal() {
		return mIsLcal;
	}
	
	public int getCurShowStyle(){
		return this.mCurShowStyle;
	}
	
	//---------------------------广播处理类-----------------------------
	private TransferRefreshReceiver mRefreshBoadcastReceiver = null;
	
	//注册数据更新广播
	private void registerBoadcastReceiverHandle(Context context){
		// If setup or registration throws, the exception is logged and the view works without
		// these broadcasts.
		try {
			// 传输刷新及WPS广播
			IntentFilter instentFilter = new IntentFilter();
			instentFilter.addAction("TransferRefreshNotify");
			instentFilter.addAction("cn.wps.moffice.file.save");
			instentFilter.addAction("cn.wps.moffice.file.close");
			
			mRefreshBoadcastReceiver = new TransferRefreshReceiver();
			context.registerReceiver(mRefreshBoadcastReceiver, instentFilter);
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}
	
	private void unRegisterBoadcastReceiverHandle(Context context){
		try {
			// Any exception is ignored, for example when registration had failed earlier.
			context.unregisterReceiver(mRefreshBoadcastReceiver);
		} catch (Exception e) {}
	}
	
	/**
	 * Broadcasts registered without a Handler arrive on the main thread. The transfer refresh is
	 * handled here directly, while the WPS actions are forwarded to mHandler.
	 */
	private class TransferRefreshReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals( "TransferRefreshNotify" )) {
				mLogicLayerHandle.updateTransferTaskFileInfo();
			} else if (intent.getAction().equals(
					"cn.wps.moffice.file.save")) { // WPS 保存
				Message msg = new Message();
				msg.what = HANDLER_MESSAGE_WPS_SAVE;
				// The whole Intent is passed on so that wpsSaveReceiver can read its SavePath and
				// OpenFile extras.
				msg.obj = intent;
				mHandler.sendMessage(msg);
			} else if (intent.getAction().equals("cn.wps.moffice.file.close")) { // WPS 关闭
				mHandler.sendEmptyMessage( HANDLER_MESSAGE_WPS_CLOSE );
			}
		}
	}
	
	/**
	 * Uploads only when all of these hold: the opened node is remote, a previous save set
	 * filePath, the type is WPS-supported, and filePath lies under the open-file save folder. The
	 * target is the node's device path without its last segment, so "/share/docs/a.docx" gives
	 * "/share/docs". A path with no "/" makes substring(0, -1) throw.
	 */
	private void wpsCloseReceiver() {
		// Any app can send these broadcasts: only a file in the folder of opened copies goes up
		if(curFileNode != null && !curFileNode.isLocalFile() &&  filePath != null && !filePath.equals("") && AdapterType.isWpsSupportFileType(curFileNode.getFileType())
				&& UtilTools.isInFolder(new File(AppPathInfo.getOpenFileSavePath()), new File(filePath))){
			String fileName = curFileNode.getFileName();
			String savePath = curFileNode.getFileDevPath();
			int lastIndex = savePath.lastIndexOf("/");
			String mSavePath = savePath.substring(0, lastIndex);
			UploadWpsFileJNIWin UWFJW = new UploadWpsFileJNIWin(mContext, this, filePath, mSavePath, fileName);
			UWFJW.Open_Menu_PopWin(); // 弹窗口
			filePath = null;
		}
	}
	
	/**
	 * SavePath wins when it is non-empty; otherwise OpenFile is used, for example SavePath "" with
	 * OpenFile "/x/y.doc" gives "/x/y.doc". If OpenFile is absent, filePath becomes null and the
	 * earlier path is cleared.
	 */
	private void wpsSaveReceiver(Intent intent) {
		String savePath = intent.getStringExtra("SavePath");
		String openPath = intent.getStringExtra("OpenFile");
		if(savePath != null && !savePath.equals("")){
			filePath = savePath;
		}else{
			filePath = openPath;
		}
	}
	
	
	//-----------------------配套相关更新函数--------------------------
	protected void updateAllDataInfo(){
		// With an empty array only the empty panel is shown; in that branch the adapters are not
		// notified and neither pull view's onRefreshComplete is called.
		int nFileSize = 0;
		nFileSize       = this.mLogicLayerHandle.getDataSourceFileNodeArray().size();
		if( nFileSize == 0 ){
			this.alterShowListViewStatus(SHOW_LIST_VIEW_STATUS_EMPTY_FOLDER);
		}else{
			// showCurShowStyle runs first so the empty panel gives way to the list or grid before
			// the adapters redraw.
			this.showCurShowStyle();
			mFileListAdapter.notifyDataSetChanged();
			mFileGridAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete(); // 完成刷新
			mPullRefreshGridView.onRefreshComplete();
		}
	}
	
	/**
	 * Updates the item in both the list and the grid, since either one may be showing; it passes
	 * mode 1 where updateSpecItemImageInfo passes 2.
	 */
	protected void updateSpecItemAllInfo(int itemIndex){
		View showView = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, itemIndex);
		mFileListAdapter.updateItemView(itemIndex, showView, 1);

		View showGridView = ListHeightUtils.getShowViewFromPosition(
				mFileListGridShowView, itemIndex);
		mFileGridAdapter.updateItemView(itemIndex, showGridView,
				1);
	}
	
	protected void updateSpecItemImageInfo(int itemIndex){
		View showView = ListHeightUtils.getShowViewFromPosition(mFileListListShowView, itemIndex);
		mFileListAdapter.updateItemView(itemIndex, showView, 2);
		
		View showGridView = ListHeightUtils.getShowViewFromPosition(
				mFileListGridShowView, itemIndex);
		mFileGridAdapter.updateItemView(itemIndex, showGridView,
				2);
	}
	
	/**
	 * Always asks for a paged query.
	 */
	public void queryFileList(){
		queryFileListAsPage(true);
	}
	
	protected void queryFileListAsPage(boolean isPage){
		// Path statuses 1, 2 and 3 are handled, and any other value does nothing. When a search
		// string is set, no query runs and finishQueryDataHandler(0) is called instead. Status 1
		// ignores both curPath and isPage.
		int curPathStatus = this.mLogicLayerHandle.getFileDataLayer().getCurPathStatus();
		String curPath = this.mLogicLayerHandle.getFileDataLayer().getCurFolderPath();
		if(curPathStatus == 2){
			String searchStr = this.mLogicLayerHandle.getFileDataLayer().getCurSearchFile();
			if( searchStr == null || searchStr.equals("")){
				mLogicLayerHandle.queryFileListForRootFolder(curPath, isPage);//服务器取数据(探测根目录)
			}else{
				this.mLogicLayerHandle.finishQueryDataHandler(0);//配套数据支持(探测根目录)
			}
		}else if(curPathStatus == 1 ){
			String searchStr = this.mLogicLayerHandle.getFileDataLayer().getCurSearchFile();
			if( searchStr == null || searchStr.equals("")){
				this.mLogicLayerHandle.queryRootFolderList();//本地取数据
			}else{
				this.mLogicLayerHandle.finishQueryDataHandler(0);//配套数据支持(本地根目录)
			}
		}else if( curPathStatus == 3 ){
			String searchStr = this.mLogicLayerHandle.getFileDataLayer().getCurSearchFile();
			if( searchStr == null || searchStr.equals("")){
				mLogicLayerHandle.queryFileListForFolderPath(curPath, isPage);
			}else{
				this.mLogicLayerHandle.finishQueryDataHandler(0);//配套数据支持(文件夹)
			}
		}
	}

	//---以下内容为消息接收响应处理接口---------------
	protected void handlerMessageForUpdateAllData(){
		updateAllDataInfo();
	}

	protected void handlerMessageForTransferUpdate() {
		this.updateAllDataInfo();
	}
	
	protected void handlerMessageForUpdateItemImage(int index){
		updateSpecItemImageInfo(index);
	}
	
	/**
	 * obj must be a FileNode, and null would throw at setClicked. Clearing all clicks first leaves
	 * exactly this node marked. Only the list view's selection display is updated, not the grid's.
	 */
	protected void handlerMessageForFileListOpenFile(int param1,int param2,Object obj){
		FileNode fileNode = (FileNode)obj;
		this.curFileNode = fileNode;
		this.mLogicLayerHandle.getFileDataLayer().getFileNodeArrayManage().unClickAll();
		fileNode.setClicked( true );
		ListHeightUtils.alterViewSelectStatus(mFileListListShowView, fileNode);
		App.sendCommandHandlerMessage(mCmdHandler, HANDLER_MESSAGE_INIT_SCROO_SIZE, param1,
				param2, obj);
	}
	
	/**
	 * Any nonzero arg1 shows the progress window, and 0 hides it.
	 */
	protected void handlerMessageForAlterWaitShow(int isNeedShow){
		//为0表示不需要显示等待状态
		boolean show = isNeedShow!=0;
		MainFrameHandleInstance.getInstance().showProgressWin(show);
	}
	
	public int getShowListViewStatus() {
		return mShowListViewStatus;
	}

	public int getCurSortStyle() {
		return mCurSortStyle;
	}
	
	
	/**
	 * doInBackground returns null at once, so the task only defers queryFileListAsPage(true) to
	 * onPostExecute on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			// 刷新列表
			queryFileListAsPage(true);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Completion is signalled later by updateAllDataInfo, through onRefreshComplete on both pull
	 * views.
	 */
	PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			new GetDataTask().execute();
		}
	};
}
