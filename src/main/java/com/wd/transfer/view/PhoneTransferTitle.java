/*
 * Builds the phone tab bar: a horizontal RadioGroup along the top holds three radio buttons
 * (complete, transferring, failed), separated by divider images, over a tiled background. Two
 * paths reach the handler. A click sends HANDLE_MSG_SHOW_TRANSFERVIEW with operate 11, 12 or 13. A
 * checked-state change, or a direct call to changeCheckStatus, sends message what 2 carrying the
 * button id, and restyles the buttons so only the chosen one uses the "current" background.
 * Construction ends by selecting the transferring tab, so the handler already gets a message
 * inside the constructor and must be set by then.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class PhoneTransferTitle extends RelativeLayout {
	public static final int HANDLE_MSG_SHOW_TRANSFERVIEW=1001;
	/**
	 * The button ids 12, 13 and 14 differ from the operate codes 11, 12 and 13 sent on click;
	 * changeCheckStatus forwards the id itself, not the operate code.
	 */
	private static final int ID_RADIOGROUP_LOC = 11;
	public static final int ID_RADIOBTN_COMPLETE = 12; // 已传输
	public static final int ID_RADIOBTN_COPYING = 13; // 传输中
	public static final int ID_RADIOBTN_FAILED = 14; // 传输失败


	private RadioGroup mRadioGroupLoc;
	private RadioButton mRadioBtnComplete;
	private RadioButton mRadioBtnCopying;
	private RadioButton mRadioBtnFailed;

	private Handler mHandler;

	public PhoneTransferTitle(Context context, Handler handler) {
		super(context);
		mHandler = handler;

		initLayout(context);
	}

	private void initLayout(Context context) {

		// A BitmapDrawable built from this null bitmap has nothing to draw, so setting it as the
		// button drawable removes the radio circle and leaves only text and background.
		Bitmap bmNull = null;

		BitmapDrawable bDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), 
				R.drawable.phone_explorer_transfer_title_background));
		// REPEAT on both axes tiles the image to fill the whole bar, whatever its size.
		bDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(bDrawable);

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		mRadioGroupLoc = new RadioGroup(context);
		mRadioGroupLoc.setOrientation(LinearLayout.HORIZONTAL);
		mRadioGroupLoc.setId(ID_RADIOGROUP_LOC);
		mRadioGroupLoc.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mRadioGroupLoc, relativeParams);

		// 添加
		RadioGroup.LayoutParams redioGroupParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.MATCH_PARENT);
		// Each button gets weight 1, so spare width is split equally among the three; the dividers
		// get weight 0 and keep their natural width.
		redioGroupParams.weight = 1;

		// 已传输
		mRadioBtnComplete = new RadioButton(context);
		mRadioBtnComplete.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
		mRadioBtnComplete.setText(Strings.getString(R.string.Explorer_Label_Transfer_Complete, context));
		mRadioBtnComplete.setSingleLine(true);
		// Long localized labels stay on one line and are cut in the middle rather than wrapping.
		mRadioBtnComplete.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mRadioBtnComplete.setButtonDrawable(new BitmapDrawable(bmNull));
		mRadioBtnComplete.setId(ID_RADIOBTN_COMPLETE);
		mRadioBtnComplete.setTextColor(this.getContext().getResources().getColor(R.color.appblack));						
		mRadioBtnComplete.setOnClickListener(mOnClickListener);
		mRadioBtnComplete.setGravity(Gravity.CENTER);
		mRadioGroupLoc.addView(mRadioBtnComplete, redioGroupParams);					

		// 添加分割线
		redioGroupParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ImageView mImgSplitlineLeft = new ImageView(context);
		mImgSplitlineLeft.setImageResource(R.drawable.phone_explorer_transfer_title_divider);
		mRadioGroupLoc.addView(mImgSplitlineLeft, redioGroupParams);
		
		// 添加
		RadioGroup.LayoutParams redioGroupParams1 = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.MATCH_PARENT);
		redioGroupParams1.weight = 1;
		
		// 传输中
		mRadioBtnCopying = new RadioButton(context);
		mRadioBtnCopying.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
		mRadioBtnCopying.setText(Strings.getString(R.string.Explorer_Label_Transfering, context));
		mRadioBtnCopying.setSingleLine(true);
		mRadioBtnCopying.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mRadioBtnCopying.setButtonDrawable(new BitmapDrawable(bmNull));
		mRadioBtnCopying.setId(ID_RADIOBTN_COPYING);
		mRadioBtnCopying.setTextColor(this.getContext().getResources().getColor(R.color.appblack));				
		mRadioBtnCopying.setOnClickListener(mOnClickListener);
		mRadioBtnCopying.setGravity(Gravity.CENTER);
		mRadioGroupLoc.addView(mRadioBtnCopying, redioGroupParams1);
		
		// Tapping a RadioButton also checks it, so when the checked id changes a single tap sends
		// both the what-2 message from here and the operate message from mOnClickListener.
		mRadioGroupLoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int childId) {		
				changeCheckStatus(childId);
			}
		});
		

		// 添加分割线
		redioGroupParams1 = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ImageView mImgSplitlineRight = new ImageView(context);
		mImgSplitlineRight.setImageResource(R.drawable.phone_explorer_transfer_title_divider);
		mRadioGroupLoc.addView(mImgSplitlineRight, redioGroupParams1);


		// 添加
		RadioGroup.LayoutParams redioGroupParams2 = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.MATCH_PARENT);
		redioGroupParams2.weight = 1;
		
		// 传输失败
		mRadioBtnFailed = new RadioButton(context);
		mRadioBtnFailed.setButtonDrawable(new BitmapDrawable(bmNull));
		mRadioBtnFailed.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
		mRadioBtnFailed.setText(Strings.getString(R.string.Explorer_Label_Transfer_Error, context));										
		mRadioBtnFailed.setSingleLine(true);
		mRadioBtnFailed.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mRadioBtnFailed.setTextColor(this.getContext().getResources().getColor(R.color.appblack));	
		mRadioBtnFailed.setId(ID_RADIOBTN_FAILED);
		mRadioBtnFailed.setGravity(Gravity.CENTER);
		mRadioGroupLoc.addView(mRadioBtnFailed, redioGroupParams2);	
		
		mRadioBtnFailed.setOnClickListener(mOnClickListener);
		
		// Only restyles and notifies (arg1 13); it does not check the button in the group, so the
		// group still has no checked child and a later tap on this button also fires
		// onCheckedChanged.
		changeCheckStatus(ID_RADIOBTN_COPYING);
	}
	
	/**
	 * Accepts either a button id (12 to 14) or a tab position (0 to 2). Ids both notify the
	 * handler and restyle, positions only restyle, and any other value does nothing. For example,
	 * 13 sends what 2 with arg1 13 and highlights the copying button, while 1 highlights the same
	 * button with no message.
	 */
	public void changeCheckStatus(int  checkId) {
		if(checkId == ID_RADIOBTN_COMPLETE || checkId == ID_RADIOBTN_COPYING
				|| checkId == ID_RADIOBTN_FAILED){
			// notify the handler which tab is now selected
			Message msg = new Message();
			// what 2 keeps this selection message apart from HANDLE_MSG_SHOW_TRANSFERVIEW (1001),
			// which the click listener sends.
			msg.what = 2;
			msg.arg1 = checkId;
			msg.arg2 = -1;
			msg.obj = App.DEFAULT_Obj;
			mHandler.sendMessage(msg);
		} 
		switch (checkId) {
		case ID_RADIOBTN_COMPLETE:
		case 0:
			mRadioBtnComplete.setBackgroundResource(R.drawable.phone_explorer_transfer_title_current);
			mRadioBtnCopying.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
			mRadioBtnFailed.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
			break;
		case ID_RADIOBTN_COPYING:
		case 1:
			mRadioBtnComplete.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
			mRadioBtnCopying.setBackgroundResource(R.drawable.phone_explorer_transfer_title_current);
			mRadioBtnFailed.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
			break;
		case ID_RADIOBTN_FAILED:
		case 2:
			mRadioBtnComplete.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
			mRadioBtnCopying.setBackgroundResource(R.drawable.phone_explorer_transfer_title_other);
			mRadioBtnFailed.setBackgroundResource(R.drawable.phone_explorer_transfer_title_current);
			break;
		}
	}
	
	/**
	 * Maps the clicked id to an operate code: 12 to 11, 13 to 12, 14 to 13, anything else to 0.
	 * Unlike the pad title, it sends arg2 0 and a null object.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int operate  = 0;
			switch (v.getId()) {
			case ID_RADIOBTN_COMPLETE:
				operate = 11;
				break;
			case ID_RADIOBTN_COPYING:
				operate = 12;
				break;
			case ID_RADIOBTN_FAILED:
				operate = 13;
				break;
			}
			App.sendCommandHandlerMessage(mHandler, HANDLE_MSG_SHOW_TRANSFERVIEW, operate, 0, null);
		}
	};
	

}
