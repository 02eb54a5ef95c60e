/*
 * DLNA root-list screen that chooses a local or device logic layer from the islocal flag and binds
 * a DLNA adapter to its list widget.
 */
package com.wd.fileshow.dlna.ShowView.RootList;

import android.content.Context;

import com.wd.basicframe.ShowView.RootList.RootListShowView;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaDeviceFileListLogicLayer;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaLocalFileListLogicLayer;
import com.wd.fileshow.dlna.ShowView.RootList.Adapter.DlnaRootListShowListAdapter;

public class DlnaRootListShowView extends RootListShowView 
{
	public DlnaRootListShowView( Context context, boolean islocal) {
		super( context, islocal );
	}

	protected void initLogicLayerValue( boolean islocal )
	{
		if( islocal )
			mLogicLayerHandle = new DlnaLocalFileListLogicLayer( mHandler );
		else
			mLogicLayerHandle = new DlnaDeviceFileListLogicLayer( mHandler );
	}

	protected void initFileListAdapterValue() {
		// The adapter reads the logic layer's data-source array, so mLogicLayerHandle must already
		// be set by initLogicLayerValue.
		mRootListAdapter = new DlnaRootListShowListAdapter( mContext, mLogicLayerHandle.getDataSourceFileNodeArray(), mHandler );
		mRootListListShowView.setAdapter( mRootListAdapter );
	}
}
