/*
 * Settings panel that signs the device into a Baidu cloud account, then shows that account's sync
 * and used-space lists and a logout button. Work is requested by passing numeric commands to a
 * WSBaiduCloudStorageLogicNew that is built on first use. Its results come back as messages to
 * mWSHandler, which switches between the login area, the account sections and error text. When
 * developer account info arrives (message 18), a Baidu object runs an authorization-code dialog
 * and then an access-token dialog. It stores the tokens in static fields and sends the next
 * command. The Toast, sendType and the tokens are static, so all instances share them.
 */
package com.wd.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.app.tool.ListHeightUtils;
import com.wd.dialog.LogoutBaiduDialog;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduDeveAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduLinkState;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxDeveAccount;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSBaiduCloudStorageSyncAdapter;
import com.wd.wifisetting.adapter.WSBaiduCloudStorageUsedSpaceAdapter;
import com.wd.wifisetting.baiducloudstorage.Baidu;
import com.wd.wifisetting.baiducloudstorage.BaiduDialog;
import com.wd.wifisetting.baiducloudstorage.BaiduDialogError;
import com.wd.wifisetting.baiducloudstorage.BaiduException;
import com.wd.wifisetting.cloudstorage.AndroidAuthSession;
import com.wd.wifisetting.cloudstorage.AppKeyPair;
import com.wd.wifisetting.cloudstorage.DropboxAPI;
import com.wd.wifisetting.cloudstorage.WebAuthConstant;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSBaiduCloudStorageLogicNew;

import ratocnew.wd.activities.R;

public class WSBaiduCloudStorageCV extends WSCenterView implements IWSRecall {

	public static final String TAG = "WSBaiduCloudStorageCV";
	private WSBaiduCloudStorageUsedSpaceAdapter wsUsedSapceAdapter;
	private WSBaiduCloudStorageSyncAdapter wsAccountAdapter;
	private WSBaiduCloudStorageLogicNew mBaiduCloudStorageLogic;
	private DropboxAPI<AndroidAuthSession> mApi;
	private BaiduDeveAccountInfo devAcountInfo;
	private Baidu baidu;
	private boolean isForceLogin = false;
	private boolean isConfirmLogin = true;
	private String autherCode = "";
	public static final int DEVICE_NOT_BINDED = 0;
	public static final int DEVICE_BINGED = 1;
	private Context context;
	public static final int DEVICE_SET_NOT_SYNC = 0;
	public static final int DEVICE_SET_SYNC = 1;
	private LinearLayout login_linearlayout_image;
	private LinearLayout login_linearlayout_no_internet;
	private TextView internet_no_used;
	
	/**
	 * sendType is static and shared by all instances. startBaiduAuther sets SEND_GET_AUTHOR_CODE,
	 * and the authorization listener moves it to SEND_GET_ACCESS_TOKEN before the token dialog
	 * opens.
	 */
	public static final int SEND_GET_AUTHOR_CODE = 1;
	public static final int SEND_GET_ACCESS_TOKEN = 2;
	public static int sendType = 0;
	public static String clientId = "YOUR_BAIDU_CLIENT_ID";
	public static String clientSecret = "YOUR_BAIDU_CLIENT_SECRET";

	public WSBaiduCloudStorageCV(Context context) {
		super(context);
	}

	/**
	 * The order matters: getBaiduCloudStorageInfo builds mBaiduCloudStorageLogic, whose bean lists
	 * the two adapters read next, so moving the adapters above it throws NullPointerException.
	 * mWSHandler is a field initializer and already exists when this body runs.
	 */
	public WSBaiduCloudStorageCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mWSHandler.sendEmptyMessage(2);
		this.hideAllMainView();
		getBaiduCloudStorageInfo(2601);
		wsAccountAdapter = new WSBaiduCloudStorageSyncAdapter(context,
				mBaiduCloudStorageLogic.getWsBaiduCloudStorageSyncBeans(),
				mWSHandler);
		getWs_main_onell_lv().setAdapter(wsAccountAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		wsUsedSapceAdapter = new WSBaiduCloudStorageUsedSpaceAdapter(context,
				mBaiduCloudStorageLogic
						.getWsBaiduCloudStorageUsedSpaceBeans(), mWSHandler);
		getWs_main_twoll_lv().setAdapter(wsUsedSapceAdapter);
		ListHeightUtils
				.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		// These calls make sections visible and set their texts. The hideAllMainView and
		// hideDropboxAuthView calls after them leave every section hidden until message 22, 23,
		// 27, 29, 30 or 32 to 36 picks which one to show.
		initLogoutInfoUI();
		initAccountInfoUI();
		this.initBaiduImageViewButton();
		this.hideAllMainView();
		this.hideDropboxAuthView();
	}
	private void hideAllMainView(){
		getWs_main_onell_lv().setVisibility(View.GONE);
		getWs_main_onell().setVisibility(View.GONE);
		getWs_main_twoll().setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.GONE);
	}
	private void showAllMainView(){
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
	}
	private void showDropboxAuthView(){
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_threell_lv().setVisibility(View.GONE);
	}
	private void hideDropboxAuthView(){
		getWs_main_threell().setVisibility(View.GONE);
		getWs_main_threell_lv().setVisibility(View.GONE);
	}
	/**
	 * The layout is inflated with no parent and appended to the threell section. A second call
	 * adds another copy and rebinds the two error-text fields to the newest one. Those fields must
	 * be set before messages 27, 29 or 32 to 36 arrive, since the handler dereferences them.
	 */
	public void initBaiduImageViewButton() {
		this.hideAllMainView();
		View v = this.getInflater().inflate(R.layout.ws_baidu_cloud_login_btn, null);
		getWs_main_threell().addView(v);
		this.showDropboxAuthView();
		v.findViewById(R.id.ws_baidu_cloudstorage_login_btn).setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				viewShowMsg();
				WSBaiduCloudStorageCV.this.getBaiduCloudStorageInfo(2602);
			}
		});
		login_linearlayout_no_internet = (LinearLayout) v.findViewById(R.id.login_linearlayout_no_internet);
		// INVISIBLE rather than GONE, so the row keeps its space. The error messages later make it
		// VISIBLE with their own text.
		login_linearlayout_no_internet.setVisibility(View.INVISIBLE);
		internet_no_used = (TextView) v.findViewById(R.id.ws_baidu_internet_no_used);
	}

	/**
	 * The base handling runs first. Only the ok button id opens the logout dialog, which is handed
	 * mWSHandler.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			mAppExitdDialog = new LogoutBaiduDialog(context, mWSHandler);
			mAppExitdDialog.dialogShow();
		}
	}

	public void initLogoutInfoUI() {
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setText(
				Strings.getString(R.string.Settings_Label_Logout,
						LanguageInfo.isAUTO, context));
		setLogoutButtonListener();
	}

	private void setLogoutButtonListener() {
		getWs_main_okll().setOnClickListener(this);
	}

	public void initAccountInfoUI() {
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		notifyAccountList();
		getWs_main_onell_tv().setVisibility(View.VISIBLE);
		getWs_main_onell_tv().setText(
				Strings.getString(R.string.Settings_Label_Dropbox_Account,
						LanguageInfo.isAUTO, context));

		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setEnabled(false);
		notifyUsedSpacelvList();
		getWs_main_twoll_tv().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setText(
				Strings.getString(R.string.Settings_Label_Dropbox_Usedspace,
						LanguageInfo.isAUTO, context));
	}

	/**
	 * The logic object is built on first use and reused afterwards. It receives mWSHandler, so its
	 * results arrive as messages to the switch below. The command number is passed through
	 * unchanged.
	 */
	private void getBaiduCloudStorageInfo(int sendCommandType) {
		if (mBaiduCloudStorageLogic == null) {
			mBaiduCloudStorageLogic = new WSBaiduCloudStorageLogicNew(context,
					mWSHandler);
		}
		mBaiduCloudStorageLogic.sendGetBaiduCloudStorageInfo(sendCommandType);
	}

	private void notifyAccountList() {
		wsAccountAdapter.notifyDataSetChanged();
	}

	private void notifyUsedSpacelvList() {
		wsUsedSapceAdapter.notifyDataSetChanged();
	}

	private void displayUserInfoView() {
		getWs_main_threell().setVisibility(View.GONE);
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
	}

	private void displayAuthView() {
		getWs_main_threell_lv().setVisibility(View.GONE);
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_onell().setVisibility(View.GONE);
		getWs_main_twoll().setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.GONE);
	}

	/**
	 * Shows progress directly, then posts message 1. That message forwards 1006 to the host
	 * handler and posts 2, which requests progress once more.
	 */
	@Override
	public void viewRefresh() {
		this.viewShowMsg();
		mWSHandler.sendEmptyMessage(1);
	}

	/**
	 * dispatchMessage is overridden rather than handleMessage, so every message goes straight to
	 * this switch and a callback attached to a Message is not run. The no-argument Handler
	 * constructor binds it to the looper of the thread that creates the view.
	 */
	private Handler mWSHandler = new Handler(){

		/**
		 * Handle system messages here.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				WSBaiduCloudStorageCV.this.getHandler().sendEmptyMessage(1006);
				sendEmptyMessage(2);
				break;
			case 2:
				viewShowMsg();
				break;
			case 4:
				viewHideMsg();
				break;
			case 17:
				viewHideMsg();
				displayUserInfoView();
				break;
			// msg.obj must be a non-null BaiduDeveAccountInfo, because initBaiduObj later reads
			// its app key.
			case 18:
				handlerForFinishGetDevAcountInfo((BaiduDeveAccountInfo) msg.obj);
				break;
			case 20:
				viewHideMsg();
				logoutDropboxAccount(msg);
				break;
			case 21:
				viewHideMsg();
				setSyncDropboxAccount(msg);
				break;
			case 22:
				viewHideMsg();
				showDropboxAuthView();
				break;

			// On the success path the login area is hidden, all account sections are shown, and
			// both adapters redraw from the logic object's bean lists.
			case 23:
				viewHideMsg();
				hideDropboxAuthView();
				showAllMainView();
				notifyUsedSpacelvList();
				notifyAccountList();
				break;
			case 24:
				getBaiduCloudStorageInfo(2606);
				break;
			// Every error and exception callback of both Baidu dialogs posts this code. It shows
			// the login area with the no-internet text.
			case 27:
				viewHideMsg();
				showDropboxAuthView();
				internet_no_used.setText(Strings.getString(
						R.string.Get_Internet_Info_No_Used, LanguageInfo.isAUTO,
						context));
				login_linearlayout_no_internet.setVisibility(View.VISIBLE);
				break;
			case 29:
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(View.VISIBLE);
				internet_no_used.setText(Strings.getString(
						R.string.Dropbox_Connect_Device, LanguageInfo.isAUTO,
						context));
				break;
			// A cancel from either dialog returns to the login area without changing the error
			// text.
			case 30:
				viewHideMsg();
				showDropboxAuthView();
				break;

			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
				// The Toast is static and built once on the application context. Later failures in
				// any instance reuse it, with its text refreshed each time.
				if (mToast == null) {
					mToast = Toast.makeText(context.getApplicationContext(), "",
							Toast.LENGTH_SHORT);
				}
				mToast.setText(Strings.getString(
						R.string.Get_Dropbox_Info_Failed,
						LanguageInfo.isAUTO, context));
				mToast.show();
				viewHideMsg();
				
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(View.VISIBLE);
				internet_no_used.setText(Strings.getString(
						R.string.Get_Dropbox_Info_Failed, LanguageInfo.isAUTO,
						context));
				break;
			case 255:
				viewShowMsg();
				getBaiduCloudStorageInfo(2605);
				break;
			default:
				break;
			}
		}
	};
	private LogoutBaiduDialog mAppExitdDialog = null;
	private static Toast mToast;

	public void viewHideMsg() {
		getHandler().sendEmptyMessage(103);
	}
	
	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(102);
	}

	/**
	 * Besides building the session from the key pair, it writes the key and secret into the
	 * WebAuthConstant singleton, so later readers of that singleton see this account's values.
	 */
	private AndroidAuthSession buildSession(DropboxDeveAccount deveAccount) {
		WebAuthConstant.getIntance().setApp_key(deveAccount.getmAppKey());
		WebAuthConstant.getIntance().setApp_secret(deveAccount.getmAppSecret());
		AndroidAuthSession session;
		AppKeyPair appKeyPair;
		appKeyPair = new AppKeyPair(deveAccount.getmAppKey(),
				deveAccount.getmAppSecret());
		session = new AndroidAuthSession(appKeyPair);
		return session;
	}

	private void initDropboxAPI(Message msg) {
	}

	/**
	 * msg.obj is unboxed, so it must be a non-null Integer. Only 1 switches to the login view; any
	 * other value leaves the current view in place.
	 */
	private void logoutDropboxAccount(Message msg) {
		Integer result = (Integer) msg.obj;
		if (result == 1) {
			displayAuthView();
		}
	}

	/**
	 * msg.obj is unboxed, so it must be a non-null Integer. A value of 1 shows the success toast,
	 * and any other value, 0 included, shows the failure toast.
	 */
	private void setSyncDropboxAccount(Message msg) {
		Integer result = (Integer) msg.obj;
		if (result == DEVICE_SET_SYNC) {
			Toast.makeText(context, "Setting OK", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "Setting fail", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * A link value of 1 sends command 2604. Any other value sends 2602, the same command the login
	 * button sends.
	 */
	private void handlerForFinishGetLinkState(BaiduLinkState state){
		if(state.getLink() == 1){// == 1 的时候说明百度账号是连接状态
			this.getBaiduCloudStorageInfo(2604);
		}else{
			this.getBaiduCloudStorageInfo(2602);
		}
	}
	/**
	 * Returns silently when the info, its key or its secret is null or empty. Otherwise it copies
	 * the key and secret into the static clientId and clientSecret before authorizing.
	 */
	private void handlerForFinishGetDevAccountInfo(BaiduDeveAccountInfo info){
		if(info == null || info.getAppKey() == null ||info.getAppSecret() == null || info.getAppKey().equals("") || info.getAppSecret().equals(""))
			return;// 如果没有获取到开发者的账号信息,则直接返回
		clientId = info.getAppKey();
		clientSecret = info.getAppSecret();
		this.initBaiduObj();
		this.startBaiduAuther();
	}
	private void handlerForFinishSetAccessToken(){
		
		this.getBaiduCloudStorageInfo(2604);
	}
	private void handlerForFinishGetAccountInfo(BaiduAccountInfo info){
		
	}
	/**
	 * The info must be stored first, because initBaiduObj reads the app key from devAcountInfo.
	 * The views stay hidden while the Baidu dialogs run, and the listener callbacks bring them
	 * back.
	 */
	private void handlerForFinishGetDevAcountInfo(BaiduDeveAccountInfo info){
		// 初始化开发者信息
		this.devAcountInfo = info;
		this.hideAllMainView();
		this.hideDropboxAuthView();
		this.initBaiduObj();
		this.startBaiduAuther();
	}
	private void initBaiduObj(){// 初始化Baidu对象
		baidu = new Baidu(devAcountInfo.getAppKey(), context);
	}
	/**
	 * context is cast to Activity, so this view must be created with an Activity context or a
	 * ClassCastException is thrown. Results arrive through autherListener.
	 */
	private void startBaiduAuther(){// 开始登录百度账号
		sendType = SEND_GET_AUTHOR_CODE;
		baidu.authorize((Activity) context, isForceLogin,
				isConfirmLogin, autherListener);
	}
	/**
	 * On completion the "code" value is exchanged for tokens in a second dialog. Errors and
	 * exceptions post 27, and a cancel posts 30.
	 */
	private BaiduDialog.BaiduDialogListener autherListener = new BaiduDialog.BaiduDialogListener() {
		@Override
		public void onComplete(Bundle values) {
			autherCode = values.getString("code");
			sendType = SEND_GET_ACCESS_TOKEN;
			baidu.newDialogGetAccessToken((Activity) context, autherCode,
					getAccessTokenListener);
		}

		@Override
		public void onBaiduException(BaiduException e) {
			mWSHandler.sendEmptyMessage(27);
		}

		@Override
		public void onError(BaiduDialogError e) {
			mWSHandler.sendEmptyMessage(27);
		}

		@Override
		public void onCancel() {
			mWSHandler.sendEmptyMessage(30);
		}

	};

	/**
	 * These hold the tokens from the last successful exchange. They are public and static, so they
	 * are shared across instances and readable from other classes. Bundle.getString leaves a field
	 * null when its key is missing from the result.
	 */
	public static String access_token;
	public static String expires_in;
	public static String refresh_token;
	public static String scope;
	public static String session_key;
	public static String session_secret;

	private BaiduDialog.BaiduDialogListener getAccessTokenListener = new BaiduDialog.BaiduDialogListener() {
		@Override
		public void onError(BaiduDialogError e) {
			mWSHandler.sendEmptyMessage(27);
		}

		@Override
		public void onComplete(Bundle values) {
			access_token = values.getString("access_token");
			expires_in = values.getString("expires_in");
			refresh_token = values.getString("refresh_token");
			scope = values.getString("scope");
			session_key = values.getString("session_key");
			session_secret = values.getString("session_secret");
			WSBaiduCloudStorageCV.this.getBaiduCloudStorageInfo(2603);
		}

		@Override
		public void onCancel() {
			mWSHandler.sendEmptyMessage(30);
		}

		@Override
		public void onBaiduException(BaiduException e) {
			mWSHandler.sendEmptyMessage(27);
		}
	};
}
