/*
 * Logic layer for the remote device list; its only change is to build a
 * DlnaDeviceFileListDataLayer that posts its results to this layer's handler.
 */
package com.wd.fileshow.dlna.ShowView.HandleLayer;

import android.os.Handler;

/**
 * DLNA设备文件列表视图逻辑层
 *
 */
public class DlnaDeviceFileListLogicLayer extends DlnaFileListLogicLayer{
	/**
	 * DLNA设备文件列表视图逻辑层构造函数 <br>
	 * @param uiHandler  UI消息处理器
	 */
	public DlnaDeviceFileListLogicLayer(Handler uiHandler)
	{
		super(uiHandler);
	}
	
	/**
	 * 初始化文件列表数据层
	 */
	protected void initFileListDataLayer()
	{
		mDataLayer = new DlnaDeviceFileListDataLayer(mHandler);
	}

}
