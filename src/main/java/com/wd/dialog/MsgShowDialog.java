/*
 * A message dialog whose buttons and replies depend on mShowType. The caller sets the text, the
 * type and, for the DOWN and MEMORY types, a Handler before showing it, because onCreate reads the
 * text and type once. On OK, the DOWN type sends DU_MSG_OVERRIDE and its cancel sends
 * DU_MSG_NOOVERRIDE, while OK on the MEMORY type sends DU_MSG_NOOVERRIDE. WIFI and MSG only
 * dismiss.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class MsgShowDialog extends Dialog {
	
	private Button btnok;
	private Button btncancel;
	private Handler mHandler;
	private String msgShow = "";
	private int mShowType = SHOWTYPLE_WIFI;
	private TextView tvMsgShow;
	
	public static final int SHOWTYPLE_WIFI = 101;
	public static final int SHOWTYPLE_DOWN = 102;
	public static final int SHOWTYPLE_MEMORY = 103;
	public static final int SHOWTYPLE_MSG = 104;
	public static final int SHOWTYPLE_DISK = 105;
	public static final int DU_MSG_NOOVERRIDE = 1010;
	public static final int DU_MSG_OVERRIDE = 1011;
	private Context context;
	
	public MsgShowDialog(Context context) {
		super(context);
		this.context = context;
	}
	public MsgShowDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	public void dialogDismiss() {
		this.dismiss();
	}
	
	/**
	 * Updates the view after setMsgShow. It needs onCreate to have run first, or tvMsgShow is
	 * still null.
	 */
	public void setTV() {		
		tvMsgShow.setText(msgShow);
	}
	
	/**
	 * Like setTV, this works only after onCreate, since btncancel is assigned there.
	 */
	public void setBtnCancel(int  vis)
	{
		btncancel.setVisibility(vis);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_show_dialog);
		btnok = (Button) findViewById(R.id.msl_layout_btn_ok);
		btncancel = (Button) findViewById(R.id.msl_layout_btn_cancel);
		tvMsgShow = (TextView) findViewById(R.id.msl_layout_tv_show);
		btnok.setOnClickListener(on_Click);
		btncancel.setOnClickListener(on_Click);
		tvMsgShow.setText(msgShow);
		// Cancel is hidden for every type, and only the DOWN branch shows it again.
		btncancel.setVisibility(Button.GONE);
		if (mShowType == SHOWTYPLE_WIFI) {
			
		} else if (mShowType == SHOWTYPLE_DOWN) {
			btncancel.setVisibility(Button.VISIBLE);
		} else if (mShowType == SHOWTYPLE_MEMORY) {
			
		}  else if (mShowType == SHOWTYPLE_MSG) {
			
		} else if (mShowType == SHOWTYPLE_DISK) {
			// With both buttons hidden, the DISK type offers no button to close the dialog.
			btnok.setVisibility(Button.GONE);
		}
		
		setBtnValue();
		
		
	}

	View.OnClickListener on_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.msl_layout_btn_cancel)
			{
			cancelTypeHandle();
			}
			else if(v.getId() == R.id.msl_layout_btn_ok)
			{
			okTypeHandle();
			}
		}
	};

	public void setBtnValue() {
		btnok.setText(Strings.getString(R.string.app_ok, context));
		btncancel.setText(Strings.getString(R.string.app_cancel, context));
	}

	
	public String getMsgShow() {
		return msgShow;
	}
	public void setMsgShow(String msgShow) {
		this.msgShow = msgShow;
	}
	public int getShowType() {
		return mShowType;
	}
	public void setShowType(int showType) {
		this.mShowType = showType;
	}
	/**
	 * Only the DOWN type acts on cancel, dismissing the dialog and telling the caller not to
	 * override.
	 */
	private void cancelTypeHandle() {
		if (mShowType == SHOWTYPLE_WIFI) {
			
		} else if (mShowType == SHOWTYPLE_DOWN) {
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
		} else if (mShowType == SHOWTYPLE_MEMORY) {
			
		} 
		
	}
	/**
	 * WIFI and MSG only dismiss. DOWN and MEMORY dismiss and then message mHandler, so a Handler
	 * must be set for those types.
	 */
	private void okTypeHandle() {
		if (mShowType == SHOWTYPLE_WIFI) {
			dialogDismiss();
		} else if (mShowType == SHOWTYPLE_DOWN) {
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
		} else if (mShowType == SHOWTYPLE_MEMORY) {
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
		} else if(mShowType == SHOWTYPLE_MSG) {
			dialogDismiss();
		}
		
	}
	public Handler getHandler() {
		return mHandler;
	}
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}
	
}
