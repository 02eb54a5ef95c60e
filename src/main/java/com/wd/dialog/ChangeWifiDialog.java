/*
 * Dialog reporting that there is no Wi-Fi. OK opens the system Wi-Fi settings, while cancel or the
 * back key only close it. When built with a handler, every dismissal posts CLOSE_ACTIVITY to that
 * handler.
 */
package com.wd.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class ChangeWifiDialog extends CenterDialog {
	public static final int CLOSE_ACTIVITY = 100;
	public static final int SHOW_OPEN_NETWORK_DIALOG = 101;
	public static final int HANDLER_SEND_BROADCAST_OFFLINE = 102;
	public Context context;
	public Handler mHandler;

	public ChangeWifiDialog(Context context) {
		super(context, R.style.wdDialog);
		setShowInfo(Strings.getString(R.string.Login_MSG_No_WiFi, LanguageInfo.isAUTO, context));
		this.context = context;
	}

	public ChangeWifiDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog);
		setShowInfo(Strings.getString(R.string.Login_MSG_No_WiFi, LanguageInfo.isAUTO, context));
		this.context = context;
		mHandler = handler;
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dialogDismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		dialogDismiss();
		// Dismissal runs first, so CLOSE_ACTIVITY has already been posted when the settings screen
		// is started.
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dialogDismiss();
			break;
		}
		// Returning false reports the key as not handled, even for back.
		return false;
	}

	@Override
	public void dismiss() {
		// Every dismissal, whether by back, OK or cancel, tells the owner to close the activity.
		// mHandler is only set by the Handler constructor.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(CLOSE_ACTIVITY);
		}
		super.dismiss();
	}

}
