/*
 * CenterDialog variant that hides the cancel button except for type 13. OK dismisses. Cancel,
 * present only for type 13, posts message 23 to the handler before dismissing.
 */
package com.wd.dialog;

import android.content.Context;
import android.os.Handler;

public class CenterSigleButtonDialog extends CenterDialog{
	private Handler mHandler;
	private int mType;
	public CenterSigleButtonDialog(Context context,String showInfo,int type,Handler handler) {
		super(context,showInfo);
		mType = type;
		mHandler = handler;
		// Showing at once also creates the views that goneCancelbutton needs.
		dialogShow(showInfo);
		if(mType!=13)
			goneCancelbutton();
	}
	public CenterSigleButtonDialog(Context context,int type,Handler handler) {
		super(context);
		mType = type;
		mHandler = handler;
		// Creating (without showing) makes the views that goneCancelbutton needs.
		create();
		if(mType!=13)
			goneCancelbutton();
	}
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		dialogDismiss();
	}
	
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		if(mType == 13){
			mHandler.sendEmptyMessage(23);
			dialogDismiss();
		}
	}
}
