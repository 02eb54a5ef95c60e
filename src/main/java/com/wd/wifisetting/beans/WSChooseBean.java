package com.wd.wifisetting.beans;

/**
 * One row of a single-choice settings list: the shown title, a value kept as text or number,
 * and whether the row is the chosen one.
 */
public class WSChooseBean {
	private String mWSChTitle;
	private String mWSChInfo;
	private int mWSChValue;
	private boolean mChSelect;
	private int mChooseType;

	public String getWSChTitle() {
		return mWSChTitle;
	}

	public void setWSChTitle(String wsChTitle) {
		this.mWSChTitle = wsChTitle;
	}

	public String getWSChInfo() {
		return mWSChInfo;
	}

	public void setWSChInfo(String wsChInfo) {
		this.mWSChInfo = wsChInfo;
	}

	public int getWSChValue() {
		return mWSChValue;
	}

	public void setWSChValue(int wsChValue) {
		this.mWSChValue = wsChValue;
	}

	public boolean isChSelect() {
		return mChSelect;
	}

	public void setChSelect(boolean chSelect) {
		this.mChSelect = chSelect;
	}

	public void setChooseType(int chooseType) {
		this.mChooseType = chooseType;
	}
}
