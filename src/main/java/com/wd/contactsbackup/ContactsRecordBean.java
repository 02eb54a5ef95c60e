/*
 * Holds one contacts backup entry, with its file name, a long date value and its path; lists of
 * these reach the UI through ContactsParserHandler.handlerFileList.
 */
package com.wd.contactsbackup;

/**联系人*/
public class ContactsRecordBean {
	private String fileName;//文件名
	private long mDate;//日期
	private String filePath;
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getmDate() {
		return mDate;
	}

	public void setmDate(long mDate) {
		this.mDate = mDate;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}





}
