/*
 * DLNA root-list adapter that keeps the base adapter's behaviour and only swaps the item view.
 * newShowListItemView builds a DlnaRootListShowListItemView for each index and node, using the
 * adapter's context and command handler.
 */
package com.wd.fileshow.dlna.ShowView.RootList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListAdapter;
import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class DlnaRootListShowListAdapter extends RootListShowListAdapter 
{
	public DlnaRootListShowListAdapter( Context context, List<FileNode> objects, Handler handler )
	{
		super( context, objects, handler );
	}
	
	@Override
	protected RootListShowListItemView newShowListItemView(int index, FileNode fileNode)
	{
		RootListShowListItemView showItem = new DlnaRootListShowListItemView( mContext, mCmdHandler, index, fileNode );		
		
		return showItem;
	}

}
