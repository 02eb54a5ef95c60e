package com.wd.jnibean.receivestruct.receivedropboxstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 2507: sync states of a folder's files.
 */
public class DropboxStatusInfoList {
	private List<DropboxStatusInfo> mStatusList = new ArrayList<DropboxStatusInfo>();

	public List<DropboxStatusInfo> getStatusList() {
		return mStatusList;
	}
}
