/*
 * A confirmation dialog for a firmware upgrade, built on CenterDialog, that sends message 13 to
 * the command Handler when OK is pressed. The text is set once in the constructor and again on
 * every show: the plain overload uses a fixed string, and the two-argument overload builds three
 * lines from the current version, the new version and a question.
 */
package com.wd.dialog;

import android.content.Context;
import android.os.Handler;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class HomeAutoUpgradeDialog extends CenterDialog {

	private Context context;
	private Handler mCmdHandler;

	public HomeAutoUpgradeDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog, 13);
		setShowInfo(Strings.getString(R.string.Settings_MSG_Can_Updata, LanguageInfo.isAUTO, context));
		this.context = context;
		mCmdHandler = handler;
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Goes through btnCancelHandle, which runs both base handlers and dismisses the dialog
		// before the message is sent.
		btnCancelHandle();
		mCmdHandler.sendEmptyMessage(13);
	}

	
	@Override
	public void dialogShow() {
		// The text is read again on each show, which replaces any version text left by the
		// two-argument overload.
		setShowInfo(Strings.getString(R.string.Settings_MSG_Can_Updata, LanguageInfo.isAUTO, context));
		super.dialogShow();
	}
	
	public void dialogShow(String currentVersion , String newVersion) {
        // Lines are joined with "\r\n", with each label followed by ":" and its value, and the
        // question on the last line.
        String info = Strings.getString(R.string.System_Firmware_Version, context).toString() + ":" +currentVersion+"\r\n"
        		+  Strings.getString(R.string.System_Firmware_Version_new, context).toString() + ":" + newVersion+"\r\n"
        		+ Strings.getString(R.string.System_Firmware_isUpdate, context).toString();
        setShowInfo(info);
        super.dialogShow();
    }


	
	
}
