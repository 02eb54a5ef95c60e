/*
 * Serializable bean for one photo: its path, thumbnail path, id and a download state number.
 */
package com.wd.photoplayer.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The download state starts at 1, and the setter stores any int without checking it.
	 */
	private int mPhotoDownloadState = 1;
	/**
	 * The string fields start as empty strings, not null, so the getters return "" until a value
	 * is set.
	 */
	private String mPhotoPath = "";
	private String mPhotoThumbPath = "";
	private String mPhotoID = "";

	public void setPhotoDownloadState(int mPhotoDownloadState) {
		this.mPhotoDownloadState = mPhotoDownloadState;
	}
	public int getPhotoDownloadState() {
		return mPhotoDownloadState;
	}
	public void setPhotoPath(String mPhotoPath) {
		this.mPhotoPath = mPhotoPath;
	}
	public String getPhotoPath() {
		return mPhotoPath;
	}
	public void setPhotoID(String mPhotoID) {
		this.mPhotoID = mPhotoID;
	}
	public String getPhotoID() {
		return mPhotoID;
	}
	public void setPhotoThumbPath(String mPhotoThumbPath) {
		this.mPhotoThumbPath = mPhotoThumbPath;
	}
	public String getPhotoThumbPath() {
		return mPhotoThumbPath;
	}
	
}
