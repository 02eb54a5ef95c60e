/*
 * Keeps an editable copy of the shared WiFi settings, builds the four mode choices shown to the
 * user, and sends the chosen mode back through the WifiSettingHandle singleton. The constructor
 * copies the handle's WifiInfo and uses the static WifiSettingActivity.isInto5GWiFiSetView flag to
 * pick the 2.4G or 5G titles, marking the choice whose value equals the stored mode. The view
 * calls setWiFiInfoMode, may check isWifiInfoModeChange, then calls viewSendCommand, and the reply
 * comes back through viewReceiveMsg to the IWSRecall callback.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.wifisetting.WifiSettingActivity;
import com.wd.wifisetting.beans.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi 模式设置
 *
 */
public class WSModeLogic implements IWifiSettingLogic {

	/**
	 * The whole local WifiInfo is sent, so every field other than the mode keeps the value copied
	 * at construction; the same band flag as in initObject picks the 5G or 2.4G send.
	 */
	@Override
	public void viewSendCommand() {
		if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
			WifiSettingHandle.getInstance().sendSet_5G_WiFiInfo(this, mWifiInfo);
		}
		else{
			WifiSettingHandle.getInstance().sendSetWiFiInfo(this, mWifiInfo);
		}	
	}
	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		// A result of 1 only refreshes the view; 2 or 3 first copy the handle's error info into
		// errorInfoBean and then ask the view to show a message; any other value is ignored.
		if(retU == 1){		
			iwsRecall.viewRefresh();
		}
		else if(retU == 3 || retU == 2){
 			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
 		}
 	}
	
	public WSModeLogic(){
		initObject();
	}
	
	public WSModeLogic(IWSRecall WSRecall,Context context){	
		this.iwsRecall = WSRecall;
		initObject();
	}
	/**
	 * 初始化对象
	 */
	private void initObject(){
		mWifiInfo = new WifiInfo();
		// With no WifiInfo on the handle, the copy stays a fresh WifiInfo and the choice list
		// stays empty.
		if(WifiSettingHandle.getInstance().getWifiInfo() != null){
			// The values go into a new object, so later setMode calls change only this copy and
			// not the handle's WifiInfo.
			mWifiInfo.setValue(
					WifiSettingHandle.getInstance().getWifiInfo().getSSID(),
					WifiSettingHandle.getInstance().getWifiInfo().getPasswd(),
					WifiSettingHandle.getInstance().getWifiInfo().getSecurity(),
					WifiSettingHandle.getInstance().getWifiInfo().getMode(),
					WifiSettingHandle.getInstance().getWifiInfo().getChannel(),
					WifiSettingHandle.getInstance().getWifiInfo().getEncrypType(),
					WifiSettingHandle.getInstance().getWifiInfo().getMac());
			if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW)
				get5GModewsChooseBeans();
			else
				getModewsChooseBeans();
		}		
	}
	
   /**
    * 获取wifi 模式选择
    */
	private void getModewsChooseBeans(){
		// Values 1 to 4 are the mode numbers sent to the device; stored mode 3 selects only
		// 802.11n, and a mode outside 1 to 4 selects none.
		WSChooseBean ws11bChooseBean = new WSChooseBean();
		ws11bChooseBean.setChSelect(getIsSelectThisMode(1));
		ws11bChooseBean.setWSChTitle("802.11b");
		ws11bChooseBean.setWSChValue(1);
		mWsChooseBeans.add(ws11bChooseBean);
		
		WSChooseBean ws11gChooseBean = new WSChooseBean();
		ws11gChooseBean.setChSelect(getIsSelectThisMode(2));
		ws11gChooseBean.setWSChTitle("802.11g");
		ws11gChooseBean.setWSChValue(2);
		mWsChooseBeans.add(ws11gChooseBean);
		
		WSChooseBean ws11nChooseBean = new WSChooseBean();
		ws11nChooseBean.setChSelect(getIsSelectThisMode(3));
		ws11nChooseBean.setWSChTitle("802.11n");
		ws11nChooseBean.setWSChValue(3);
		mWsChooseBeans.add(ws11nChooseBean);
		
		WSChooseBean ws11bgnChooseBean = new WSChooseBean();
		ws11bgnChooseBean.setChSelect(getIsSelectThisMode(4));
		ws11bgnChooseBean.setWSChTitle("11b/g/n");
		ws11bgnChooseBean.setWSChValue(4);
		mWsChooseBeans.add(ws11bgnChooseBean);
	}
	
	/**
	 * The 5G list reuses values 1 to 4, so stored mode 2 selects 11a/n here but 802.11g in the
	 * 2.4G list.
	 */
	private void get5GModewsChooseBeans(){
		WSChooseBean ws11aChooseBean = new WSChooseBean();
		ws11aChooseBean.setChSelect(getIsSelectThisMode(1));
		ws11aChooseBean.setWSChTitle("11a");
		ws11aChooseBean.setWSChValue(1);
		mWsChooseBeans.add(ws11aChooseBean);
		
		WSChooseBean ws11anChooseBean = new WSChooseBean();
		ws11anChooseBean.setChSelect(getIsSelectThisMode(2));
		ws11anChooseBean.setWSChTitle("11a/n");
		ws11anChooseBean.setWSChValue(2);
		mWsChooseBeans.add(ws11anChooseBean);	
		
		WSChooseBean ws11acanChooseBean = new WSChooseBean();
		ws11acanChooseBean.setChSelect(getIsSelectThisMode(3));
		ws11acanChooseBean.setWSChTitle("11ac/a/n");
		ws11acanChooseBean.setWSChValue(3);
		mWsChooseBeans.add(ws11acanChooseBean);
		
		WSChooseBean ws11acnChooseBean = new WSChooseBean();
		ws11acnChooseBean.setChSelect(getIsSelectThisMode(4));
		ws11acnChooseBean.setWSChTitle("11ac/n");
		ws11acnChooseBean.setWSChValue(4);
		mWsChooseBeans.add(ws11acnChooseBean);
	}
	
	/**
	 * 是否 选中当前 wifiType 模式值
	 * @param wifiType
	 */
	private boolean getIsSelectThisMode(int wifiType){
		return (wifiType == mWifiInfo.getMode())?true:false;
	}
	
	private WifiInfo mWifiInfo = null;
	/**
	 * Only the local copy changes; the selected flags of the choice beans are not updated.
	 */
	public void setWiFiInfoMode(int mode){
		mWifiInfo.setMode(mode);		
	}
	/**
	 * 判断是否更改了WifiInfo 模式
	 */
	public boolean isWifiInfoModeChange(){
		// False whenever the handle has no WifiInfo; otherwise local mode 4 against handle mode 3
		// gives true.
		boolean isChange = false;
		int selectChannel = mWifiInfo.getMode();
		if(WifiSettingHandle.getInstance().getWifiInfo() != null){
			int befferChannel = WifiSettingHandle.getInstance().getWifiInfo().getMode();
			if(selectChannel != befferChannel)
				isChange =  true;
		}
		return isChange;
	}
	
	/**
	 * The getter returns this list itself, so callers that edit it change this logic's choices.
	 */
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	public List<WSChooseBean> getWsChooseBeans() {
		return mWsChooseBeans;
	}

	public void setWsChooseBeans(List<WSChooseBean> wsChooseBeans) {
		this.mWsChooseBeans = wsChooseBeans;
	}
	
	//回调对象
	private IWSRecall iwsRecall;
	//错误信息结构体
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();

}
