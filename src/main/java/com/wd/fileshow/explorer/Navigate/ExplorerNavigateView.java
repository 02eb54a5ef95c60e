/*
 * Navigation stack for explorer views. It keeps the current show style unchanged when asked for
 * the next one, and it forwards sort requests to the top view. Sort requests take effect only when
 * the last pushed view is a FileListShowView; other top views are ignored.
 */
package com.wd.fileshow.explorer.Navigate;

import android.content.Context;
import android.view.View;

import com.wd.basicframe.Navigate.NavigateBarView;
import com.wd.basicframe.Navigate.NavigateView;
import com.wd.basicframe.ShowView.FileList.FileListShowView;
import com.wd.basicframe.ShowView.NaviShowView;

public class ExplorerNavigateView extends NavigateView {
	
	public ExplorerNavigateView(Context context, NavigateBarView mNaviBarView,
			NaviShowView mRootShowView) {
		super(context, mNaviBarView, mRootShowView);
	}

	/**
	 * 得到下一步要显示的类型
	 * @return 列表界面显示的风格，保持当前风格不变
	 */
	protected int getNextNeedShowStyle(int nCurShow){
		int nShowStyle = nCurShow;
		return nShowStyle;
	}
	/**
	 * 改变当前显示界面的排序风格
	 * @param nSortStyle 排序风格
	 */
	protected void changeCurShowViewSortStyle(int nSortStyle){
		// The cast assumes the top view is a NaviShowView. Only a FileListShowView top has its
		// layout's sort style changed.
		NaviShowView showView = (NaviShowView)getLastView();
		if(showView instanceof FileListShowView){
			((FileListShowView)showView).getShowViewLayout().changeSortStyleShow(nSortStyle);
		}
	}

	/**
	 * 处理排序获取新数据
	 * @param mSortStyle 排序风格
	 */
	protected void handlerMessageGetDataForSort(int mSortStyle){
		// No cast is needed here, so any top view is accepted. The new query runs only when that
		// view is a FileListShowView.
		View showView = getLastView();
		if(showView instanceof FileListShowView){
			((FileListShowView)showView).queryDataForSort(mSortStyle);
		}
	}
}
