/*
 * Ties the shared file list logic to device-backed data: initFileListDataLayer creates an
 * ExplorerDeviceFileListDataLayer, which posts its results to this layer's mHandler.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.content.Context;
import android.os.Handler;

public class ExplorerDeviceFileListLogicLayer extends ExplorerFileListLogicLayer {

	public ExplorerDeviceFileListLogicLayer(Handler uiHandler) {
		super(uiHandler);
	}

	public ExplorerDeviceFileListLogicLayer(Handler uiHandler,Context context) {
		super(uiHandler,context);
	}

	@Override
	protected void initFileListDataLayer() {
		this.mDataLayer = new ExplorerDeviceFileListDataLayer(this.mHandler);
	}
}
