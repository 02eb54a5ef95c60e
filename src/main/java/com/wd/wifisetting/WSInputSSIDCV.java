/*
 * Provides a navigation screen for typing an SSID and password to join a network, with one row
 * showing the current authentication and encryption. The AttributeSet constructor inflates the
 * layout, sets the texts, wires the listeners, creates WSInputSSIDLogic with this view as its
 * IWSRecall, and requests the current link SSID. The logic reports back through viewRefresh and
 * viewShowMsg, using getSendType to tell the read reply (1) from other requests. Both callbacks
 * post to mWSHandler, which updates widgets or forwards codes to the handler from getHandler().
 * The security modes live in the LinkSSIDInfo held by the WifiSettingHandle singleton, which the
 * security sub-view opened from the row also uses.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.uicustom.CornerListView;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSInputSSIDLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

/**
 * 
 * 类描述：输入SSID信息
 * 
 */
public class WSInputSSIDCV extends CenterView implements IWSRecall,AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * Local codes for mWSHandler; the codes it forwards upward (102, 103, 1009) are interpreted by
	 * the parent handler.
	 */
	private final int WSWIFISET_REFRESH_UI = 1;
	private final int WSWIFISET_SHOW_PG = 2 ;
	private final int WSWIFISET_CLOSE_PG =3;
	private final int WSWIFISET_BACK =4;
	private Context mContext;
	
	private TextView ws_input_ssid_first_ssid_tv,ws_input_ssid_second_pwd_tv ;
	private EditText  ws_input_ssid_first_ssid_et, ws_input_ssid_second_pwd_et ;
	private LinearLayout ws_input_ssid_second;
	private CornerListView listView ;
	private Button ws_input_ssid_save_btn;
	
	/**功能选项配置**/
	private WSAdapter mSecurityAdapter;
	private ArrayList<WSBean> mBeans = new ArrayList<WSBean>();
	private WSInputSSIDLogic wsInputSsidLogic;
	/**
	 * SSID from the last read reply, set in viewRefresh and copied into the text field when
	 * WSWIFISET_REFRESH_UI is handled.
	 */
	private String ssid = "";
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSWIFISET_REFRESH_UI:
				ws_input_ssid_first_ssid_et.setText(ssid);
				mBeans.get(0).setWSInfo(getAutherEncryptStr());
				mSecurityAdapter.notifyDataSetChanged();
				break;
			case WSWIFISET_SHOW_PG:
				getHandler().sendEmptyMessage(102);
				break;
			case WSWIFISET_CLOSE_PG:
				getHandler().sendEmptyMessage(103);
				break;
			case WSWIFISET_BACK:
				getHandler().sendEmptyMessage(1009);
				break;
			}
		}
	};

	/**
	 * Only the AttributeSet constructor inflates the layout and initialises the fields.
	 */
	public WSInputSSIDCV(Context context) {
		super(context);
	}
	
	public WSInputSSIDCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		getInflater().inflate(R.layout.ws_input_ssid_info, this);
		mContext = context;
		ws_input_ssid_first_ssid_tv = (TextView) findViewById(R.id.ws_input_ssid_first_ssid_tv);
		ws_input_ssid_first_ssid_et = (EditText) findViewById(R.id.ws_input_ssid_first_ssid_et);
		ws_input_ssid_second = (LinearLayout) findViewById(R.id.ws_input_ssid_second_ll);
		ws_input_ssid_second_pwd_tv = (TextView) findViewById(R.id.ws_input_ssid_second_pwd_tv);
		ws_input_ssid_second_pwd_et = (EditText) findViewById(R.id.ws_input_ssid_second_pwd_et);
		listView = (CornerListView) findViewById(R.id.ws_input_ssid_lv);
		ws_input_ssid_save_btn = (Button)findViewById(R.id.ws_input_ssid_save_btn);
		// initObj must run before sendCmd, which uses wsInputSsidLogic; initUI and initlistener
		// need the views found above.
		initUI();
		initlistener();
		initObj();
		sendCmd();
	}

	public void initUI() {
		ws_input_ssid_first_ssid_tv.setText(Strings.getString(R.string.Settings_label_SSID_OTHER_NAME,LanguageInfo.isAUTO,mContext));
		ws_input_ssid_second_pwd_tv.setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord,LanguageInfo.isAUTO,mContext));
		ws_input_ssid_save_btn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, mContext));
		if(!AppSrceenInfo.getInstance().isPhoneVersion()){
			ws_input_ssid_save_btn.setBackgroundResource(R.drawable.draw_ws_btnok);
		}
	}
	public void initObj() {
		// The list holds exactly one row, index 0, whose info text is later replaced by
		// getAutherEncryptStr.
		mSecurityAdapter = new WSAdapter(mContext, mBeans, null);
		listView.setAdapter(mSecurityAdapter);
		WSBean bean = new WSBean();
		bean.setHasOnOff(false);
		bean.setWSTitle(Strings.getString(R.string.Settings_Label_SSID_OTHER_Security, LanguageInfo.isAUTO, mContext));
		bean.setWSInfo("");
		mBeans.add(bean);
		mSecurityAdapter.notifyDataSetChanged();
		wsInputSsidLogic = new WSInputSSIDLogic(this, mContext);
	}
	
	/**
	 * Joins the two mode names with a space, e.g. auth 3 and encrypt 1 give "WPA2PSK AES". An
	 * unlisted value leaves its half empty, e.g. auth 7 and encrypt 0 give " NONE".
	 */
	private String getAutherEncryptStr(){
		String auther="";
		String encrypt = "";
		int autherMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		if(autherMode==0||autherMode==1){
			auther="Open";
		}else if(autherMode==5){
			auther="Shared";
		}else if(autherMode==2){
			auther="WPAPSK";
		}else if(autherMode==3){
			auther="WPA2PSK";
		}else if(autherMode==4){
			auther="WPAPSKWPA2PSK";
		}
		
		if(encryptMode==0){
			encrypt="NONE";
		}else if(encryptMode==3){
			encrypt = "WEP";
		}else if(encryptMode==1){
			encrypt = "AES";
		}else if(encryptMode==2){
			encrypt = "TKIP";
		}else if(encryptMode==4){
			encrypt = "TKIPAES";
		}
		
		return auther+" "+encrypt;
	}
	
	public void sendCmd() {
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
		wsInputSsidLogic.sendGetLinkSsid();
	}

	public void initlistener() {
		listView.setOnItemClickListener(this);
		ws_input_ssid_save_btn.setOnClickListener(this);
		ws_input_ssid_first_ssid_et.addTextChangedListener(ssidTextWatcher);
	}
	
	TextWatcher ssidTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The save button is hidden while the SSID field is empty; before the first edit, its
			// visibility comes from the layout.
			if(s.toString().equals("")){
				ws_input_ssid_save_btn.setVisibility(View.GONE);
			}else{
				ws_input_ssid_save_btn.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	@Override
	public void onClick(View v) {
		// This local variable shadows the ssid field. The password is read only when the
		// encryption mode is non-zero; otherwise an empty string is sent.
		String ssid= ws_input_ssid_first_ssid_et.getText().toString();
		String password="";
		if(getSsidEncryptMode()!=0){
			password=ws_input_ssid_second_pwd_et.getText().toString();
		}
		wsInputSsidLogic.sendSetLinkSsid(ssid,password,getSsidAutherMode(),getSsidEncryptMode());
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The security sub-view is pushed onto the navigation view with this view's parent handler
		// and the same title.
		CenterView centerView = (CenterView) getInflater().inflate(R.layout.ws_input_ssid_security, null);
		String title = Strings.getString(R.string.Settings_Label_SSID_OTHER_Security, LanguageInfo.isAUTO, mContext);
		if (centerView != null) {
			centerView.setHandler(getHandler());
			centerView.setCvTitle(title);
			getNavivageView().addCenterView(centerView, getNavivageView());
			getNavivageView().setTitle(title);
		}
	}
	
	@Override
	public void reflushData() {
		super.reflushData();
		mBeans.get(0).setWSInfo(getAutherEncryptStr());
		mSecurityAdapter.notifyDataSetChanged();
		if(getSsidEncryptMode() == 0){
			ws_input_ssid_second.setVisibility(View.GONE);
		}else{
			ws_input_ssid_second.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void viewRefresh() {
		// Send type 1 is the read reply: it stores the SSID and refreshes the field. Any other
		// type reaching here is treated as a successful join, which shows a toast and navigates
		// back.
		if(wsInputSsidLogic.getSendType()==1){
			LinkSSIDInfo info = wsInputSsidLogic.getLinkSSIDInfo();
			ssid = info.getSSID();
			mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
		}else{
			App.get(App.mContext).showToast(Strings.getString(R.string.wifi_manager_connect_success, LanguageInfo.isAUTO, App.mContext), 0);
			mWSHandler.sendEmptyMessage(WSWIFISET_BACK);
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
		}
	}
	
	@Override
	public void viewShowMsg() {
		// Only send type 2 shows the password error and goes back; the progress indicator is
		// closed for every type.
		if(wsInputSsidLogic.getSendType()==2){
			App.get(App.mContext).showToast(Strings.getString(R.string.wifi_manager_error_password, LanguageInfo.isAUTO, App.mContext), 0);
			mWSHandler.sendEmptyMessage(WSWIFISET_BACK);
		}
		mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
	}
	
	//ssid相关信息保存，线上，按钮等会改变值，需要通过WifiSettingHandle传值
	public LinkSSIDInfo getLinkSsidInfo() {
		return WifiSettingHandle.getInstance().getLinkSsidInfo();
	}

	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		WifiSettingHandle.getInstance().setLinkSsidInfo(mLinkSsidInfo);
		
	}
	
	public int getSsidAutherMode() {
		return getLinkSsidInfo().getSecurity();
	}

	public void setSsidAutherMode(int ssidAutherMode) {
		getLinkSsidInfo().setSecurity(ssidAutherMode);
	}

	public int getSsidEncryptMode() {
		return getLinkSsidInfo().getEncryptype();
	}

	public void setSsidEncryptMode(int ssidEncryptMode) {
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);
	}

}
