/*
 * Sets up the explorer's tab-bar screen as a TabBarActivity by filling four init hooks. The right
 * side holds file-list views and the left side holds root-list views, each with one local and one
 * device variant. Each pair of show views is wrapped in ExplorerNavigateView objects, and those
 * are wrapped in a TabBarView. The tab-bar hooks read the show-view fields that the show-view
 * hooks assign. On destroy, the timer tasks of the two status-logic singletons are cancelled for
 * whichever features are switched on.
 */
package com.wd.fileshow.explorer;

import com.wd.app.App;
import com.wd.basicframe.Navigate.NavigateBarView;
import com.wd.basicframe.ShowView.FileList.FileListShowContentView;
import com.wd.basicframe.ShowView.FileList.FileListToolBarView;
import com.wd.basicframe.TabBarActivity;
import com.wd.basicframe.TabBarView;
import com.wd.fileshow.explorer.Navigate.ExplorerNavigateBarView;
import com.wd.fileshow.explorer.Navigate.ExplorerNavigateView;
import com.wd.fileshow.explorer.Navigate.ExplorerRootListNavigateBarView;
import com.wd.fileshow.explorer.ShowView.FileList.ExplorerFileListShowContentView;
import com.wd.fileshow.explorer.ShowView.FileList.ExplorerFileListShowView;
import com.wd.fileshow.explorer.ShowView.FileList.ExplorerFileListToolBarView;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExploreFileListBaiduStatusLogic;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExploreFileListDropboxStatusLogic;
import com.wd.fileshow.explorer.ShowView.RootList.ExplorerRootListShowView;
import com.wd.instance.RegistDeviceUserInfoInStance;

public class ExplorerFileManageActivity extends TabBarActivity {
	
	/**
	 * Each singleton's cancelTimeTask is called only when its feature switch in App is on. Both
	 * calls happen before super.onDestroy, so the timer tasks are stopped while the activity is
	 * still intact.
	 */
	@Override
	protected void onDestroy() {
		//如果开启了百度云功能
		if(App.BAIDU_YUN_FUNCTION_SWITCH){
			ExploreFileListBaiduStatusLogic.getInstance().cancelTimeTask();
		}
		//如果开启了Dropbox功能
		if(App.DROPBOX_FUNCTION_SWITCH){
			ExploreFileListDropboxStatusLogic.getInstance().cancelTimeTask();
		}
		super.onDestroy();
	}

	/**
	 * Builds the right-hand file-list show views. For each side, a toolbar and a content view are
	 * created with the flag true for the local side and false for the device side. The content
	 * view uses that flag to choose the local or device logic layer. Both isPhoneVersion branches
	 * build the same objects.
	 */
	@Override
	protected void initRightShowViewContentInfo(boolean isPhoneVersion){
		if(isPhoneVersion){			
			//设置本地文件
			FileListToolBarView rightLocalToolBarView = new ExplorerFileListToolBarView(this,true);
			FileListShowContentView rightLocalShowContentView = new ExplorerFileListShowContentView(this,true);
			//设置设备文件
			FileListToolBarView rightDeviceToolBarView = new ExplorerFileListToolBarView(this,false);
			FileListShowContentView rightDeviceShowContentView = new ExplorerFileListShowContentView(this,false);
			
			mRightLocalShowView = new ExplorerFileListShowView(this,rightLocalToolBarView,rightLocalShowContentView);
			mRightDeviceShowView = new ExplorerFileListShowView(this,rightDeviceToolBarView,rightDeviceShowContentView);
		}else{
			//设置本地文件
			FileListToolBarView rightLocalToolBarView = new ExplorerFileListToolBarView(this,true);
			FileListShowContentView rightLocalShowContentView = new ExplorerFileListShowContentView(this,true);
			//设置设备文件
			FileListToolBarView rightDeviceToolBarView = new ExplorerFileListToolBarView(this,false);
			FileListShowContentView rightDeviceShowContentView = new ExplorerFileListShowContentView(this,false);
			
			mRightLocalShowView = new ExplorerFileListShowView(this,rightLocalToolBarView,rightLocalShowContentView);
			mRightDeviceShowView = new ExplorerFileListShowView(this,rightDeviceToolBarView,rightDeviceShowContentView);
		}
	}
	/**
	 * Reads mRightLocalShowView and mRightDeviceShowView, so it must run after
	 * initRightShowViewContentInfo has assigned them. Each side gets its own
	 * ExplorerNavigateBarView. The TabBarView starts from the show status held by the singleton at
	 * call time and gets id 11.
	 */
	@Override
	protected void initRightTabBarViewContentInfo(boolean isPhoneVersion){
		if(isPhoneVersion){
			NavigateBarView rightLocalNaviBarView = new ExplorerNavigateBarView(this);
			NavigateBarView rightDeviceNaviBarView = new ExplorerNavigateBarView(this);
			mRightLocalNaviView = new ExplorerNavigateView(this,rightLocalNaviBarView,mRightLocalShowView);
			mRightDeviceNaviView = new ExplorerNavigateView(this,rightDeviceNaviBarView,mRightDeviceShowView);
			
			int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
			mRightTabBarView = new TabBarView(this,showStatus,isPhoneVersion,mRightLocalNaviView,mRightDeviceNaviView);
			mRightTabBarView.setId(11);
		}else{
			NavigateBarView rightLocalNaviBarView = new ExplorerNavigateBarView(this);
			NavigateBarView rightDeviceNaviBarView = new ExplorerNavigateBarView(this);
			mRightLocalNaviView = new ExplorerNavigateView(this,rightLocalNaviBarView,mRightLocalShowView);
			mRightDeviceNaviView = new ExplorerNavigateView(this,rightDeviceNaviBarView,mRightDeviceShowView);
			
			int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
			mRightTabBarView = new TabBarView(this,showStatus,isPhoneVersion,mRightLocalNaviView,mRightDeviceNaviView);
			mRightTabBarView.setId(11);
		}
	}
	
	/**
	 * Assigns the two left root-list show views, true for the local one and false for the device
	 * one. The same views are built whatever isPhoneVersion is.
	 */
	@Override
	protected void initLeftShowViewContentInfo(boolean isPhoneVersion){
		if(isPhoneVersion){
			mLeftLocalShowView = new ExplorerRootListShowView(this,true);
			mLeftDeviceShowView = new ExplorerRootListShowView(this,false);
		}else{
			mLeftLocalShowView = new ExplorerRootListShowView(this,true);
			mLeftDeviceShowView = new ExplorerRootListShowView(this,false);
		}
	}
	
	
	/**
	 * Needs mLeftLocalShowView and mLeftDeviceShowView from initLeftShowViewContentInfo. Unlike
	 * the right side, this passes !isPhoneVersion to TabBarView. Its id, 12, differs from the
	 * right tab bar's 11, so the two bars carry distinct view ids.
	 */
	@Override
	protected void initLeftTabBarViewContentInfo(boolean isPhoneVersion){
		if(isPhoneVersion){
			NavigateBarView localNaviBarView = new ExplorerRootListNavigateBarView(this);
			NavigateBarView deviceNaviBarView = new ExplorerRootListNavigateBarView(this);
			mLeftLocalNaviView = new ExplorerNavigateView(this,localNaviBarView,mLeftLocalShowView);
			mLeftDeviceNaviView = new ExplorerNavigateView(this,deviceNaviBarView,mLeftDeviceShowView);
			
			int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
			mLeftTabBarView = new TabBarView(this,showStatus,!isPhoneVersion,mLeftLocalNaviView,mLeftDeviceNaviView);
			mLeftTabBarView.setId(12);
		}else{
			NavigateBarView localNaviBarView = new ExplorerRootListNavigateBarView(this);
			NavigateBarView deviceNaviBarView = new ExplorerRootListNavigateBarView(this);
			mLeftLocalNaviView = new ExplorerNavigateView(this,localNaviBarView,mLeftLocalShowView);
			mLeftDeviceNaviView = new ExplorerNavigateView(this,deviceNaviBarView,mLeftDeviceShowView);
			
			int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
			mLeftTabBarView = new TabBarView(this,showStatus,!isPhoneVersion,mLeftLocalNaviView,mLeftDeviceNaviView);
			mLeftTabBarView.setId(12);
		}
	}
}
