package com.wd.jnibean.receivestruct.receivedropboxstruct;

/**
 * Answer of task 2501: link state and sync switch.
 */
public class DropboxLinkInfo {
	private String mLink;
	private String mSync;

	public String getmLink() {
		return mLink;
	}

	public void setmLink(String link) {
		mLink = link;
	}

	public String getmSync() {
		return mSync;
	}

	public void setmSync(String sync) {
		mSync = sync;
	}
}
