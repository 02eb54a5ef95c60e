/*
 * Holds a disk name and three byte figures as callers set them; free, used and total are kept
 * apart and never checked against each other here.
 */
package com.wd.wifisetting.beans;

/**
 * Figures of one disk as shown on the disk info page.
 */
public class WSStorageShowViewBean {
	private String mDiskName;
	/**
	 * Boxed Long, so each figure is null until set, and unboxing it into a long then throws.
	 */
	private Long mFree;
	private Long mUsed;
	private Long mTotal;

	public String getDiskName() {
		return mDiskName;
	}

	public void setDiskName(String diskName) {
		this.mDiskName = diskName;
	}

	public Long getFree() {
		return mFree;
	}

	public void setFree(Long free) {
		this.mFree = free;
	}

	public Long getUsed() {
		return mUsed;
	}

	public void setUsed(Long used) {
		this.mUsed = used;
	}

	public Long getTotal() {
		return mTotal;
	}

	public void setTotal(Long total) {
		this.mTotal = total;
	}
}
