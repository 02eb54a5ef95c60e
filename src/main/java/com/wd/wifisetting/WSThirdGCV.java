/*
 * Shows and edits the five 3G WAN fields (labelled APN, PIN, dial number, user name and password)
 * inside the shared network-configuration layout of WSConfNetCV, with WSThirdGLogic doing the
 * device traffic. On construction it relabels the fields, creates the logic object and queues two
 * local messages: the first forwards code 102 to the parent handler, the next makes the logic send
 * its fetch command. When the logic calls viewRefresh, the local handler fills the fields only if
 * the logic's command type is 2, and otherwise forwards 1005. Both the Save button state and the
 * save itself follow one rule: at least one field must be non-blank.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSThirdGLogic;

import ratocnew.wd.activities.R;

public class WSThirdGCV extends WSConfNetCV implements IWSRecall,TextWatcher {

	private Context context;
	private WSThirdGLogic thirdGLogic;
	/**
	 * Created without a Looper, so it dispatches on the thread that builds the view. As a field
	 * initializer it runs right after super(), so it exists before initObj posts to it.
	 */
	private Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 1:
				// command type 2: 3G WAN settings were fetched
				if(thirdGLogic.getCmdType()==2){
					loadWan3GUI();
				}else{
					getHandler().sendEmptyMessage(1005);
				}
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				break;
			case 3:
				thirdGLogic.viewSendCommand();
				break;
			}
		}
	};
	
	/**
	 * Only sets up the parent, leaving context, logic and listeners unset. The wiring below
	 * happens through the two-argument constructor, which layout inflation calls.
	 */
	public WSThirdGCV(Context context) {
		super(context);
	}
	
	public WSThirdGCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initUI();
		initObj();
		setUIListener();
	}

	private void initUI() {
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_3G_APN, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_3G_PIN, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_3G_Dial_Number, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_3G_UserName, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_3G_Password, LanguageInfo.isAUTO, context));
		
		this.uiShow();
	}

	private void initObj() {
		thirdGLogic= new WSThirdGLogic(context, this);
		// Both messages go through one queue in order, so code 102 reaches the parent before
		// viewSendCommand runs, and both are handled only after the constructor returns.
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
	}
	
	private void setUIListener(){
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(this);
		getWs_confnet_infoll_secondet().addTextChangedListener(this);
		getWs_confnet_infoll_thridet().addTextChangedListener(this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(this);
	}
	
	private void loadWan3GUI() {
		getWs_confnet_infoll_firstet().setText(thirdGLogic.getWifiWan3G().getApn());
		getWs_confnet_infoll_secondet().setText(thirdGLogic.getWifiWan3G().getPin());
		getWs_confnet_infoll_thridet().setText(thirdGLogic.getWifiWan3G().getNumber());
		getWs_confnet_infoll_fourthet().setText(thirdGLogic.getWifiWan3G().getUser());
		getWs_confnet_infoll_fifthet().setText(thirdGLogic.getWifiWan3G().getPasswd());
		
		// Applied after the values are filled in; the flag asks the keyboard to capitalise every
		// character typed into the user name and password fields.
		getWs_confnet_infoll_fourthet().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		getWs_confnet_infoll_fifthet().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
	}
	
	OnClickListener onClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(setWan3G()){
			}
		}
	};
	
	private boolean setWan3G(){
		boolean result;
		String errorInfo="";
		// APN and PIN are trimmed but the last three fields are not. A dial number of one space
		// therefore counts as filled and passes the all-blank check, while an APN of spaces alone
		// does not.
		String editText1=getWs_confnet_infoll_firstet().getText().toString().trim();
		String editText2=getWs_confnet_infoll_secondet().getText().toString().trim();
		String editText3=getWs_confnet_infoll_thridet().getText().toString();
		String editText4=getWs_confnet_infoll_fourthet().getText().toString();
		String editText5=getWs_confnet_infoll_fifthet().getText().toString();
		
		if(editText1.equals("")&&editText2.equals("")&&editText3.equals("")&&editText4.equals("")&&editText5.equals("")){
			errorInfo=Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, LanguageInfo.isAUTO, context);
		}

		if(errorInfo.equals("")){
			result=true;
			// This message is only queued, so code 102 is forwarded after this method returns,
			// while viewSendSetWan3G runs at once with the raw values.
			handler.sendEmptyMessage(2);
			thirdGLogic.viewSendSetWan3G(editText1, editText2, editText3, editText4, editText5);
		}else{
			result=false;
			// The message is stored before code 101 is raised to the parent.
			setErrorMsg(errorInfo);
			getHandler().sendEmptyMessage(101);
		}
		return result;
	}
	
	@Override
	public void viewRefresh() {
		// Code 103 goes straight to the parent. Local message 1 then chooses between loading the
		// fields and forwarding 1005.
		getHandler().sendEmptyMessage(103);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		String editText1=getWs_confnet_infoll_firstet().getText().toString().trim();
		String editText2=getWs_confnet_infoll_secondet().getText().toString().trim();
		String editText3=getWs_confnet_infoll_thridet().getText().toString();
		String editText4=getWs_confnet_infoll_fourthet().getText().toString();
		String editText5=getWs_confnet_infoll_fifthet().getText().toString();
		// This is the same all-blank rule as setWan3G, so the button is disabled exactly when a
		// save would be rejected. The setText calls in loadWan3GUI also fire this watcher.
		if(editText1.equals("")&&editText2.equals("")&&editText3.equals("")&&editText4.equals("")&&editText5.equals("")){
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}else{
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		}
	}
}
