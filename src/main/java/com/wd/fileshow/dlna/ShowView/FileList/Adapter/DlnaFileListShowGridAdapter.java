/*
 * Supplies the grid view with one cell per file node, keeping the base grid adapter's behavior and
 * changing only how each cell is built, from sizes given by the grid settings object passed to the
 * constructor.
 */
package com.wd.fileshow.dlna.ShowView.FileList.Adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowGridAdapter;
import com.wd.basicframe.ShowView.FileList.Adapter.SetFileListGridView;
import com.wd.basicframe.ShowView.FileList.Scrollor.GridItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class DlnaFileListShowGridAdapter extends FileListShowGridAdapter 
{

	public DlnaFileListShowGridAdapter(Context context, List<FileNode> objects,
			Handler handler,SetFileListGridView fileListGridView) {
		super(context, objects, handler,fileListGridView);
	}

	@Override
	protected GridItemView newShowGridItemView(int index,FileNode fileNode) {
		// The item width serves as both width and height, so every cell is square; the 3 and the
		// command handler pass to GridItemView unchanged.
		GridItemView showItem = new GridItemView(mContext, fileNode,index,mSetFileListGridView.getItemWidth(),
				     mSetFileListGridView.getItemWidth(),3,mCmdHandler);
		return showItem;
	}	
}
