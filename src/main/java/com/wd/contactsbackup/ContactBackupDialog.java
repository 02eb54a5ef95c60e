/*
 * Shows a centred message dialog whose text is looked up from a string id when it is shown. Its
 * buttons report back only by posting empty messages with the DIALOG_ codes from
 * ContactsParserHandler to the given Handler, and then dismissing the dialog. The okHandleControl
 * value passed at construction selects which OK message is sent.
 */
package com.wd.contactsbackup;

import android.content.Context;
import android.os.Handler;

import com.wd.dialog.CenterDialog;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class ContactBackupDialog extends CenterDialog {

	private int mMsgStringId;
	private Context mContext;
	private Handler mHandler;
	private int mOkControl;

	public ContactBackupDialog(Context context, Handler handler, int msgStringId, int okHandleControl) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler = handler;
		mMsgStringId = msgStringId;
		mOkControl = okHandleControl;
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// 1 sends the backup OK code, 2 the restore OK code and 3 the error-restore OK code; any
		// other value sends nothing, but the dialog is still dismissed.
		switch (mOkControl) {
		case 1:
			mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_BACKUP_OK_HANDLER);
			break;
		case 2:
			mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_RESTORE_OK_HANDLER);
			break;
		case 3:
			mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_ERRORRESTORE_OK_HANDLER);
			break;
		}
		dismiss();
	};

	@Override
	public void btnCancelHandle() {
		// Always sends the error-restore cancel code, whatever okHandleControl was given.
		mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_ERRORRESTORE_CANCEL_HANDLER);
		dismiss();
	}

	@Override
	public void dialogShow() {
		// The text is resolved on each show, so it follows the language setting at that moment; it
		// must be set before super.dialogShow displays the dialog.
		String msgString = Strings.getString(mMsgStringId, LanguageInfo.isAUTO, mContext);
		setShowInfo(msgString);
		super.dialogShow();
	}
}
