/*
 * Plain holder of one instant-messaging entry of a contact. CB_AddInfoToContacts fills the type,
 * protocol and address from a vCard line and copies them into the contacts provider.
 */
package com.wd.backupcontacts;

/**
 * One instant-messaging entry of a contact: type, label, protocol, custom protocol and address.
 */
public class IMBean {
	private int typeID;
	private String label;
	/**
	 * Protocol code: CB_AddInfoToContacts stores an Im.PROTOCOL_* value here, looked up from the
	 * vCard property name.
	 */
	private int IMType;
	private String IMLabel;
	private String IMContent;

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

	public int getIMType() {
		return IMType;
	}

	public void setIMType(int iMType) {
		IMType = iMType;
	}

	public String getIMLabel() {
		return IMLabel;
	}

	public void setIMLabel(String iMLabel) {
		IMLabel = iMLabel;
	}

	public String getIMContent() {
		return IMContent;
	}

	public void setIMContent(String iMContent) {
		IMContent = iMContent;
	}
}
