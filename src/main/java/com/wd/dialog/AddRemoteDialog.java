/*
 * Dialog that takes a serial number from the user and asks the P2P library for a device ID and
 * license for it. Typing enables OK only once the text is longer than five characters. Pressing OK
 * disables it again, hides the keyboard and sends the request with this dialog as the callback. On
 * success for task type 10, the result goes to the owner's Handler as message 408 and the dialog
 * closes. On failure for that type, a toast is shown and the dialog stays open.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.p2p.bean.P2PCmdInfoBean;
import com.wd.p2p.iface.IP2PCmdRecallHandle;
import com.wd.p2p.instance.P2PJniLibInstance;
import com.wd.uicustom.CustomBottomBtn;

import ratocnew.wd.activities.R;

public class AddRemoteDialog extends Dialog implements TextWatcher,IP2PCmdRecallHandle{
	private TextView wd_input_dialog_title;
	private TextView wd_input_dialog_describe;
	private EditText wd_input_dialog_text;
	private TextView wd_input_label_limit_length;
	private CustomBottomBtn btns; 
	/**
	 * Set only by the three-argument constructor; the success callback posts the result to it.
	 */
	private Handler mHandler;
	private Context context;
	private int msgwhat = 0;
	private String sn ="";
	public AddRemoteDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	public AddRemoteDialog(Context context, int theme,Handler handler) {
		super(context, theme);
		this.context = context;
		
		mHandler = handler;
	}
	public void dialogDismiss(){
		dismiss();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_input_dialog);
		wd_input_dialog_title = (TextView)findViewById(R.id.wd_input_dialog_title);
		wd_input_dialog_describe = (TextView)findViewById(R.id.wd_input_dialog_describe);
		wd_input_dialog_text = (EditText)findViewById(R.id.wd_input_dialog_text);
		wd_input_dialog_text.setInputType(InputType.TYPE_CLASS_TEXT);
		wd_input_label_limit_length = (TextView)findViewById(R.id.wd_input_label_limit_length);
		
		
		String warring = Strings.getString(R.string.Explorer_Label_limit_length, LanguageInfo.isAUTO, context);
		warring = warring.replace("1-26", 12+"");
		String sd = Strings.getString(R.string.Login_list_Add_Dialog_Label_warnning, LanguageInfo.isAUTO, context);
		wd_input_label_limit_length.setText(sd);
		
		wd_input_dialog_text.addTextChangedListener(this);
		
		btns = (CustomBottomBtn)findViewById(R.id.customBottomBtn1);
		

		wd_input_dialog_title.setText(Strings.getString(R.string.Login_list_Add_Dialog_Label_Title, LanguageInfo.isAUTO, context));
		wd_input_dialog_describe.setVisibility(View.GONE);
		
		
		btns.setBtnOnClickListener(on_Click);
		// OK starts disabled until onTextChanged sees enough characters.
		btns.setBtnOkValid(false);
	}
	
	
	View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	
            // Both buttons hide the soft keyboard first, using the clicked view's window token.
            if(v.getId()==btns.getCustom_bottombtnll_cancelbtn()){
            	hideKeyboard(context, v);
            	
                cancelTypeHandle();
            }else if(v.getId() == btns.getCustom_bottombtnll_okbtn()){
            	hideKeyboard(context, v);
                okTypeHandleDevice();
            }
        }
    };

    private void cancelTypeHandle(){
        dialogDismiss();
    }
    
    private void okTypeHandleDevice(){
    	// Disabling OK before sending means repeated taps cannot send the request again; only a
    	// later text change re-enables it.
    	btns.setBtnOkValid(false);
         sendGetTempDeviceAndLicnseCommand();
    }
    public void hideKeyboard(Context context,View view) { 
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
        if (imm != null) { 
           imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } 
     }
    
    

	private void sendGetTempDeviceAndLicnseCommand(){

		// The raw text is sent unchanged, without trimming.
		String sn = wd_input_dialog_text.getText().toString();
		// This dialog is passed as the callback, so the outcome arrives in
		// recallHandleWithCmdSuccess or recallHandleWithCmdFauil.
		P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(sn, this);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// the serial number needs more than five characters
		if(s.length()<=5){
			// For example, "ABC12" (5 characters) keeps OK disabled, while "ABC123" (6) enables
			// it.
			btns.setBtnOkValid(false);
		}else{
			btns.setBtnOkValid(true);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
		// Callbacks for other task types are ignored; only type 10 is handled here.
		if(cmdInfoBean.getP2PTaskTypeID() == 10)
		{
			// Message.obtain takes a pooled Message; the owner's Handler receives what 408 with
			// the received object as obj.
			Message msg = Message.obtain();
			msg.what =  408;
			msg.obj = recObject;
	        mHandler.sendMessage(msg);
			dialogDismiss();
		}
		
	}
	@Override
	public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean) {
		if(cmdInfoBean.getP2PTaskTypeID() == 10)
		{
			// The dialog stays open with OK still disabled, so the user must edit the text before
			// another attempt.
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_Fail, LanguageInfo.isAUTO, context), 0);
		}
	}


	
}
