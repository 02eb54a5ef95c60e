package com.wd.wifisetting.beans;

/**
 * One row of the wired (or 3G) connection type list: its title and whether it is the active one.
 */
public class WSWireInfoBean {
	private String mWSTitle;
	private boolean mWSCheck;

	public String getWSTitle() {
		return mWSTitle;
	}

	public void setWSTitle(String wsTitle) {
		this.mWSTitle = wsTitle;
	}

	public boolean isWSCheck() {
		return mWSCheck;
	}

	public void setWSCheck(boolean wsCheck) {
		this.mWSCheck = wsCheck;
	}
}
