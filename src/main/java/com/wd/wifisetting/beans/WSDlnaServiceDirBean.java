package com.wd.wifisetting.beans;

/**
 * One device folder offered as a DLNA shared folder: name, path and whether it is picked.
 */
public class WSDlnaServiceDirBean {
	private String mStrName;
	private String mStrPath;
	private boolean mIsSelected;

	public String getStrName() {
		return mStrName;
	}

	public void setStrName(String strName) {
		this.mStrName = strName;
	}

	public String getStrPath() {
		return mStrPath;
	}

	public void setStrPath(String strPath) {
		this.mStrPath = strPath;
	}

	public boolean getIsSelected() {
		return mIsSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.mIsSelected = isSelected;
	}
}
