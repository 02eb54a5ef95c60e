/*
 * Delete confirmation for transfer records or tasks. The message is chosen at show time. The
 * no-argument dialogShow picks the current-task text when built as a copying task and the record
 * text otherwise. dialogShow(tag) picks the delete-all text for tags 1 and 3 and the tasks text
 * for tag 2. OK dismisses and passes command 1 with the handler to App.sendCommandHandlerMessage;
 * cancel only dismisses.
 */
package com.wd.dialog;

import android.content.Context;
import android.os.Handler;

import com.wd.app.App;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class DelTransferDialog extends CenterDialog {
	/**
	 * Null when built with the context-only constructor.
	 */
	private Handler mHandler;
	private Context context;
	private boolean mIsCopingTask = false;
	
	public DelTransferDialog(Context context) {
		super(context, R.style.wdDialog);
		// Usually replaced at show time; it stays only if dialogShow(tag) gets a tag other than 1,
		// 2 or 3 before any other text is set.
		setShowInfo(Strings.getString(R.string.Explorer_Button_File_Operate_Delete, LanguageInfo.isAUTO, context));
		this.context = context;
	}
	
	public DelTransferDialog(Context context, Handler handler) {
		super(context,R.style.wdDialog);
		setShowInfo(Strings.getString(R.string.Explorer_Button_File_Operate_Delete, LanguageInfo.isAUTO, context));
		this.context = context;
		mHandler = handler;
	}
	
	public DelTransferDialog(Context context, Handler handler,boolean isCopingTask) {
		this(context, handler);
		this.mIsCopingTask = isCopingTask;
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
		App.sendCommandHandlerMessage(mHandler, 1, 0, -1, App.DEFAULT_Obj);
	}

	@Override
	public void dialogShow() {
		if (mIsCopingTask) {
			setShowInfo(Strings.getString(R.string.Transfer_MSG_File_Operate_Delete_Current_Task, LanguageInfo.isAUTO,context));
		} else {
			setShowInfo(Strings.getString(R.string.Transfer_MSG_File_Operate_Delete_Record_Prompt, LanguageInfo.isAUTO, context));
		}
		super.dialogShow();
	}
	
	public void dialogShow(int tag) {
		// Example: tag 2 shows the tasks prompt, while tag 0 keeps the text from the last
		// setShowInfo.
		if(tag==1){
			setShowInfo(Strings.getString(R.string.Transfer_MSG_File_Operate_Delete_ALL_Record_Prompt, LanguageInfo.isAUTO, context));
		}else if(tag==2){
			setShowInfo(Strings.getString(R.string.Transfer_MSG_File_Operate_Delete_Tasks, LanguageInfo.isAUTO, context));
		}else if(tag==3){
			setShowInfo(Strings.getString(R.string.Transfer_MSG_File_Operate_Delete_ALL_Record_Prompt, LanguageInfo.isAUTO, context));
		}
		// Calls CenterDialog.dialogShow directly, so the copying-task choice in the overriding
		// dialogShow() is skipped.
		super.dialogShow();
	}
	

}
