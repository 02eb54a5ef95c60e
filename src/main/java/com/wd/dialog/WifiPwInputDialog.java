/*
 * Collects a Wi-Fi password and shows localized Cancel and OK buttons, a title and a prompt. OK
 * hides the keyboard, keeps the trimmed text in pwStr, closes the dialog and then sends message
 * 104 to the Handler, which can read the value through getPwStr. Cancel clears pwStr and closes
 * without sending any message. onCreate binds the views before txRefresh sets their text.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class WifiPwInputDialog extends Dialog{

	/**
	 * @Fields ws_wifipwinput_buttonll_cancelbtn : Cancel
	 */
	private Button ws_wifipwinput_buttonll_cancelbtn;
	
	/**
	 * @Fields ws_wifipwinput_buttonll_okbtn : OK
	 */
	private Button ws_wifipwinput_buttonll_okbtn;
	
	private TextView ws_wifipwinput_titletv;
	private TextView ws_wifipwinput_describetv;
	
	private EditText ws_wifipwinput_inputll_pwet;
	
	/**
	 * @Fields pwStr : entered WiFi password
	 */
	private String pwStr = "";
	
	private Handler mHandler;
	
	private Context context;
	

	/**
	 * @Title: WifiPwInputDialog <br>
	 * @Description: Construction method <br>
	 * @param context <br>
	 */
	public WifiPwInputDialog(Context context) {
		// No handler is stored here; OK sends through mHandler, so setHandler supplies one for
		// dialogs built this way.
		super(context);
		this.context = context;
	}

	/**
	 * @Title: WifiPwInputDialog <br>
	 * @Description: Construction method <br>
	 * @param context <br>
	 * @param theme <br>
	 * @param handler
	 */
	public WifiPwInputDialog(Context context, int theme,Handler handler) {
		super(context, theme);
		this.context = context;
		mHandler = handler;
	}

	public void dialogDismiss() {
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ws_wifipwinput);
		
		ws_wifipwinput_buttonll_cancelbtn = (Button) findViewById(R.id.ws_wifipwinput_buttonll_cancelbtn);
		ws_wifipwinput_buttonll_okbtn = (Button) findViewById(R.id.ws_wifipwinput_buttonll_okbtn);
		
		ws_wifipwinput_titletv = (TextView) findViewById(R.id.ws_wifipwinput_titletv);
		ws_wifipwinput_describetv = (TextView) findViewById(R.id.ws_wifipwinput_describetv);
		
		ws_wifipwinput_inputll_pwet = (EditText) findViewById(R.id.ws_wifipwinput_inputll_pwet);
		
		txRefresh();
		
		ws_wifipwinput_buttonll_cancelbtn.setOnClickListener(on_Click);
		ws_wifipwinput_buttonll_okbtn.setOnClickListener(on_Click);

	}
	/**
	 * 
	 * @Description: RefreshUI
	 */
	private void txRefresh(){
		ws_wifipwinput_buttonll_cancelbtn.setText(Strings.getString(R.string.app_cancel, LanguageInfo.isAUTO, context));
		ws_wifipwinput_buttonll_okbtn.setText(Strings.getString(R.string.app_ok, LanguageInfo.isAUTO, context));
		
		ws_wifipwinput_titletv.setText(Strings.getString(R.string.Settings_Label_Join_WiFi, LanguageInfo.isAUTO, context));
		ws_wifipwinput_describetv.setText(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input, LanguageInfo.isAUTO, context));
	}
	
	private void cancelTypeHandle() {
		// Cancel resets pwStr to an empty string, so a value from an earlier OK is not left for
		// getPwStr.
		pwStr = "";
		dialogDismiss();
	}

	private void okTypeHandle() {
		// Trimming drops surrounding whitespace, and an empty field yields an empty string rather
		// than null.
		pwStr = ws_wifipwinput_inputll_pwet.getText().toString().trim();
		dialogDismiss();
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler hand) {
		this.mHandler = hand;
	}

	/**
	 * @Title: on_Click  
	 * @Description: OnClick
	 * 
	 */
	View.OnClickListener on_Click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.ws_wifipwinput_buttonll_cancelbtn){
				cancelTypeHandle();
			}else if(v.getId() == R.id.ws_wifipwinput_buttonll_okbtn){
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
						// The window token comes from the password field, which holds the keyboard
						// while the user types.
						imm.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
			
				okTypeHandle();
				// The message is sent after pwStr is set and the dialog is dismissed, so a handler
				// for 104 can already read the entered password.
				mHandler.sendEmptyMessage(104);
			}
		}
		
	};

	
	/**
	 * Holds the text from the last OK, an empty string after Cancel, or whatever setPwStr stored.
	 */
	public String getPwStr() {
		return pwStr;
	}

	public void setPwStr(String pwStr) {
		this.pwStr = pwStr;
	}

}
