/*
 * Stand-in for the Baidu sign-in SDK's web dialog (outside sign-in SDK, not shipped here).
 * Only its listener type is used: the stand-in Baidu reports through it.
 */
package com.wd.wifisetting.baiducloudstorage;

import android.os.Bundle;

public class BaiduDialog {

	public interface BaiduDialogListener {
		void onComplete(Bundle values);

		void onBaiduException(BaiduException e);

		void onError(BaiduDialogError e);

		void onCancel();
	}
}
