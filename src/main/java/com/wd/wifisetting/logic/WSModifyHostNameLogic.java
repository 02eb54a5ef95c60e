/*
 * Reads and changes the device host name through the WifiSettingHandle singleton, recording the
 * last request type in cmdType. viewSendCommand issues a get and viewSendSetHostName a set; on any
 * successful reply viewReceiveMsg copies the handle's host name into mHostName, then refreshes the
 * view.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;

/**
 * WiFi => System => Hostname
 *
 */
public class WSModifyHostNameLogic implements IWifiSettingLogic {

	@Override
	public void viewSendCommand() {
		WifiSettingHandle.getInstance().sendGetHostName(this);
		cmdType = CMD_GET;
	}
	
	/**
	 * 
	 * 执行设置
	 */
	public void viewSendSetHostName(String name){
		WifiSettingHandle.getInstance().sendSetHostName(name,this);
		cmdType = CMD_SET;
	}
	
	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		if(retU == 1){		
			setHostName();
			iwsRecall.viewRefresh();
		}
		else if(retU == 3 || retU == 2){
 			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
 		}
 	}
	
	private IWSRecall iwsRecall;
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	public WSModifyHostNameLogic(){
		
	}
	
	public WSModifyHostNameLogic(IWSRecall iwsRecall){
		this.iwsRecall = iwsRecall;
		setHostName(new HostName());
	}
	
	public final int CMD_SET = 1;
	public final int CMD_GET = 2;
	private int cmdType = CMD_GET;
	public RecErrorInfoBean getErrorInfoBean() {
		return errorInfoBean;
	}
	public int getCmdType() {
		return cmdType;
	}
	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	private HostName mHostName;
	public HostName getHostName() {
		return mHostName;
	}

	public void setHostName(HostName hostName) {
		this.mHostName = hostName;
	}
	/**
	 * Copies only the name text into the existing mHostName, so it needs the object made by the
	 * callback constructor; when the handle has no host name the old value stays.
	 */
	public void setHostName() {
		if(WifiSettingHandle.getInstance().getHostName() != null)
			this.mHostName.setName(WifiSettingHandle.getInstance().getHostName().getName());
	}
}
