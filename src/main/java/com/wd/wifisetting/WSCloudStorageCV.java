/*
 * Shows a Dropbox cloud-storage settings page that switches between a login section and the
 * account, used-space and logout sections. getCloudStorageInfo passes a command number to a
 * WSCloudStorageLogic that is created on first use and given mWSHandler. Each reply code reaching
 * dispatchMessage calls viewHideMsg and then chooses which sections to show. The two list adapters
 * read the bean lists held by that logic object, so refreshing a list only needs
 * notifyDataSetChanged. viewShowMsg and viewHideMsg send 102 and 103 to the handler returned by
 * getHandler().
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.app.tool.ListHeightUtils;
import com.wd.dialog.LogoutDropboxDialog;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxDeveAccount;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxLogout;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSCloudStorageSyncAdapter;
import com.wd.wifisetting.adapter.WSCloudStorageUsedSpaceAdapter;
import com.wd.wifisetting.cloudstorage.AndroidAuthSession;
import com.wd.wifisetting.cloudstorage.AppKeyPair;
import com.wd.wifisetting.cloudstorage.DropboxAPI;
import com.wd.wifisetting.cloudstorage.WebAuthConstant;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSCloudStorageLogic;

import ratocnew.wd.activities.R;

public class WSCloudStorageCV extends WSCenterView implements IWSRecall {

	/**
	 * Created in initDropboxAPI from a session built out of the developer account, so it stays
	 * null until a code 18 message arrives.
	 */
	private DropboxAPI<AndroidAuthSession> mApi;
	private Context context;
	/**
	 * Created by the first getCloudStorageInfo call; the adapters take their bean lists from it,
	 * so it must exist before they are built.
	 */
	private WSCloudStorageLogic mCloudStorageLogic;
	private WSCloudStorageSyncAdapter wsAccountAdapter;// 账号
	private WSCloudStorageUsedSpaceAdapter wsUsedSapceAdapter;// 空间
	private LinearLayout login_linearlayout_image;
	/**
	 * Set in initDropboxImageViewButton; codes 25, 27 and 29 make it visible, so that method must
	 * run before any of those messages arrive.
	 */
	private LinearLayout login_linearlayout_no_internet;
	/**
	 * Built once per instance, with this instance's context and text.
	 */
	private Toast mToast;
	private TextView internet_no_used;

	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Code 1, sent by viewRefresh, passes 1006 to the page handler, asks for command 26
			// and then queues code 2. It uses mCloudStorageLogic directly, so that object must
			// already exist.
			case 1:
				getHandler().sendEmptyMessage(1006);
				mCloudStorageLogic.sendGetCloudStorageInfo(26);
				this.sendEmptyMessage(2);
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
				
			case 20:
				viewHideMsg();
				logoutDropboxAccount(msg);
				break;
			case 21:
				viewHideMsg();
				setSyncDropboxAccount(msg);
				break;
			case 18:
				viewHideMsg();
				initDropboxAPI(msg);
				break;
			case 22:
				viewHideMsg();
				showDropboxAuthView();
				break;
			case 23:
				viewHideMsg();
				hideDropboxAuthView();
				showAllMainView();
				notifyUsedSpacelvList();
				notifyAccountList();
				break;
			// Codes 255 and 24 only forward commands 20 and 21 to the logic object.
			case 255:
				getCloudStorageInfo(20);
				break;
			case 24:
				getCloudStorageInfo(21);
				break;
			// Code 25 builds the toast on first use and reuses it later; the same failure text
			// also goes into internet_no_used under the login section.
			case 25:
				if(mToast == null){
					mToast = Toast.makeText(context, Strings.getString(R.string.Get_Dropbox_Info_Failed, LanguageInfo.isAUTO, context) , Toast.LENGTH_SHORT);
				}
				mToast.show();
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(View.VISIBLE);
				internet_no_used.setText(Strings.getString(R.string.Get_Dropbox_Info_Failed ,LanguageInfo.isAUTO, context));
				break;
			// Codes 27 and 29 differ from 25 only in their text, and they show no toast.
			case 27:
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(View.VISIBLE);
				internet_no_used.setText(Strings.getString(R.string.Get_Internet_Info_No_Used ,LanguageInfo.isAUTO, context));
				break;
			case 29:
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(View.VISIBLE);
				internet_no_used.setText(Strings.getString(R.string.Dropbox_Connect_Device ,LanguageInfo.isAUTO, context));
				break;
			}
		}
	};
	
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
	 * Each call adds another inflated copy of the login layout to the third section. The button in
	 * it sends command 18.
	 */
	public void initDropboxImageViewButton() {
		hideAllMainView();// 隐藏
		View v = getInflater().inflate(R.layout.ws_cloud_login_btn, null);
		getWs_main_threell().addView(v);// 添加登录图片
		showDropboxAuthView();
		v.findViewById(R.id.ws_cloudstorage_dropbox_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						getCloudStorageInfo(18);
					}
				});
		login_linearlayout_image = (LinearLayout) findViewById(R.id.login_linearlayout_image);
		login_linearlayout_no_internet = (LinearLayout) findViewById(R.id.login_linearlayout_no_internet);
		internet_no_used = (TextView) findViewById(R.id.internet_no_used);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 判断ID
		int id = v.getId();
		// The logout dialog opens only when the clicked view's id is ws_main_okll_okbtn; the
		// dialog is given mWSHandler.
		if (id == R.id.ws_main_okll_okbtn) {
			// 注销按钮
			mAppExitdDialog = new LogoutDropboxDialog(context, mWSHandler);
			mAppExitdDialog.dialogShow();
		}
	}

	private LogoutDropboxDialog mAppExitdDialog = null;

	/**
	 * Sets neither context nor the logic object and builds no adapters.
	 */
	public WSCloudStorageCV(Context context) {
		super(context);
	}

	public WSCloudStorageCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mWSHandler.sendEmptyMessage(2);

		hideAllMainView();
		// Command 26 is sent before the adapters are built because this call creates
		// mCloudStorageLogic, whose bean lists the adapters take.
		getCloudStorageInfo(26);
		
		//Dropbox信息
		wsAccountAdapter = new WSCloudStorageSyncAdapter(context, 
				mCloudStorageLogic.getWsCloudStorageSyncBeans(), mWSHandler);
		getWs_main_onell_lv().setAdapter(wsAccountAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		
		//Dropbox使用情况
		wsUsedSapceAdapter = 
				new WSCloudStorageUsedSpaceAdapter(
						context,mCloudStorageLogic.getWsCloudStorageUsedSpaceBeans(),
						mWSHandler);
		getWs_main_twoll_lv().setAdapter(wsUsedSapceAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		
		//注销按钮
		initLogoutInfoUI();
		initAccountInfoUI();
		
		// The sections made visible above are hidden again here; they reappear only when code 17
		// or 23 arrives.
		initDropboxImageViewButton();
		hideAllMainView();
		hideDropboxAuthView();
	}

	public void initLogoutInfoUI() {// 注销案件
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setText(Strings.getString(R.string.Settings_Label_Logout, LanguageInfo.isAUTO, context));
		setLogoutButtonListener();
	}

	private void setLogoutButtonListener() {
		getWs_main_okll().setOnClickListener(this);
	}

	public void initAccountInfoUI() {// 账户
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		notifyAccountList();
		getWs_main_onell_tv().setVisibility(View.VISIBLE);
		getWs_main_onell_tv().setText(Strings.getString(R.string.Settings_Label_Dropbox_Account, LanguageInfo.isAUTO, context));
		
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setEnabled(false);
		notifyUsedSpacelvList();
		getWs_main_twoll_tv().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setText(Strings.getString(R.string.Settings_Label_Dropbox_Usedspace, LanguageInfo.isAUTO, context));
	}

	/**
	 * Creates the logic object lazily, so the first call of any command also wires mWSHandler in
	 * as its reply target.
	 */
	private void getCloudStorageInfo(int sendCommandType) {
		if (mCloudStorageLogic == null) {
			mCloudStorageLogic = new WSCloudStorageLogic(context, mWSHandler);
		}
		mCloudStorageLogic.sendGetCloudStorageInfo(sendCommandType);
	}

	// 初始化列表信息
	private void notifyAccountList() {
		wsAccountAdapter.notifyDataSetChanged();
	}

	// 初始化空间列表信息
	private void notifyUsedSpacelvList() {
		wsUsedSapceAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the account section together with its list rows.
	 */
	private void displayUserInfoView() {
		getWs_main_threell().setVisibility(View.GONE);
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the login section and hides the account, used-space and logout sections; the account
	 * list view is left as it is.
	 */
	private void displayAuthView() {
		getWs_main_threell_lv().setVisibility(View.GONE);
		getWs_main_threell().setVisibility(View.VISIBLE);

		getWs_main_onell().setVisibility(View.GONE);
		getWs_main_twoll().setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.GONE);
	}

	@Override
	public void viewRefresh() {
		viewShowMsg();
		mWSHandler.sendEmptyMessage(1);
	}

	public void viewHideMsg() {
		getHandler().sendEmptyMessage(103);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(102);
	}
	
	//初始化开发信息
	private AndroidAuthSession buildSession(DropboxDeveAccount deveAccount) {
		// The key and secret are stored in the WebAuthConstant instance and also wrapped in an
		// AppKeyPair for the new session.
		WebAuthConstant.getIntance().setApp_key(deveAccount.getmAppKey());
		WebAuthConstant.getIntance().setApp_secret(deveAccount.getmAppSecret());
		
		AppKeyPair appKeyPair = new AppKeyPair(deveAccount.getmAppKey(), deveAccount.getmAppSecret());
		AndroidAuthSession session = new AndroidAuthSession(appKeyPair);
		return session;
    }

	private void initDropboxAPI(Message msg) {
		// msg.obj must be a DropboxDeveAccount; a null object fails inside buildSession.
		DropboxDeveAccount deveAccount = (DropboxDeveAccount)msg.obj;
		AndroidAuthSession session  = buildSession(deveAccount);
        //创建Dropbox API服务的object
        mApi = new DropboxAPI<AndroidAuthSession>(session);
        //进行Dropbox验证
        mApi.getSession().startAuthentication(context);
	}

	private void logoutDropboxAccount(Message msg) {
		DropboxLogout dropboxLogout = (DropboxLogout)msg.obj;
		// The login section is shown for every reply, including a null one, and a status of "1"
		// leads to the same call.
		displayAuthView();
		if(dropboxLogout != null && "1".equals(dropboxLogout.getmStatus())){
			displayAuthView();
		}
	}
	
	/**
	 * Code 21 reaches this method, which changes nothing.
	 */
	private void setSyncDropboxAccount(Message msg) {
		
	}
}
