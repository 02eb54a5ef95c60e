/*
 * Local-storage variant of the DLNA logic layer, whose data layer is a DlnaLocalFileListDataLayer
 * sharing this layer's handler.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import android.os.Handler;

public class DlnaLocalFileListLogicLayer extends DlnaFileListLogicLayer
{
	public DlnaLocalFileListLogicLayer( Handler uiHandler )
	{
		super( uiHandler );
	}

	protected void initFileListDataLayer()
	{
		mDataLayer = new DlnaLocalFileListDataLayer( mHandler );
	}
}
