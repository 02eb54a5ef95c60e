/*
 * Base confirmation dialog: one message line above a CustomBottomBtn bar with OK and cancel.
 * Subclasses override btnOkHandle and btnCancelHandle, which do nothing here, and set the message
 * with setShowInfo or dialogShow. The message is held in mShowInfo so it can be set before the
 * views exist. init applies it at first creation, and setViewText applies it on each dialogShow.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wd.uicustom.CustomBottomBtn;

import ratocnew.wd.activities.R;

public class CenterDialog extends Dialog{
	private TextView center_winll_ll_infotv;
	private CustomBottomBtn center_winll_cbb;
	private String mShowInfo = "";
	/**
	 * 0 means keep the layout's size; only positive values are applied in init.
	 */
	private int textSize = 0;
	public CenterDialog(Context context ){
		super(context);
	}
	public CenterDialog(Context context, int theme) {
		super(context, theme);
	}
	public CenterDialog(Context context, int theme,int textSize) {
		super(context, theme);
		this.textSize = textSize;
	}
	public CenterDialog(Context context, int theme,String showInfo) {
		super(context, theme);
		mShowInfo = showInfo;
	}
	
	public CenterDialog(Context context,String showInfo) {
		super(context, R.style.wdDialog);
		mShowInfo = showInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init(){
		setContentView(R.layout.center_win);
		center_winll_ll_infotv=(TextView)findViewById(R.id.center_winll_ll_infotv);
		center_winll_cbb=(CustomBottomBtn)findViewById(R.id.center_winll_cbb);
		center_winll_cbb.setBtnOnClickListener(btn_onClick);
		
		center_winll_ll_infotv.setText(mShowInfo);
		if(textSize != 0&&textSize > 0){
			setTextSize(textSize);
		}
	}
	
	/**
	 * Needs the views, so call it only after the dialog has been created; before that
	 * center_winll_cbb is null.
	 */
	public void goneCancelbutton(){
		center_winll_cbb.getCancelBtn().setVisibility(View.GONE);
	}
	View.OnClickListener btn_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are routed by comparing the view id with the ids the button bar reports.
			if(v.getId() == center_winll_cbb.getCustom_bottombtnll_cancelbtn()){
				btnCancelHandle();
			}else if(v.getId() == center_winll_cbb.getCustom_bottombtnll_okbtn()){
				btnOkHandle();
			}
		}
	};
	public void btnOkHandle(){
		
	}
	public void btnCancelHandle(){
		
	}

	public void dialogDismiss(){
		dismiss();
	}
	public void dialogShow(String showInfo) {
		mShowInfo = showInfo;
			dialogShow();
	}

	public void dialogShow() {
			setViewText();
			show();
	}
	private void setViewText(){
		// Views are null until onCreate; in that case init applies mShowInfo when show first
		// creates the dialog.
		if(null != center_winll_ll_infotv )
			center_winll_ll_infotv.setText(mShowInfo);

		if(center_winll_cbb != null)
			center_winll_cbb.setViewText();

	}
	/**
	 * For text stored as a, backslash, n, b, the dialog shows a and b on two lines; a null
	 * argument throws on replace.
	 */
	public void setShowInfo(String showInfo) {
		// turn escaped line breaks from the string resources into real ones
		mShowInfo = showInfo.replace("\\n", "\n");
	}
	/**
	 * Takes effect only once the views exist; before that, use the textSize constructor.
	 */
	public void setTextSize(float size){
		if(center_winll_ll_infotv != null){
			center_winll_ll_infotv.setTextSize(size);
		}
	}
}
