package com.wd.backupcontacts;

/**
 * One typed contact entry (phone, email, website or date): type, custom label and content.
 */
public class PublicBean {
	private int typeID;
	private String label;
	private String content;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
