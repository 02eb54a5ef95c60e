/*
 * Plain holder filled through setters; until they run, the path is null and the removable flag is
 * false.
 */
package com.wd.mount;

/***
 * 一个存储卷：路径及是否可移除
 */
public class MountDirNew {

	private String path;
	private boolean isRemovale;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isRemovale() {
		return isRemovale;
	}

	public void setIsRemovale(boolean isRemovale) {
		this.isRemovale = isRemovale;
	}
}
