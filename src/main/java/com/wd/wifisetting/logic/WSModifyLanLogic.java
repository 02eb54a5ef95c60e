/*
 * Sends the LAN address settings held in wifiLanIP through the WifiSettingHandle singleton and, on
 * success, reloads them from the handle before refreshing the view. The callback constructor
 * creates wifiLanIP and fills it from the handle, so the view can edit it before viewSendCommand.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;

/**
 * WiFi => Internet => DHCP LanIP设置
 *
 */
public class WSModifyLanLogic implements IWifiSettingLogic {

	@Override
	public void viewSendCommand() {
		WifiSettingHandle.getInstance().sendSetWanIP(wifiLanIP,this);
	}
	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		if(retU == 1){		
			setWifiLanIp();
			iwsRecall.viewRefresh();
		}
		else if(retU == 3 || retU == 2){
 			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
 		}
 	}
	
	public WSModifyLanLogic(){
		
	}
	
	public WSModifyLanLogic(IWSRecall iwsRecall){
		this.iwsRecall = iwsRecall;
		wifiLanIP =  new WifiLanIP();
		setWifiLanIp();
	}
	
	private IWSRecall iwsRecall;
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	public RecErrorInfoBean getErrorInfoBean() {
		return errorInfoBean;
	}

	private WifiLanIP wifiLanIP;
	public WifiLanIP getWifiLanIP() {
		return wifiLanIP;
	}
	public void setWifiLanIP(WifiLanIP wifiLanIP) {
		this.wifiLanIP = wifiLanIP;
	}
	
	/**
	 * Copies IP, MAC and mask into this object rather than sharing the handle's instance; needs
	 * wifiLanIP created and a WifiLanIP already on the handle.
	 */
	private void setWifiLanIp(){
		wifiLanIP.setIP(WifiSettingHandle.getInstance().getWifiLanIP().getIP());
		wifiLanIP.setMac(WifiSettingHandle.getInstance().getWifiLanIP().getMac());
		wifiLanIP.setMask(WifiSettingHandle.getInstance().getWifiLanIP().getMask());		
	}

}
