/*
 * List adapter for the explorer file list: it hands the context, node list and command handler to
 * its base adapter, and for each row the base asks for, it builds an
 * ExplorerFileListShowListItemView bound to that row's position and file node, sharing the same
 * command handler.
 */
package com.wd.fileshow.explorer.ShowView.FileList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListAdapter;
import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class ExplorerFileListShowListAdapter extends FileListShowListAdapter {

	
	public ExplorerFileListShowListAdapter(Context context,
			List<FileNode> objects, Handler cmdHandler) {
		super(context, objects, cmdHandler);
	}
	@Override
	protected FileListShowListItemView newShowListItemView(int positon, FileNode fileNodeItem) {
		FileListShowListItemView showItem = new ExplorerFileListShowListItemView(mContext,mCmdHandler,positon, fileNodeItem);
		return showItem;
	}

}
