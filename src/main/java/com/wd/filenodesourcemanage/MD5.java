package com.wd.filenodesourcemanage;

/**
 * MD5 names of cached thumbnail files
 */
public class MD5 {

	/**
	 * @return the 32 character MD5 hex name that FileNode gives the cache file of this path
	 */
	public static String crypt(String str) {
		return FileNode.cachePathForKey(str);
	}
}
