/*
 * Keeps two lists, mListAppInfo and mListFolderInfo. Only the first has an add method, so entries
 * reach the second through the live list that getListFolderInfo returns.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 2302: the folders and files of one page.
 */
public class DlnaFileList {
	private List<DlnaFileInfo> mListAppInfo = new ArrayList<DlnaFileInfo>();
	private List<DlnaFileInfo> mListFolderInfo = new ArrayList<DlnaFileInfo>();

	public List<DlnaFileInfo> getListAppInfo() {
		return mListAppInfo;
	}

	public List<DlnaFileInfo> getListFolderInfo() {
		return mListFolderInfo;
	}

	public void addListAppInfo(DlnaFileInfo fileInfo) {
		mListAppInfo.add(fileInfo);
	}

	public void clearListAppInfo() {
		mListAppInfo.clear();
	}

	public void clearListFolderInfo() {
		mListFolderInfo.clear();
	}
}
