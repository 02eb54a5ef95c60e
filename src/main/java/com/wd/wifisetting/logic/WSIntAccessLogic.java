/*
 * Reads the current Wi-Fi mode from WifiSettingHandle, or reuses the value it already holds, into
 * this class's own WifiMode object, and sends mode changes. isSaveOK is raised when a change is
 * sent and lowered on an error or exception reply. Every success, whether it answers a read or a
 * change, copies the mode from the handle and refreshes the view.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.wifisetting.beans.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本设置->网络接入初始化界面逻辑层
 *
 */
public class WSIntAccessLogic implements IWifiSettingLogic {

	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();

	private IWSRecall iwsRecall;
	// 所有模式的集合
	private List<WSChooseBean> mWSInternetAccessList = new ArrayList<WSChooseBean>();
	private WifiMode mWifiMode;
	private boolean isSaveOK = false; // 是否保存成功

	public WSIntAccessLogic() {
		initObject();
	}
	
	public WSIntAccessLogic(IWSRecall iwsRecall) {
		this.iwsRecall = iwsRecall;
		initObject();

	}

	private void initObject() {
		mWifiMode = new WifiMode();
	}

	@Override
	public void viewSendCommand() {
		// If the handle already holds a mode, no request is sent and the success path runs right
		// away, so viewRefresh is called within this call.
		if (WifiSettingHandle.getInstance().getWifiMode() == null) {
			WifiSettingHandle.getInstance().sendGetWiFiMode(this);
		} else {
			viewReceiveMsg(1);
		}

	}

	public void viewSendSetWifiMode(int type) {
		// Set before sending, and only the error path lowers it, so after a successful save it
		// stays true.
		setSaveOK(true);
		WifiSettingHandle.getInstance().sendSetWiFiMode(type, this);
	}

	/**
	 * 
	 * 类型: 1，返回正确，2 返回错误，3.返回异常
	 * 
	 * @param returnType
	 */
	@Override
	public void viewReceiveMsg(int returnType) {
		if (returnType == 1) {// 返回正确
			cloneWifiMode(WifiSettingHandle.getInstance().getWifiMode());
			iwsRecall.viewRefresh();
		} else if (returnType == 3 || returnType == 2) {// 异常和错误
			setSaveOK(false);
			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
		}
	}

	private void cloneWifiMode(final WifiMode wifiMode){
		// Copies only the mode value into the object created in initObject, or into one passed to
		// setWifiMode, instead of keeping the handle's instance.
		mWifiMode.setMode(wifiMode.getMode());
	}
	
	public void getWSInternetData(Context context) {
	}

	public WifiMode getWifiMode() {
		return mWifiMode;
	}



	public void setWifiMode(WifiMode mWifiMode) {
		this.mWifiMode = mWifiMode;
	}

	public List<WSChooseBean> getWSInternetAccessList() {
		return mWSInternetAccessList;
	}

	public void setWSInternetAccessList(List<WSChooseBean> wSInternetAccessbean) {
		this.mWSInternetAccessList = wSInternetAccessbean;
	}

	public boolean isSaveOK() {
		return isSaveOK;
	}

	public void setSaveOK(boolean isSaveOK) {
		this.isSaveOK = isSaveOK;
	}

	
}
