/*
 * Explorer version of the root list screen: it picks a local or device logic layer, then binds the
 * list to an explorer adapter built over that layer's node array.
 */
package com.wd.fileshow.explorer.ShowView.RootList;

import android.content.Context;

import com.wd.basicframe.ShowView.RootList.RootListShowView;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExplorerDeviceFileListLogicLayer;
import com.wd.fileshow.explorer.ShowView.HanldeLayer.ExplorerLocalFileListLogicLayer;
import com.wd.fileshow.explorer.ShowView.RootList.Adapter.ExplorerRootListShowListAdapter;

public class ExplorerRootListShowView extends RootListShowView
{

	public ExplorerRootListShowView(Context context, boolean isLocal)
	{
		super(context, isLocal);
		
	}

	@Override
	protected void initLogicLayerValue(boolean isLocal)
	{
		if(isLocal)
		{
			mLogicLayerHandle = new ExplorerLocalFileListLogicLayer(mHandler);
		}
		else
		{
			mLogicLayerHandle = new ExplorerDeviceFileListLogicLayer(mHandler);
		}
	}

	/**
	 * Relies on initLogicLayerValue having set mLogicLayerHandle first, since the adapter reads
	 * its node list from that layer and row commands go to mHandler.
	 */
	protected void initFileListAdapterValue()
	{
        mRootListAdapter = new ExplorerRootListShowListAdapter(mContext, mLogicLayerHandle.getDataSourceFileNodeArray(), mHandler);
        mRootListListShowView.setAdapter(mRootListAdapter);
	}
}
