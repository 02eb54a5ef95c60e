/*
 * Row view for the explorer root list that adds nothing to its base class and passes context,
 * command handler, index and node straight through.
 */
package com.wd.fileshow.explorer.ShowView.RootList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

public class ExplorerRootListShowListItemView extends RootListShowListItemView
{

	public ExplorerRootListShowListItemView(Context context, Handler cmdHandler, int itemIndex, FileNode fileNode)
	{
		super(context, cmdHandler, itemIndex, fileNode);
	}
}
