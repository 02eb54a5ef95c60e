package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * One shared folder of a user: name, device path and access ("r" or "rw").
 */
public class AclPathInfo {
	private String mName;
	private String mPath;
	private String mLimit;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getLimit() {
		return mLimit;
	}

	public void setLimit(String limit) {
		mLimit = limit;
	}
}
