/*
 * Saves the chosen channel region through the WifiSettingHandle singleton, picking the 2.4G or 5G
 * request from the static WifiSettingActivity.isInto5GWiFiSetView flag, and passes replies to the
 * IWSRecall callback.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.wifisetting.WifiSettingActivity;

/**
 * WiFi 信道地域设置
 *
 */
public class WSRegionListLogic implements IWifiSettingLogic {

	/**
	 * This no-argument form sends nothing; saving goes through the String overload.
	 */
	@Override
	public void viewSendCommand() {
	}
	/**
	 * 保存信道地域 
	 */
	public void viewSendCommand(String ChannelRegion){
		// saveOk is set when the save is sent, before any reply, and only setSaveOk clears it.
		saveOk = true;
		if(WifiSettingActivity.isInto5GWiFiSetView != WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW)
			WifiSettingHandle.getInstance().sendSetChannelRegion(ChannelRegion, this);
		else
			WifiSettingHandle.getInstance().sendSet5GChannelRegion(ChannelRegion, this);
	}
	
	
	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		if(retU == 1){		
			iwsRecall.viewRefresh();
		}
		else if(retU == 3 || retU == 2){
 			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
 		}
 	}
	public WSRegionListLogic(){
		
	}
	
	public WSRegionListLogic(IWSRecall WSRecall){	
		this.iwsRecall = WSRecall;
	}
	
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	private boolean saveOk = false;
	public boolean isSaveOk() {
		return saveOk;
	}
	public void setSaveOk(boolean saveOk) {
		this.saveOk = saveOk;
	}
	//回调对象
	private IWSRecall iwsRecall;
}
