/*
 * Shows a list of Wi-Fi security modes next to a password field, and saves the chosen mode and
 * password to the device. The constructor inflates the views and creates WSSecurityLogic, which
 * owns the choice beans. It binds those beans to the list and greys out the password area when the
 * selected entry's title is the localized "None" string. A list tap updates the logic's security
 * value and the enabled state of the field and save button, and typing re-checks the 8 to 63
 * character length. Save stores the password, sends 102 to the handler from getHandler() and calls
 * viewSendCommand, and the logic reports back through viewRefresh and viewShowMsg.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.app.tool.UtilTools;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.uicustom.CornerListView;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSSecurityLogic;

import ratocnew.wd.activities.R;

public class WSSecurityCVNew extends CenterView implements
		View.OnClickListener, AdapterView.OnItemClickListener, IWSRecall, TextWatcher {
	private LinearLayout ws_security_pw_ll;
	private TextView ws_security_pw_entertv;
	private EditText ws_security_pw_enteret;
	private TextView ws_security_pw_tiptv;
	private CheckBox ws_security_shwopwll_pwck;
	private Button ws_security_okll_okbtn;
	private CornerListView ws_security_ll_lv;

	private WSSecurityLogic securityLogic;
	private WSChooseAdapter wsChooseAdapter;
	private Context context;
	// 选中无安全机制时，不监听密码输入
	private boolean textUnChange;

	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getHandler().sendEmptyMessage(1002);
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				securityLogic.viewSendCommand();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Switches the password field between visible and masked text when the show-password box is
	 * toggled. setCursorLocation then puts the cursor back at the end of the text after the input
	 * type changes.
	 */
	CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (buttonView.getId() == R.id.ws_security_shwopwll_pwck) {
					ws_security_pw_enteret
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					setCursorLocation(ws_security_pw_enteret);
				}
			} else {
				if (buttonView.getId() == R.id.ws_security_shwopwll_pwck) {
					ws_security_pw_enteret
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					setCursorLocation(ws_security_pw_enteret);
				}
			}
		}
	};

	public WSSecurityCVNew(Context context) {
		super(context);
	}

	public WSSecurityCVNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The views must exist before sendCmd, and securityLogic must exist before the adapter
		// below asks it for the choice beans.
		initUI();// 加载所有控件
		sendCmd();
		wsChooseAdapter = new WSChooseAdapter(context,
				securityLogic.getWsChooseBeans(), null);
		ws_security_ll_lv.setAdapter(wsChooseAdapter);
		// 先判断是否选中了无安全机制
		boolean edtShowStatus = getEdtInitStatus();
		// When "None" is selected the password area is greyed and both the field and the
		// show-password box are disabled. Otherwise the field is enabled and the box is left as it
		// is.
		if (!edtShowStatus) {// 选中无安全机制时，密码背景色为灰色，反之为白色
			ws_security_pw_ll
					.setBackgroundResource(R.drawable.phone_text_box_grey);
			ws_security_shwopwll_pwck.setEnabled(false);
			ws_security_pw_enteret.setEnabled(false);
		} else {
			ws_security_pw_ll
					.setBackgroundResource(R.drawable.phone_text_box_white);
			ws_security_pw_enteret.setEnabled(true);
		}
		// Runs after the adapter is set, because the height is computed from the list's rows.
		ListHeightUtils.setListViewHeightBasedOnChildren(ws_security_ll_lv);
		setUIListener();
		uiShow();
	}

	// 获得edittext初始化状态信息
	private boolean getEdtInitStatus() {
		// Returns false only when a selected bean's title equals the localized "None" label, and
		// true otherwise, including when the logic has no bean list. For example, with an
		// unselected "None" bean and a selected WPA bean, the result stays true.
		boolean result = true;
		if (securityLogic.getWsChooseBeans() != null) {
			for (WSChooseBean bean : securityLogic.getWsChooseBeans()) {
				String none = Strings.getString(R.string.Settings_Label_None, context);
				if (bean.isChSelect()) {
					if (bean.getWSChTitle().equals(none)) {
						result = false;
					}
				}
			}
		}

		return result;
	}

	public void uiShow() {
		ws_security_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO,context));
	}

	private void initUI() {
		final LinearLayout info_security_pw = (LinearLayout) getInflater()
				.inflate(R.layout.ws_security_info, this);

		ws_security_ll_lv = (CornerListView) info_security_pw
				.findViewById(R.id.ws_security_ll_lv);

		ws_security_pw_ll = (LinearLayout) info_security_pw
				.findViewById(R.id.ws_security_pw_ll);
		ws_security_pw_entertv = (TextView) info_security_pw
				.findViewById(R.id.ws_security_pw_entertv);
		ws_security_pw_enteret = (EditText) info_security_pw
				.findViewById(R.id.ws_security_pw_enteret);
		ws_security_pw_tiptv = (TextView) info_security_pw
				.findViewById(R.id.ws_security_pw_tiptv);
		ws_security_shwopwll_pwck = (CheckBox) info_security_pw
				.findViewById(R.id.ws_security_shwopwll_pwck);
		ws_security_okll_okbtn = (Button) info_security_pw
				.findViewById(R.id.ws_security_okll_okbtn);

		ws_security_pw_entertv.setText(Strings.getString(R.string.Settings_Label_Security_Subhead, LanguageInfo.isAUTO, context));
		ws_security_pw_tiptv.setText(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, LanguageInfo.isAUTO, context));
		ws_security_shwopwll_pwck.setText(Strings.getString(R.string.Settings_Label_WiFi_Security_showPW, LanguageInfo.isAUTO, context));
		ws_security_shwopwll_pwck.setOnCheckedChangeListener(onChecked);
		ws_security_pw_enteret.addTextChangedListener(this);
		ws_security_okll_okbtn.setOnClickListener(this);
		// Save starts disabled. Typing 8 to 63 characters, or choosing a mode that the logic
		// reports as changed, enables it.
		ws_security_okll_okbtn.setEnabled(false);// edittext无输入或长度为0时不能保存
	}

	private void setUIListener() {
		ws_security_ll_lv.setOnItemClickListener(this);
	}

	private void sendCmd() {
		securityLogic = new WSSecurityLogic(this, context);
	}

	// 将光标移到末尾
	private void setCursorLocation(EditText inputPass) {
		// Moves the selection to the end of the field's text; for a 10 character password the
		// cursor lands at index 10.
		Editable etextable = inputPass.getText();
		if (etextable instanceof Spannable) {
			Spannable text = etextable;
			Selection.setSelection(text, etextable.length());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears every bean's selection before the tapped one is marked, and notifyDataSetChanged
		// then redraws the list.
		allnotSelect();
		WSChooseBean objBean = (WSChooseBean) parent
				.getItemAtPosition(position);
		objBean.setChSelect(true);
		if(objBean.getWSChTitle().equals(Strings.getString(R.string.Settings_Label_None, context))){
			textUnChange=true;
		}else{
			textUnChange=false;
		}
		// From the new value the logic decides whether the password is unused (isDisable) and
		// whether the setting differs from the stored one. Save is enabled on that change alone,
		// whatever the password length, and onClick checks the password.
		securityLogic.setWiFiInfoSecurity(objBean.getWSChValue());
		wsChooseAdapter.notifyDataSetChanged();
		if (securityLogic.isDisable()) {
			ws_security_pw_ll
					.setBackgroundResource(R.drawable.phone_text_box_grey);
			ws_security_shwopwll_pwck.setEnabled(false);
			ws_security_pw_enteret.setEnabled(false);
		}else{
			ws_security_pw_ll.setBackgroundResource(R.drawable.phone_text_box_white);
			ws_security_shwopwll_pwck.setEnabled(true);
			ws_security_pw_enteret.setEnabled(true);
		}
		if(securityLogic.isWifiInfoSecurityChange()){
			ws_security_okll_okbtn.setEnabled(true);			
		}else{
			ws_security_okll_okbtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.ws_security_okll_okbtn){
			// Accepts when the mode needs no password, or when the text is 8 to 63 characters long
			// and passes UtilTools.isMatchValidator3. The length is measured before trimming,
			// while the stored value is trimmed. A 5 character password sets the error text and
			// sends 101 instead.
			if(securityLogic.isDisable()||(ws_security_pw_enteret.getText().toString().length()>=8&&ws_security_pw_enteret.getText().toString().length()<=63&&UtilTools.isMatchValidator3(ws_security_pw_enteret.getText().toString()))){
				securityLogic.setWifiInfo(ws_security_pw_enteret.getText().toString().trim());
				getHandler().sendEmptyMessage(102);
				securityLogic.viewSendCommand();
			}else{
				setErrorMsg(Strings.getString(R.string.Settings_Label_WiFi_Security, LanguageInfo.isAUTO, context).toString());
				getHandler().sendEmptyMessage(101);
			}			
		}
	}

	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}

	private void allnotSelect() {
		// Requires a non-null bean list from the logic.
		for (WSChooseBean bean : securityLogic.getWsChooseBeans()) {
			bean.setChSelect(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Skipped while "None" is selected; otherwise only the length counts. For example, 7
		// characters disable save, 8 enable it, and 64 disable it again.
		if (!textUnChange) {
			if (ws_security_pw_enteret.getText().length() >= 8&&ws_security_pw_enteret.getText().length()<=63) {
				ws_security_okll_okbtn.setEnabled(true);
			} else {
				ws_security_okll_okbtn.setEnabled(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
