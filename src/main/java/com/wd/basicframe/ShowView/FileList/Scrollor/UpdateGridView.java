/*
 * Fills one GridViewLayerout with a page-sized slice of a node list; the page size is its line
 * count times its row count. updateView selects by style. UPDATEGRIDVIEW_CURRENT loads the given
 * page, and UPDATEGRIDVIEW_ALL also loads its neighbours first.
 */
package com.wd.basicframe.ShowView.FileList.Scrollor;

import com.wd.filenodesourcemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class UpdateGridView {
	private List<FileNode> mFileNodeArray = null;
	
	private GridViewLayerout mGridViewLayerout = null;
	
	private int mStyle = 0;
	private int mCurrentPage = 0;
	
	public UpdateGridView(List<FileNode> fileNodeArray, GridViewLayerout gridViewLayerout){
		mFileNodeArray = fileNodeArray;
		mGridViewLayerout = gridViewLayerout;
	}
	
	/**
	 * 
	 * 功能描述：更新当前页的数据
	 *
	 * @param currentPage
	 */
	public void updateView(int currentPage, int style){
		mCurrentPage = currentPage;
		mStyle = style;
		 switch(style){
		 	case ScrollLayout.UPDATEGRIDVIEW_ALL:
		 		updateAllView(mCurrentPage);
		 		break;
		 	case ScrollLayout.UPDATEGRIDVIEW_CURRENT:
		 		updateCurrentView(mCurrentPage);
		 		break;
		 }
	}
	
	private void updateAllView(int currentPage){
		int rowCount = mGridViewLayerout.getLineCount();
		int lineCount = mGridViewLayerout.getRowCount();
		// Ceiling division: at 3 × 4 = 12 per page, 25 nodes give 3 pages.
		int pageCount = mFileNodeArray.size() / (rowCount * lineCount);
		if(mFileNodeArray.size() % (rowCount * lineCount) != 0){
			pageCount++;
		}
		
		// All three updates go to the same GridViewLayerout, in the order next, previous, current,
		// so the current page is the one left showing.
		if(pageCount > 1){
			// Loaded even on the last page, where the slice is empty.
			updateCurrentView(currentPage + 1);
			if(currentPage > 0){
				updateCurrentView(currentPage -1);
			}
		}
		updateCurrentView(currentPage);
	}
	
	private void updateCurrentView(int currentPage){
		List<FileNode> fileNodeArray = getShowDataList(currentPage);
		mGridViewLayerout.updateCurrentPage(fileNodeArray);
	}
	
	private List<FileNode> getShowDataList(int currentPage){
		List<FileNode> fileArray = new ArrayList<FileNode>();
		int rowCount = mGridViewLayerout.getLineCount();
		int lineCount = mGridViewLayerout.getRowCount();
		// Page 2 at 12 per page starts at node 24. The loop stops at the list end, so a page past
		// it gives an empty list.
		int startNum = currentPage * (rowCount * lineCount);
		int iEnd = startNum + rowCount * lineCount;
		for(; (startNum < mFileNodeArray.size()) && (startNum < iEnd); startNum++){
			fileArray.add(mFileNodeArray.get(startNum));
		}
		
		return fileArray;
	}
}
