/*
 * Navigation container for DLNA browsing that picks the next display style and passes sort changes
 * to the view on top. getLastView gives the current top view. Style toggles resolve through
 * getNextNeedShowStyle, which delegates to the other-type rule. Sort changes and sorted re-queries
 * reach a file list only when one is on top.
 */
package com.wd.fileshow.dlna.Navigate;

import android.content.Context;
import android.view.View;

import com.wd.basicframe.Navigate.NavigateBarView;
import com.wd.basicframe.Navigate.NavigateView;
import com.wd.basicframe.ShowView.FileList.FileListShowView;
import com.wd.basicframe.ShowView.NaviShowView;
import com.wd.fileshow.dlna.ShowView.FileList.DlnaFileListShowView;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaFileListDataLayer;

public class DlnaNavigateView extends NavigateView{
	
	public DlnaNavigateView(Context context, NavigateBarView naviBarView, NaviShowView rootShowView) {
		super(context, naviBarView, rootShowView);
	}
	
	@Override
	protected int getNextNeedShowStyle(int nCurShow) {

		// The top view is checked for being a DLNA file list before its data layer is cast and its
		// DLNA file type is read.
		View showView = getLastView();
		if ( showView instanceof DlnaFileListShowView ) {
			DlnaFileListDataLayer dlnaDataLayer = ((DlnaFileListDataLayer)((DlnaFileListDataLayer)((DlnaFileListShowView)showView).getShowViewLayout().getLogicLayerHandle().getFileDataLayer()));
			dlnaDataLayer.getDlnaFileType();
		}
		// Every DLNA file type uses the same style handling
		return getNextNeedShowStyleForDlnaOtherType(nCurShow);
	}
	
	/**
	 * Cycles 101 to 103 to 104 and back to 101; any other input, such as 102, restarts the cycle
	 * at 101.
	 */
	protected int getNextNeedShowStyleForDlnaPictureType( int nCurShow ) {
		
		int nShowStyle = 101;
		if ( nCurShow == 101 ) {
			nShowStyle = 103;
		} else if ( nCurShow == 103 ) {
			nShowStyle = 104;
		} else if ( nCurShow == 104 ) {
			nShowStyle = 101;
		}
		return nShowStyle;
	}
	
	/**
	 * Returns the current style unchanged, so a style toggle leaves the display as it is.
	 */
	protected int getNextNeedShowStyleForDlnaOtherType( int nCurShow ) {
		
		int nShowStyle = nCurShow;
		return nShowStyle;
	}	
	
	/**
	 * Runs the base sort change first, then updates the sort indicator on the top view's layout
	 * when that view is a file list; other top views get only the base handling.
	 */
	@Override
	protected void changeCurShowViewSortStyle(int nSortStyle) {
		
		super.changeCurShowViewSortStyle(nSortStyle);
		NaviShowView showView = (NaviShowView)getLastView();
		if ( showView instanceof FileListShowView ) {
			((FileListShowView)showView).getShowViewLayout().changeSortStyleShow(nSortStyle);
		}
	}
	
	/**
	 * Asks the top file list to re-query its data in the given sort order; when another kind of
	 * view is on top, the request is dropped.
	 */
	@Override
	protected void handlerMessageGetDataForSort(int mSortStyle) {
		
		View showView = getLastView();
		if ( showView instanceof FileListShowView ) {
			((FileListShowView)showView).queryDataForSort(mSortStyle);
		}
	}
}
