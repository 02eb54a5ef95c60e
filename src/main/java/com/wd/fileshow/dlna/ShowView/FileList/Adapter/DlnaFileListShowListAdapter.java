/*
 * Supplies the file list with rows built as DlnaFileListShowListItemView, which add favorite and
 * push buttons to the base row. Each row gets the adapter's command handler, so its clicks reach
 * that one handler.
 */
package com.wd.fileshow.dlna.ShowView.FileList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListAdapter;
import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class DlnaFileListShowListAdapter extends FileListShowListAdapter 
{	
	public DlnaFileListShowListAdapter(Context context, List<FileNode> objects,Handler handler) 
	{
		super(context, objects, handler);
	}

	@Override
	protected FileListShowListItemView newShowListItemView(int index, FileNode fileNode) 
	{
		FileListShowListItemView showItem = new DlnaFileListShowListItemView(mContext, mCmdHandler,index, fileNode);
		return showItem;
	}
}
