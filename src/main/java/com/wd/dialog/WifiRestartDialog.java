/*
 * Asks the user to confirm a device restart and shows localized Cancel and OK buttons and a
 * message. Both buttons close the dialog, and only OK also sends message 106 to the Handler given
 * to the constructor or to setHandler. onCreate binds the views and attaches the listeners before
 * txRefresh sets their text.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class WifiRestartDialog extends Dialog{

	/**
	 * @Fields ws_wifirestart_btnll_cancelbtn : Cancel
	 */
	private Button ws_wifirestart_btnll_cancelbtn;
	
	/**
	 * @Fields ws_wifirestart_btnll_okbtn : OK
	 */
	private Button ws_wifirestart_btnll_okbtn;
	
	/**
	 * @Fields ws_wifirestart_txll_titletv : TitleTextView
	 */
	private TextView ws_wifirestart_txll_titletv;
	
	private String pwStr = "";
	/**
	 * @Fields mHandler : Handler
	 */
	private Handler mHandler;
	
	private Context context;
	

	/**
	 * No handler is stored here; OK sends through mHandler, so setHandler supplies one for dialogs
	 * built this way.
	 */
	public WifiRestartDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WifiRestartDialog(Context context, int theme,Handler handler) {
		super(context, theme);
		this.context = context;
		mHandler = handler;
	}

	public void dialogDismiss() {
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ws_wifirestart);
		
		ws_wifirestart_btnll_cancelbtn = (Button) findViewById(R.id.ws_wifirestart_btnll_cancelbtn);
		ws_wifirestart_btnll_okbtn = (Button) findViewById(R.id.ws_wifirestart_btnll_okbtn);
		ws_wifirestart_txll_titletv = (TextView) findViewById(R.id.ws_wifirestart_txll_titletv);
		
		ws_wifirestart_btnll_cancelbtn.setOnClickListener(on_Click);
		ws_wifirestart_btnll_okbtn.setOnClickListener(on_Click);

		txRefresh();
	}

	/**
	 * 
	 * @Description: RefreshUI
	 */
	private void txRefresh(){
		// The three texts are fetched when txRefresh runs, and in this class that happens only
		// from onCreate.
		ws_wifirestart_btnll_cancelbtn.setText(Strings.getString(R.string.app_cancel, LanguageInfo.isAUTO, context));
		ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.app_ok, LanguageInfo.isAUTO, context));
		
		ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device, LanguageInfo.isAUTO, context));
	}
	private void cancelTypeHandle() {
		dialogDismiss();
	}

	private void okTypeHandle() {
		dialogDismiss();
	}

	/**
	 * @return: mHandler
	 */
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * <p>Title: setHandler</p>  
	 * <p>Description: Sets the handler</p>  
	 * @param: hand  
	 */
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
			if(v.getId() == R.id.ws_wifirestart_btnll_cancelbtn){
				cancelTypeHandle();
			}else if(v.getId() == R.id.ws_wifirestart_btnll_okbtn){
				// The dialog is dismissed first and message 106 is sent afterwards, so the
				// receiver gets the message after the dialog was asked to close.
				okTypeHandle();
				mHandler.sendEmptyMessage(106);
			}
		}
		
	};

	
	public String getPwStr() {
		return pwStr;
	}

	public void setPwStr(String pwStr) {
		this.pwStr = pwStr;
	}
}
