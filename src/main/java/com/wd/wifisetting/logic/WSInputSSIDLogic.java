/*
 * Reads or changes the SSID of the linked network through WifiSettingHandle. sendType records
 * which request was sent last, so the reply handler knows whether to copy the LinkSSIDInfo. Any
 * success refreshes the view, and errors copy the handle's error info and call viewShowMsg. The
 * no-argument constructor leaves iwsRecall null.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

public class WSInputSSIDLogic implements IWifiSettingLogic {

	private int sendType;// 发送的类型（1：获取SSId，2：修改SSid）
	private LinkSSIDInfo mLinkSSIDInfo;
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	private IWSRecall iwsRecall;
	public static final int SEND_TYPE_GET = 1;
	public static final int SEND_TYPE_SET = 2;


	public WSInputSSIDLogic(){
		
	}
	
	public WSInputSSIDLogic(IWSRecall iwsRecall,Context context){
		this.iwsRecall = iwsRecall;
		
	}
	
	/**
	 * 获取SSId
	 */
	public void sendGetLinkSsid(){
		sendType = SEND_TYPE_GET;
		WifiSettingHandle.getInstance().sendGetLinkSsid(this); 
	}
	
	/**
	 * 设置SSid
	 */
	public void sendSetLinkSsid(String ssid,String pwd,int SecurityType,int EncrypType){
		sendType = SEND_TYPE_SET;
		// The SSID, password, security type and encryption type are passed to the handle as given.
		WifiSettingHandle.getInstance().sendSetLinkSsid(this, ssid, pwd, SecurityType, EncrypType); 
	}
	
	@Override
	public void viewSendCommand() {
		
		
		
	}

	/**
	 * 类型: 1，返回正确，2 返回错误，3.返回异常
	 * 
	 * @param returnType
	 */
	@Override
	public void viewReceiveMsg(int returnType) {
		if (returnType == 1) {// 返回正确
			// Only a get reply copies the SSID info; a set reply just refreshes and leaves the
			// earlier info in place.
			if (sendType == SEND_TYPE_GET) {
				mLinkSSIDInfo = WifiSettingHandle.getInstance().getLinkSsidInfo();
			} 
			iwsRecall.viewRefresh();
		} else if (returnType == 3 || returnType == 2) {// 异常和错误
			
			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
		}
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public LinkSSIDInfo getLinkSSIDInfo() {
		return mLinkSSIDInfo;
	}

	public void setLinkSSIDInfo(LinkSSIDInfo mLinkSSIDInfo) {
		this.mLinkSSIDInfo = mLinkSSIDInfo;
	}
	


}
