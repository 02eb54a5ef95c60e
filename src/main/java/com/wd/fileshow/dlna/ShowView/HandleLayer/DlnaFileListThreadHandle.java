/*
 * Runs one favorite-database action for a single list item. The constructor stores the work type
 * and item index, and run uses the work type to pick add, delete or Top25 delete. It then forwards
 * the index to the logic layer's file data layer, cast to the DLNA favorite command interface.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.basicframe.ShowView.HandleLayer.FileListThreadHandle;
import com.wd.iface.IFileListDlnaFavoriteActionCommand;

public class DlnaFileListThreadHandle extends FileListThreadHandle
{
	public static final int THREAD_WORK_TYPE_DATABASE_ADD_FLE = 11;
	public static final int THREAD_WORK_TYPE_DATABASE_DEL_FLE = 12;
	public static final int THREAD_WORK_TYPE_Top25_DATABASE_DEL = 13;
	
	protected int mItemIndex;

	public DlnaFileListThreadHandle( FileListLogicLayer logicLayer, int workType, int itemIndex )
	{
		super( logicLayer, workType );
		mItemIndex = itemIndex;
	}
	
	public void run()
	{
		// Any other work type code makes run do nothing. The casts throw ClassCastException if the
		// data layer lacks that interface.
		if( mWorkType == THREAD_WORK_TYPE_DATABASE_ADD_FLE )
			( ( IFileListDlnaFavoriteActionCommand )mLogicLayer.get().getFileDataLayer() ).addFileNodeToDataBase( mItemIndex );
		else if( mWorkType == THREAD_WORK_TYPE_DATABASE_DEL_FLE )
			( ( IFileListDlnaFavoriteActionCommand )mLogicLayer.get().getFileDataLayer() ).deleteFileNodeFromDataBase( mItemIndex );
		else if( mWorkType == THREAD_WORK_TYPE_Top25_DATABASE_DEL )
			( ( IFileListDlnaFavoriteActionCommand )mLogicLayer.get().getFileDataLayer() ).deleteFileNodeFromTop25DataBase( mItemIndex );
	}
}
