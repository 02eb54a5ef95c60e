/*
 * Holds at most one BackupDialog and shows it on request for the backup type; other types do
 * nothing. The dialog is built lazily, and the reference is cleared on dismiss, so the next show
 * builds a new one with fresh text.
 */
package com.wd.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CustomAlertDialog {
	public static final int SHOW_DIALOG_SDCARD_WARNNING = 1;
	public static final int SHOW_DIALOG_BACKUP_WARNNING = 2;
	private static final String TAG = "WiFiDiskRatoc";
	private BackupDialog backupDialog;

	public CustomAlertDialog() {

	}

	public void initDialog(Context context,String showInfoSuccess,String showInfoFailed) {
		
		backupDialog = new BackupDialog(context,showInfoSuccess,showInfoFailed);

		backupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				backupDialog = null;
				Log.e(TAG, "backupDialog dimmiss");
			}
		});
	}

	public void showDialog(Context context, String showInfoSuccess, String showInfoFailed, int type) {

		if (type == SHOW_DIALOG_BACKUP_WARNNING) {
			// An existing dialog is reused as it is; the passed texts are applied only when a new
			// one is built.
			if (backupDialog == null)
				initDialog(context,showInfoSuccess,showInfoFailed);

			if (context == null)
				backupDialog = null;
			else {
				backupDialog.show();
			}
		}
	}


	public boolean isShowing() {
		// Returns false when no dialog is held, for example after it was dismissed.
		if (backupDialog != null) {
			return backupDialog.isShowing();
		} else {
			return false;
		}
	}

	public void setDialogNull() {
			backupDialog = null;
	}

}
