/*
 * Builds a file-browsing screen with local and device panes inside tab bars. On phones it shows
 * one right tab bar filling the screen; otherwise it shows a 300-dip left tab bar, a 1-dip divider
 * and a right tab bar. Every view is built inside BasicActivity.onCreate, before this class's
 * onCreate body installs the root layout as content. An inner broadcast receiver, registered while
 * the views are built and unregistered in onDestroy, turns tab-change broadcasts into one-time
 * root-list queries and root-path broadcasts into navigation resets and file-list queries on the
 * right panes. MainFrameHandleInstance is given this activity and its root layout as the parent
 * for its progress display. Casts to FileListShowView or RootListShowView succeed only when the
 * init…ShowViewContentInfo hooks build views of those types.
 */
package com.wd.basicframe;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.Navigate.NavigateBarView;
import com.wd.basicframe.Navigate.NavigateView;
import com.wd.basicframe.ShowView.FileList.FileListShowView;
import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.basicframe.ShowView.LeftShowView;
import com.wd.basicframe.ShowView.RightShowView;
import com.wd.basicframe.ShowView.RootList.RootListShowView;
import com.wd.fileshow.dlna.ShowView.FileList.DlnaFileListShowView;
import com.wd.fileshow.explorer.ShowView.FileList.ExplorerFileListShowView;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;

import ratocnew.wd.activities.R;

public class TabBarActivity extends BasicActivity{
	public static final int ID_ACTIVITY_SHOW_LAYOUT=1;
	public static final int ID_RIGHT_TABBAR_VIEW=11;
	public static final int ID_LEFT_TABBAR_VIEW=12;
	public static final int ID_Middle_TABBAR_VIEW=13;
	
	public static final int FILE_LIST_INIT_STATUS_NONE	= 0;	//未初始化所有文件列表，设备和本地
	public static final int FILE_LIST_INIT_STATUS_LOCAL	= 1;	//本地文件列表准备就绪
	public static final int FILE_LIST_INIT_STATUS_DEVICE= 2;	//设备文件列表准备就绪
	public static final int FILE_LIST_INIT_STATUS_ALL	= 3;	//所有文件列表都已准备就绪
	
	/**
	 * Records which sides have had their root list queried. changeTabBarShowIndex only moves it
	 * forward (NONE to LOCAL or DEVICE, then to ALL), and initAllViewContentInfo does not reset
	 * it.
	 */
	protected int mFileListAcceptStatus = FILE_LIST_INIT_STATUS_NONE;
	
	protected RelativeLayout mActivityShowLayout;
	
	protected TabBarView mLeftTabBarView;
	protected TabBarView mRightTabBarView;
	protected RelativeLayout mMiddleView;
	
	/**
	 * Each NavigateView wraps a NavigateBarView around one show view. The left ones, the left show
	 * views and mMiddleView stay null on phones.
	 */
	protected NavigateView mLeftLocalNaviView;
	protected NavigateView mLeftDeviceNaviView;
	protected NavigateView mRightLocalNaviView;
	protected NavigateView mRightDeviceNaviView;
	
	protected LeftShowView mLeftLocalShowView;
	protected LeftShowView mLeftDeviceShowView;
	
	protected RightShowView mRightLocalShowView;
	protected RightShowView mRightDeviceShowView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When a process restart is needed, the activity finishes without setting content; the
		// views and the receiver already built by super.onCreate remain until onDestroy releases
		// them.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
			finish();
		} else {
			// requestWindowFeature must come before setContentView. mActivityShowLayout is already
			// non-null here because super.onCreate ran initChildViewContentInfo.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(mActivityShowLayout);
			if(AppSrceenInfo.getInstance().isPhoneVersion()){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
	protected void onResume() {
		// Re-registers this activity and its root layout with the shared singleton on every
		// resume, so progress UI attaches to whichever screen is in front.
		MainFrameHandleInstance.getInstance().setCurrShowActivity(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(mActivityShowLayout);
		super.onResume();
		
	}
	protected void onDestroy() {
		// Drops all view references and the receiver, then detaches the progress parent. finish
		// does the same detach earlier, so the singleton no longer holds this layout while the
		// activity closes.
		initAllViewContentInfo();
		unRegisterTabbarChangeBoadcastReceiverHandle(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(null);
		super.onDestroy();
	}
	public void finish(){
		MainFrameHandleInstance.getInstance().alterProgressParentView(null);
		super.finish();
	}
	
	protected void initChildViewContentInfo(){
		// Order matters: show views must exist before the tab bars, because NavigateView takes
		// them; the tab bars must exist before the root layout, because it adds them as children.
		registerTabbarChangeShowBoadcastReceiverHandle(this);
		
		initAllViewContentInfo();
		initShowViewContentInfo();
		initTabbarViewContentInfo();
		initActivityShowLayoutContentInfo();
	}
	
	protected void initAllViewContentInfo(){
		mActivityShowLayout = null;
		mLeftTabBarView = null;
		mRightTabBarView = null;
		mMiddleView = null;
		
		mLeftLocalNaviView = null;
		mLeftDeviceNaviView = null;
		mRightLocalNaviView = null;
		mRightDeviceNaviView = null;
		
		mLeftLocalShowView = null;
		mLeftDeviceShowView = null;
		mRightLocalShowView = null;
		mRightDeviceShowView = null;
	}
	
	protected void initShowViewContentInfo(){
		// Phones build only the right panes, passing true; other screens build left, middle and
		// right, passing false.
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			initRightShowViewContentInfo(true);
		}else{
			initLeftShowViewContentInfo(false);
			initMiddleShowViewContentInfo(false);
			initRightShowViewContentInfo(false);
		}
	}
	protected void initLeftShowViewContentInfo(boolean bPhoneVersion){
		mLeftLocalShowView = new LeftShowView(this);
		mLeftDeviceShowView = new LeftShowView(this);
	}
	protected void initMiddleShowViewContentInfo(boolean bPhoneVersion){
		// Replaced by the view created in initMiddleTabBarViewContentInfo, which is the one given
		// an ID and added to the layout.
		mMiddleView = new RelativeLayout(this);
	}
	protected void initRightShowViewContentInfo(boolean bPhoneVersion){
		mRightLocalShowView = new RightShowView(this);
		mRightDeviceShowView = new RightShowView(this);
	}
	protected void initTabbarViewContentInfo(){
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			initRightTabBarViewContentInfo(true);
		}else{
			initLeftTabBarViewContentInfo(false);
			initMiddleTabBarViewContentInfo(false);
			initRightTabBarViewContentInfo(false);
		}
	}
	protected void initLeftTabBarViewContentInfo(boolean bPhoneVersion){
		NavigateBarView leftLocalNaviBarView = new NavigateBarView(this);
		NavigateBarView leftDeviceNaviBarView = new NavigateBarView(this);
		// Uses mLeftLocalShowView and mLeftDeviceShowView, so initLeftShowViewContentInfo must
		// have run first.
		mLeftLocalNaviView = new NavigateView(this, leftLocalNaviBarView, mLeftLocalShowView);
		mLeftDeviceNaviView = new NavigateView(this, leftDeviceNaviBarView, mLeftDeviceShowView);
		
		
		// The left tab bar always gets the fixed arguments 2 and true, unlike the right bar, whose
		// status comes from RegistDeviceUserInfoInStance.
		mLeftTabBarView = new TabBarView(this, 2, true, mLeftLocalNaviView, mLeftDeviceNaviView);
		mLeftTabBarView.setId(ID_LEFT_TABBAR_VIEW);
		
	}
	protected void initMiddleTabBarViewContentInfo(boolean bPhoneVersion){
		//此次分割线不需要具体逻辑层间的交互逻辑，故只需要在初始化时对该分割线的ID进行赋值即可
		mMiddleView = new RelativeLayout(this);
		mMiddleView.setId(ID_Middle_TABBAR_VIEW);
		
	}
	protected void initRightTabBarViewContentInfo(boolean bPhoneVersion){
		NavigateBarView rightLocalNaviBarView = new NavigateBarView(this);
		NavigateBarView rightDeviceNaviBarView = new NavigateBarView(this);
		mRightLocalNaviView = new NavigateView(this, rightLocalNaviBarView, mRightLocalShowView);
		mRightDeviceNaviView = new NavigateView(this, rightDeviceNaviBarView, mRightDeviceShowView);
		
		// The right tab bar starts from whatever show status RegistDeviceUserInfoInStance
		// currently holds.
		int nStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
		
		mRightTabBarView = new TabBarView(this, nStatus, bPhoneVersion, mRightLocalNaviView, mRightDeviceNaviView);
		mRightTabBarView.setId(ID_RIGHT_TABBAR_VIEW);
	}
	
	protected void initActivityShowLayoutContentInfo(){
		mActivityShowLayout = new RelativeLayout(this);
		mActivityShowLayout.setId(ID_ACTIVITY_SHOW_LAYOUT);
		
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			// Only views built for the current screen type are added; adding a null left or middle
			// view on a phone would fail.
			mActivityShowLayout.addView(mRightTabBarView);
		}else{
			mActivityShowLayout.addView(mLeftTabBarView);
			mActivityShowLayout.addView(mMiddleView);
			mActivityShowLayout.addView(mRightTabBarView);
		}
	}
	
	protected void initChildViewLayoutInfo(){
		// Runs after initChildViewContentInfo (BasicActivity's order), so every view sized here
		// already exists.
		initCurrentLayoutInfo();
	}

	private void initCurrentLayoutInfo() {
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			initActivityPhoneLayoutInfo();
		}else{
			initActivityPadLayoutInfo();
		}
	}
	
	private void initActivityPhoneLayoutInfo(){
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mActivityShowLayout.setLayoutParams(param1);
		
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mRightTabBarView.setLayoutParams(param2);
	}
	private void initActivityPadLayoutInfo(){
		RelativeLayout.LayoutParams activityLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mActivityShowLayout.setLayoutParams(activityLayoutParam);
		
		RelativeLayout.LayoutParams leftLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Worked pad layout: the left bar spans 0–300 dip, the divider sits at 300 and is 1 dip
		// wide, and the right bar starts at 301 dip and fills the rest.
		leftLayoutParam.width = AppSrceenInfo.getInstance().dip2px(300);
		mLeftTabBarView.setLayoutParams(leftLayoutParam);
		
		RelativeLayout.LayoutParams middleLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		middleLayoutParam.width = AppSrceenInfo.getInstance().dip2px(1);
		middleLayoutParam.leftMargin = AppSrceenInfo.getInstance().dip2px(300);
		mMiddleView.setLayoutParams(middleLayoutParam);
		
		mMiddleView.setBackgroundColor(getResources().getColor(R.color.appblack));
		
		RelativeLayout.LayoutParams rightLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rightLayoutParam.leftMargin = AppSrceenInfo.getInstance().dip2px(301);		//留1dip的线来作为中间条空出来的
		mRightTabBarView.setLayoutParams(rightLayoutParam);
	}
	/**
	 * 此变化由TabbarShowChangeNotify中接收广播过来
	 * @param nShowStatus
	 */
	public void changeTabBarShowIndex(int nShowStatus){
		boolean needQueryRootList = false;
		FileListLogicLayer fileListLogicLayer = null;
		// A status of 2 selects the local side; every other value selects the device side. Trace:
		// from NONE, 2 queries the local root list and sets LOCAL. Another 2 does nothing. A later
		// 0 queries the device list and sets ALL, after which no call queries again.
		if(nShowStatus == 2){
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
				if(AppSrceenInfo.getInstance().isPhoneVersion()){
					// Phones query through the right pane's file list; other screens query through
					// the left root list. Either cast fails if the pane is of another type.
					fileListLogicLayer = ((FileListShowView)mRightLocalShowView).getShowViewLayout().getLogicLayerHandle();
				}else{
					fileListLogicLayer = ((RootListShowView)mLeftLocalShowView).getLogicLayerHandle();
				}
				needQueryRootList = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {
				if (AppSrceenInfo.getInstance().isPhoneVersion()) {
					fileListLogicLayer = ((FileListShowView) mRightLocalShowView).getShowViewLayout().getLogicLayerHandle();
				} else {
					fileListLogicLayer = ((RootListShowView) mLeftLocalShowView).getLogicLayerHandle();
				}
				needQueryRootList = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
			}
		}else{
			if(mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE){
				if(AppSrceenInfo.getInstance().isPhoneVersion()){
					fileListLogicLayer = ((FileListShowView)mRightDeviceShowView).getShowViewLayout().getLogicLayerHandle();
				}else{
					fileListLogicLayer = ((RootListShowView)mLeftDeviceShowView).getLogicLayerHandle();
				}
				needQueryRootList = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			}else if(mFileListAcceptStatus==FILE_LIST_INIT_STATUS_LOCAL){
				if(AppSrceenInfo.getInstance().isPhoneVersion()){
					fileListLogicLayer = ((FileListShowView)mRightDeviceShowView).getShowViewLayout().getLogicLayerHandle();
				}else{
					fileListLogicLayer = ((RootListShowView)mLeftDeviceShowView).getLogicLayerHandle();
				}
				needQueryRootList = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
			}else if(mFileListAcceptStatus==FILE_LIST_INIT_STATUS_DEVICE){
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			}
		}
		// The query runs only on the first visit to a side; the null check covers branches that
		// leave fileListLogicLayer unset.
		if(needQueryRootList && fileListLogicLayer!=null){
			fileListLogicLayer.queryRootFolderList();
		}
	}
	
	protected void acceptRootFileListCommandHandle(boolean bLocal, String rootPath){
		FileListLogicLayer fileListLogicLayer = null;
		if(bLocal){
			// Clears the chosen right pane's navigation stack, then asks its logic layer for
			// rootPath's file list. The right pane must be a FileListShowView.
			mRightLocalNaviView.popAllNavigateView();
			fileListLogicLayer = ((FileListShowView)mRightLocalShowView).getShowViewLayout().getLogicLayerHandle();
		}else{
			mRightDeviceNaviView.popAllNavigateView();
			fileListLogicLayer = ((FileListShowView)mRightDeviceShowView).getShowViewLayout().getLogicLayerHandle();
		}
		fileListLogicLayer.queryFileListForRootFolder(rootPath, false);
	}
	
	private void registerTabbarChangeShowBoadcastReceiverHandle(Context context){
		IntentFilter filterShowChangeBroadcast = new IntentFilter();
		// Both actions share one receiver, registered on the given context; senders must use these
		// exact action strings.
		filterShowChangeBroadcast.addAction("TabbarShowChangeNotify");
		filterShowChangeBroadcast.addAction("AcceptRootFileListNotifycation");
		mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
		context.registerReceiver(mTabbarChangeShowBoadcastReceiver, filterShowChangeBroadcast);
	}
	
	
	private void unRegisterTabbarChangeBoadcastReceiverHandle(Context context){
		// The null check makes repeated calls harmless, since the field is reset after
		// unregistering.
		if(mTabbarChangeShowBoadcastReceiver != null){
			context.unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
			mTabbarChangeShowBoadcastReceiver = null;
		}
	}
	
	private TabbarChangeShowReceiver mTabbarChangeShowBoadcastReceiver = null;
	private class TabbarChangeShowReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("TabbarShowChangeNotify")){
				// A missing ShowStatus extra reads as 0, which changeTabBarShowIndex treats as the
				// device side.
				int nShowStatus = intent.getIntExtra("ShowStatus", 0);
				changeTabBarShowIndex(nShowStatus);
			}else if(intent.getAction().equals("AcceptRootFileListNotifycation")){
				int nDefaultParam1Key = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
				// Any nonzero value means the local pane; a missing extra reads as 0 and selects
				// the device pane.
				boolean bLocal = nDefaultParam1Key==0?false:true;
				String rootPath = intent.getStringExtra("BroadcastDefaultStringKey");
				// An empty path only sets the explorer list view status to 1 on the chosen pane,
				// with no navigation or query.
				if(rootPath.equals("")){
					if(bLocal){
						if(mRightLocalShowView instanceof ExplorerFileListShowView){
							((ExplorerFileListShowView)mRightLocalShowView).getShowViewLayout().alterShowListViewStatus(1);
						}
					}else{
						if(mRightDeviceShowView instanceof ExplorerFileListShowView){
							((ExplorerFileListShowView)mRightDeviceShowView).getShowViewLayout().alterShowListViewStatus(1);
						}
					}
				}else{
					// A non-empty path must contain '|'. The text before the last '|' is decoded
					// and shown in the toolbar, and the text after it is opened. Example: "A|B|/c"
					// shows the decoded "A|B" and opens "/c". Without a '|', substring(0, -1)
					// throws.
					String showpath = UtilTools.getInfoUTF8toStr(rootPath.substring(0,rootPath.lastIndexOf("|")));
					if(bLocal){
						// Panes of neither listed type get no path text, but the query below still
						// runs and requires a FileListShowView.
						if(mRightLocalShowView instanceof DlnaFileListShowView){
							((DlnaFileListShowView)mRightLocalShowView).getToolbarLayout().getPathTextView().setText( showpath);
						}else if(mRightLocalShowView instanceof ExplorerFileListShowView){
							((ExplorerFileListShowView)mRightLocalShowView).getToolbarLayout().getPathTextView().setText( showpath);
						}
					}else{
						if(mRightDeviceShowView instanceof DlnaFileListShowView){
							((DlnaFileListShowView)mRightDeviceShowView).getToolbarLayout().getPathTextView().setText( showpath);
						}else if(mRightDeviceShowView instanceof ExplorerFileListShowView){
							((ExplorerFileListShowView)mRightDeviceShowView).getToolbarLayout().getPathTextView().setText( showpath);
						}
					}
					// Runs only for non-empty paths, after the toolbar text is updated.
					String openPath = rootPath.substring(rootPath.lastIndexOf("|")+1, rootPath.length());
					acceptRootFileListCommandHandle(bLocal,openPath);
				}
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rl = true;
		// The vendor constant is upper-cased before comparison, so its case does not matter.
		String vendor = AppVendor.APP_VENDOR_INFO.toUpperCase();
		if(vendor.equals("RATOC") && keyCode==KeyEvent.KEYCODE_BACK){
			MainFrameHandleInstance.getInstance().showProgressWin(false);
			// For this vendor, Back hides the progress window and pops one level from the visible
			// right pane (local if shown, otherwise device). It returns true, so the default Back
			// handling never finishes the activity.
			if(mRightLocalNaviView.isShown()){
				mRightLocalNaviView.popFromNavigateView();
			}else{
				mRightDeviceNaviView.popFromNavigateView();
			}
		}else{
			rl = super.onKeyDown(keyCode, event);
		}
		return rl;
	}
}
