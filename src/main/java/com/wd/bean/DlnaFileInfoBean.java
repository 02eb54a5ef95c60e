package com.wd.bean;

/**
 * DLNA 文件信息
 *
 */
public class DlnaFileInfoBean {
	/**
	 * （0）nosave,（1）Top25, （2）favorite 
	 */
	public static final int DLNA_FILE_SAVE_TYPE_NONE = 0;
	/**
	 * Values kept in mSaveType. DLNA_TOP25_SIZE below is the size of the Top25 list.
	 */
	public static final int DLNA_FILE_SAVE_TYPE_TOP25 = 1;
	public static final int DLNA_FILE_SAVE_TYPE_FAVORITE = 2;
	
	/**
	 * Top25 列表的大小<br>
	 */
	public static final int DLNA_TOP25_SIZE = 25;
	/**
	 * 文件的ID
	 */
	private int mFileID;
	/**
	 * 用户的ID
	 */
	private int mUserID;
	/**
	 * 文件的路径<br>
		*文件在设备的目录下的相对路径。
	 */
	private String mFilePath;
	/**
	 * 文件的名称
	 */
	private String mFileName;
	/**
	 * Size and time are kept as text. ShowSortStyle.doDlnaSorts orders sizes by number when both
	 * parse as whole numbers, and times by String comparison.
	 */
	private String mFileSize;
	private String mFileTime;
	/**
	 * Compared as an int by the type sorts in doDlnaSorts.
	 */
	private int mFileType;
	/**
	 * DLNA Format <br>
	 * （0）nosave,（1）Top25, （2）favorite **/
	private int mSaveType;
	/** 0 local 1 deivce   */
	private int mIsLocal;
	
	/**
	 * 文件的来源
	 */
	private int mFileOriginType;
	
	
	/**
	 * Until they are set, string fields are null and int fields are 0. A null name, size or time
	 * makes doDlnaSorts throw when it sorts by that key.
	 */
	public int getFileID() {
		return mFileID;
	}


	public void setFileID(int fileID) {
		this.mFileID = fileID;
	}


	public int getUserID() {
		return mUserID;
	}


	public void setUserID(int userID) {
		this.mUserID = userID;
	}


	public String getFilePath() {
		return mFilePath;
	}



	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}



	public String getFileName() {
		return mFileName;
	}



	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}



	public String getFileSize() {
		return mFileSize;
	}



	public void setFileSize(String fileSize) {
		this.mFileSize = fileSize;
	}



	public String getFileTime() {
		return mFileTime;
	}



	public void setFileTime(String fileTime) {
		this.mFileTime = fileTime;
	}



	public int getFileType() {
		return mFileType;
	}



	public void setFileType(int fileType) {
		this.mFileType = fileType;
	}



	/**
	 * get the save type 
	 * @return (0)nosave,(1)Top25, (2)favorite 
	 */
	public int getSaveType() {
		return mSaveType;
	}


	/**
	 * set the save type
	 * @param saveType (0)nosave,(1)Top25, (2)favorite 
	 */
	public void setSaveType(int saveType) {
		this.mSaveType = saveType;
	}

	/**
	 * get the file index is 
	 * @return 0  local ; 1 Device
	 */
	public int getIslocal() {
		return mIsLocal;
	}


	/**
	 * set the file index is 
	 * @param islocal 0  local ; 1 Device 
	 */
	public void setIslocal(int islocal) {
		this.mIsLocal = islocal;
	}


	public int getFileOriginType() {
		return mFileOriginType;
	}


	public void setFileOriginType(int fileOriginType) {
		this.mFileOriginType = fileOriginType;
	}

}
