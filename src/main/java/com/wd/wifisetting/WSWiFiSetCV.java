/*
 * Lists the current Wi-Fi settings as four rows (SSID, channel, mode, security) and, on a tap,
 * opens a sub-view for that row or writes the settings to an NFC tag. The constructor binds an
 * adapter to the shared bean list, creates WSWiFiSetLogic, queues local messages 2 and 3, then
 * builds the rows at once. Local message 3 sends the 5G or 2.4G fetch command, chosen by the
 * static flag on WifiSettingActivity. When the logic calls viewRefresh, local message 1 rebuilds
 * the rows from its data and notifies the adapter.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSWiFiSetLogic;

import valsadex.wd.nfcwifiassistant.WifiConnectConfigWriter;
import valsadex.wd.nfcwifibean.SimpleWifiInfo;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class WSWiFiSetCV extends WSCenterView implements IWSRecall{

	private Context context;
	private WSAdapter mWiFiSetLvAdapter;
	/**
	 * The adapter holds this same list, so rows are changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<WSBean> mWiFiSetLvbeans=new ArrayList<WSBean>();
	private WSWiFiSetLogic wiFiSetLogic;
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				addBeansConflvList();
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				break;
			case 3:
				if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
					wiFiSetLogic.viewSend_5GWiFi_Command();//5G-WiFi
				}else{
					wiFiSetLogic.viewSendCommand();//2.4G-WiFi
				}
				break;
			}
		};
	};
	
	public WSWiFiSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		mWiFiSetLvAdapter= new WSAdapter(context, mWiFiSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);
		sendCmd();
		// Runs before the queued fetch is handled, so getWifiInfo may still be null here and
		// placeholder rows are built. The list height is then sized for those rows.
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
	}
	
	private void setUIListener() {
	}
	
	private void sendCmd() {
		wiFiSetLogic = new WSWiFiSetLogic(this);
		mWSHandler.sendEmptyMessage(2);
		mWSHandler.sendEmptyMessage(3);
	}
	
	public WSWiFiSetCV(Context context) {
		super(context);
	}
	
	private void listAddBeans() {
		addBeansConflvList();
	}
	
	private void addBeansConflvList() {
		mWiFiSetLvbeans.clear();
		// Null info yields four blank, non-selectable rows. This keeps the row count and positions
		// the same as with real data.
		if(wiFiSetLogic.getWifiInfo()==null){
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
		}else{
			String title1=Strings.getString(R.string.Settings_Label_SSID, context);
			String title2=Strings.getString(R.string.Settings_Label_Channel, context);
			String title3=Strings.getString(R.string.Settings_Label_Mode, context);
			String title4=Strings.getString(R.string.Settings_Label_Security, context);
			
			// Row order here must match positions 0 to 3 in onItemClick: SSID, channel, mode,
			// security.
			addBeansConflvList(title1, wiFiSetLogic.getWifiInfo().getSSID(), false);
			addBeansConflvList(title2, wiFiSetLogic.getChannel(context), false);
			
			if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
				addBeansConflvList(title3,wiFiSetLogic.get5GWifiLanMode(context), false);//5G-WiFi
			}else{
				addBeansConflvList(title3,wiFiSetLogic.getWifiLanMode(), false);//2.4G-WiFi
			}
			
			
			addBeansConflvList(title4, wiFiSetLogic.getSecurityMode(context), false);
		}
		mWiFiSetLvAdapter.notifyDataSetChanged();
	}
	
	private void addBeansConflvList(String name, String value, boolean isCanNotSlect) {
		WSBean mconfBean = new WSBean();
		mconfBean.setWSTitle(name);
		mconfBean.setWSInfo(value);
		mconfBean.setHasOnOff(false);
		mconfBean.setCanNotSelect(isCanNotSlect);
		this.mWiFiSetLvbeans.add(mconfBean);
	}
	
	@SuppressLint("InflateParams") 
	@Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CenterView cv = null;
		String cvTitle="";
		if (arg0.getId() == R.id.ws_main_onell_lv) {
			if (arg2 == 0) {
				cv = (CenterView) getInflater().inflate( R.layout.ws_modifyssid, null);
				cvTitle=Strings.getString(R.string.Settings_Label_SSID, LanguageInfo.isAUTO,context);
			} else if (arg2 == 1) {
				cv = (CenterView) getInflater().inflate( R.layout.ws_channel, null);
				cvTitle=Strings.getString(R.string.Settings_Label_Channel, LanguageInfo.isAUTO,context);
			} else if (arg2 == 2) {
				cv = (CenterView) getInflater().inflate( R.layout.ws_mode, null);
				cvTitle=Strings.getString(R.string.Settings_Label_Mode, LanguageInfo.isAUTO,context);
			} else if(arg2 == 3){
				cv = (CenterView) getInflater().inflate( R.layout.ws_securitynew, null);
				cvTitle=Strings.getString(R.string.Settings_Label_Security, LanguageInfo.isAUTO,context);
			}
		}
		// Position 4 is checked outside the list-id test, so it starts the NFC rewrite whichever
		// list raised the click. Any other position with no inflated view does nothing.
		if(arg2==4){
			reWriteNFCTag();
		}else{
			if(cv!=null){
				// The sub-view gets the same parent handler as this view. The title is set on both
				// the sub-view and the navigation bar.
				cv.setHandler(getHandler());
				cv.setCvTitle(cvTitle);
				getNavivageView().addCenterView(cv, getNavivageView());
				getNavivageView().setTitle(cvTitle);
			}
		}
	}
	
	/**
	 * Requires getWifiInfo to be non-null and context to be an Activity, for the cast and for
	 * startActivityForResult with request code 100. Security comes from the no-argument
	 * getSecurityMode, not the context-taking one used for the displayed row.
	 */
	public void reWriteNFCTag() {
		String hideOrNot="1";
		String ssid=wiFiSetLogic.getWifiInfo().getSSID();
		String security=wiFiSetLogic.getSecurityMode();
		String key=wiFiSetLogic.getWifiInfo().getPasswd();
		
		SimpleWifiInfo simpleWifiInfo=new SimpleWifiInfo(hideOrNot, security, ssid, key);
		Intent intent = new Intent((Activity) context, WifiConnectConfigWriter.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("SIMPLE_WIFI_INFO",simpleWifiInfo);
		((Activity) context).startActivityForResult(intent, 100);
	}
	
	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}
	
	public void refreshIntnerSetUI(){
		// setWifiInfo runs on the logic first, so the queued rebuild reads whatever info the logic
		// then holds.
		wiFiSetLogic.setWifiInfo();
		mWSHandler.sendEmptyMessage(1);
	}
}
