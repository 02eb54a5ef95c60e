package com.wd.backupcontacts;

/**
 * The name, organisation and other single fields of one contact.
 */
public class ContactBean {
	private String namePrefix;
	private String firstName;
	private String middleName;
	private String lastName;
	private String nameSuffix;
	private String phoneticFamilyName;
	private String phoneticMiddleName;
	private String phoneticGivenName;
	private String company;
	private String title;
	private String department;
	private String nickName;
	private String notes;
	private String birthday;
	private byte[] image;

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getNameSuffix() {
		return nameSuffix;
	}

	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}

	public String getPhoneticFamilyName() {
		return phoneticFamilyName;
	}

	public void setPhoneticFamilyName(String phoneticFamilyName) {
		this.phoneticFamilyName = phoneticFamilyName;
	}

	public String getPhoneticMiddleName() {
		return phoneticMiddleName;
	}

	public void setPhoneticMiddleName(String phoneticMiddleName) {
		this.phoneticMiddleName = phoneticMiddleName;
	}

	public String getPhoneticGivenName() {
		return phoneticGivenName;
	}

	public void setPhoneticGivenName(String phoneticGivenName) {
		this.phoneticGivenName = phoneticGivenName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	/**
	 * True when any field of the contact holds a value.
	 */
	public boolean getContact() {
		return Utils.isNotNull(namePrefix) || Utils.isNotNull(firstName) || Utils.isNotNull(middleName)
				|| Utils.isNotNull(lastName) || Utils.isNotNull(nameSuffix) || Utils.isNotNull(phoneticFamilyName)
				|| Utils.isNotNull(phoneticMiddleName) || Utils.isNotNull(phoneticGivenName) || Utils.isNotNull(company)
				|| Utils.isNotNull(title) || Utils.isNotNull(department) || Utils.isNotNull(nickName)
				|| Utils.isNotNull(notes) || Utils.isNotNull(birthday) || image != null;
	}
}
