package com.wd.backupcontacts;

/**
 * One contact date (event) entry: type, custom label and date.
 */
public class DateBean {
	private int typeID;
	private String label;
	private String date;

	public int getTypeID() {
		return typeID;
	}

	public String getLabel() {
		return label;
	}

	public String getDate() {
		return date;
	}
}
