/*
 * Stand-in for the Baidu sign-in SDK's exception type (outside sign-in SDK, not shipped here).
 */
package com.wd.wifisetting.baiducloudstorage;

public class BaiduException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaiduException(String message) {
		super(message);
	}
}
