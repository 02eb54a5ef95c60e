/*
 * Edits the PPPoE WAN settings in the five labelled fields inherited from WSConfNetCV: user name,
 * password, server and two DNS addresses. Construction labels the fields, creates a WSPppoeLogic
 * and queues a query. When the logic calls viewRefresh, the fields are filled from its
 * WifiWanPPPOE bean if the command type is 2; otherwise 1005 goes to the parent handler. Text
 * watchers keep the OK button's enabled state in step with the input. OK validates the fields,
 * writes them back into the same bean and sends them with connection mode 2.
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
import com.wd.wifisetting.logic.WSPppoeLogic;

import ratocnew.wd.activities.R;

/**
 * pppoe配置界面
 *
 */
public class WSPppoeCV extends WSConfNetCV implements
		IWSRecall, TextWatcher {

	/**
	 * 配置pppoe文件逻辑
	 */
	private WSPppoeLogic pppoeLogic;
	private Context context;

	
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:// 刷新界面
				// Only command type 2 loads the fields; any other type forwards 1005 and leaves
				// the form as it is.
				if (pppoeLogic.getCmdType() == 2) {
					loadPPPOEUI();
				} else {
					getHandler().sendEmptyMessage(1005);
				}
				break;
			case 2:// 加载
				getHandler().sendEmptyMessage(102);
				break;
			case 3: //发送查询命令
				pppoeLogic.viewSendCommand();
				break;
			default:
				break;
			}
		}
	};

	
	public WSPppoeCV(Context context) {
		super(context);
	}

	public WSPppoeCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initUI();
		// initObj has to run before setUIListener, because the text watchers added there call
		// pppoeLogic on every edit.
		initObj();
		setUIListener();
	}

	/**
	 * 初始化UI
	 */
	private void initUI(){
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_PPPOE_User_Name, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_Serve, LanguageInfo.isAUTO, context));
		
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, LanguageInfo.isAUTO, context));
		uiShow();
	}
	
	// 初始化对象
	private void initObj() {
		pppoeLogic = new WSPppoeLogic(context, this);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
	}

	/**
	 * 设置监听器
	 */
	private void setUIListener() {
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(this);
		getWs_confnet_infoll_secondet().addTextChangedListener(this);
		getWs_confnet_infoll_thridet().addTextChangedListener(this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(this);
		// Only the name, password and server fields get plain-text input here; the DNS fields keep
		// the input type set by the layout.
		getWs_confnet_infoll_firstet().setInputType(InputType.TYPE_CLASS_TEXT);
		getWs_confnet_infoll_secondet().setInputType(InputType.TYPE_CLASS_TEXT);
		getWs_confnet_infoll_thridet().setInputType(InputType.TYPE_CLASS_TEXT);
	}

	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (setPppoe()) {
			}
		}
	};

	/*
	 * 加载PPPOE
	 */
	private void loadPPPOEUI() {
		// The watchers are already attached, so each setText below also runs the watcher callbacks
		// and updates the OK button.
		getWs_confnet_infoll_firstet().setText(pppoeLogic.getWifiWanPPPOE().getName());
		getWs_confnet_infoll_secondet().setText(pppoeLogic.getWifiWanPPPOE().getPwd());
		getWs_confnet_infoll_thridet().setText(pppoeLogic.getWifiWanPPPOE().getServerName());
		getWs_confnet_infoll_fourthet().setText(pppoeLogic.getWifiWanPPPOE().getDNS1());
		// 设置dns2默认为空
		String dns2 = pppoeLogic.getWifiWanPPPOE().getDNS2();
		if (dns2.equals("0.0.0.0")) {
			dns2 = "";
		}
		getWs_confnet_infoll_fifthet().setText(dns2);
		getWs_confnet_infoll02_okbtn().setVisibility(VISIBLE);
		getWs_confnet_infoll02_okbtn().setVisibility(VISIBLE);
	}

	/*
	 * 设置pppoe
	 */
	private boolean setPppoe() {
		// Name and password are trimmed before they are checked and saved; server and DNS values
		// are used exactly as typed.
		String name = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();
		String serverName = getWs_confnet_infoll_thridet().getText().toString();
		String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
		String dns2 = getWs_confnet_infoll_fifthet().getText().toString();
		String errorStr = "";
		// An empty name or password is reported before any DNS problem. Only when both are present
		// does isCanSettingStatic check the DNS pair, and an empty returned string means the pair
		// is valid.
		if (name.equals("") || pwd.equals("")) {
			errorStr = Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, LanguageInfo.isAUTO, context);
		} else {
			errorStr = pppoeLogic.isCanSettingStatic(dns1, dns2);
		}
		if (errorStr.equals("")) {
			pppoeLogic.getWifiWanPPPOE().setName(name);
			pppoeLogic.getWifiWanPPPOE().setPwd(pwd);
			pppoeLogic.getWifiWanPPPOE().setServerName(serverName);
			pppoeLogic.getWifiWanPPPOE().setDNS1(dns1);
			pppoeLogic.getWifiWanPPPOE().setDNS2(dns2);
			// The bean now holds the new values; the 102 forward is queued locally, and the bean
			// is then sent with mode 2.
			handler.sendEmptyMessage(2);
			pppoeLogic.viewSendSetPppoeInfo(2);//wifi连接模式为pppoe连接
			return true;
		} else {
			// On failure the bean is left unchanged and only the error text and 101 go out.
			setErrorMsg(errorStr);
			getHandler().sendEmptyMessage(101);
		}
		return false;
	}

	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// onTextChanged calls this again once the edit is applied, so the button follows the new
		// text.
		String name = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();
		String serverName = getWs_confnet_infoll_thridet().getText().toString();
		String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
		String dns2 = getWs_confnet_infoll_fifthet().getText().toString();
		// isCanSaveIpSetting decides from all five current field values; afterTextChanged can
		// still disable the button afterwards.
		if (pppoeLogic.isCanSaveIpSetting(name,pwd,serverName,dns1,dns2)) {
			//保存按钮可用
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		}else{
			//保存按钮不可用
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		beforeTextChanged(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String name = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();
		String serverName = getWs_confnet_infoll_thridet().getText().toString();
		// Runs last in each edit and can only disable. With the name, password or server empty,
		// the button is off whatever isCanSaveIpSetting returned; for example, clearing the server
		// field leaves OK disabled even if the other check passed.
		if (name.equals("") || pwd.equals("")
				|| serverName.equals("")) {
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}
	}
}
