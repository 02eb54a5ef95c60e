/*
 * Edits a static IP setup (IP, mask, gateway and two DNS servers) in the five rows from
 * WSConfNetCV and sends it to the device through WSStaticLogic. The constructor labels the rows,
 * creates the logic and fills the fields from its WAN IP bean. Only then does it attach the text
 * listeners, so the first fill does not run onTextChanged. Each edit asks the logic whether the
 * values can be saved and enables the button to match, and the button runs a second check that
 * returns an error text. The logic reports back through viewRefresh and viewShowMsg.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.beans.WSApInfoBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSStaticLogic;

import ratocnew.wd.activities.R;

public class WSStaticCV extends WSConfNetCV implements IWSRecall,TextWatcher {
	private WSStaticLogic staticLogic;
	private Context context;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getHandler().sendEmptyMessage(1005);
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				break;
			case 3:
				staticLogic.viewSendCommand();
				break;
			case 4:
				getHandler().sendEmptyMessage(103);
				break;
			default:
				break;
			}
		};
	};

	public WSStaticCV(Context context) {
		super(context);
	}

	public WSStaticCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initUI();
		initObj();
		// Listeners come last because onTextChanged reads staticLogic, which initObj creates.
		setUIListener();
	}

	private void initUI() {
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_IP, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_Mask, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_GateWay, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, LanguageInfo.isAUTO, context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, LanguageInfo.isAUTO, context));
		uiShow();
	}

	private void initObj() {
		staticLogic = new WSStaticLogic(context, this);
		// IP, mask and gateway are limited to 15 characters
		getWs_confnet_infoll_firstet().setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		getWs_confnet_infoll_secondet().setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		getWs_confnet_infoll_thridet().setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });

		loadStaticUI();
		getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
	}

	private void setUIListener() {
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(this);
		getWs_confnet_infoll_secondet().addTextChangedListener(this);
		getWs_confnet_infoll_thridet().addTextChangedListener(this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(this);
	}

	// static ui
	private void loadStaticUI() {
		if (staticLogic.getWifiWanIP() != null) {
			getWs_confnet_infoll_firstet().setText(staticLogic.getWifiWanIP().getIP());
			getWs_confnet_infoll_secondet().setText(staticLogic.getWifiWanIP().getMask());
			getWs_confnet_infoll_thridet().setText(staticLogic.getWifiWanIP().getGateWay());
			getWs_confnet_infoll_fourthet().setText(staticLogic.getWifiWanIP().getDNS1());

			String dns2 = staticLogic.getWifiWanIP().getDNS2();
			if (dns2.equals("0.0.0.0")) {
				dns2 = "";
			}
			getWs_confnet_infoll_fifthet().setText(dns2);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sendWifiWanInfo();
		}
	};

	private void sendWifiWanInfo() {
		// Only IP and mask are trimmed. An empty string from isCanSettingStatic means no error.
		// The values are then sent if isCanSaveIpSetting agrees or isStaticWifiMode is true;
		// otherwise nothing is sent and no message appears. Non-empty text is shown through
		// setErrorMsg, followed by message 101.
		String ip = getWs_confnet_infoll_firstet().getText().toString().trim();
		String mask = getWs_confnet_infoll_secondet().getText().toString().trim();
		String gateway = getWs_confnet_infoll_thridet().getText().toString();
		String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
		String dns2 = getWs_confnet_infoll_fifthet().getText().toString();

		String errorInfo = staticLogic.isCanSettingStatic(ip, mask, gateway, dns1, dns2);
		if (errorInfo.equals("")) {
			if (staticLogic.isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)) {
				sendWifiIP(ip, mask, gateway, dns1, dns2);
			} else if (staticLogic.isStaticWifiMode()) {
				sendWifiIP(ip, mask, gateway, dns1, dns2);
			}
		} else {
			setErrorMsg(errorInfo);
			getHandler().sendEmptyMessage(101);
		}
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

	public void setApInfo(WSApInfoBean wSApInfoBean) {
		// Swaps in a new AP bean and reloads the fields. The listeners are attached by now, so
		// each setText re-runs onTextChanged and recomputes the save button.
		staticLogic.setWSApInfoBean(wSApInfoBean);
		loadStaticUI();

	}

	private void sendWifiIP(String ip, String mask, String gateway, String dns1, String dns2) {
		// Writes the values into the logic's existing WAN IP bean, then posts what 2 so that 102
		// reaches the handler from getHandler(), then sends the command.
		staticLogic.getWifiWanIP().setValue(ip, mask, gateway, dns1, dns2);
		handler.sendEmptyMessage(2);
		staticLogic.viewSendCommand();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the five fields the same way sendWifiWanInfo does, so the button state follows the
		// same save check. It calls only isCanSaveIpSetting, not isCanSettingStatic.
		String ip = getWs_confnet_infoll_firstet().getText().toString().trim();
		String mask = getWs_confnet_infoll_secondet().getText().toString().trim();
		String gateway = getWs_confnet_infoll_thridet().getText().toString();
		String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
		String dns2 = getWs_confnet_infoll_fifthet().getText().toString();
		if( staticLogic.isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)){
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		}else{
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
