/*
 * A CenterDialog whose OK and Cancel handlers only delegate to the base class and, unlike
 * TransferOkCancelDialog, add no dismissal of their own.
 */
package com.wd.transfer.dialog;

import android.content.Context;

import com.wd.dialog.CenterDialog;

public class TransferOnlyOKDialog extends CenterDialog {
	
	public TransferOnlyOKDialog(Context context, String showInfo) {
		super(context,showInfo);
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
	}

	@Override
	public void btnOkHandle()
	{
		super.btnOkHandle();
	}
}
