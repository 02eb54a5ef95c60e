/*
 * Login screen that switches between a device list and a user form inside one layout, with both
 * child views and the QR remote helper posting their requests to mHandler. A selected device
 * reaches registration either with the typed credentials (message 102), choosing local or remote
 * registration by the list's login way, or with a password the device answers with (message 401),
 * which always goes through local registration. Errors come back through an "ErrorNotify"
 * broadcast that this activity sends to itself and receives, showing the stored text. When P2P is
 * switched on, a timer refreshes the list and a QR scan in the launching extras starts a remote
 * login.
 */
package com.wd.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.bean.RegisterDeviceInfoBean;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.dialog.MsgShowDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.login.LoginList;
import com.wd.login.LoginUser;
import com.wd.p2p.qrcode.RemoteAccessWithQrcode;

import java.util.Timer;
import java.util.TimerTask;

import ratocnew.wd.activities.R;

public class LoginActivity extends Activity {

	/**
	 * LoginList listview to show device list in the page
	 */
	private LoginList actlogin_ll_loginList;
	/**
	 * LoginUser show sign in user information page <br>
	 * include:username,password,in device ip show; login/close button
	 */
	private LoginUser actlogin_ll_loginUser;

	// login status
	public final static int LOGIN_SHOW_STATUS_NORMAL = 0;
	/**
	 * Status codes; LOGIN_REMOTE_GET_SN_FAILED is also the handler's message code for a failed QR
	 * remote lookup.
	 */
	public final static int LOGIN_SHOW_STATUS_MULITDEVICE = 2;
	public final static int LOGIN_SHOW_STATUS_NEEDPASSWORD = 3;
	public final static int LOGIN_SHOW_STATUS_REGERROR = 4;
	public final static int LOGIN_REMOTE_GET_SN_FAILED = 5;
	// login field sign
	public final static String LOGIN_SHOW_STATUS = "LoginShowStatus";
	public final static String LOGIN_DEVICE_ID = "DeviceID";
	public final static String LOGIN_REGISTER_ERROR = "RegisterError";

	private String mErrInfo;
	private MsgShowDialog msDialog = null;
	/**
	 * Set to 1 when the launching extras carry actiontype 1 and reset in QRcodeLogin, so the scan
	 * result is used only once.
	 */
	private int firstQRScan = 0;
	private LoginErrorReceiver mLoginErrorReceiver = null;

	/**
	 * Runs on the main thread for the child views and the QR helper: 101 shows the list, 102
	 * registers with the typed values, 402 closes, 401 handles a device password answer, 407
	 * refreshes the list and LOGIN_REMOTE_GET_SN_FAILED ends a QR login.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 101:
				setVisList(true);
				break;
			case 102:
				loginRegisterDevice();
				break;
			case 402:
				finish();
				break;
			case 401:
				// the device's password answer has come: the list's progress dialog closes
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				String solePwd = (String) msg.obj;
				// With no password in the message the user form opens with the stored login
				// record; otherwise registration runs at once with the received password.
				if (null == solePwd) {
					getUserLoginRecord();
				} else {
					solePwdLoginRegistDevice(solePwd);
				}
				break;
			case 407:
				updateLoginList();
			break;
			case LOGIN_REMOTE_GET_SN_FAILED:
				finishGetLicnseWithSNFailed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The task runs on the timer's own thread, so it only posts message 407 and the list itself is
	 * refreshed on the main thread.
	 */
	Timer timer = new Timer();

	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 407;
			mHandler.sendMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(R.layout.activity_login);
			initUI();
			registerBoadcastReceiverHandle();
			// The dialog is created before the error extras are handled, since the broadcast they
			// trigger ends in showDialog.
			msDialog = new MsgShowDialog(this, R.style.wdDialog);
			// shows the error of the login that opened this screen
			if (getIntent().hasExtra(LOGIN_REGISTER_ERROR)) {
				alterShowValue(getIntent().getIntExtra(LOGIN_SHOW_STATUS, LOGIN_SHOW_STATUS_NORMAL),
						getIntent().getStringExtra(LOGIN_DEVICE_ID), getIntent().getStringExtra(LOGIN_REGISTER_ERROR));
			}
			if (App.P2P_FUNCTION_SWITCH) {
				startTimerUpdateLogList();
				if (getIntent().getExtras().getInt("actiontype") == 1) {
					firstQRScan = 1;
				}
				QRcodeLogin();
			}
		}
	}

	private void startTimerUpdateLogList() {
		// First refresh after 3000 ms, then every 5000 ms until destroyTimer cancels the timer.
		timer.schedule(task, 3000, 5000);
	}

	private void destroyTimer() {
		// Cancelling and then nulling the timer makes a second call do nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

    private void updateLoginList() {
        this.actlogin_ll_loginList.updateReCordList();
    }

	private void QRcodeLogin() {
		if (firstQRScan == 1) {
			firstQRScan = 0;
			Bundle bundle = getIntent().getExtras();
			qrCodescanResultRemoteAccess(bundle);
		}
	}

	private void qrCodescanResultRemoteAccess(Bundle bundle) {
		// Fills the user form with the scanned user and password, shows it in logging-in state and
		// asks the helper for a temporary device and licence for the serial; the helper gets
		// mHandler, whose LOGIN_REMOTE_GET_SN_FAILED branch ends the attempt.
		String sn = bundle.getString("sn");
		String userName = bundle.getString("user");
		String pwd = bundle.getString("pwd");
		actlogin_ll_loginUser.updateUserInfo(userName, pwd);
		actlogin_ll_loginUser.isLoginning(true);
		setVisList(false);
		this.remoteAccess = new RemoteAccessWithQrcode(this.mHandler, sn, userName, pwd);
		remoteAccess.sendGetTempDeviceAndLicnseCommand();
	}

	private void finishGetLicnseWithSNFailed() {
		actlogin_ll_loginUser.isLoginning(false);
		showDialog(Strings.getString(R.string.Login_MSG_Fail, this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// On every resume this screen is registered as the current one and the centre progress
		// dialog is created for it, before super.onResume.
		MainFrameHandleInstance.getInstance().setCurrShowActivity(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only after a normal onCreate; an early exit for a process restart
		// leaves it null, so unregistering is skipped.
		if (mLoginErrorReceiver != null) {
			unRegisterBoadcastReceiverHandle();
		}
		if (App.P2P_FUNCTION_SWITCH) {
			destroyTimer();
		}

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initUI() {
		actlogin_ll_loginList = (LoginList) findViewById(R.id.actlogin_ll_loginList);
		actlogin_ll_loginUser = (LoginUser) findViewById(R.id.actlogin_ll_loginUser);
		actlogin_ll_loginList.setParentHandler(mHandler);
		actlogin_ll_loginUser.setParentHandler(mHandler);
		// The user form starts hidden; when the list holds exactly one device it is shown straight
		// away.
		actlogin_ll_loginUser.setVisibility(View.GONE);

		oneDeviceGotoUser();
	}

	/**
	 * Only errInfo is kept; the broadcast that follows makes LoginErrorReceiver show it.
	 */
	public void alterShowValue(int showStatus, String devID, String errInfo) {
		mErrInfo = errInfo;
		sendLoginActivity();
	}

	private void sendLoginActivity() {
		Intent errorCodeIntent = new Intent();
		errorCodeIntent.setAction("ErrorNotify");
		sendBroadcast(errorCodeIntent);
	}

	private void oneDeviceGotoUser() {
		if (actlogin_ll_loginList.getDeviceList() != null
				&& actlogin_ll_loginList.getDeviceList().size() == 1) {
			getUserLoginRecord();
		}
	}

	private void setVisList(boolean flag) {
		if (flag) {
			actlogin_ll_loginList.setVisibility(View.VISIBLE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
		} else {
			actlogin_ll_loginList.setVisibility(View.GONE);
			actlogin_ll_loginUser.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the saved login record for the device selected in the list, then switches to the user
	 * form.
	 */
	private void getUserLoginRecord() {
		actlogin_ll_loginUser
				.getUserLoginRecord(actlogin_ll_loginList.getDeviceInfo().getmId());
		setVisList(false);
	}

	private void loginRegisterDevice() {
		String devID = actlogin_ll_loginList.getDeviceInfo().getmId();
		String devIP = actlogin_ll_loginList.getDeviceInfo().getmIp();
		String userName = actlogin_ll_loginUser.getLogin_userll_inputll_llcs()
				.getItemValue();
		String userPwd = actlogin_ll_loginUser
				.getLogin_userll_inputll_llpw_ll02_etpw().getText().toString()
				.trim();
		boolean bRem = actlogin_ll_loginUser.isRmbPwd();
		// The remember flag and login way are read from the views at the moment of the request, so
		// they follow the current selection.
		int regStatus = actlogin_ll_loginList.getCurrentLoginWay();

		RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
		regDevInfo.initRegisterDeviceInfo(regStatus, devID, devIP, userName,
				userPwd, bRem);
		// login way 1 is local network
		if (regStatus == 1) {
			MainFrameHandleInstance.getInstance().registerDeviceWithLocalHandle(
					regDevInfo);
		} else {
			RemoteDeviceInfoBean remoteInfoBean = actlogin_ll_loginList
					.getCurrentSelectRemoteBean();
			MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(
					remoteInfoBean, regDevInfo);
		}
	}

	private void solePwdLoginRegistDevice(String solePwd) {
		setVisList(false);
		actlogin_ll_loginUser.isLoginning(true);
		int regStatus = actlogin_ll_loginList.getCurrentLoginWay();
		String devID = actlogin_ll_loginList.getDeviceInfo().getmId();
		String devIP = actlogin_ll_loginList.getDeviceInfo().getmIp();
		String userName = actlogin_ll_loginUser.getLogin_userll_inputll_llcs()
				.getItemValue();

		// Writes the received password into the form and ticks the remember box, so the form
		// matches the values registered below with remember set to true.
		actlogin_ll_loginUser.getLogin_userll_inputll_llpw_ll02_etpw().setText(
				solePwd);
		actlogin_ll_loginUser.getLogin_userll_checkll_ck().setChecked(true);

		LogRatoc.writeMsg(this, 8,
				"点击设备列表用唯一密码登陆登录信息为: "
						+ "regWayType = "
						+ regStatus
						+ " " + "ID = " + devID + ", " + "IP = " + devIP + ", "
						+ "Name = " + userName
				);

		RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
		regDevInfo.initRegisterDeviceInfo(regStatus, devID, devIP, userName,
				solePwd, true);
		// This path always uses the local registration handle, whatever login way the list
		// reports.
		MainFrameHandleInstance.getInstance().registerDeviceWithLocalHandle(
				regDevInfo);
	}

	/**
	 * Shows the message dialog with the given text.
	 */
	private void showDialog(String errStr) {
		msDialog.setMsgShow(errStr);
		msDialog.show();
		msDialog.setTV();
	}

	private void registerBoadcastReceiverHandle() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ErrorNotify");

		mLoginErrorReceiver = new LoginErrorReceiver();
		registerReceiver(mLoginErrorReceiver, intentFilter);
	}

	private void unRegisterBoadcastReceiverHandle() {
		unregisterReceiver(mLoginErrorReceiver);
	}

	private class LoginErrorReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A dialog appears only for non-empty text, but the logging-in state is cleared for
			// every received error.
			if (!mErrInfo.equals("")) {
				showDialog(mErrInfo);
			}
			actlogin_ll_loginUser.isLoginning(false);
		}
	}

	/**
	 * Set by a QR login and kept as a field so the helper stays referenced while its request is
	 * running.
	 */
	RemoteAccessWithQrcode remoteAccess;
}
