/*
 * Keeps an editable copy of the shared WiFi settings and sends it through the WifiSettingHandle
 * singleton, to the 2.4G send from viewSendCommand or the 5G send from viewSend5GCommand. Both
 * constructors create the copy and fill it from the handle, and a successful reply refills it so
 * the view shows what the handle now holds.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

/**
 * WiFi 设置
 *
 */
public class WSModifySSIDLogic implements IWifiSettingLogic {

	@Override
	public void viewSendCommand() {
		WifiSettingHandle.getInstance().sendSetWiFiInfo(this, mWifiInfo);
	}
	/**
	 * 执行5G 设置
	 */
	public void viewSend5GCommand(){
		WifiSettingHandle.getInstance().sendSet_5G_WiFiInfo(this, mWifiInfo);
	}

	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		if(retU == 1){		
			setWifiInfo();
			iwsRecall.viewRefresh();
		}
		else if(retU == 3 || retU == 2){
 			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
 		}
 	}

	
	public WSModifySSIDLogic(){
		initObject();
	}
	
	/**
	 * The Context argument is not stored.
	 */
	public WSModifySSIDLogic(IWSRecall WSRecall,Context context){	
		this.iwsRecall = WSRecall;
		initObject();
	}
	/**
	 * 初始化对象
	 */
	private void initObject(){
		mWifiInfo =  new WifiInfo();
		setWifiInfo();		
	}
	
	
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();

	private WifiInfo mWifiInfo = null;
	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}
	public void setWifiInfo(WifiInfo wifiInfo) {
		this.mWifiInfo = wifiInfo;
	}
	/**
	 * Copies every field into the existing mWifiInfo so edits stay local; with no WifiInfo on the
	 * handle the current values are kept. After setWifiInfo(WifiInfo), the object passed in is the
	 * one filled.
	 */
	public void setWifiInfo() {
		if(WifiSettingHandle.getInstance().getWifiInfo() != null){
			mWifiInfo.setValue(
					WifiSettingHandle.getInstance().getWifiInfo().getSSID(),
					WifiSettingHandle.getInstance().getWifiInfo().getPasswd(),
					WifiSettingHandle.getInstance().getWifiInfo().getSecurity(),
					WifiSettingHandle.getInstance().getWifiInfo().getMode(),
					WifiSettingHandle.getInstance().getWifiInfo().getChannel(),
					WifiSettingHandle.getInstance().getWifiInfo().getEncrypType(),
					WifiSettingHandle.getInstance().getWifiInfo().getMac());
		}
	}
	
	//回调对象
	private IWSRecall iwsRecall;

}
