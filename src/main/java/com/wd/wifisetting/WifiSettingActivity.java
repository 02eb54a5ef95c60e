/*
 * Runs the device settings screen: onCreate reads entrance_flag from the intent, locks
 * orientation, builds the navigation views through setCV, and registers a broadcast receiver.
 * Child views, dialogs and the waiting window get mHandler and post integer messages to it. Those
 * messages toggle the progress dialog and the upgrade waiting window, send the restart command,
 * close the screen, or refresh the settings page shown after stepping back. The Back key and the
 * home buttons go through isRestart, which either shows the restart dialog or calls
 * finishDeleteObject. finishDeleteObject steps back one navigation level or finishes the activity.
 * WifiSettingLogic reports back through the IWSRecall callbacks, which hide the progress dialog
 * and close.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.dialog.MsgShowDialog;
import com.wd.dialog.WifiRestartDialog;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.pop.WaittingWin;
import com.wd.registdevice.RegistDeviceUserInfo;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WifiSettingHandle;
import com.wd.wifisetting.logic.WifiSettingLogic;

import ratocnew.wd.activities.R;

/**
 * 作为Wifi设置主窗口。
 */
@SuppressLint("InflateParams")
public class WifiSettingActivity extends Activity implements IWSRecall{
	/**
	 * Activity窗口是否已经被关闭标志
	 */
	public static boolean isActivityFinish=false;
	/**
	 * 错误及语言变化广播接收器.
	 */
	private WifiSettingErrorReceiver mWifiSettingErrorReceiver;
	/**
	 * windows窗口背景占位布局.
	 */
	private LinearLayout ws_mainll;
	/**
	 * 对话框窗口.
	 */
	private MsgShowDialog msDialog = null;
	/**
	 * WIFI 重启对话框.
	 */
	private WifiRestartDialog wrRestartDialog = null;
	/**
	 * 主操作流程大类.
	 */
	private WifiSettingLogic mLogic = null;
	/**
	 * 是否是第一次创建.
	 */
	private boolean isFirstCreate = true;
	/**
	 * 上级页面传入进入的分类标识
	 */
	private int entrance_flag=0;
	/**
	 * 是否正在升级标志
	 */
	private boolean isUpgrading = false;
	/**
	 * 等待窗口 是否正在升级状态
	 */
	private WaittingWin waittingWin;
	/**
	 * Handles every code posted by the views and dialogs that receive mHandler. It overrides
	 * dispatchMessage, so messages skip handleMessage. The no-argument constructor binds it to the
	 * looper of the thread that creates the activity, which is the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 101:
					// Code 101 shows the error text held by the current center view; showDialog
					// may swap it for the static IP page's own message.
					showDialog(ws_nav_wsnv.getCv_listorgrid().getErrorMsg());	//显示对话框
					break;
				case 102:
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
					break;
				case 103:
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					break;
				case 104:
					// Codes 104 and 105 keep isUpgrading in step with the waiting window, because
					// onKeyDown reads that flag to ignore Back during an upgrade.
					isUpgrading = true;
					waittingWin.Open_Menu_PopWin();
					break;
				case 105:
					isUpgrading = false;
					waittingWin.Close_Menu_PopWin();
					break;
				case 106:
					viewSendRestart();
					break;
				case 107:
					finishDeleteObject();
					break;
				// Codes 1001 to 1009 (except 1007) call backToDir first and then, if the page now
				// current is the matching settings view, refresh it so it shows values changed on
				// the deeper page.
				case 1001:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSInternetSetCV){
						WSInternetSetCV internetSetcv=(WSInternetSetCV) ws_nav_wsnv.getCv_listorgrid();
						internetSetcv.refreshIntnerSetUI();
					}
					break;
				case 1002:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSWiFiSetCV){
						WSWiFiSetCV wsInternetCV = (WSWiFiSetCV) ws_nav_wsnv.getCv_listorgrid();
						wsInternetCV.refreshIntnerSetUI();
					}
					break;
				case 1003:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSLANSetCV){
						WSLANSetCV wslanSetCV=(WSLANSetCV) ws_nav_wsnv.getCv_listorgrid();
						wslanSetCV.refreshIntnerSetUI();
					}
					break;
				case 1004:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSSystemSetCV){
						WSSystemSetCV wsSystemSetCV=(WSSystemSetCV) ws_nav_wsnv.getCv_listorgrid();
						wsSystemSetCV.refreshIntnerSetUI();
					}
					break;
				case 1005:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSInternetSetCV){
						WSInternetSetCV internetSetcv=(WSInternetSetCV) ws_nav_wsnv.getCv_listorgrid();
						internetSetcv.refreshIntnerSetUI();
					}
					break;
				case 1007:
					// Code 1007 unregisters the device, closes this screen and opens the login
					// screen.
					settingsTologOut();
					break;
				case 1008:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSChannelCV){
						WSChannelCV wsChannelCV=(WSChannelCV) ws_nav_wsnv.getCv_listorgrid();
						wsChannelCV.refreshIntnerSetUI();
					}
					break;
				case 1009:
					ws_nav_wsnv.backToDir();
					if(ws_nav_wsnv.getCv_listorgrid() instanceof WSInternetSetCV){
						WSInternetSetCV wsInternetCV=(WSInternetSetCV) ws_nav_wsnv.getCv_listorgrid();
						wsInternetCV.refreshIntnerSetUI();
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * windows主背景导航布局.
	 */
	private NavivageView ws_nav_wsnv;
	/**
	 * windows显示导航上最上面的导航布局.
	 */
	private NavivageView ws_nav_wsnv_nav;
	/**
	 * windows中心显示的body布局.
	 */
	private CenterView ws_main_cv;
	
	/**
	 * windows中心显示的空布局.
	 */
	private CenterView ws_cv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Selects the content: 0 for the settings main page, 1 for backup, 2 for internet settings
		// only. A missing extra gives 0.
		entrance_flag=getIntent().getIntExtra("entrance_flag", 0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_setting);
		// The progress dialog is bound to this activity before any view can post 102 or 103.
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		ws_mainll = (LinearLayout)findViewById(R.id.ws_mainll);
		if(!AppSrceenInfo.getInstance().isPhoneVersion())
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
  			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// init must run before the receiver is registered, since uiTextRefresh uses the views that
		// setCV creates.
		init();
		registerBoadcastReceiverHandle();
		// App.mOpenActivities is emptied, so afterwards it holds only this activity.
		App.mOpenActivities.clear();
		App.mOpenActivities.add(this);
		MainFrameHandleInstance.getInstance().setCurrShowActivity(this);
	}

	/**
	 * 初始化功能.
	 */
	private void init(){
		setCV();
		// The dialogs and the waiting window get mHandler so their actions can post messages back
		// here; WaittingWin uses ws_mainll, which onCreate looked up before init.
		msDialog = new MsgShowDialog(this,R.style.wdDialog);
		waittingWin = new WaittingWin(this, ws_mainll, mHandler);
		wrRestartDialog = new WifiRestartDialog(this, R.style.wdDialog,mHandler);
		mLogic = new WifiSettingLogic(this);
	}
	/**
	 * 语言改变 UI设置文本数据改变.
	 */
	private void uiTextRefresh(){
		// Entrance 2 keeps its title, since setCV hides the top bar for that entry.
		// The main page keeps its own title too: phones show it again when the user steps back.
		if(entrance_flag == 0) {
			// For the main page, the title is rebuilt in the new language and copied to the top
			// bar.
			ws_main_cv.setCvTitle(Strings.getString(R.string.Settings_Label, LanguageInfo.isAUTO, WifiSettingActivity.this));
			ws_nav_wsnv_nav.setTitle(ws_main_cv.getCvTitle());
		} else if(entrance_flag == 1)
			ws_nav_wsnv_nav.setTitle(Strings.getString(R.string.Backup_Label, LanguageInfo.isAUTO, WifiSettingActivity.this));
		// The button texts and the main center view's texts are refreshed for every entrance
		// value.
		ws_nav_wsnv.setBtnText();
		ws_main_cv.uiTextReflush();
	}
	/**
	 * 设置导航布局.
	 */
	private void setCV(){
		ws_nav_wsnv = (NavivageView)findViewById(R.id.ws_nav_wsnv);
		ws_nav_wsnv_nav = (NavivageView)findViewById(R.id.ws_nav_wsnv_nav);
		// The top bar is hidden on phones and for entrance 2; these cases keep the whole
		// navigation in ws_nav_wsnv through isPhoneInit.
		if(AppSrceenInfo.getInstance().isPhoneVersion() || entrance_flag == 2){
			ws_nav_wsnv_nav.setVisibility(View.GONE);//Phone登陆的号去掉顶部UI
		}
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Entrance 2 uses the internet settings layout as its root page and always takes the phone
		// path, even on pad builds.
		if(entrance_flag == 2){
			ws_main_cv = (CenterView)inflater.inflate(R.layout.ws_internetset, null);
			ws_main_cv.setHandler(mHandler);
			isPhoneInit();
		}else{
			ws_main_cv = (CenterView)inflater.inflate(R.layout.ws_main, null);
			ws_main_cv.setHandler(mHandler);
			if(!AppSrceenInfo.getInstance().isPhoneVersion())
				isPadInit();
			else 
				isPhoneInit();
		}
	}
	/**
	 * 初始化Android PHone 版本导航界面.
	 */
	private void isPhoneInit(){
		if(entrance_flag == 1){
			// On phones the one navigation view is passed as both navNav and nav.
			setBackupNav(ws_nav_wsnv, ws_nav_wsnv, ws_main_cv);
		}else if(entrance_flag == 2){
			setIntentNav(ws_nav_wsnv, ws_nav_wsnv, ws_main_cv);
		}else
			setNav(ws_nav_wsnv, ws_nav_wsnv, ws_main_cv);
		ws_nav_wsnv.setWidgetGone(206);
	}
	/**
	 * 初始化Android ＰＡＤ版本导航界面.
	 */
	private void isPadInit(){
		//只初始化一次背景
		ws_nav_wsnv.setViewIsOneInvBack(true);
		// On pads ws_nav_wsnv first gets an empty CenterView, which addCentenView may replace with
		// a detail page. The top bar holds the main menu, paired with ws_nav_wsnv. Entrance 2
		// never reaches this method, because setCV sends it down the phone path.
		CenterView cenv = new CenterView(this);
		ws_nav_wsnv.addCenterView(cenv, ws_nav_wsnv);
		addCentenView(ws_nav_wsnv);
		if(entrance_flag == 0)
			setNav(ws_nav_wsnv_nav, ws_nav_wsnv, ws_main_cv);
		else if(entrance_flag == 1){
			setBackupNav(ws_nav_wsnv_nav, ws_nav_wsnv, ws_main_cv);
		}
		ws_nav_wsnv_nav.setWidgetGone(203);
		ws_nav_wsnv_nav.setWidgetGone(207);
		ws_nav_wsnv_nav.setWidgetGone(204);
		ws_nav_wsnv.setWidgetGone(203);
		ws_nav_wsnv.setWidgetGone(204);
		ws_nav_wsnv.setWidgetGone(206);
	}
	/**
	 * 设置导航前面的相关UI数据.
	 * @param navNav
	 * @param nav
	 * @param cv
	 */
	private void setNav(NavivageView navNav,NavivageView nav,CenterView cv){
		// Gives both views the handler, adds cv to navNav with nav as its partner, sets the same
		// title on cv and navNav, and routes navNav's clicks to onClickListener.
		String title = Strings.getString(R.string.Settings_Label, LanguageInfo.isAUTO, WifiSettingActivity.this);
		navNav.setHandler(mHandler);
		nav.setHandler(mHandler);
		cv.setCvTitle(title);
		navNav.addCenterView(cv, nav);
		navNav.setWidgetGone(203);
		navNav.setTitle(title);
		navNav.setOnClickListener(onClickListener);
	}
	/**
	 * 设置 internet settings 入口的导航.
	 * @param navNav
	 * @param nav
	 * @param cv
	 */
	private void setIntentNav(NavivageView navNav,NavivageView nav,CenterView cv){
		// Same steps as setNav, except that the internet settings title is set only on navNav and
		// not on cv.
		navNav.setHandler(mHandler);
		nav.setHandler(mHandler);
		navNav.addCenterView(cv, nav);
		navNav.setWidgetGone(203);
		navNav.setTitle(Strings.getString(R.string.Settings_Label_Internet_Settings, LanguageInfo.isAUTO, WifiSettingActivity.this));
		navNav.setOnClickListener(onClickListener);
	}
	private void setBackupNav(NavivageView navNav,NavivageView nav,CenterView cv){
		// Same steps as setNav, using the backup title.
		String title = Strings.getString(R.string.Backup_Label, LanguageInfo.isAUTO, WifiSettingActivity.this);
		navNav.setHandler(mHandler);
		nav.setHandler(mHandler);
		cv.setCvTitle(title);
		navNav.addCenterView(cv, nav);
		navNav.setWidgetGone(203);
		navNav.setTitle(title);
		navNav.setOnClickListener(onClickListener);
	}
	/**
	 * 显示对话框.
	 * @param errStr err string value.
	 */
	private void showDialog(String errStr){
		// When the static IP page is current, its nested static view's message replaces errStr. A
		// null or empty message shows nothing.
		if(msDialog != null){
			if(ws_nav_wsnv.getCv_listorgrid() instanceof WSWifiIpSetCV){
				errStr = ((WSWifiIpSetCV)ws_nav_wsnv.getCv_listorgrid()).getStaticCV().getErrorMsg();
			}
			if(errStr != null && !errStr.equals("")){
				msDialog.setMsgShow(errStr);
				msDialog.show();
				msDialog.setTV();				
			}
		}
	}
	/**
	 * 重启对话框消失或者 重启当前设置功能.
	 */
	private void isRestart(){
		// The restart dialog appears only when WifiSettingHandle reports a pending device restart;
		// otherwise the screen closes at once.
		if(WifiSettingHandle.getInstance().isRestartDevice()){
			wrRestartDialog.show();
		}else
			finishDeleteObject();
	}

	/**
	 * 结束撤销当前分级设置功能窗口.
	 */
	private void finishDeleteObject(){
		// When the vendor string matches and the home button was not used, a visible back button
		// means this method steps back one level and hides the progress dialog. If the navigation
		// view then reports it is finished, a simulated back click runs onClickListener and so
		// comes back here through isRestart. In every other case the handle is destroyed and the
		// activity finishes.
		boolean isClickHomeBtn = ws_nav_wsnv.isClickHomeBtn();
		if(AppVendor.APP_VENDOR_INFO.equals("RATOC") && !isClickHomeBtn){
			if(ws_nav_wsnv.isBackBtnShow()){
				ws_nav_wsnv.setSearchViewInVisible();
				mHandler.sendEmptyMessage(103);
				ws_nav_wsnv.backToDir();
				/**判断是否已经实现返回公式*/
				if(ws_nav_wsnv.isActivityFinished()){
					ws_nav_wsnv.click(ws_nav_wsnv.getExplore_topll_ll01_btnback());
				}
			}else{
				WifiSettingHandle.getInstance().destoryWifiSettingHandle();
				finish();
			}
		}else{
			WifiSettingHandle.getInstance().destoryWifiSettingHandle();
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		// The cloud storage page is refreshed each time the activity resumes, so it picks up
		// changes made while it was paused.
		if(ws_nav_wsnv.getCv_listorgrid() instanceof WSCloudStorageCV){
			WSCloudStorageCV wslanSetCV=(WSCloudStorageCV) ws_nav_wsnv.getCv_listorgrid();
			wslanSetCV.viewRefresh();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The static flag is set on every pause.
		isActivityFinish=true;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// The receiver is unregistered first. destoryWifiSettingHandle may already have run in
		// finishDeleteObject before finish().
		unRegisterBoadcastReceiverHandle();
		WifiSettingHandle.getInstance().destoryWifiSettingHandle();
		super.onDestroy();
	}
	/**
	 * 发送重启命令并显示加载框.
	 */
	private void viewSendRestart(){
		// Sends the command, then shows the progress dialog; WifiSettingLogic answers through
		// viewRefresh or viewShowMsg.
		mLogic.viewSendCommand();
		mHandler.sendEmptyMessage(102);
	}
	@Override
	public void viewRefresh() {
		// Both callbacks post 103 and then 107, so the progress dialog hides before the close, and
		// both steps run on the handler's thread whichever thread calls back.
		mHandler.sendEmptyMessage(103);
		mHandler.sendEmptyMessage(107);
	}
	@Override
	public void viewShowMsg() {
		mHandler.sendEmptyMessage(103);
		mHandler.sendEmptyMessage(107);
	}
	/**
	 * 注销设备并返回登录界面.
	 */
	private void settingsTologOut(){
		// The unregister command is sent before the screen closes and the login screen opens.
		unregisterDevice();
		finishDeleteObject();
		MainFrameHandleInstance.getInstance().showLoginActivityFromLogout(0,null);
	}
	/**
	 * 初始化相关CenterView,包括相关导航页面的窗口类.
	 * @param ws_nav_wsnv 
	 */
	private void addCentenView(NavivageView ws_nav_wsnv) {
		// For entrance 0, a device status of 1 chooses between the cloud page (dropboxview extra
		// 1), the cache page for user "guest", and the configuration page. Any other status shows
		// the cache page. Entrance 1 shows backup; entrance 2 adds nothing.
		if(entrance_flag == 0){
			if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1){
				showCacheView(ws_nav_wsnv);
			}else{
				if(getIntent().getIntExtra("dropboxview", 0) == 1){
					// With dropboxview set but the switch off, nothing is added and the empty
					// placeholder stays.
					if(App.DROPBOX_FUNCTION_SWITCH)
						showDropboxView(ws_nav_wsnv);
				}else if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest"))
					showCacheView(ws_nav_wsnv);
				else
					showConfigrationView(ws_nav_wsnv);
			}
		}else if(entrance_flag == 1){
			showBackupView(ws_nav_wsnv);
		}
	}

	/**
	 * 显示备份选项.
	 * @param ws_nav_wsnv
	 */
	private void showBackupView(NavivageView ws_nav_wsnv){
		ws_nav_wsnv.setHandler(mHandler);
		ws_cv = null;
		String title = "";
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Registration status 1 gives the phone backup page and 2 the contacts page; any other
		// value leaves ws_cv null, so nothing is added.
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDevUserInfoBean().getRegStatus() == 1)//电话视图
		{
			ws_cv = (CenterView)inflater.inflate(R.layout.ws_backup_phone, null);
			title = Strings.getString(R.string.Backup_Label_Phone, LanguageInfo.isAUTO, WifiSettingActivity.this);
		}
		else if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDevUserInfoBean().getRegStatus() == 2)//通讯录视图
		{
			ws_cv = (CenterView)inflater.inflate(R.layout.ws_backup_contacts, null);
			title = Strings.getString(R.string.Backup_Label_Contacts, LanguageInfo.isAUTO, WifiSettingActivity.this);
		}
		if(ws_cv != null){
			ws_cv.setHandler(mHandler);
			ws_cv.setCvTitle(title);
			ws_nav_wsnv.addCenterView(ws_cv, ws_nav_wsnv);
			ws_nav_wsnv.setTitle(title);
		}
	}
	/**
	 * 显示缓存设置项.
	 * @param ws_nav_wsnv
	 */
	private void showCacheView(NavivageView ws_nav_wsnv) {
		ws_nav_wsnv.setHandler(mHandler);
		ws_cv = null;
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ws_cv = (CenterView)inflater.inflate(R.layout.ws_cacheset, null);
		String title = Strings.getString(R.string.Settings_Label_Cache, LanguageInfo.isAUTO, WifiSettingActivity.this);
		if(ws_cv != null){
			ws_cv.setHandler(mHandler);
			ws_cv.setCvTitle(title);
			ws_nav_wsnv.addCenterView(ws_cv, ws_nav_wsnv);
			ws_nav_wsnv.setTitle(title);
		}
	}
	/**
	 * 显示配置选项.
	 * @param ws_nav_wsnv
	 */
	private void showConfigrationView(NavivageView ws_nav_wsnv) {
		ws_nav_wsnv.setHandler(mHandler);
		ws_cv = null;
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ws_cv = (CenterView)inflater.inflate(R.layout.ws_configuration, null);
		String title = Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi, LanguageInfo.isAUTO, WifiSettingActivity.this);
		if(ws_cv != null){
			ws_cv.setHandler(mHandler);
			ws_cv.setCvTitle(title);
			ws_nav_wsnv.addCenterView(ws_cv, ws_nav_wsnv);
			ws_nav_wsnv.setTitle(title);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On pads, the first time the window gains focus for entrances 0 and 1, the main menu's
		// first item is selected according to whether the device is online; isFirstCreate keeps
		// this to one run.
		if(entrance_flag != 2)//如果是从internetset界面进入,不进行以下转换.
		{
			if(isFirstCreate && hasFocus && !AppSrceenInfo.getInstance().isPhoneVersion()){
				boolean isDeviceOnline = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 ? true : false;
				((WSMainCV)ws_main_cv).setFirstlvSelect(isDeviceOnline);
				isFirstCreate = false;
			}
		}
	}	
	/**
	 * 显示云存储设置界面.
	 * @param ws_nav_wsnv remoteNavivageView.
	 */
	private void showDropboxView(NavivageView ws_nav_wsnv) {
		ws_nav_wsnv.setHandler(mHandler);
		ws_cv = null;
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ws_cv = (CenterView)inflater.inflate(R.layout.ws_cloud_storage, null);
		String title = Strings.getString(R.string.Settings_Label_Cloud, LanguageInfo.isAUTO, WifiSettingActivity.this);
		if(ws_cv != null){
			ws_cv.setHandler(mHandler);
			ws_cv.setCvTitle(title);
			ws_nav_wsnv.addCenterView(ws_cv, ws_nav_wsnv);
			ws_nav_wsnv.setTitle(title);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true, so during an upgrade it does nothing. Every
		// other key gets the default handling.
		boolean is = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!isUpgrading)//当窗口正在升级时使用该窗口不让退出
				isRestart();
		}else
			is = super.onKeyDown(keyCode, event);
		return is;
	}
	/**
	 * 向广播管理器注册接收器.
	 */
	private void registerBoadcastReceiverHandle(){
		// A language change refreshes the screen texts through uiTextRefresh.
		IntentFilter filter = new IntentFilter();
		filter.addAction("languageChangeNotify");
		filter.addAction("DeviceStatusChangeNotify");
		mWifiSettingErrorReceiver = new WifiSettingErrorReceiver();
		registerReceiver(mWifiSettingErrorReceiver, filter);		
	}
	/**
	 * 反注册广播监听器.
	 */
	private void unRegisterBoadcastReceiverHandle(){
		if(mWifiSettingErrorReceiver != null)
			unregisterReceiver(mWifiSettingErrorReceiver);		
	}
	/**
	 * onReceive compares the action by string and handles the two actions registered in
	 * registerBoadcastReceiverHandle.
	 */
	private class WifiSettingErrorReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("languageChangeNotify")){
				uiTextRefresh();
			}else if(intent.getAction().equals("DeviceStatusChangeNotify")){
				int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
				if(deviceStatus == 2)
				{

				}
			}
		}		
	}
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			// Both home buttons go through isRestart. The back button does so only when the
			// navigation view reports it is finished; otherwise it does nothing here.
			case R.id.explore_topll_ll04_btnhome:
				isRestart();
				break;
			case R.id.explore_topll_ll01_btnhome:
				isRestart();
				break;
			case R.id.explore_topll_ll01_btnback:
				//直接退出
				if(ws_nav_wsnv.isActivityFinished()){
					isRestart();
				}
				break;
			}
		}
	};
	/**
	 * 反注册当前连接设备.
	 */
	public void unregisterDevice(){
		// Builds a RegisterInfo from the stored device serial, IP, port and user credentials plus
		// fixed connection values, and hands it to the JNI instance as an unregister command.
		RegistDeviceUserInfo subDevUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
		String deviceID = subDevUserInfo.getDeviceInfoBean().getDeviceSN();
		String deviceIP = subDevUserInfo.getDeviceInfoBean().getDeviceIP();
		String userName = subDevUserInfo.getUserInfoBean().getUname();
		String userPwd = subDevUserInfo.getUserInfoBean().getUPassword();
		if(subDevUserInfo.getUserInfoBean().getURemPw() == 0){}
		ConnectMode conMode = new ConnectMode(1, 0, 0);
		RegisterInfo regInfo = new RegisterInfo(deviceID, deviceIP, userName, userPwd, conMode, 0, 2L,
				30000L,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(regInfo);
	}
	/**
	 * 是否连接5G WiFi 枚举值
	 */
	public enum IsConnect5GWiFi {  
		/**
		 * Default state, connected to a 5 GHz network, or not connected to one.
		 */
		CONNECT_5G_WIFI_DEFAULT_VALUE,
		IS_CONNECT_5G_WIFI,
		NO_CONNECT_5G_WIFI   
	}
	/**
	 * 是否进入5G WiFi设置界面 枚举值
	 */
	public enum IsInto5GWiFiSetView {
		/**
		 * Default state, entered the 5 GHz settings page, or did not enter it.
		 */
		INTO_5G_WIFI_SET_DEFAULT_VALUE,
		IS_INTO_5G_WIFI_SETVIEW,
		NO_INTO_5G_WIFI_SETVIEW
	}
	/**
	 * These fields are static, so they keep their values across instances of this activity.
	 */
	public static IsConnect5GWiFi isConnect5GWiFi = IsConnect5GWiFi.CONNECT_5G_WIFI_DEFAULT_VALUE;
	public static IsInto5GWiFiSetView isInto5GWiFiSetView = IsInto5GWiFiSetView.INTO_5G_WIFI_SET_DEFAULT_VALUE;

	public int getEntrance_flag() {
		return entrance_flag;
	}	
}
