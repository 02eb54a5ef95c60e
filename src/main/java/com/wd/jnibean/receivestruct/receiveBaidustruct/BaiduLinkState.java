package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Answer of task 2601: link state and sync switch (1 = on).
 */
public class BaiduLinkState {
	private int mLink;
	private int mSync;

	public int getLink() {
		return mLink;
	}

	public void setLink(int link) {
		mLink = link;
	}

	public int getSync() {
		return mSync;
	}

	public void setSync(int sync) {
		mSync = sync;
	}
}
