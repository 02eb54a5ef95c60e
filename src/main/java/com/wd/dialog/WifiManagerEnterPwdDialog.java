/*
 * Asks for a Wi-Fi password for a given WifiConnectBean and reports the outcome to the caller's
 * Handler through App.sendCommandHandlerMessage. OK stores the trimmed text in the bean and sends
 * command 6 with the bean as its object, while Cancel sends command 10 with App.DEFAULT_Obj. Both
 * paths hide the soft keyboard first and close the dialog.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.language.util.Strings;
import com.wd.uicustom.CustomBottomBtn;
import com.wd.wifimanage.bean.WifiConnectBean;

import ratocnew.wd.activities.R;

/**
 * @ClassName: WifiManagerEnterPwdDialog
 * 
 * @Description: 输入密码
 */

public class WifiManagerEnterPwdDialog extends Dialog {

	private CustomBottomBtn btns;
	private String title = "请输入密码";
	private String describe = "登录密码";

	private WifiConnectBean mWifiBean;

	private Handler mHandler;

	private Context context;

	private TextView wd_input_dialog_title;
	private TextView wd_input_dialog_describe;
	private EditText wd_input_dialog_text;

	View.OnClickListener on_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Buttons are matched by the ids the CustomBottomBtn reports, not by fixed resource
			// ids in this class.
			if (v.getId() == btns.getCustom_bottombtnll_cancelbtn()) {
				hideKeyboard(context, v);
				cancelTypeHandle();
			} else if (v.getId() == btns.getCustom_bottombtnll_okbtn()) {
				hideKeyboard(context, v);
				okTypeHandle();
			}
		}
	};

	public WifiManagerEnterPwdDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WifiManagerEnterPwdDialog(Context context, Handler handler,
			WifiConnectBean bean) {
		super(context, R.style.wdDialog);
		this.context = context;
		mHandler = handler;
		mWifiBean = bean;
	}

	public void dialogDismiss() {
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wd_input_dialog);

		wd_input_dialog_title = (TextView) findViewById(R.id.wd_input_dialog_title);
		wd_input_dialog_describe = (TextView) findViewById(R.id.wd_input_dialog_describe);
		// INVISIBLE hides the description line but keeps its space in the layout.
		wd_input_dialog_describe.setVisibility(View.INVISIBLE);
		wd_input_dialog_text = (EditText) findViewById(R.id.wd_input_dialog_text);
		btns = (CustomBottomBtn) findViewById(R.id.customBottomBtn1);

		wd_input_dialog_title.setText(Strings.getString(
				R.string.wifi_manager_title, App.mContext));

		btns.setBtnOnClickListener(on_Click);

	}

	private void cancelTypeHandle() {
		dialogDismiss();
		App.sendCommandHandlerMessage(mHandler,
				10, -1, -1, App.DEFAULT_Obj);
	}

	/**
	 * Trimming drops leading and trailing spaces, and an empty field stores an empty string. The
	 * bean is updated before command 6 is sent, so the message carries the new password.
	 */
	private void okTypeHandle() {
		mWifiBean.setPassWord(wd_input_dialog_text.getText().toString().trim());
		App.sendCommandHandlerMessage(mHandler, 6,
				-1, -1, mWifiBean);
		dialogDismiss();
	}

	/**
	 * Hides the soft keyboard.
	 * 
	 * @param context
	 * @param v
	 */
	public void hideKeyboard(Context context, View v) {
		// Hides the keyboard attached to the clicked view's window, and does nothing if the input
		// method service is not returned.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
