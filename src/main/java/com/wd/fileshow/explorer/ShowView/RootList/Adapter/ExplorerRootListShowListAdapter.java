/*
 * Supplies the explorer root list with its own row type. It keeps the base adapter's construction
 * unchanged and only overrides the row factory hook, so rows built through newShowListItemView are
 * ExplorerRootListShowListItemView instances.
 */
package com.wd.fileshow.explorer.ShowView.RootList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListAdapter;
import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class ExplorerRootListShowListAdapter extends RootListShowListAdapter
{
	public ExplorerRootListShowListAdapter(Context context, List<FileNode> objects, Handler cmdHandler)
	{
		super(context, objects, cmdHandler);
	}

	@Override
	protected RootListShowListItemView newShowListItemView(int index, FileNode fileNode)
	{
        // mContext and mCmdHandler are inherited fields, so each row shares the adapter's context
        // and command handler.
        RootListShowListItemView showItem = new ExplorerRootListShowListItemView(mContext, mCmdHandler, index, fileNode);
        return showItem;
	}
}
