/*
 * Hosts two dialogs over an otherwise empty screen: on creation it reads the "Notdevice" extra and
 * either shows the Wi-Fi change dialog with that text or finishes at once. Both dialogs are built
 * with this activity's handler, and showing, finishing and the offline broadcast are all routed as
 * messages through it. Pressing back queues a "DeviceStatusChangeNotify" broadcast and closes the
 * activity; onDestroy drops queued messages and dismisses any dialog still showing.
 */
package com.wd.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.wd.app.AppSrceenInfo;
import com.wd.dialog.ChangeWifiDialog;
import com.wd.dialog.OpenPhoneNetworkDialog;
import com.wd.instance.MainFrameHandleInstance;

public class AlertDialogActivity extends Activity implements View.OnClickListener {
	private ChangeWifiDialog mChangeWifiDialog = null;
	private OpenPhoneNetworkDialog mOpenPhoneNetworkDialog;
	
	/**
	 * Message codes read by mHandler; SHOW_DIALOG and OFFLINE_SHOW_DIALOG choose which of the two
	 * dialogs is shown.
	 */
	private final int SHOW_DIALOG = 1;
	private final int SEND_BOARDCAST_OFFLINE = 0x66;
	private final int FINISH_ACTIVITY = 100;
	private final int OFFLINE_SHOW_DIALOG = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the shared frame handler reports that the process must restart, the activity ends
		// before any dialog is built, so both dialog fields stay null.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
			finish();
		} else {
			MainFrameHandleInstance.getInstance().setCurrShowActivity(this);

			if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			initDialog();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the queue before dismissing keeps a still pending show message from reaching a
		// dialog after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		// Destroy Dialog
		if (mOpenPhoneNetworkDialog != null && mOpenPhoneNetworkDialog.isShowing()) {
			mOpenPhoneNetworkDialog.dismiss();
		}
		if (mChangeWifiDialog != null && mChangeWifiDialog.isShowing()) {
			mChangeWifiDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Title:initDialog<br>
	 * Description:init dialog value 初始化dialog 控件信息<br>
	 * 
	 * @return void <br/>
	 */
	private void initDialog() {
		mChangeWifiDialog = new ChangeWifiDialog(this,mHandler);		
		mOpenPhoneNetworkDialog = new OpenPhoneNetworkDialog(this,mHandler);
		
		getBundleValue();
	}
	
	/**
	 * Title:getBundleValue<br>
	 * Description:get bundle Value 获取bundle信息值<br>
	 *
	 * @return void <br/>
	 */
	private void getBundleValue(){
		// An empty name finishes the activity at once; a non-empty one is handed to the Wi-Fi
		// dialog and shown through a queued message, so it appears only after onCreate has
		// returned.
		String SelectDevName = getIntent().getExtras().getString("Notdevice");
		if(!SelectDevName.equals("")){
			//Show Alert Dialog
			mChangeWifiDialog.setShowInfo(SelectDevName);
			mHandler.sendEmptyMessage(SHOW_DIALOG);			
		}else{
			finishActivity();
		}
	}

	public void finishActivity() {
		// Clearing both references first means onDestroy finds them null and skips dismissing
		// them.
		mChangeWifiDialog = null;
		mOpenPhoneNetworkDialog = null;
		
		finish();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				mChangeWifiDialog.dialogShow();
				break;
			case OFFLINE_SHOW_DIALOG:
				mOpenPhoneNetworkDialog.dialogShow();
				break;
			case FINISH_ACTIVITY:
				finishActivity();
				break;
			case SEND_BOARDCAST_OFFLINE:
				handlerSendBroadcastOffline();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The broadcast is queued on the handler rather than sent here, and the activity is
			// finished right after queuing it.
			mHandler.sendEmptyMessage(SEND_BOARDCAST_OFFLINE);	
			finish();
		}
		return false;
	}

	/**
	 * Title:handlerSendBroadcastOffline<br>
	 * Description:back event Send broadcast offline 发送下线广播到高度后退事件<br>
	 * void <br/>
	 */
	public void handlerSendBroadcastOffline() {
		Intent broadcastIntent = new Intent(
				"DeviceStatusChangeNotify");
		sendBroadcast(broadcastIntent);		
	}

}
