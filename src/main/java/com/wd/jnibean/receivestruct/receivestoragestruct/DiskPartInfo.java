/*
 * One string, one boolean and four long fields, all set through setters. The sizes are longs and
 * are not checked against each other here.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * One partition: mount path, whether usable, sizes in MB.
 */
public class DiskPartInfo {
	private String mPath;
	/**
	 * Defaults to false, so a partition counts as not usable until setUsed(true) runs.
	 */
	private boolean mUsed;
	private long mTotal;
	private long mFree;
	private long mUnFree;
	private long mEnd;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public boolean isUsed() {
		return mUsed;
	}

	public void setUsed(boolean used) {
		mUsed = used;
	}

	public long getTotal() {
		return mTotal;
	}

	public void setTotal(long total) {
		mTotal = total;
	}

	public long getFree() {
		return mFree;
	}

	public void setFree(long free) {
		mFree = free;
	}

	public long getUnFree() {
		return mUnFree;
	}

	public void setUnFree(long unFree) {
		mUnFree = unFree;
	}

	public long getEnd() {
		return mEnd;
	}

	public void setEnd(long end) {
		mEnd = end;
	}
}
