package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 2207: the regions with their channels.
 */
public class ChannelRegionList {
	private List<ChannelRegionInfo> mChannelRegionInfos = new ArrayList<ChannelRegionInfo>();

	public List<ChannelRegionInfo> getChannelRegionInfos() {
		return mChannelRegionInfos;
	}
}
