package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A region and its channels; answer of tasks 2208 and 2209.
 */
public class ChannelRegionInfo {
	private String mCountry;
	private List<String> mChannelList = new ArrayList<String>();

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public List<String> getChannelList() {
		return mChannelList;
	}
}
