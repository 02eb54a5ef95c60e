/*
 * Queries the device's firmware versions and starts an upgrade through the WifiSettingHandle
 * singleton. viewSendCommand asks for the versions and viewSendSetUpgrade starts the upgrade, each
 * recording its type in cmdType; on success only a get stores the handle's AutoUpdate and
 * refreshes the view, while a successful set gives no callback.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

/**
 * WiFi => System => Upgrade
 *
 */
public class WSOLUpgradeLogic implements IWifiSettingLogic {

	@Override
	public void viewSendCommand() {
		WifiSettingHandle.getInstance().sendGetFWUpgradeVersion(this);
		cmdType = CMD_GET;
	}
	
	/**
	 * 
	 * 执行设置
	 */
	public void viewSendSetUpgrade(){
		WifiSettingHandle.getInstance().sendSetFWUpgradeVersion(this);
		cmdType = CMD_SET;
	}
	 /**
	  * 页面接收到回调处理
	  * @param retU
	  */
	@Override
 	public void viewReceiveMsg(int retU){
		if (retU == 1) {
			if (cmdType == CMD_GET) {
				mAutoUpdate = WifiSettingHandle.getInstance()
						.getAutoUpdate();
				iwsRecall.viewRefresh();
			}
		} else if (retU == 3
				|| retU == 2) {
			errorInfoBean.cloneObject(WifiSettingHandle.getInstance()
					.getErrorInfo());
			iwsRecall.viewShowMsg();
		}
	}
	
	/**
	 * 判断是否需升级
	 * @return
	 */
	public boolean isCanUpgrade(){
		// False until a get has succeeded; after that, local "1.0" and new "1.1" give true and
		// equal strings give false.
		return (mAutoUpdate != null && !mAutoUpdate.getLocalFirmwareVersion().equals(mAutoUpdate.getNewFirmwareVersion()));
	}
	
	public WSOLUpgradeLogic(){
		initObject();
	}
	
	public WSOLUpgradeLogic(IWSRecall iwsRecall){
		this.iwsRecall = iwsRecall;
		initObject();
	}
	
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
	
	private AutoUpdate mAutoUpdate = null;
	
	/**
	 * Both getters need a stored AutoUpdate, so call them only after a successful get.
	 */
	public String getCurrentVersion(){
		return mAutoUpdate.getLocalFirmwareVersion();
	}
	
	public String getUpgradeVersion(){
		return mAutoUpdate.getNewFirmwareVersion();
	}

}
