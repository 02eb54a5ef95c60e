/*
 * Progress dialog using the progressDialog style. Its content is inflated from the progresspop
 * layout at construction, so it can be shown straight away.
 */
package com.wd.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ratocnew.wd.activities.R;

public class CenterProgressDialog extends Dialog {

	public CenterProgressDialog(Context context) {
		super(context, R.style.progressDialog);
		// A null info string hides the text line, so this dialog shows no message.
		initView(context,null);
	}
	
	 @SuppressLint("InflateParams")
	private void initView(Context context,String infoString) {
			
			View contentView = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
			setContentView(contentView);
			TextView txtInfoTv = (TextView) contentView.findViewById(R.id.progress_txt);
			if(infoString != null&&!infoString.equals("")){
				txtInfoTv.setVisibility(View.VISIBLE);
				txtInfoTv.setText(infoString);
			}else{
				txtInfoTv.setVisibility(View.GONE);
			}
	}
}
