/*
 * Reads and saves the PPPoE WAN settings through the WifiSettingHandle singleton and checks DNS
 * input for the view. viewSendCommand requests the current info; on a successful get,
 * viewReceiveMsg stores the handle's WifiWanInfo and its WifiWanPPPOE part, which then serves as
 * the baseline for isCanSaveIpSetting and as the data sent by viewSendSetPppoeInfo. Error texts
 * come from string resources and use the Context given to the two-argument constructor.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.app.tool.IPAddresValid;
import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/**
 * WiFi => Internet => PPPoE设置
 *
 */
public class WSPppoeLogic implements IWifiSettingLogic {

	@Override
	public void viewSendCommand() {
		WifiSettingHandle.getInstance().sendGetPPPOEinfo(this);
		cmdType = CMD_GET;
	}
	/**
	 * 判断是否可进行手动设置
	 * @return
	 */
	public String isCanSettingStatic(String DNS,String spareDNS){
		// Returns an empty string when both entries pass, otherwise one message; the spare check
		// runs last, so with both wrong the spare DNS message wins. An empty spare DNS passes, an
		// empty primary does not.
		String error = "";
		if(DNS.equals(""))
			error = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty,LanguageInfo.isAUTO,mContext);
		else if(IPAddresValid.isStrError(DNS, false))
			error = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt,LanguageInfo.isAUTO,mContext);
		if(!spareDNS.equals(""))
			if(IPAddresValid.isStrError(spareDNS, false))
				error = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt,LanguageInfo.isAUTO,mContext);
		return error;
	}
	/**
	 * 
	 * 执行设置
	 */
	public void viewSendSetPppoeInfo(int status){
		// Sends whatever mWifiWanPPPOE holds at call time together with the status value.
		WifiSettingHandle.getInstance().sendSetPPPOEinfo(mWifiWanPPPOE, status, this);
		cmdType = CMD_SET;
	}
	
	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		if(retU == 1){		
			// A successful set only refreshes; the stored PPPoE data is replaced only after a get.
			if(cmdType == CMD_GET){
				mWifiWanInfoPPPOE = WifiSettingHandle.getInstance().getWifiWanInfoPPPOE();
				setWifiWanPPPOE( mWifiWanInfoPPPOE.getWanPPPOE());
			}				
			iwsRecall.viewRefresh();
		}
		else if(retU == 3 || retU == 2){
 			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
 		}
 	}

	
	public WSPppoeLogic(){
		initObject();
	}
	
	public WSPppoeLogic(Context context,IWSRecall iwsRecall){
		mContext = context;
		this.iwsRecall = iwsRecall;
		initObject();
	}
	
	private Context mContext;
	/**
	 * 初始化对象
	 */
	private void initObject(){
	}
	
	
	private IWSRecall iwsRecall;
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	public final int CMD_SET = 1;
	public final int CMD_GET = 2;
	private int cmdType = CMD_GET;
	public int getCmdType() {
		return cmdType;
	}
	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}
	
	private WifiWanInfo mWifiWanInfoPPPOE = null;
	public WifiWanInfo getWifiWanInfoPPPOE() {
		return mWifiWanInfoPPPOE;
	}

	public void setWifiWanInfoPPPOE(WifiWanInfo wifiWanInfoPPPOE) {
		this.mWifiWanInfoPPPOE = wifiWanInfoPPPOE;
	}
	private WifiWanPPPOE mWifiWanPPPOE = null;
	public WifiWanPPPOE getWifiWanPPPOE() {
		return mWifiWanPPPOE;
	}
	public void setWifiWanPPPOE(WifiWanPPPOE wifiWanPPPOE) {
		this.mWifiWanPPPOE = wifiWanPPPOE;
	}

	/**
	 * 判断是否可保存配置 
	 * @return
	 */
	public boolean isCanSaveIpSetting(String name,String pwd,String Server,String DNS,String spareDNS){
		// True if any of the five inputs differs from the last fetched values, so a new password
		// alone gives true; needs a successful get first, since mWifiWanPPPOE starts null.
		boolean result = false; 
		if(!name.equals(mWifiWanPPPOE.getName()))result = true;
		if(!pwd.equals(mWifiWanPPPOE.getPwd()))result = true;
		if(!Server.equals(mWifiWanPPPOE.getServerName()))result = true;
		if(!DNS.equals(mWifiWanPPPOE.getDNS1()))result = true;
		if(!spareDNS.equals(mWifiWanPPPOE.getDNS2()))result = true;
		return result;
	}
}
