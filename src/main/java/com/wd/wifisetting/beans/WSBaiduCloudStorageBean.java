package com.wd.wifisetting.beans;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;

/**
 * The Baidu account linked to the device and its sync state.
 */
public class WSBaiduCloudStorageBean {
	private BaiduAccountInfo mBaiduAccountInfo;
	private String mSync;

	public BaiduAccountInfo getBaiduAccountInfo() {
		return mBaiduAccountInfo;
	}

	public void setBaiduAccountInfo(BaiduAccountInfo baiduAccountInfo) {
		this.mBaiduAccountInfo = baiduAccountInfo;
	}

	public String getSync() {
		return mSync;
	}

	public void setSync(String sync) {
		this.mSync = sync;
	}
}
