package com.wd.jnibean.sendstruct.standardstruct;

/**
 * Paging and order of a media server listing: count, start index and sort criteria ("+dc:title",
 * "-dc:date", ...).
 */
public class SendDlnaStandardParam {
	private long mRequestedCount;
	private long mStartingIndex;
	private String mSortCriteria = "+dc:title";

	public long getRequestedCount() {
		return mRequestedCount;
	}

	public void setRequestedCount(long requestedCount) {
		mRequestedCount = requestedCount;
	}

	public long getStartingIndex() {
		return mStartingIndex;
	}

	public void setStartingIndex(long startingIndex) {
		mStartingIndex = startingIndex;
	}

	public String getSortCriteria() {
		return mSortCriteria;
	}

	public void setSortCriteria(String sortCriteria) {
		mSortCriteria = sortCriteria;
	}
}
