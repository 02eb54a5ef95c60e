package com.wd.wifisetting.beans;

import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxUserInfo;

/**
 * The Dropbox account linked to the device and its sync state ("1" = on).
 */
public class WSCloudStorageBean {
	private DropboxUserInfo mDropboxUserInfo;
	private String mSync;

	public DropboxUserInfo getDropboxUserInfo() {
		return mDropboxUserInfo;
	}

	public void setDropboxUserInfo(DropboxUserInfo dropboxUserInfo) {
		this.mDropboxUserInfo = dropboxUserInfo;
	}

	public String getSync() {
		return mSync;
	}

	public void setSync(String sync) {
		this.mSync = sync;
	}
}
