/*
 * Confirmation dialog for leaving the app. Cancel only dismisses. OK dismisses, shuts down the P2P
 * library when App.P2P_FUNCTION_SWITCH is on, cancels the transfer-finished notification, finishes
 * the hosting activity and then kills the process.
 */
package com.wd.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.wd.app.App;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.p2p.instance.P2PJniLibInstance;
import com.wd.transfer.handlemode.TransferFileParserHandle;

import ratocnew.wd.activities.R;

public class AppExitDialog extends CenterDialog {
	public Context context;

	public AppExitDialog(Context context) {
		super(context, R.style.wdDialog);
		setShowInfo(Strings.getString(R.string.Explorer_MSG_exit_info, LanguageInfo.isAUTO, context));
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
		btnCancelHandle();
		if(App.P2P_FUNCTION_SWITCH)
			P2PJniLibInstance.getInstance().destroyP2PLib(null);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(TransferFileParserHandle.TRANSFERFINISH_ID);
		((Activity)context).finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
	
	@Override
	public void dialogShow() {
		
		// The message is fetched again on every show rather than only at construction.
		setShowInfo(Strings.getString(R.string.Explorer_MSG_exit_info, LanguageInfo.isAUTO, context));
		super.dialogShow();
	}
}
