/*
 * Stand-in for the Baidu sign-in SDK's dialog error (outside sign-in SDK, not shipped here).
 */
package com.wd.wifisetting.baiducloudstorage;

public class BaiduDialogError extends Exception {
	private static final long serialVersionUID = 1L;

	public BaiduDialogError(String message) {
		super(message);
	}
}
