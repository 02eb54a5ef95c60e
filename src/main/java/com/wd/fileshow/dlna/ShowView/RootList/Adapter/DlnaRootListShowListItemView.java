/*
 * DLNA root-list item view that adds nothing of its own; its constructor passes context, handler,
 * index and node straight to the base view.
 */
package com.wd.fileshow.dlna.ShowView.RootList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

public class DlnaRootListShowListItemView extends RootListShowListItemView
{
	public DlnaRootListShowListItemView( Context context, Handler handler,
			int itemIndex, FileNode fileNode )
	{
		super( context, handler, itemIndex, fileNode );
	}
}
