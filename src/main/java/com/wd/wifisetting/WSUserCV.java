/*
 * Changes the password of the admin or guest account picked in a spinner, handing the request to
 * WSUserLogic. The Save button starts disabled, and a watcher enables it only while the password
 * field has text. On click the password is checked for length, pattern and match with its
 * confirmation. Local message 2 then forwards code 102 to the parent while the logic sends the
 * change. viewRefresh later forwards 103 directly and, through the local handler, 1004.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wd.app.tool.UtilTools;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.uicustom.CustomSpinner;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSUserLogic;

import ratocnew.wd.activities.R;

public class WSUserCV extends CenterView implements IWSRecall {

	private Context context;
	private WSUserLogic wsUserLogic;
	private LayoutInflater inflater;
	private CustomSpinner ws_user_info_ll_ll_userll;
	private EditText ws_user_info_ll_ll_pwll_etll_pwet, ws_user_info_ll_ll_confpwll_etll_confpwet;
	private Button ws_user_info_ll_btnll_okbtn;


	public WSUserCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ws_user_info, this);
		this.context = context;
		ws_user_info_ll_ll_userll = (CustomSpinner) findViewById(R.id.ws_user_info_ll_ll_userll);
		ws_user_info_ll_ll_pwll_etll_pwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_pwll_etll_pwet);
		ws_user_info_ll_ll_confpwll_etll_confpwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_confpwll_etll_confpwet);
		ws_user_info_ll_btnll_okbtn = (Button) findViewById(R.id.ws_user_info_ll_btnll_okbtn);
		ws_user_info_ll_ll_pwll_etll_pwet.addTextChangedListener(tw_list);
		initShowTv();
		setUIListener();
		// Disabled here because the watcher only reacts to later edits of the password field.
		ws_user_info_ll_btnll_okbtn.setEnabled(false);
		wsUserLogic = new WSUserLogic(this);
	}
	
	private void initShowTv() {
		ws_user_info_ll_ll_userll.setSpinnerItems("admin");
		ws_user_info_ll_ll_userll.setSpinnerItems("guest");
		ws_user_info_ll_ll_userll.setETItemDefaultValue("admin");
		ws_user_info_ll_ll_userll.setETEnable();
		ws_user_info_ll_btnll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
		ws_user_info_ll_ll_pwll_etll_pwet.setHint(Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, LanguageInfo.isAUTO, context));
		ws_user_info_ll_ll_confpwll_etll_confpwet.setHint(Strings.getString(R.string.Settings_Label_Mod_Re_Pwd_Filed_Placeholder, LanguageInfo.isAUTO, context));
	}
	private void setUIListener(){
		ws_user_info_ll_btnll_okbtn.setOnClickListener(onClickListener);
	}
	
	public WSUserCV(Context context) {
		super(context);
	}
	
	/**
	 * Field initializers, including this handler and both listeners, run right after super(). They
	 * are therefore ready when the constructor body attaches them.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getHandler().sendEmptyMessage(1004);
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				break;
			}
		};
	};
	
	TextWatcher tw_list = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		};

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		};

		// Only the password field has this watcher, so typing in the confirmation alone never
		// changes the button state.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(ws_user_info_ll_ll_pwll_etll_pwet!=null && "".equals(ws_user_info_ll_ll_pwll_etll_pwet.getText().toString())){
				ws_user_info_ll_btnll_okbtn.setEnabled(false);
			}else{
				ws_user_info_ll_btnll_okbtn.setEnabled(true);
			}
		};

	};
	
	OnClickListener onClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() ==R.id.ws_user_info_ll_btnll_okbtn){
				String pwd = ws_user_info_ll_ll_pwll_etll_pwet.getText().toString();
				String confpwd = ws_user_info_ll_ll_confpwll_etll_confpwet.getText().toString();
				
				if(!pwd.equals("")){
					// Bounds are inclusive: "abcd" (4 chars) is rejected, while "abcde" (5) or any
					// value up to 32 chars goes on to the pattern check.
					if(pwd.length()<5 || pwd.length()>32){
						setErrorMsg(Strings.getString(R.string.Settings_MSG_PassWord, LanguageInfo.isAUTO, context).toString());
						getHandler().sendEmptyMessage(101);
						return;
					}
					
					if(!UtilTools.isMatchValidator3(pwd)){
						setErrorMsg(Strings.getString(R.string.Settings_MSG_PassWord, LanguageInfo.isAUTO, context).toString());
						getHandler().sendEmptyMessage(101);
						return;
					}
				}
				
				// An empty password is always rejected. With a non-empty confirmation it fails as
				// a mismatch here; with both empty it reaches the else-if below. Both paths show
				// the same confirmation message.
				if(!pwd.equals(confpwd)){
					setErrorMsg(Strings.getString(R.string.Settings_user_pwdconfim, LanguageInfo.isAUTO, context).toString());
					getHandler().sendEmptyMessage(101);
					return;
				}
				else if(pwd.equals("")){
					setErrorMsg(Strings.getString(R.string.Settings_user_pwdconfim, LanguageInfo.isAUTO, context).toString());
					getHandler().sendEmptyMessage(101);
					return;
				}
				
				// Queued, so code 102 reaches the parent only after this click handler returns.
				// The user name passed on is the spinner's current value, trimmed.
				mWSHandler.sendEmptyMessage(2);
				wsUserLogic.viewSendAlterPwd(ws_user_info_ll_ll_userll.getItemValue().toString().trim(),pwd, confpwd);
			}
		}
	};
	
	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}

}
