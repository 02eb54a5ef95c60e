package com.wd.mount;

import com.wd.app.tool.UtilTools;

import java.io.File;

/***
 * 一个本地存储根目录，按文件夹加入文件列表
 */
public class MountFileBean {

	private String mfbPath;
	private String mfbName;
	private String mfbSize;
	private String mfbTime;
	private String mfbLimit;
	private String mfbType;

	/**
	 * Fills the values from the volume's directory, the way a local folder is listed: the
	 * limit is "rw" when writable, else "r", and the type is always a folder.
	 */
	public void setMFBValueByFile(File dir, boolean removable) {
		mfbPath = dir.getPath();
		mfbName = dir.getName().length() > 0 ? dir.getName() : dir.getPath();
		mfbSize = dir.length() + "";
		mfbTime = UtilTools.getFileLastModifiedTime(dir);
		mfbLimit = dir.canWrite() ? "rw" : "r";
		mfbType = "DIR";
	}

	public String getMFBPath() {
		return mfbPath;
	}

	public String getMFBName() {
		return mfbName;
	}

	public String getMFBSize() {
		return mfbSize;
	}

	public String getMFBTime() {
		return mfbTime;
	}

	public String getMFBLimit() {
		return mfbLimit;
	}

	public String getMFBType() {
		return mfbType;
	}
}
