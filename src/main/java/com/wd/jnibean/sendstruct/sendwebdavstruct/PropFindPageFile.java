package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

/**
 * Request of task 2101: one page of a device folder, sorted by name (0), time (1), type (2) or
 * size (3), descending when SortDir is 1.
 */
public class PropFindPageFile {
	private SendWebDavParam mSendWebDavParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private int mPage;
	private int mCount;
	private int mSortMode;
	private int mSortDir;

	public PropFindPageFile(String path, String IP, int page, int count, int sortMode, int sortDir, int Port) {
		mSendWebDavParam = new SendWebDavParam(IP, Port, path, "PROPFIND");
		mPage = page;
		mCount = count;
		mSortMode = sortMode;
		mSortDir = sortDir;
	}

	public SendWebDavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getPage() {
		return mPage;
	}

	public int getCount() {
		return mCount;
	}

	public int getSortMode() {
		return mSortMode;
	}

	public int getSortDir() {
		return mSortDir;
	}
}
