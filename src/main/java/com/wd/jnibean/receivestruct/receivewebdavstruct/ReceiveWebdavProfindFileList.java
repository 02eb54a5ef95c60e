/*
 * Keeps two lists of entries, each created empty together with the object. Callers add entries
 * through the lists the getters return, because those getters hand out the field itself.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of tasks 2101 and 2102: the folders and files.
 */
public class ReceiveWebdavProfindFileList {
	/**
	 * Never null: it starts as an empty ArrayList, and no setter replaces it, so readers can
	 * iterate without a null check.
	 */
	private List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();
	private List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();

	public List<ReceiveWebdavProfindFileInfo> getListFolderInfo() {
		return mListFolderInfo;
	}

	public List<ReceiveWebdavProfindFileInfo> getListAppInfo() {
		return mListAppInfo;
	}
}
