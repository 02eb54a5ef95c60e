/*
 * Builds the internet-settings page: a top list with one access on/off row, a middle list showing
 * the current connection mode, and a bottom list whose adapter depends on that mode. Requests go
 * out through WSInternetSetLogic. Its interface methods (viewRefresh, viewShowMsg,
 * viewRefreshSpecificView) branch on the logic's last command id and post codes to mWSHandler.
 * That handler rebuilds lists, changes visibility and sends further requests, usually showing the
 * centre progress dialog. Some codes go to getHandler(), the parent's handler, instead. Item
 * clicks push new centre views onto the navigation view or start joining an access point, with the
 * password dialog for secured points that have no stored password.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.AppVendor;
import com.wd.app.tool.ListHeightUtils;
import com.wd.dialog.WifiPwInputDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.adapter.WSApListAdapter;
import com.wd.wifisetting.adapter.WSWireListAdapter;
import com.wd.wifisetting.beans.WSApInfoBean;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.IWSRecallIntent;
import com.wd.wifisetting.logic.WSInternetSetLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class WSInternetSetCV extends WSCenterView implements IWSRecall,IWSRecallIntent{
	/**
	 * Values passed to sendSetInternetStatus; the toggle case sends the opposite of the row's
	 * current state.
	 */
	private static final int INTERNET_STATUS_OPEN = 1;
	private static final int INTERNET_STATUS_CLOSE = 0;
	private Context context;
	/**
	 * InternetOnOffAdapter
	 */
	private WSAdapter mInternetOnOffAdapter;
	/**
	 * InternetOnOffBeans
	 */
	private ArrayList<WSBean> mInternetOnOffBeans = new ArrayList<WSBean>();
    /**
     * 网络模式
     */
	private WSAdapter mInternetSetLvAdapter;
	/**
	 * 网络模式_Bean
	 */
	private ArrayList<WSBean> mInternetSetLvbeans = new ArrayList<WSBean>();
	private WSInternetSetLogic internetSetLogic;
	/**
	 * WiFi密码输入对话框
	 */
	private WifiPwInputDialog dialog = null;
	@Override
	public void uiShow() {
		
	}
	/**
	 * Message codes for mWSHandler run from 100 to 109. GETAPLIST is 101 and each following
	 * constant adds one, so WSI_SEND_IPSETTING is 103 and WSCV_SHOW_WIFI_SETTING is 109. Codes 1
	 * to 3 are used as bare literals and do not overlap this range; the public codes are also sent
	 * by WSLANSetCV.
	 */
	private static final int WSI_INTERNT_REFLUSH = 100;
	private static final int WSI_SEND_GETAPLIST = 101;
	private static final int WSI_SEND_GETWAN = WSI_SEND_GETAPLIST + 1;
	public static final int WSI_SEND_IPSETTING = WSI_SEND_GETWAN + 1;
	public static final int WSI_SEND_SETAPINFO = WSI_SEND_IPSETTING + 1;
	public static final int WSI_SEND_GET_INTERNET_STATUS = WSI_SEND_SETAPINFO +1;

	public static final int WSI_SEND_SET_INTERNET_STATUS = WSI_SEND_GET_INTERNET_STATUS +1;
	public static final int WSCV_REFRESH_INTERNET_ON_OFF = WSI_SEND_SET_INTERNET_STATUS+1;
	
	public static final int WSCV_HIDE_WIFI_SETTING = WSCV_REFRESH_INTERNET_ON_OFF+1;
	
	public static final int WSCV_SHOW_WIFI_SETTING = WSCV_HIDE_WIFI_SETTING+1;
	
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			// Rebuilds only the bottom list for the current mode, without touching the middle row.
			case 1:
				addBeansConflvList();
				break;
			case 2:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			// Code 3 re-sends the logic's command; it is posted by the refresh button and by the
			// access-on paths of viewRefresh and viewShowMsg.
			case 3:
				internetSetLogic.viewSendCommand();
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case WSI_INTERNT_REFLUSH:
				listAddBeans();
				break;
			case WSI_SEND_GETAPLIST:
				internetSetLogic.viewSendGetApList();
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;				
			case WSI_SEND_GETWAN:
				internetSetLogic.viewSendGetWiFiWan();
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case WSI_SEND_IPSETTING:
				gotoIpSetting();
				break;
			// The saved access point from onItemClick picks the 5G or normal join call, and the
			// password typed into the dialog is passed on.
			case WSI_SEND_SETAPINFO:
				if(isConnect5Ap(internetSetLogic.getSaveApInfo()))
				{
					internetSetLogic.setApInfoJNI5G(dialog.getPwStr());
				}
				else
				{
					internetSetLogic.setApInfoJNI(dialog.getPwStr());
				}
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case WSI_SEND_GET_INTERNET_STATUS:
				internetSetLogic.sendGetInternetStatus();
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case WSI_SEND_SET_INTERNET_STATUS:
				// msg.obj must be the WSBean of the on/off row. A row showing on (isOn true) sends
				// INTERNET_STATUS_CLOSE, i.e. 0; an off row sends 1.
				WSBean bean = (WSBean)msg.obj;
				internetSetLogic.sendSetInternetStatus(bean.isOn() ? INTERNET_STATUS_CLOSE : INTERNET_STATUS_OPEN);
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case WSCV_REFRESH_INTERNET_ON_OFF:
				listAddInternetOnOffBeans();
				break;
			case WSCV_HIDE_WIFI_SETTING:
				hideInternetSet();
				break;
			case WSCV_SHOW_WIFI_SETTING:
				initUI();
				break;
			}
		}

	};
	
	/**
	 * Shows the middle and bottom lists and sets the bottom header text; unlike hideInternetSet it
	 * leaves the refresh button to addBeansConflvList.
	 */
	private void initUI(){	
		getWs_main_twoll().setVisibility(View.VISIBLE);		
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_threell_tv().setVisibility(View.VISIBLE);
		getWs_main_threell_tv().setText(Strings.getString(R.string.Settings_MSG_Internet_Settings_Confi, LanguageInfo.isAUTO,context));
	}
	
	/**
	 * Also hides the AP refresh button, which only addBeansConflvList makes visible again, and
	 * only in mode 3.
	 */
	private void hideInternetSet(){
		getWs_main_twoll().setVisibility(View.GONE);		
		getWs_main_threell().setVisibility(View.GONE);
		getWs_main_twoll_btn_refresh().setVisibility(View.GONE);
	}
	
	private WSApListAdapter wsApListAdapter;
	
	private WSWireListAdapter wsWireListAdapter;
	
	private WSWireListAdapter wsThridGAdapter;

	/**
	 * sendCmd must run before the three list adapters are built, because they read their lists
	 * from internetSetLogic. The status request it queues only runs after the constructor returns,
	 * so the on/off row first shows whatever status the new logic holds.
	 */
	public WSInternetSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =  context;
		mInternetOnOffAdapter = new WSAdapter(context, mInternetOnOffBeans,mWSHandler,true);
		mInternetSetLvAdapter = new WSAdapter(context, mInternetSetLvbeans,null);		
		sendCmd();
		wsApListAdapter = new WSApListAdapter(context, internetSetLogic.getWSApInfoList(), mWSHandler, internetSetLogic);
		wsWireListAdapter = new WSWireListAdapter(context, internetSetLogic.getWSWireList(), null);
		wsThridGAdapter = new WSWireListAdapter(context, internetSetLogic.getWSThirdGList(), null);
		getWs_main_onell_lv().setAdapter(mInternetOnOffAdapter);
		getWs_main_twoll_lv().setAdapter(mInternetSetLvAdapter);
		// The settings lists start hidden; they are shown once a status result reports access
		// enabled.
		hideInternetSet();

		listAddInternetOnOffBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
		
		// The dialog receives mWSHandler; the WSI_SEND_SETAPINFO case reads its password through
		// getPwStr.
		dialog=new WifiPwInputDialog(context, R.style.wdDialog, mWSHandler);
	}

	public WSInternetSetCV(Context context) {
		super(context);
	}

	/**
	 * Attached to the refresh button only in mode 3; a click re-sends the logic's command with the
	 * progress dialog.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mWSHandler.sendEmptyMessage(3);
		}
	};
	
	private void setUIListener(){
	}
	
	private void sendCmd(){
		internetSetLogic = new WSInternetSetLogic(this,context);		
		mWSHandler.sendEmptyMessage(WSI_SEND_GET_INTERNET_STATUS);	
	}
	
	/**
	 * Rebuilds the single on/off row. Enable 0 shows off and 1 shows on; any other value leaves
	 * the bean's default. With no logic yet, the row shows on. The list height is recalculated
	 * after each change because the list is sized to its children.
	 */
	private void listAddInternetOnOffBeans(){
		mInternetOnOffBeans.clear();
		WSBean bean = new WSBean();
		bean.setWSTitle(Strings.getString(R.string.Settings_Label_Internet_Access, LanguageInfo.isAUTO,context));
		bean.setHasOnOff(true);
		bean.setCanNotSelect(true);
		if(null != internetSetLogic){
			if(0 == internetSetLogic.getInternetStatus().getInternetEnable()){
				bean.setOn(false);
			}else if(1 == internetSetLogic.getInternetStatus().getInternetEnable()){
				bean.setOn(true);
			}
		}else{
			bean.setOn(true);
		}
		mInternetOnOffBeans.add(bean);
		mInternetOnOffAdapter.notifyDataSetChanged();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	private void listAddBeans(){		
		addBeansWifiMode();
		addBeansConflvList();
	}
	
	private void addBeansWifiMode(){
		addInternetSetList();
	}
	
	/**
	 * Picks the bottom list's adapter from the logic's wifi mode: 3 uses the AP list and shows the
	 * refresh button, 1 uses the wired list, and any other value uses the third-G list. Does
	 * nothing while the mode is null.
	 */
	private void addBeansConflvList(){
		if(null != internetSetLogic.getWifiMode()){
		if(internetSetLogic.getWifiMode().getMode() == 3)
		{
			getWs_main_twoll_btn_refresh().setVisibility(View.VISIBLE);
			getExplore_btn_refresh().setOnClickListener(onClick);
			getWs_main_threell_lv().setAdapter(wsApListAdapter);
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
		}
		else if(internetSetLogic.getWifiMode().getMode() == 1)
		{
			getWs_main_twoll_btn_refresh().setVisibility(View.GONE);
			getWs_main_threell_lv().setAdapter(wsWireListAdapter);
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
		}
		else
		{
			getWs_main_twoll_btn_refresh().setVisibility(View.GONE);
			getWs_main_threell_lv().setAdapter(wsThridGAdapter);
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
		}
		}
	}
	
	/**
	 * Replaces the middle list with one row. Mode -1 gives a blank, unselectable row; any other
	 * mode gives the access label with getInternetMode as its info. getWifiMode must not be null
	 * here, since it is read without a check.
	 */
	private void addInternetSetList(){
		mInternetSetLvbeans.clear();
		if(internetSetLogic.getWifiMode().getMode() == -1)
		{
			addBeansConflvList("","",true);
		}
		else
		{
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Internet_Access, LanguageInfo.isAUTO,context),internetSetLogic.getInternetMode(),false);
		}
		mInternetSetLvAdapter.notifyDataSetChanged();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}
	
	private void addBeansConflvList(String title,String info,boolean isCanNotSelect){
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		bean.setWSInfo(info);
		bean.setHasOnOff(false);
		bean.setCanNotSelect(isCanNotSelect);
		mInternetSetLvbeans.add(bean);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		
		// Opens the SSID input page as a new centre view titled with the other-SSID label; the
		// page shares the parent handler.
		CenterView centerView = 
				(CenterView) getInflater().inflate(R.layout.ws_input_ssid, null);
		String title = Strings.getString(R.string.Settings_Label_SSID_OTHER_TITLE, LanguageInfo.isAUTO,context);
		if(centerView != null){
			centerView.setHandler(getHandler());
			centerView.setCvTitle(title);
			getNavivageView().addCenterView(centerView, getNavivageView());
			getNavivageView().setTitle(title);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		CenterView centerView = null;
		String title = "";
		// Middle list: only position 0 opens the access-settings page. When
		// AppVendor.isNotBringNetworkPort is true, the click just redraws the list and nothing
		// opens.
		if(arg0.getId() == R.id.ws_main_twoll_lv){
			if(position == 0)
			{
				if(AppVendor.isNotBringNetworkPort())
				{
					mInternetSetLvAdapter.notifyDataSetChanged();
					return;
				}
				centerView = (CenterView) getInflater().inflate(R.layout.ws_intaccessset, null);
				title = Strings.getString(R.string.Settings_Label_Internet_Access, LanguageInfo.isAUTO,context);
			}
		}else if(arg0.getId() == R.id.ws_main_threell_lv){
			// The mode is read from the WifiSettingHandle singleton here, not from the copy held
			// in internetSetLogic.
			if(WifiSettingHandle.getInstance().getWifiMode().getMode() == 3)
			{
				WSApInfoBean wsb = (WSApInfoBean)arg0.getItemAtPosition(position);
				// Clicks are ignored on the entry whose getDefault is 1 and while another join is
				// in progress.
				if(wsb.getApInfo().getDefault() == 1)
				{
					return;
				}
				if(internetSetLogic.isHaveJoining())
				{
					return;
				}
				// Saved first so that the dialog path and gotoIpSetting can find the chosen access
				// point later.
				internetSetLogic.setSaveApInfo(wsb);
				// A secured point (security not 0) with no stored password needs the dialog;
				// otherwise the stored password, possibly empty, is used directly.
				if((wsb.getApInfo().getWifiInfo().getSecurity()!=0)&&((wsb.getApInfo().getWifiInfo().getPasswd()).equals("")))
				{
					dialog.show();
				}
				else
				{
					// Same SSID lookup as isConnect5Ap: a match anywhere in the 5G list routes the
					// join through setApInfoJNI5G.
					boolean isClick5GAp = false;
					String clickSsid;
					String tmp;
					if(internetSetLogic.getWifiApList5G() != null){
					for(int i=0;i<((internetSetLogic.getWifiApList5G()).getApInfoList()).size();i++)
					{
						clickSsid = wsb.getApInfo().getWifiInfo().getSSID();
						tmp = ((ApInfo)((internetSetLogic.getWifiApList5G()).getApInfoList()).get(i)).getWifiInfo().getSSID();
						if(clickSsid.equals(tmp))
						{
							isClick5GAp = true;
							break;
						}
						
					}
					}
					// Marked as joining before the join call, and the adapter is notified
					// afterwards so the row redraws.
					wsb.setJoin(true);
					if(isClick5GAp)
					{						
						if((wsb.getApInfo().getWifiInfo().getPasswd()).equals(""))
						{
							internetSetLogic.setApInfoJNI5G("");
						}
						else
						{
							internetSetLogic.setApInfoJNI5G(wsb.getApInfo().getWifiInfo().getPasswd());
						}
					}
					else
					{
						if((wsb.getApInfo().getWifiInfo().getPasswd()).equals(""))
						{
							
							internetSetLogic.setApInfoJNI("");
						}
						else
						{
							internetSetLogic.setApInfoJNI(wsb.getApInfo().getWifiInfo().getPasswd());
						}
					}
					wsApListAdapter.notifyDataSetChanged();
				}
			}
			else if(WifiSettingHandle.getInstance().getWifiMode().getMode() == 1)
			{				
				// In wired mode, list positions depend on AppVendor.havePPPOEllimit. With it, 0 is
				// PPPoE, 1 static and 2 DHCP; without it, 0 is static and 1 DHCP. So position 1
				// opens the static page in the first case and the DHCP page in the second.
				if(AppVendor.havePPPOEllimit())
				{	
					if(position == 0)
					{
						centerView = (CenterView) getInflater().inflate(R.layout.ws_pppoe, null);
						title = Strings.getString(R.string.Settings_Label_PPPOE, LanguageInfo.isAUTO,context);
					}
					else if(position == 1)
					{
						centerView = (CenterView) getInflater().inflate(R.layout.ws_static, null);
						title = Strings.getString(R.string.Settings_Label_Static, LanguageInfo.isAUTO,context);
					}
					else if(position == 2)
					{
						centerView = (CenterView) getInflater().inflate(R.layout.ws_dhcp, null);
						title = Strings.getString(R.string.Settings_Label_DHCP, LanguageInfo.isAUTO,context);
					}
				}
				else
				{
					if(position == 0)
					{					
						centerView = (CenterView) getInflater().inflate(R.layout.ws_static, null);
						title = Strings.getString(R.string.Settings_Label_Static, LanguageInfo.isAUTO,context);
					}
					else if(position == 1)
					{
						centerView = (CenterView) getInflater().inflate(R.layout.ws_dhcp, null);
						title = Strings.getString(R.string.Settings_Label_DHCP, LanguageInfo.isAUTO,context);
					}
				}
			}
			else if(WifiSettingHandle.getInstance().getWifiMode().getMode() == 2)
			{
				centerView = (CenterView) getInflater().inflate(R.layout.ws_third_g, null);
				title = Strings.getString(R.string.Settings_Label_3G_Mode, LanguageInfo.isAUTO,context);
			}
		}
		
		// Any page chosen above is pushed onto the navigation view with the parent handler and its
		// title. Clicks that matched no case leave centerView null and do nothing.
		if(centerView != null){
			centerView.setHandler(getHandler());
			centerView.setCvTitle(title);
			getNavivageView().addCenterView(centerView, getNavivageView());
			getNavivageView().setTitle(title);
		}
		
	}
    /**
     * 根据apinfo判断是否为5g
     * @param bean
     * @return
     */
	private boolean isConnect5Ap(WSApInfoBean bean)
	{
		boolean isConnect5GAp = false;
		String ssid;
		String tmp;
		// Linear search comparing the bean's SSID with each 5G entry. A null or empty 5G list
		// gives false, and the first match ends the loop.
		if(internetSetLogic.getWifiApList5G() != null){
		for(int i=0;i<((internetSetLogic.getWifiApList5G()).getApInfoList()).size();i++)
		{
			ssid = bean.getApInfo().getWifiInfo().getSSID();
			tmp = ((ApInfo)((internetSetLogic.getWifiApList5G()).getApInfoList()).get(i)).getWifiInfo().getSSID();
			if(ssid.equals(tmp))
			{
				isConnect5GAp = true;
				break;
			}
		}
		}
		return isConnect5GAp;
	}

	/**
	 * Queues a full rebuild of the middle row and bottom list on the handler thread.
	 */
	@Override
	public void viewRefreshSpecificView() {
		mWSHandler.sendEmptyMessage(WSI_INTERNT_REFLUSH);
	}

	/**
	 * Ids 6 and 7 are handled alike: redraw the on/off row, then either hide the settings when
	 * access is off or re-send the command and show the settings. Id 1 only rebuilds the bottom
	 * list; any other id also notifies the parent handler.
	 */
	@Override
	public void viewRefresh() {
			// 按最后发送的命令ID处理结果
			if(internetSetLogic.getSendCmdId() == 6){
				mWSHandler.sendEmptyMessage(WSCV_REFRESH_INTERNET_ON_OFF);
				
				if(0 == internetSetLogic.getInternetStatus().getInternetEnable()){
					mWSHandler.sendEmptyMessage(WSCV_HIDE_WIFI_SETTING);//隐藏布局
					// Sent to getHandler(), not mWSHandler, so gotoIpSetting is not run here; the
					// parent's handler receives code 103.
					getHandler().sendEmptyMessage(WSI_SEND_IPSETTING);
				}else{
					mWSHandler.sendEmptyMessage(3);
					mWSHandler.sendEmptyMessage(WSCV_SHOW_WIFI_SETTING);
				}
				
			}else if(internetSetLogic.getSendCmdId() == 7){
				mWSHandler.sendEmptyMessage(WSCV_REFRESH_INTERNET_ON_OFF);
				
				if(0 == internetSetLogic.getInternetStatus().getInternetEnable()){
					mWSHandler.sendEmptyMessage(WSCV_HIDE_WIFI_SETTING);//隐藏布局
					getHandler().sendEmptyMessage(WSI_SEND_IPSETTING);
				}else{
					mWSHandler.sendEmptyMessage(3);
					mWSHandler.sendEmptyMessage(WSCV_SHOW_WIFI_SETTING);
				}
			}else if(internetSetLogic.getSendCmdId() == 1){
				mWSHandler.sendEmptyMessage(1);
			}else{
				getHandler().sendEmptyMessage(WSI_SEND_IPSETTING);
				mWSHandler.sendEmptyMessage(1);
			}
	}

	/**
	 * For id 6 the status is set to enabled (1) before redrawing, so the row shows on and the
	 * settings appear. Id 7 only notifies the parent; any other id sends both WSI_SEND_IPSETTING
	 * and WSI_SEND_GETAPLIST to the parent handler.
	 */
	@Override
	public void viewShowMsg() {
		
			if(internetSetLogic.getSendCmdId() == 6){
				internetSetLogic.getInternetStatus().setInternetEnable(1);
				mWSHandler.sendEmptyMessage(WSCV_REFRESH_INTERNET_ON_OFF);
				mWSHandler.sendEmptyMessage(3);
				mWSHandler.sendEmptyMessage(WSCV_SHOW_WIFI_SETTING);
			}else if(internetSetLogic.getSendCmdId() == 7){
				getHandler().sendEmptyMessage(WSI_SEND_IPSETTING);
			}else{
				getHandler().sendEmptyMessage(WSI_SEND_IPSETTING);
				getHandler().sendEmptyMessage(WSI_SEND_GETAPLIST);
			}

	}
    /**
     * 进入ip设置页面
     */
	@SuppressLint("InflateParams")
	private void gotoIpSetting(){
			// Requires a saved access point, whose SSID becomes the page title. The AP info is
			// handed on only if the inflated view is a WSWifiIpSetCV.
			CenterView centerView = (CenterView) getInflater()
					.inflate(R.layout.ws_wifiipset, null);
			String title = internetSetLogic.getSaveApInfo().getApInfo().getWifiInfo().getSSID();
			centerView.setCvTitle(title);
			centerView.setHandler(getHandler());
			getNavivageView().addCenterView(centerView, getNavivageView());
			getNavivageView().setTitle(title);
			if(centerView instanceof WSWifiIpSetCV){
				((WSWifiIpSetCV)centerView).setApInfo(internetSetLogic.getSaveApInfo());
			}
	}
    /**
     * 更新网络设置
     */
	public void refreshIntnerSetUI() {
		// Copies the singleton's mode into the logic and rebuilds the middle row. It then asks for
		// the AP list in mode 3, or the WAN data otherwise; unlike the handler cases, no progress
		// dialog is shown. Does nothing while the singleton has no mode.
		if(WifiSettingHandle.getInstance().getWifiMode() != null)
		{
			internetSetLogic.cloneWifiMode(WifiSettingHandle.getInstance().getWifiMode());
			addInternetSetList();
			if(internetSetLogic.getWifiMode().getMode() == 3)
			{
				internetSetLogic.viewSendGetApList();
			}
			else
			{
				internetSetLogic.viewSendGetWiFiWan();
			}
		}
	}
	
}
