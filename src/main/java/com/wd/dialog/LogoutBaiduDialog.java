/*
 * A confirmation dialog asking whether to log out of the Baidu account. OK dismisses it through
 * btnCancelHandle and sends LOUGOUT_CONFIRM_DIALOG to the Handler; cancel only dismisses. The
 * prompt is read again on every dialogShow.
 */
package com.wd.dialog;

import android.content.Context;
import android.os.Handler;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class LogoutBaiduDialog extends CenterDialog {

	public static final int LOUGOUT_CONFIRM_DIALOG =255;
	private Handler mHandler;
	public Context context;
	public LogoutBaiduDialog(Context context , Handler hander) {
		super(context, R.style.wdDialog);
		this.mHandler = hander;
		setShowInfo(Strings.getString(R.string.baidu_Confirm_Logout_Account, LanguageInfo.isAUTO, context));
		this.context = context;
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Both base handlers run before the message is sent, and the dialog is gone when the
		// Handler receives it.
		btnCancelHandle();
		mHandler.sendEmptyMessage(LOUGOUT_CONFIRM_DIALOG);
	}

	@Override
	public void dialogShow() {
		setShowInfo(Strings.getString(R.string.baidu_Confirm_Logout_Account, LanguageInfo.isAUTO, context));
		super.dialogShow();
	}
	
}
