/*
 * Logic layer for the local file explorer; it differs from its base only in creating an
 * ExplorerLocalFileListDataLayer bound to mHandler as its data layer.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.content.Context;
import android.os.Handler;

public class ExplorerLocalFileListLogicLayer extends ExplorerFileListLogicLayer {
	
	public ExplorerLocalFileListLogicLayer(Handler uiHandler) {
		super(uiHandler);
	}

	public ExplorerLocalFileListLogicLayer(Handler uiHandler, Context context) {
		super(uiHandler, context);
	}

	@Override
	protected void initFileListDataLayer() {
		mDataLayer = new ExplorerLocalFileListDataLayer(mHandler);
	}
}
