/*
 * A prompt asking the user to turn on the network, built on CenterDialog. Both buttons dismiss the
 * dialog. OK also opens the system Wi-Fi settings screen through context.startActivity.
 */
package com.wd.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/**
 * Both buttons send 100 to mHandler when it is set; only the two-argument constructor sets it.
 */
public class OpenPhoneNetworkDialog extends CenterDialog{
	
	public Context context;
	public Handler mHandler;

	public OpenPhoneNetworkDialog(Context context) {
		super(context, R.style.wdDialog);
		setShowInfo(Strings.getString(R.string.Login_MSG_open_network, LanguageInfo.isAUTO, context));
		this.context = context;
	}

	public OpenPhoneNetworkDialog(Context context,Handler h){
		super(context, R.style.wdDialog);
		setShowInfo(Strings.getString(R.string.Login_MSG_open_network, LanguageInfo.isAUTO, context));
		this.context = context;
		this.mHandler=h;
	}
	
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dialogDismiss();
		if (mHandler != null) mHandler.sendEmptyMessage(100);
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		dialogDismiss();
		if (mHandler != null) mHandler.sendEmptyMessage(100);
		// The settings screen is started after the dialog is dismissed and after the optional
		// Handler message is sent.
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

}
