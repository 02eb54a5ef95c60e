package com.wd.jnibean.receivestruct.receiveBaidustruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 2608: sync states of a folder's files.
 */
public class BaiduStatusInfoList {
	private List<BaiduStatusInfo> mStatusList = new ArrayList<BaiduStatusInfo>();

	public List<BaiduStatusInfo> getStatusList() {
		return mStatusList;
	}
}
