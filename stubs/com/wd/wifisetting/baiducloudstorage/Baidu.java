/*
 * Stand-in for the Baidu sign-in SDK's entry point (outside sign-in SDK, not shipped here).
 * The Baidu page is switched off (App.BAIDU_YUN_FUNCTION_SWITCH); this stand-in signs nobody in:
 * both the authorization and the token step answer the listener with an error.
 */
package com.wd.wifisetting.baiducloudstorage;

import android.app.Activity;
import android.content.Context;

public class Baidu {
	private final String mClientId;

	public Baidu(String clientId, Context context) {
		this.mClientId = clientId;
	}

	public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin,
			BaiduDialog.BaiduDialogListener listener) {
		listener.onError(new BaiduDialogError("Baidu sign-in is not available"));
	}

	public void newDialogGetAccessToken(Activity activity, String code, BaiduDialog.BaiduDialogListener listener) {
		listener.onError(new BaiduDialogError("Baidu sign-in is not available"));
	}
}
