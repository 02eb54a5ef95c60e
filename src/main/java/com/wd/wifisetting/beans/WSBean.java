/*
 * Plain holder with getters and setters and no logic; the two strings start as null and the three
 * flags as false until their setters run.
 */
package com.wd.wifisetting.beans;

/**
 * One row of a settings menu list: title, optional info text, optional on/off switch.
 */
public class WSBean {
	private String mWSTitle;
	private String mWSInfo;
	private boolean mHasOnOff;
	/**
	 * Stored and returned as set; nothing here ties it to mOn or mHasOnOff.
	 */
	private boolean mCanNotSelect;
	private boolean mOn;

	public String getWSTitle() {
		return mWSTitle;
	}

	public void setWSTitle(String wsTitle) {
		this.mWSTitle = wsTitle;
	}

	public String getWSInfo() {
		return mWSInfo;
	}

	public void setWSInfo(String wsInfo) {
		this.mWSInfo = wsInfo;
	}

	public boolean isHasOnOff() {
		return mHasOnOff;
	}

	public void setHasOnOff(boolean hasOnOff) {
		this.mHasOnOff = hasOnOff;
	}

	public boolean isCanNotSelect() {
		return mCanNotSelect;
	}

	public void setCanNotSelect(boolean canNotSelect) {
		this.mCanNotSelect = canNotSelect;
	}

	public boolean isOn() {
		return mOn;
	}

	public void setOn(boolean on) {
		this.mOn = on;
	}
}
