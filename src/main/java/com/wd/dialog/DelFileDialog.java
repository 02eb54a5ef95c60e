/*
 * Delete confirmation whose message depends on the selection: for exactly one item it uses the
 * folder or file prompt, otherwise the multiple-files prompt. OK dismisses and passes the handler,
 * 221, 7, -1 and App.DEFAULT_Obj to App.sendCommandHandlerMessage. Cancel only dismisses.
 */
package com.wd.dialog;

import android.content.Context;
import android.os.Handler;

import com.wd.app.App;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class DelFileDialog extends CenterDialog {
	/**
	 * Null until setmHandler is called; OK passes it on as it is.
	 */
	private Handler mHandler;
	private Context context;
	private int selectCount;
	private boolean isFolder;
	public DelFileDialog(Context context, int selectCount, boolean isFolder) {
		super(context,R.style.wdDialog);
		this.context = context;
		this.selectCount = selectCount;
		this.isFolder = isFolder;
		// Example: selectCount 1 with isFolder true gives the folder prompt; 0 or 3 give the
		// multiple-files prompt whatever isFolder is.
		if(this.selectCount==1){
			if(isFolder){
				setShowInfo(Strings.getString(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt, LanguageInfo.isAUTO, context));
			}else{
				setShowInfo(Strings.getString(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt, LanguageInfo.isAUTO, context));
			}
		}else{
			setShowInfo(Strings.getString(R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt, LanguageInfo.isAUTO, context));
		}
	}
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Dismisses before the command is sent.
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 221, 7, -1, App.DEFAULT_Obj);
	}
	
	@Override
	public void dialogShow() {
		super.dialogShow();
	}
	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
