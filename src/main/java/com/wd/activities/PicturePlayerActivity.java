/*
 * Shows a picture screen that hosts an AutoScrollLayout inside a nested layout container. onCreate
 * stops early and finishes when MainFrameHandleInstance reports the process needs a restart.
 * Otherwise it inflates the layout, looks up the nested containers, and adds a new
 * AutoScrollLayout to the innermost one.
 */
package com.wd.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wd.instance.MainFrameHandleInstance;
import com.wd.picplayer.AutoScrollLayout;

import ratocnew.wd.activities.R;

public class PicturePlayerActivity extends Activity implements View.OnClickListener{
	private RelativeLayout activity_picplayerrl;
	private LinearLayout activity_picplayerrl_ll;
	private RelativeLayout activity_picplayerrl_ll_rl;
	private RelativeLayout activity_picplayerrl_ll_rl_ll01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This check runs before setContentView, so a finished instance never inflates or binds
		// any views.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
			this.finish();
			return;
		}
		
		setContentView(R.layout.activity_picplayer);
		
		initUI();
		// Must follow initUI, because initScrollView adds to activity_picplayerrl_ll_rl_ll01,
		// which is only assigned there.
		initScrollView();
	}

	private void initUI() {
		activity_picplayerrl = (RelativeLayout)this.findViewById(R.id.activity_picplayerrl);
		activity_picplayerrl_ll = (LinearLayout)this.findViewById(R.id.activity_picplayerrl_ll);
		activity_picplayerrl_ll_rl = (RelativeLayout)this.findViewById(R.id.activity_picplayerrl_ll_rl);
		activity_picplayerrl_ll_rl_ll01 = (RelativeLayout)this.findViewById(R.id.activity_picplayerrl_ll_rl_ll01);
		
		activity_picplayerrl_ll_rl.setOnClickListener(this);
	}
	
	private void initScrollView() {
		AutoScrollLayout autoScrollLayout = new AutoScrollLayout(this);
		activity_picplayerrl_ll_rl_ll01.addView(autoScrollLayout);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		};
	};
}
