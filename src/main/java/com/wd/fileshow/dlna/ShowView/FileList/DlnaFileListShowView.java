/*
 * Folder view for DLNA browsing that opens a child folder as a new view pushed onto the navigation
 * stack. The new toolbar, content view and data layer inherit the local flag, DLNA file type, root
 * path and display style from the current view. The data layer's path status then chooses how the
 * child is queried.
 */
package com.wd.fileshow.dlna.ShowView.FileList;

import android.content.Context;

import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.FileList.FileListShowContentView;
import com.wd.basicframe.ShowView.FileList.FileListShowView;
import com.wd.basicframe.ShowView.FileList.FileListToolBarView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaFileListDataLayer;

public class DlnaFileListShowView extends FileListShowView {

	public DlnaFileListShowView(Context context, FileListToolBarView toolBarView,
			FileListShowContentView showContentView) {
		super(context, toolBarView, showContentView);
	}

	@Override
	protected void  openChildFolderCommandHandle( FileNode fileNode ) {
		
    	// Every value the child needs is read from the current data layer before any new view
    	// exists.
    	boolean isLocal = mShowViewLayout.isIsLcal();
		int dlnaFileType = ((DlnaFileListDataLayer)mShowViewLayout.getLogicLayerHandle().getFileDataLayer()).getDlnaFileType();
    	// 更新底部View的数据源
		String rootPath = ((DlnaFileListDataLayer)(mShowViewLayout.getLogicLayerHandle().getFileDataLayer())).getRootFolderPath();
		String curPath = ((DlnaFileListDataLayer)(mShowViewLayout.getLogicLayerHandle().getFileDataLayer())).getCurFolderPath();
		int curPathStatus = ((DlnaFileListDataLayer)(mShowViewLayout.getLogicLayerHandle().getFileDataLayer())).getCurPathStatus();
		// Folder paths are joined with '/', so curPath "/a" and name "b" give "/a/b".
		String openPath = curPath + '/'+ fileNode.getFileName();
		String showPath = openPath;
		
    	int showStyle = mShowViewLayout.getCurShowStyle();
    	FileListToolBarView toolBarView = new DlnaFileListToolBarView(mContext,dlnaFileType);
    	FileListShowContentView showContentView = new DlnaFileListShowContentView(mContext, isLocal);
    	// The child keeps the parent's display style, root folder and DLNA file type.
    	showContentView.changeShowStyleShow(showStyle);
    	((DlnaFileListDataLayer)(showContentView.getLogicLayerHandle().getFileDataLayer())).setRootFolderPath(rootPath);
    	((DlnaFileListDataLayer)(showContentView.getLogicLayerHandle().getFileDataLayer())).setDlnaFileType(dlnaFileType);
		// 查询逻辑层
		DlnaFileListShowView showView = new DlnaFileListShowView(mContext, toolBarView, showContentView);
    	// The new view is pushed before its path text is set and its data queried.
    	pushViewToNavigateView( showView );
    	// Path status 1 opens a device root. The query starts from the node's device path, and the
    	// search bar is cleared. Any other status queries the joined folder path.
    	if (curPathStatus==1) {
        	showPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
        	toolBarView.getPathTextView().setText(showPath);
			showContentView.getLogicLayerHandle().queryFileListForRootFolder(fileNode.getFileDevPath(),false);
			// 进入设备时清空搜索栏
			clearSearchLayout(true);
		} else {
        	showPath = UtilTools.getUTF8CodeInfoFromURL(showPath);
    		toolBarView.getPathTextView().setText(showPath);
    		showContentView.getLogicLayerHandle().queryFileListForFolderPath(openPath,false);
		}
    	
	}
}
