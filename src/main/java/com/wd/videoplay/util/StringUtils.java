package com.wd.videoplay.util;

public class StringUtils {

	/**
	 * 
	 * isEmpty(是否为空)
	 * 
	 * @param s
	 * @return boolean
	 */
	public static boolean isEmpty(String s) {
		// True for null or zero length. A whitespace-only string counts as non-empty.
		return s == null || s.length() == 0;
	}

}
