/*
 * Edits the Wi-Fi security mode. A list of modes comes from WSSecurityLogic, and an inflated
 * password block is added below it in the inherited info container. Tapping a mode selects it in
 * the logic, and the password field is greyed out and disabled when the logic reports the mode as
 * disabled. OK sends nothing unless the logic reports a changed security setting, and a
 * non-disabled mode also needs a password of at least eight characters. The logic reports back
 * through viewRefresh, which passes 103 and then 1002 to the parent handler.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSSecurityLogic;

import ratocnew.wd.activities.R;

public class WSSecurityCV extends WSCenterView implements IWSRecall {

	private Context context;
	
	private WSSecurityLogic securityLogic;
	
	private WSChooseAdapter wsChooseAdapter;

	private LinearLayout ws_security_pw_ll;
	private TextView ws_security_pw_entertv;
	private EditText ws_security_pw_enteret;
	private TextView ws_security_pw_tiptv;//密码长度提示
	
	private CheckBox ws_security_shwopwll_pwck;

	public WSSecurityCV(Context context) {
		super(context);
	}

	public WSSecurityCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// securityLogic has to be created first, because the adapter below is built from its bean
		// list.
		sendCmd();
		wsChooseAdapter = new WSChooseAdapter(context, securityLogic.getWsChooseBeans(), null);
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
		
		initUI();
	}
	
	@SuppressLint("InflateParams") 
	private void initUI() {
		getWs_main_infoll().setVisibility(View.VISIBLE);
		// Inflated without a parent and then added to getWs_main_infoll(), so its child views are
		// looked up inside pwView.
		LinearLayout pwView = (LinearLayout)getInflater().inflate(R.layout.ws_security_pw, null);
		ws_security_pw_ll = (LinearLayout)pwView.findViewById(R.id.ws_security_pw_ll);
		ws_security_pw_entertv = (TextView)pwView.findViewById(R.id.ws_security_pw_entertv);
		ws_security_pw_enteret = (EditText)pwView.findViewById(R.id.ws_security_pw_enteret);
		ws_security_pw_tiptv = (TextView)pwView.findViewById(R.id.ws_security_pw_tiptv);
		getWs_main_infoll().addView(pwView);
		
		ws_security_shwopwll_pwck = (CheckBox)pwView.findViewById(R.id.ws_security_shwopwll_pwck);
		
		ws_security_pw_entertv.setText(Strings.getString(R.string.Settings_Label_Security_Subhead, LanguageInfo.isAUTO, context));
		ws_security_pw_tiptv.setText(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, LanguageInfo.isAUTO, context));
		
		ws_security_shwopwll_pwck.setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.VISIBLE);
	}

	private void setUIListener() {
		
	}
	
	/**
	 * 发送命令
	 */
	private void sendCmd() {
		securityLogic = new WSSecurityLogic(this, context);
	}
	
	CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if(isChecked){
				int id = buttonView.getId();
				if( id == R.id.ws_security_shwopwll_pwck ){
					ws_security_pw_entertv.setInputType(InputType.TYPE_CLASS_TEXT |
				        		InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
				}
			} else {
				int id = buttonView.getId();
				if( id == R.id.ws_security_shwopwll_pwck ){
					ws_security_pw_entertv.setInputType(InputType.TYPE_CLASS_TEXT |
			        		InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
				}
			}
		}
	};
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// All rows are cleared before the tapped one is marked. The logic is given the new value
		// before isDisable is checked, so the password field state follows the new choice.
		allnotSelect();
		WSChooseBean objBean = (WSChooseBean)arg0.getItemAtPosition(position);
		objBean.setChSelect(true);
		securityLogic.setWiFiInfoSecurity(objBean.getWSChValue());
		wsChooseAdapter.notifyDataSetChanged();
		if(securityLogic.isDisable()){
			ws_security_pw_ll.setBackgroundResource(R.drawable.phone_text_box_grey);
			ws_security_pw_enteret.setEnabled(false);
		}else{
			ws_security_pw_ll.setBackgroundResource(R.drawable.phone_text_box_white);
			ws_security_pw_enteret.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ws_main_okll_okbtn){
			// With no change to the security setting, OK sends nothing and only reaches
			// super.onClick.
			if(securityLogic.isWifiInfoSecurityChange()){
				if(securityLogic.isDisable()){
					getHandler().sendEmptyMessage(102);
					securityLogic.viewSendCommand();
				} else {
					// Eight characters is the minimum, counted on the text as typed, spaces
					// included, while the value passed to setWifiInfo is trimmed. A shorter entry
					// shows the error via 101 and returns early, skipping super.onClick.
					if(ws_security_pw_enteret.getText().toString().length() < 8){
						setErrorMsg(Strings.getString(R.string.Settings_Label_WiFi_Security, LanguageInfo.isAUTO, context).toString());
						getHandler().sendEmptyMessage(101);
						return;
					}else{
						getHandler().sendEmptyMessage(102);
						securityLogic.setWifiInfo(ws_security_pw_enteret.getText().toString().trim());
						securityLogic.viewSendCommand();
					}
				}
			}
		}
		super.onClick(v);
	}


	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}


	@SuppressLint("HandlerLeak") 
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

			case 1:
				getHandler().sendEmptyMessage(1002);
				
				break;
			// Does in one step what OK does for a disabled mode: forward 102, then send the
			// command.
			case 2:
				getHandler().sendEmptyMessage(102);
				securityLogic.viewSendCommand();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}
	
	/**
	 * 不选中
	 */
	private void allnotSelect(){
		// Clears the select flag on every bean the logic returns, before a new one is marked.
		for (WSChooseBean wsChooseBean : securityLogic.getWsChooseBeans()) {
			wsChooseBean.setChSelect(false);
		}
	}
	

}
