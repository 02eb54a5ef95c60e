/*
 * A CenterDialog whose OK and Cancel handlers each run the base behaviour and then call
 * dialogDismiss, so either button closes it.
 */
package com.wd.transfer.dialog;

import android.content.Context;

import com.wd.dialog.CenterDialog;

public class TransferOkCancelDialog extends CenterDialog {
	
	public TransferOkCancelDialog(Context context, String showInfo) {
		super(context,showInfo);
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
	}
}
