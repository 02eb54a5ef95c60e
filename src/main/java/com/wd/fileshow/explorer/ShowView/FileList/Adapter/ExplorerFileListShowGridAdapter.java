/*
 * Grid adapter for the explorer file list that builds each cell as a GridItemView, choosing its
 * style from the file node's origin type and sizing it from the grid settings passed to the
 * constructor.
 */
package com.wd.fileshow.explorer.ShowView.FileList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowGridAdapter;
import com.wd.basicframe.ShowView.FileList.Adapter.SetFileListGridView;
import com.wd.basicframe.ShowView.FileList.Scrollor.GridItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class ExplorerFileListShowGridAdapter extends FileListShowGridAdapter {

	public ExplorerFileListShowGridAdapter(Context context,
			List<FileNode> objects, Handler cmdHandler,
			SetFileListGridView gridSetViewInfo) {
		super(context, objects, cmdHandler, gridSetViewInfo);
	}
	@Override
	protected GridItemView newShowGridItemView(int position,FileNode fileNodeItem) {
		int GridItemStyle;
		// Origin types 7 and 3 get style 3, and all others get style 1; the list row view applies
		// the same test to hide its select box.
		if(fileNodeItem.getfileOriginType() == 7 ||
				fileNodeItem.getfileOriginType() == 3)
		{
			GridItemStyle = 3;
		}
		else
		{
			GridItemStyle = 1;
		}

		GridItemView showItem = new GridItemView(mContext,fileNodeItem,position,mSetFileListGridView.getItemWidth(),mSetFileListGridView.getItemHeight(),GridItemStyle,mCmdHandler);

		return showItem;
	}

}
