/*
 * Centered dialog that shows the transfer restore-failure message. On confirm it closes itself and
 * sends command 5 to the stored Handler through App.sendCommandHandlerEmptyMessage; cancel only
 * closes it.
 */
package com.wd.dialog;

import android.content.Context;
import android.os.Handler;

import com.wd.app.App;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class TransferFailRestoreDialog extends CenterDialog{
	
	private Handler mHandler;
	
	private Context context;

	public TransferFailRestoreDialog(Context context,Handler hand) {
		super(context, R.style.wdDialog);
		this.context = context;
		mHandler = hand;
		setShowInfo(Strings.getString(R.string.Transfer_MSG_FailToRestore, LanguageInfo.isAUTO, context));
	}
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// OK closes through btnCancelHandle before command 5 is sent, so an OK press also runs the
		// base class's cancel handling.
		btnCancelHandle();
		App.sendCommandHandlerEmptyMessage(mHandler, 5);
	}
	
	@Override
	public void dialogShow() {
		// The message is fetched again on every show rather than kept from construction.
		setShowInfo(Strings.getString(R.string.Transfer_MSG_FailToRestore, LanguageInfo.isAUTO, context));
		super.dialogShow();
	}
	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	

}
