/*
 * Shows nearby Wi-Fi access points in a list and connects to one, either tapped by the user or
 * supplied through the launching intent's extras ("actiontype" 1 for the QR-code path, 2 for the
 * NFC path). Broadcasts from the platform Wi-Fi service reach WifiReceiver, which updates the
 * static scan, connect-type and connect-status fields and posts message codes to mHandler. The
 * handler methods then update WifiAdmin's bean list, the adapter and the progress bar. A
 * self-repeating runnable rescans every delayReflushWifiList ms; it is stopped while a tapped
 * connection runs and restarted after success, error or cancel. finish triggers
 * MainFrameHandleInstance's auto-register only when the SSID at close matches the one found at
 * open.
 */
package com.wd.wifimanage.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.ListHeightUtils;
import com.wd.dialog.WifiManagerEnterPwdDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.wifimanage.adapter.WifiManageApListAdapter;
import com.wd.wifimanage.bean.WifiConnectBean;
import com.wd.wifimanage.handler.WifiAdmin;

import ratocnew.wd.activities.R;

public class WifiManagerActivity extends Activity implements 
														  AdapterView.OnItemClickListener, 
														  View.OnClickListener{

	public static final String TAG = "WiFiManagerActivity";
	
	/**
	 * UI信息
	 */
	private ListView mWmViewLv;
	private Button btnCancel;
	private Button btnOk;
	private ProgressBar pb;
	
	private Toast mToast;
	/**
	 * SSID connected when the screen opened, with its quotes removed. It stays null if Wi-Fi was
	 * not connected then, and in that case finish never triggers the auto-register.
	 */
	private String oldSSID;
	/**
	 * SSID taken from the QR or NFC extras. Once refreshConnectedWifi sees the live SSID equal to
	 * it, the activity closes after DELAY_FINISH_ACTIVITY ms.
	 */
	private String intentSSID;
	
	/**
	 * Access point currently being connected, or the last one marked connected. The receiver
	 * compares the live SSID against it, and the error, disconnect and password-dialog paths act
	 * on it.
	 */
	private WifiConnectBean wifiBean = new WifiConnectBean();
	
	//WiFi数据
	private WifiAdmin mWifiAdmin;
	/**
	 * These three fields are static, so their values outlive a single instance of this activity;
	 * each path below assigns only some of them.
	 */
	private static int mScanType;			//扫描状态
	private static int mConnectType;		//连接类型
	private static int mConnectStatus;		//连接状态
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo mNetworkInfo;
	
	//外围信息
	private WifiManageApListAdapter mApListAdapter;
	private WifiManagerEnterPwdDialog mEnterPwdDialog;
	/**
	 * 0 means no pending intent connection, 1 means QR extras are waiting and 2 means NFC extras
	 * are waiting. QRcodeConnectWifi or nfcRecordRead consumes the value by resetting it to 0.
	 * While it is non-zero, the handler drops GET_WIFI_SUCCESS messages.
	 */
	private static int firstQRScan = 0;		//判断是否为第一次扫描后的连接
	
	//WiFi扫描类型
	public static final int ScanTypeFirstStart = 1;				//第一次启动
	public static final int ScanTypeManual = 2;					//手动进入扫描
	public static final int ScanTypeTimer = 3;					//自动定时扫描
	public static final int ScanTypeOther = 4;					//其他
	//WiFi连接类型
	public static final int ConnectTypeAuto = 1;				//自动连接
	public static final int ConnectTypeDefaultPassword = 2;	//默认密码连接
	public static final int ConnectTypeUserPassword = 3;		//用户密码连接
	//WiFi连接状态
	public static final int ConnectStatusConnecting = 1;		//连接中
	public static final int ConnectStatusConnected = 2;			//已连接
	public static final int ConnectStatusDisconnected = 3;		//未连接
	//刷新WiFi列表延迟时间
	public static final int delayReflushWifiList = 3000;
	private WifiReceiver receiver;

	
//===============================================================================================	
//--------------------------------------- 预定义数据 ----------------------------------------------
//===============================================================================================
	public static final String DefaultSSIDStartWith = "LenovoF800";
	public static final String DEFAULT_PASSWORD = "11111111";
	public static final Object DEFAULT_Obj = null;
	public static final int DEFAULT_ARG1 = -1;
	public static final int DEFAULT_ARG2 = -1;
	
	/**
	 * Delay in ms before the activity closes itself after reaching the SSID from the intent.
	 */
	public static final int DELAY_FINISH_ACTIVITY = 1000;
	
	/**
	 * 当前选中的ListItem的位置
	 */
	private int listItemPositon;
	private View listItemView;

//===============================================================================================	
//--------------------------------------- Handler消息处理器 ---------------------------------------
//===============================================================================================
	//Handler消息
	public static final int HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND = 1;				//获得WiFi错误
	public static final int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 2;			//获得WiFi非连接状态
	public static final int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 3;			//获得WiFi成功
	public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 5;					//打开WiFi成功
	public static final int HANDLER_MESSAGE_ENTER_PASSWORD_FINISH = 6;				//输入密码完毕
	public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 7;					//WiFi扫描完毕
	public static final int HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND = 8;			//断开WiFi连接
	public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 9;				//关闭连接成功
	public static final int HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL = 10;			//输入密码取消
	public static final int HANDLER_MESSAGE_ADD_NETWORK_ERROR = 11;					//添加网络失败
	public static final int  HANDLER_MESSAGE_FINISH_ACTIVITY = 12;
	
	/**
	 * Handler句柄
	 */
	private Handler mHandler = new Handler(){
		// Runs on the thread that created the activity. super.dispatchMessage first runs any
		// posted Runnable, such as runRefrushWifiList, whose message code is 0 and matches no
		// case. The switch then maps the message code to its handler method.
		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			switch(msg.what)
			{
				case HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND:
					handlerGetWifiError();
					break;
				case HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND:
					// Success is acted on only when no QR or NFC connection is pending. Otherwise
					// the message is dropped, so neither the success toast nor the timer restart
					// happens here.
					if(firstQRScan == 0){						//只第一次进行扫描
						handlerGetWifiSuccess();
					}
					break;
				case HANDLER_MESSAGE_ENTER_PASSWORD_FINISH:
					// msg.obj is cast to WifiConnectBean, so any sender of this code must attach
					// one.
					handlerEnterPwdFinish((WifiConnectBean)msg.obj);
					break;
				case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
					handlerWifiScanFinish();
					break;
				case HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND:
					handlerDisconnectWifi();
					break;
				case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
					handlerOpenWifiSuccess();
					break;
				case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
					handlerCloseWifiSuccess();
					break;
				case HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL:
					handlerEnterPwdCancel();
					break;
				case HANDLER_MESSAGE_FINISH_ACTIVITY:
					finish();
					break;
			}
		}
	};
	
	
	Runnable runnable = new Runnable() { 
		@Override
		public void run() { 
			mHandler.postDelayed(this, 1000);
		} 
	}; 

	/**
	 * 定时刷新wifi列表
	 */
	Runnable runRefrushWifiList = new Runnable() {
		// Reschedules itself after each run, so one post starts a cycle every delayReflushWifiList
		// ms until removeCallbacks drops it. Each postDelayed adds a separate pending copy, and
		// removeCallbacks drops all pending copies at once.
		@Override
		public void run() {
			refreshWifiList();
			mHandler.postDelayed(this, delayReflushWifiList);
		}
	};

//===============================================================================================	
//--------------------------------------- 生命周期 ------------------------------------------------
//===============================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Marks this screen as open in the shared MainFrameHandleInstance; finish clears the mark.
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// getInt returns 0 when "actiontype" is absent, so a missing key or any other value
			// leaves firstQRScan unchanged.
			if(extras.getInt("actiontype") == 1){
				firstQRScan = 1;					//如果是扫二维码就进入WiFi管理界面，同时二维码中带有WiFi信息，直接进行Wifi的连接
			}else if(extras.getInt("actiontype") == 2){
				firstQRScan = 2;					//如果是nfc就进入WiFi管理界面，同时nfc中带有WiFi信息，直接进行Wifi的连接
			}
		}
		
		setContentView(R.layout.wm_view);
		// Non-phone builds are locked to landscape and phone builds to portrait.
		if(!AppSrceenInfo.getInstance().isPhoneVersion()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		//横屏
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		//竖屏
		}
		
		// Order matters here. The receiver is registered before initWifiAdmin enables Wi-Fi or
		// starts a scan, so the resulting broadcasts reach it. initListView needs mWifiAdmin to
		// exist to hand its bean list to the adapter.
		registerWifiReciver();
		initWifiAdmin(extras);
		initListView();
		
		// The first periodic rescan runs after delayReflushWifiList ms.
		startTimerRefrushWifiList();		//开启定时器，定时刷新连接wifi列表
	}
	

	@Override
	protected void onPause() {
		// Every pause also closes the screen, because finish is called after super.onPause.
		if(mToast != null){
			mToast.cancel();
		}
		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy() {
		if(mToast != null){
			mToast.cancel();
		}
		// One unregisterReceiver call removes the receiver for all four filters added in
		// registerWifiReciver.
		if(receiver != null ){
			WifiManagerActivity.this.unregisterReceiver(receiver);
		}
		
		
		// Drops pending refresh runs, so no rescan fires after the activity is gone.
		mHandler.removeCallbacks(runRefrushWifiList);
		super.onDestroy();
	}
	
	
	/**
	 * 注册并监听wif广播事件
	 * 
	 * */
	private void registerWifiReciver(){
		  receiver = new WifiReceiver();
		  // The same receiver object is registered four times, once per action string. These
		  // strings are the values of the WifiManager constants that onReceive checks.
		  WifiManagerActivity.this.registerReceiver(receiver,new IntentFilter("android.net.wifi.STATE_CHANGE"));  
		  WifiManagerActivity.this.registerReceiver(receiver,new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE"));
		  WifiManagerActivity.this.registerReceiver(receiver,new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
		  WifiManagerActivity.this.registerReceiver(receiver,new IntentFilter("android.net.wifi.SCAN_RESULTS"));
	}
	
	
	/**
	 * 处理wifi连接状态变化的广播
	 * 
	 * */
	class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			// Intent extras are not read; each branch queries WifiAdmin and ConnectivityManager
			// for the current state instead.
			String action = intent.getAction();
			LogRatoc.writeMsg(this, 16, "收到WiFi状态变化广播; action = " + action);
			if(action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {									//WiFi状态变化
				receiverSupplicantStateChanged();
			} else if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {								//WiFi状态变化
				receiverNetworkStateChanged();
			} else if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) { 								//WiFi搜索结束，接收到搜索结果
				receiverScanFinish();
			} else if(action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {									//WiFi开启/关闭
				receiverWifiStateChanged();
			}
        }
        
        /**
           * 处理WiFi请求者状态变化的广播.
           */
          private void receiverSupplicantStateChanged() {
        	  refreshWifiInfo();
  			if(isWifiDisconnect()) {
  				// A drop while Connecting counts as a failed attempt only for password-based
  				// connects; automatic connects are ignored here. Example: status Connecting with
  				// type DefaultPassword becomes Disconnected, and the error message opens the
  				// password dialog.
  				if(mConnectStatus == ConnectStatusConnecting && mConnectType != ConnectTypeAuto) {				//连接失败
  					mConnectStatus = ConnectStatusDisconnected;
  					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
  				} else if(mConnectStatus == ConnectStatusConnected) {												//断开连接
  					// A drop after Connected moves the status back to Connecting. A later network
  					// broadcast that shows a connection is then reported as a success again.
  					mConnectStatus = ConnectStatusConnecting;
  					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
  				}
  			}
          }
          
          /**
           * 网络变化
           */
          private void receiverNetworkStateChanged() {
  			LogRatoc.writeMsg(this, 16, "收到网络变化广播,状态为: " + Integer.toString(mConnectStatus));
  			
  			// True when the live SSID, which the platform wraps in double quotes, equals
  			// wifiBean's plain SSID. For example, a live "\"Home\"" against a bean "Home" gives
  			// true. It stays false if either SSID is null.
  			boolean isSamePassword = false;
  			String current_ssid = mWifiAdmin.getWifiInfo().getSSID();		//当前连接SSID
  			String auto_Connect_ssid =  wifiBean.getSSID();					//将要自动连接的SSID
  			
  			if(current_ssid != null && auto_Connect_ssid != null) {
  				isSamePassword = mWifiAdmin.getWifiInfo().getSSID().equals("\"" + wifiBean.getSSID() + "\"");
  			} 
  			
  			// Reports success when a connection completes while Connecting. It also reports
  			// success when already Connected but the live SSID differs from wifiBean, which is a
  			// switch to another network. A repeated broadcast for the same network while Connected
  			// sends nothing.
  			if(isWifiConnect() &&
  			   (mConnectStatus == ConnectStatusConnecting 
  			   || (mConnectStatus == ConnectStatusConnected && !isSamePassword))) {				//开始连接/切换连接时
  				mConnectStatus = ConnectStatusConnected;
  				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND);
  			} else if(isWifiDisconnect() && mConnectStatus == ConnectStatusConnected) {			//取消连接时
  				mConnectStatus = ConnectStatusConnecting;
  				mConnectType = ConnectTypeAuto;
  				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
  			}
          }
          
          /**
           * 扫描结束
           */
          private void receiverScanFinish() {
  			// Results are used only for a first-start scan while not Connected, or for a timer
  			// scan; ScanTypeOther results are ignored. An empty list starts another scan and keeps
  			// the scan type, so the check repeats on the next SCAN_RESULTS. A non-empty list sets
  			// ScanTypeOther, so later results wait for the next timer or first start.
  			if(
				(mScanType == ScanTypeFirstStart && mConnectStatus != ConnectStatusConnected)
  				||	mScanType == ScanTypeTimer) {
  				mWifiAdmin.addWifiBeanList();
  				if(mWifiAdmin.getWifiBeanList().size() == 0) {
  					mWifiAdmin.startScan();
  				} else {
  					mScanType = ScanTypeOther;
  					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
  					LogRatoc.writeMsg(this, 16, "send scan finish");
  				}
  			}
          }
          
          /**
           * WiFi状态变化,开启/关闭WiFi
           */
          private void receiverWifiStateChanged() {
  			// An enabled state counts as a fresh start only when the status is not Connected and
  			// the scan type is not Other. It resets all three states, so the next scan results are
  			// processed as a first start.
  			if(mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED 
  			&& mConnectStatus != ConnectStatusConnected
  			&& mScanType != ScanTypeOther) {												//打开WiFi
  				mConnectStatus = ConnectStatusConnecting;
  				mScanType = ScanTypeFirstStart;
  				mConnectType = ConnectTypeAuto;
  				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
  			} else if(mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {			//关闭WiFi
  				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
  			}
          }
          
          /**
           * 是否断开连接
           */
          private boolean isWifiDisconnect() {
              // This flag is true when the live SSID equals the quoted wifiBean SSID, and it stays
              // true when either SSID is null. A disconnect is reported only in those cases, so
              // with a different live SSID the method returns false.
              boolean current_ssid_notequal_ssid =true;
              boolean current_network_disconnected =false;
        	  refreshWifiInfo();
              
              String current_ssid = mWifiAdmin.getWifiInfo().getSSID();		//当前连接SSID
  			String auto_Connect_ssid =  wifiBean.getSSID();					//将要自动连接的SSID
              
  			if(current_ssid != null && auto_Connect_ssid != null) {
  			    current_ssid_notequal_ssid = current_ssid.equals("\"" + auto_Connect_ssid + "\"");
  			}
  			
              // Needs a supplicant state from the listed set and a Wi-Fi NetworkInfo state of
              // DISCONNECTED or UNKNOWN together. mNetworkInfo was just reloaded by
              // refreshWifiInfo.
              if((mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DISCONNECTED
                      || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
                      || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.INACTIVE
                      || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.UNINITIALIZED
                      || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DORMANT) &&
                      (mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED || mNetworkInfo.getState() == NetworkInfo.State.UNKNOWN) 
  			        && current_ssid_notequal_ssid
  			  		) { 
              	current_network_disconnected = true;
              }
  			return current_network_disconnected;
          }
          
          /**
           * 是否连接
           */
          private boolean isWifiConnect() {
        	  // Connected here means supplicant COMPLETED together with network CONNECTED. This
        	  // inner method shadows the activity's own isWifiConnect, which checks the active
        	  // network instead.
        	  boolean wifi_is_connected = false;
        	  refreshWifiInfo();
              if(mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
                      && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            	  wifi_is_connected = true;
              }
              return wifi_is_connected;
          }
    }
	
	/**
	 * 初始化WiFi管理器
	 */
	private void initWifiAdmin(Bundle extras) {
		mWifiAdmin = new WifiAdmin(WifiManagerActivity.this);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mConnectType = ConnectTypeAuto;
		boolean wifiConnectSame = false;
		
		// If Wi-Fi is already on the intent's SSID, the screen shows success and closes without
		// scanning; wifiConnectSame skips the enable/scan block. finish only schedules the close,
		// so onCreate still builds the list and starts the timer afterwards.
		if(mWifiAdmin.isWifiConnect()){
			oldSSID = mWifiAdmin.getWifiInfoSSID();
			// Quotes are removed so the SSID compares to plain SSIDs; for example, "\"Home\""
			// becomes "Home".
			if(oldSSID.startsWith("\"")){
				oldSSID = oldSSID.replace("\"", "");
			}
			// This local variable shadows the intentSSID field, which stays unset on this path.
			String intentSSID = extras != null ? extras.getString("ssid") : null;
			
			if(oldSSID.equals(intentSSID)){		//二维码的wifi和现在连接的wifi相同
				
				if(mToast != null){
					mToast.setText(Strings.getString(R.string.wifi_manager_connect_success, App.mContext));
				}else{
					mToast = Toast.makeText(WifiManagerActivity.this, Strings.getString(R.string.wifi_manager_connect_success, App.mContext), Toast.LENGTH_SHORT);
				}
				mToast.show();
				wifiConnectSame = true;
				firstQRScan = 0;	//将其清零，否则会进入WiFi不为空的分支中
				
				finish();
			}
		}
		
		if(!wifiConnectSame){
			// When Wi-Fi is off or turning off, it is enabled here, and the WIFI_STATE_CHANGED
			// broadcast later starts the scan through handlerOpenWifiSuccess. Otherwise a
			// first-start scan begins at once, with status Connecting, so receiverScanFinish
			// accepts its results.
			if(mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED 
			|| mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLING) {
				mWifiAdmin.openWifi();
			} else {
				mConnectType = ConnectTypeAuto;
				mConnectStatus = ConnectStatusConnecting;
				mScanType = ScanTypeFirstStart;
				mWifiAdmin.startScan();
			}
		}
	}
	
	/**
	 * 初始化listView
	 */
	private void initListView() {
		mWmViewLv = (ListView) findViewById(R.id.wm_view_lv);
		// The adapter is given mWifiAdmin's bean list. Later code changes that list through
		// mWifiAdmin and then calls notifyDataSetChanged to redraw.
		mApListAdapter = new WifiManageApListAdapter(WifiManagerActivity.this, 
													 mWifiAdmin.getWifiBeanList(), 
													 null);
		mWmViewLv.setAdapter(mApListAdapter);
		mWmViewLv.setOnItemClickListener(WifiManagerActivity.this);
		
		pb = (ProgressBar) findViewById(R.id.wm_view_progressBar);
		// The list stays disabled behind the progress bar until a scan finishes or an error
		// arrives.
		showProgressWait(true);
		btnCancel = (Button) findViewById(R.id.wm_view_cancel);
		btnCancel.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_button));
		btnCancel.setText(Strings.getString(R.string.app_cancel, LanguageInfo.isAUTO, WifiManagerActivity.this));
		btnCancel.setTextColor(getResources().getColor(R.color.appwhite));
		btnCancel.setOnClickListener(WifiManagerActivity.this);
		
		btnOk = (Button) findViewById(R.id.wm_view_ok);
		btnOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_button));
		btnOk.setText(Strings.getString(R.string.app_ok, LanguageInfo.isAUTO, WifiManagerActivity.this));
		btnOk.setTextColor(getResources().getColor(R.color.appwhite));
		btnOk.setOnClickListener(WifiManagerActivity.this);
	}
	
	/**
	 * 进行扫码连接
	 * */
	private void QRcodeConnectWifi() {
		
		// The QR connection runs at most once: the flag is cleared before connecting, so later
		// scan-finish calls skip it.
		if(firstQRScan == 1){
			firstQRScan = 0;
			Bundle extras = getIntent().getExtras();
			if(extras != null){
				qrCodescanResultConnectWifi(extras);
			}
		}
	}
	
	/**
	 * 扫码后的连接wifi处理方法
	 * */
	private void qrCodescanResultConnectWifi(Bundle extras){
		showProgressWait(true);
		stopTimerRefrushWifiList();
		String ssid = extras.getString("ssid");
		intentSSID = ssid;
		String pwd =  extras.getString("pwd");
		String pwdtype = extras.getString("pwdtype");
		// Only a scanned access point with exactly this SSID is used, and its password and type
		// come from the extras. When nothing matches, the spinner stops and the error toast is
		// shown.
		for (int i = 0, n = mWifiAdmin.getWifiBeanList().size(); i < n; i++) {
			WifiConnectBean wifiConnectBean = (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(i);
			if(wifiConnectBean.getSSID().equals(ssid)){
				wifiConnectBean.setPassWord(pwd);
				wifiConnectBean.setCapabilities(pwdtype);
				wifiConnectBean.setConnecting(true);
				i =  mWifiAdmin.getWifiBeanList().size();
				if(wifiConnectBean != null){
					handlerEnterPwdFinish(wifiConnectBean);
					return;
				}
			}
		}
		showProgressWait(false);
		showConnectErrorAlert();
	}
	
//===============================================================================================	
//--------------------------------------- 接收WiFi消息 --------------------------------------------
//===============================================================================================
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The timer is stopped for the whole attempt. Success, the error path without a dialog,
		// and dialog cancel each start it again.
		showProgressWait(true);
		stopTimerRefrushWifiList();
		// The list position indexes the bean list directly, because the adapter shows that list in
		// order.
		wifiBean = (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(position);
        LogRatoc.writeMsg(WifiManagerActivity.this, 16, "点击Item的SSID为: " + wifiBean.getSSID());
		if(wifiBean.getSSID().startsWith(DefaultSSIDStartWith)) {
			removeAllConnectedStatus();				//移除所有已连接的wifi状态为未连接
			// The position is found by BSSID. The last match wins, and the result is 0 when
			// nothing matches. The row view at that position is then fetched, so only that row is
			// redrawn as connecting.
			listItemPositon = accpetChangeWifiListItemPosition(wifiBean);
			listItemView = ListHeightUtils.getShowViewFromPosition(mWmViewLv, listItemPositon);
			changeListItemOfWifStatus(true, wifiBean);
			mConnectType = ConnectTypeDefaultPassword;
			mConnectStatus = ConnectStatusConnecting;
			wifiBean.setPassWord(DEFAULT_PASSWORD);
			// A false return is handled like a failed connect. With type DefaultPassword, that
			// opens the password dialog for this bean.
			if(!mWifiAdmin.ConnectWifi(wifiBean)) {
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
			}
		} else {
			// A non-prefixed SSID skips the default-password try. The error message with this
			// connect type opens the password dialog directly.
			mConnectType = ConnectTypeDefaultPassword;
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
		} 
	}
	
	private void removeAllConnectedStatus(){
		// Clears the connected flag on every bean. The redraw inside uses the remembered row, not
		// bean i's row, and notifyDataSetChanged then refreshes the whole list.
		for(int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++){
			if(mWifiAdmin.getWifiBeanList().get(i).isConnect()){
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				changeListItemOfWifStatus(false, false, (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(i)); 
				mApListAdapter.notifyDataSetChanged();
			}
				
		}
	}
	
	private int accpetChangeWifiListItemPosition(WifiConnectBean wifiConnectBean) {
		int wifiItemPosition = 0;
		for (int i = 0; i <  mWifiAdmin.getWifiBeanList().size(); i++) {
			if( mWifiAdmin.getWifiBeanList().get(i).getBSSID().equals(wifiConnectBean.getBSSID())) {
				wifiItemPosition = i;
			}
		}
		return wifiItemPosition;
	}
	
	/**
	 * Sets only the connecting flag, then redraws the remembered row. The overload below also sets
	 * the connected flag.
	 */
	private void changeListItemOfWifStatus(boolean isConnecting,WifiConnectBean wifiConnectBean) { 
		//刷新ApListAdapter
		wifiConnectBean.setConnecting(isConnecting);
		mApListAdapter.updateItemView(listItemPositon, listItemView,4);
	}
	
	private void changeListItemOfWifStatus(boolean isConnecting,boolean isConnect,WifiConnectBean wifiConnectBean) { 
		//刷新ApListAdapter
		wifiConnectBean.setConnecting(isConnecting);
		wifiConnectBean.setConnect(isConnect);
		mApListAdapter.updateItemView(listItemPositon, listItemView,3);
	}
	
	

	 public  boolean isWifiConnect() {
	        // Checks the active network of any type, not just Wi-Fi. A network that is still
	        // connecting also counts as true.
	        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo ni = connManager.getActiveNetworkInfo();
	        return ni != null && ni.isConnectedOrConnecting();
	    }
	 
	 
	 /**
	  * 刷新wifi连接列表
	  * */
	 public void refreshWifiList(){
		 
		 String ssid = mWifiAdmin.getWifiInfo().getSSID();  
		
		 LogRatoc.writeMsg(WifiManagerActivity.this, 16, "刷新AP列表某一数据, ssid = " + ssid);
		 
		 // && binds tighter than ||, so a scan starts whenever the status is not Connecting. It
		 // also starts when the live SSID equals the literal compared here, even while Connecting.
		 // For example, status Connected gives a scan, while Connecting with another SSID gives
		 // none, so the timer does not disturb a running attempt.
		 if(ssid != null && ssid.equals("0x") || mConnectStatus != ConnectStatusConnecting){				//没有连接任何wifi，就搜索
			 // The Timer scan type makes receiverScanFinish accept the results.
			 mScanType = ScanTypeTimer;
			 mWifiAdmin.startScan();
		 }
		 
	 }
	 
	 private void showProgressWait(boolean isShow) {
		 // Does nothing before initListView has run or after finish has set pb to null.
		 if(pb == null || mWmViewLv == null) {
			 return;
		 }
		 
		 if(isShow) {
			 pb.setVisibility(View.VISIBLE);
			 mWmViewLv.setEnabled(false);
		 } else {
			 pb.setVisibility(View.GONE);
			 mWmViewLv.setEnabled(true);
		 }
	 }
	 
	 public void getWifiState() {
			logcatWifiInfo("getWifiState");
		}
	
	/**
	 * 获得WiFi错误
	 */
	private void handlerGetWifiError() {
		// Clears the connecting mark on wifiBean. DefaultPassword attempts go to the password
		// dialog, which receives mHandler and the bean; these are a failed default password or a
		// tap on a non-prefixed SSID. All other types show the error toast and restart the timer.
		showProgressWait(false);
		changeListItemOfWifStatus(false, wifiBean);
		
		if(mConnectType == ConnectTypeDefaultPassword
				) {
			// Keeps a dialog from being attached to an activity that is already closing.
			if(!isFinishing()) {
				mEnterPwdDialog = new WifiManagerEnterPwdDialog(WifiManagerActivity.this, mHandler, wifiBean);
				if (!mEnterPwdDialog.isShowing()) {
					mEnterPwdDialog.show();
				}
			}
		} else {
			showConnectErrorAlert(); 
			startTimerRefrushWifiList();
		}
		
	}
	
	/**
	 * WiFi扫描结束处理
	 */
	private void handlerWifiScanFinish() {
		LogRatoc.writeMsg(WifiManagerActivity.this, 16, "WiFi扫描结束处理");
		// Refills the bean list and redraws it. When Connected, it marks the connected row and
		// moves it to the top. It then runs any pending QR connection, and an NFC one when the
		// flag is 2; since each checks its own flag value, at most one runs.
		mWifiAdmin.addWifiBeanList();
		mApListAdapter.notifyDataSetChanged();
		showProgressWait(false);
		if(mConnectStatus == ConnectStatusConnected) {
			refreshConnectedWifi();
			refreshConnetToTop();
		}
		
		
		QRcodeConnectWifi();
		
		if(firstQRScan == 2)
			nfcRecordRead();
	}
	
	/**
	 * 获得WiFi成功
	 */
	public void handlerGetWifiSuccess(){
		
		// Order matters here. Info is refreshed before refreshConnectedWifi reads the SSID, and
		// the connected mark is set before refreshConnetToTop looks for it.
		showConnectSuccessAlert();
		refreshWifiInfo();
		refreshConnectedWifi();
		refreshConnetToTop();
		rollListToTop();
		startTimerRefrushWifiList();
	}
	
	/**
	 * 输入WiFi密码确认
	 * @param bean
	 */
	public void handlerEnterPwdFinish(WifiConnectBean bean) {
		// Used for dialog results and QR connections. Other connected marks are cleared only after
		// ConnectWifi accepts. A false result takes the error path, which for UserPassword shows
		// the toast and restarts the timer.
		showProgressWait(true);
		wifiBean = bean;
		changeListItemOfWifStatus(true, wifiBean);
		mConnectType = ConnectTypeUserPassword;
		mConnectStatus = ConnectStatusConnecting;
        LogRatoc.writeMsg(WifiManagerActivity.this, 16, "输入密码确认处理; SSID = " + wifiBean.getSSID());
		boolean reuslt = mWifiAdmin.ConnectWifi(wifiBean);
		if(!reuslt) {
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
		}else{
			removeAllConnectedStatus();
		}
	}
	
	
	/**
	 * 输入WiFi密码确认，扫描NFC专用
	 * @param bean
	 */
	public void handlerEnterPwdFinish(WifiConnectBean bean,boolean isFromNFC) {
		// Works like the overload above, but leaves the progress bar and the remembered row
		// unchanged. The bean here is built from the extras, not taken from the scanned list.
		wifiBean = bean;
		mConnectType = ConnectTypeUserPassword;
		mConnectStatus = ConnectStatusConnecting;
        LogRatoc.writeMsg(WifiManagerActivity.this, 16, "输入密码确认处理; SSID = " + wifiBean.getSSID());
		boolean reuslt = mWifiAdmin.ConnectWifi(wifiBean);
		if(!reuslt) {
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
		}else{
			removeAllConnectedStatus();
		}
	}
	
	/**
	 * 输入密码取消处理
	 */
	public void handlerEnterPwdCancel() {
		// Restarts the timer that onItemClick stopped.
		startTimerRefrushWifiList();
	}
	
	/**
	 * 断开WiFi连接
	 */
	public void handlerDisconnectWifi(){
		// Clears the connected flag on every bean whose SSID equals wifiBean's, so duplicate SSIDs
		// are all cleared.
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if(mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(wifiBean.getSSID())) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				changeListItemOfWifStatus(false, false, (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(i));
				mApListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 打开WiFi成功,则进行搜索
	 */
	public void handlerOpenWifiSuccess() {
		// Follows the state reset in receiverWifiStateChanged, so these results count as a first
		// start. The NFC connection is tried at once, since nfcConnectWifi builds its own bean
		// instead of looking it up in the list.
		mWifiAdmin.startScan();
		startTimerRefrushWifiList();	
		if(firstQRScan == 2)
			nfcRecordRead();
	}
	
	/**
	 * 关闭WiFi成功
	 */
	public void handlerCloseWifiSuccess() {
		// Wi-Fi is off: the timer stops and the list empties. The states reset to first start,
		// connecting and auto, so the next enable broadcast passes the check in
		// receiverWifiStateChanged.
		stopTimerRefrushWifiList();
		mWifiAdmin.clearWifiBeanList();
		mApListAdapter.notifyDataSetChanged();
		mScanType = ScanTypeFirstStart;
		mConnectStatus = ConnectStatusConnecting;
		mConnectType = ConnectTypeAuto;
	}
	
	/**
	 * 添加网络失败
	 */
	public void handlerAddNetworkError() {
		showProgressWait(false);
		showConnectErrorAlert();
	}
//===============================================================================================	
//--------------------------------------- 接收WiFi消息结束 ----------------------------------------
//===============================================================================================
	@Override
	public void onClick(View v) {
		// Both buttons close the screen.
		finish();
	}
	
	@Override
	public void finish() {
		// Auto-register runs only when Wi-Fi at close is on the same SSID as at open. Quotes are
		// stripped here, as initWifiAdmin did for oldSSID.
		if(mWifiAdmin != null && mWifiAdmin.isWifiConnect()){
			String newSSID = mWifiAdmin.getWifiInfoSSID();
			if(newSSID != null && newSSID.replace("\"", "").equals(oldSSID)){
				MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
			}
		}
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		// A null pb makes showProgressWait a no-op afterwards, and resetting the static flag lets
		// a later launch start without a pending QR or NFC connection.
		pb = null;
		firstQRScan = 0;
		super.finish();
	}
	
	public void refreshWifiInfo() {
		// Both cached values are refreshed together, because the receiver checks read WifiAdmin's
		// info and mNetworkInfo side by side.
		mWifiAdmin.accpetWifiInfo();
		mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}
	
	private void logcatWifiInfo(String title) {
	      refreshWifiInfo();
	}
	
	/**
	 * 刷新已连接的AP状态
	 */
	public void refreshConnectedWifi() {
		// Quotes are stripped so the live SSID compares to plain SSIDs from the list and the
		// intent. Reaching the intent's SSID schedules HANDLER_MESSAGE_FINISH_ACTIVITY after
		// DELAY_FINISH_ACTIVITY ms.
		String current_ssid = mWifiAdmin.getWifiInfo().getSSID().replaceAll("\"", "");
		
		if(intentSSID != null && intentSSID.equals(current_ssid) ){
			mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FINISH_ACTIVITY, DELAY_FINISH_ACTIVITY);
		}
		if(mWifiAdmin.getWifiBeanList().size() == 0) {
			mWifiAdmin.addWifiBeanList();
		}
		
		for (int i = 0, k = mWifiAdmin.getWifiBeanList().size(); i < k; i++) {
			String bean_ssid = mWifiAdmin.getWifiBeanList().get(i).getSSID();
			if(bean_ssid.equals(current_ssid)) {			//SSID完全相同才视为已连接
				mWifiAdmin.getWifiBeanList().get(i).setConnect(true);
				mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
				// With duplicate SSIDs, the last match becomes wifiBean.
				wifiBean = mWifiAdmin.getWifiBeanList().get(i);
				changeListItemOfWifStatus(false,true,wifiBean);
				
			} else {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
			}
		}
	}
	
	/**
	 * 刷新已连接的AP到列表最顶端
	 */
	private void refreshConnetToTop() {
		// Swaps bean 0 with the first connected bean found after index 0. If none after index 0 is
		// connected, the order stays. Example: [A,B,C] with C connected becomes [C,B,A].
		WifiConnectBean tmpBean = new WifiConnectBean();
		WifiConnectBean connectBean = new WifiConnectBean();
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if(i == 0) 
				tmpBean = mWifiAdmin.getWifiBeanList().get(0);
			if(mWifiAdmin.getWifiBeanList().get(i).isConnect() && i != 0) {
				connectBean = mWifiAdmin.getWifiBeanList().get(i);
				
				mWifiAdmin.getWifiBeanList().set(i, tmpBean);
				mWifiAdmin.getWifiBeanList().set(0, connectBean);
				break;
			}
		}
		mApListAdapter.notifyDataSetChanged();
	}
	
	private void rollListToTop() {
		// Scrolls back to the first row, where refreshConnetToTop placed the connected network.
		mWmViewLv.setSelection(0);
	}
	
	private void showConnectSuccessAlert() {
		showProgressWait(false);
		// A single Toast is reused, so a new message replaces the old text instead of queueing
		// behind it.
		if(mToast != null){
			mToast.setText(Strings.getString(R.string.wifi_manager_connect_success, App.mContext));
		}else{
			mToast = Toast.makeText(WifiManagerActivity.this, Strings.getString(R.string.wifi_manager_connect_success, App.mContext), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	private void startTimerRefrushWifiList() {
		// The first run comes after the delay, not immediately.
		mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);
	}
	
	private void stopTimerRefrushWifiList() {
		mHandler.removeCallbacks(runRefrushWifiList);
	}
	
	private void showConnectErrorAlert() {
		if(mToast != null){
			mToast.setText(Strings.getString(R.string.wifi_manager_error_password, WifiManagerActivity.this));
		}else{
			mToast = Toast.makeText(WifiManagerActivity.this, Strings.getString(R.string.wifi_manager_error_password, WifiManagerActivity.this), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	
	/**
	 * 用于屏蔽系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If a password dialog was ever created, the back key posts the cancel message, which
		// restarts the timer. The method returns false for every key without calling super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(mEnterPwdDialog != null){
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL);
			}
		}
		return false;
	}
	
//--------------------------------------- 下面是nfc支持的部分 ----------------------------------------------
	
	
	private void nfcRecordRead() {
		
		// The NFC connection runs at most once, because the flag is cleared before connecting.
		if(firstQRScan == 2){
			firstQRScan = 0;
			Bundle extras = getIntent().getExtras();
			if(extras != null){
				nfcConnectWifi(extras);
			}
		}
	}
	
	private void nfcConnectWifi(Bundle extras){
		String ssid = extras.getString("ssid");
		intentSSID = ssid;
		String pwd =  extras.getString("pwd");
		
		String pwdtype = extras.getString("pwdtype");
		WifiConnectBean wifiConnectBean = new WifiConnectBean();
		wifiConnectBean.setSSID(ssid);
		wifiConnectBean.setPassWord(pwd);
		
		// The extras must contain "pwd"; a missing value makes pwd.equals throw. An empty password
		// marks the network unencrypted with capability 1, and any other password gives encrypted
		// with capability 5, whatever pwdtype holds.
		if(pwd.equals("")){
			wifiConnectBean.setIsEncrypt(false);							
			 wifiConnectBean.setCapabilities(1);
		} else{
			wifiConnectBean.setIsEncrypt(true);
			 
			  if(pwdtype != null && pwdtype.equals("Mixed WPA/WPA2-PSK")){ 
			  }
			wifiConnectBean.setCapabilities(5);
		}
		
		
		wifiConnectBean.setConnecting(true);
		// Uses the NFC overload, so the progress bar and rows are not touched, and the SSID need
		// not appear in the scanned list.
		handlerEnterPwdFinish(wifiConnectBean,true);
	}
}
