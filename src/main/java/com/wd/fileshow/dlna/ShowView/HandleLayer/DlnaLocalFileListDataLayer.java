/*
 * Builds the local-storage file list in two steps. getDlnaAllFilesFileList collects file nodes
 * into a temporary array, sorts them by the current sort type and posts command 1 to the handler.
 * addDlnaAllFilesFileListToArray later moves that saved list into the shared node array before the
 * parent's handling runs.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import android.os.Handler;

import com.wd.basicframe.ShowView.showsortstyle.ShowSortStyle;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;

import java.io.File;
import java.util.List;

public class DlnaLocalFileListDataLayer extends DlnaFileListDataLayer
{
	private List<FileNode> mSaveFileNodeArray;
	public DlnaLocalFileListDataLayer( Handler Handler )
	{
		super( Handler );
		mIsLocal = true;		
	}

	protected void getDlnaAllFilesFileList(int dlnaFileType)
	{
		File[] files = new File( "/mnt" ).listFiles();
		FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
		// Types 1 and 3 use the scan that takes no directory list; every other type scans the /mnt
		// entries.
		if ((dlnaFileType == 1) 
				|| (dlnaFileType == 3)){
			tempFileNodeArrayManage.addLocalAllFileInfoToArray(mDlnaFileType);
		} else {
			tempFileNodeArrayManage.addLocalAllFileInfoToArray( files, mDlnaFileType );
		}
		mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
		ShowSortStyle.doSortForFileNode( mSaveFileNodeArray, sortType );
		sendHandlerMessageCommand( 1, 0 );
	}

	protected void addDlnaAllFilesFileListToArray()
	{
		if( mSaveFileNodeArray != null )
		{
			mFileNodeArrayManage.setFileNodeArray( mSaveFileNodeArray );
			// Clearing the field hands each scanned list over only once; later calls leave the
			// node array unchanged until the next scan.
			mSaveFileNodeArray = null;
		}
		super.addDlnaAllFilesFileListToArray();
	}
}
