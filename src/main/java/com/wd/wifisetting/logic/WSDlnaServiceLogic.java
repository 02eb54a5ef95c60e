/*
 * Sends get and set DLNA requests through WifiSettingHandle and records the kind of request in
 * sendType for callers to read. On a successful reply it reads the DLNA info from the handle. If
 * the handle already holds the root directory list, it also reads that list and refreshes the
 * view; otherwise it first requests that list. Errors copy the handle's error info and call
 * viewShowMsg.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;

import java.util.List;

public class WSDlnaServiceLogic implements IWifiSettingLogic {
	
	private DlnaInfo mDlnaInfo;
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	private int sendType = 0;// 发送的类型（1：获取DLNA信息，2：设置DLNA信息）
	public static final int SEND_TYPE_GET_DLNA_SERVICE = 1;// 获取DLNA信息
	public static final int SEND_TYPE_SET_DLNA_SERVICE = 2;// 设置DLNA信息
	private IWSRecall iwsRecall;
	/**Webday服务根目录列表数据*/
	private List<AclPathInfo> rootArrayData;
	
	public WSDlnaServiceLogic(IWSRecall iwsRecall){
		this.iwsRecall = iwsRecall;
	}
	
	@Override
	public void viewSendCommand() {				
	}
	
	public void sendGetDlnaService(){
		sendType = SEND_TYPE_GET_DLNA_SERVICE;
		WifiSettingHandle.getInstance().sendGetDlnaService(this);
	}
	
	public void sendSetDlnaService(boolean isServiceOn,String IpNumPath,List<String> paths){
		sendType = SEND_TYPE_SET_DLNA_SERVICE;
		WifiSettingHandle.getInstance().sendSetDlnaService(this, isServiceOn, IpNumPath,paths);
	}
	
	/**
	 * 获取webday服务可以操作的根目录列表
	 */
	public void sendGetRootArray(){
		WifiSettingHandle.getInstance().sendGetRootDir(this);
	}
	
	
	/**
	 * 类型: 1，返回正确，2 返回错误，3.返回异常
	 * 
	 * @param returnType
	 */
	@Override
	public void viewReceiveMsg(int returnType) {
		
		if (returnType == 1) {// 返回正确
			// This runs for every successful reply, including set and root-directory replies, so
			// the DLNA info is read from the handle again each time.
			mDlnaInfo = WifiSettingHandle.getInstance().getDlnaInfo();
			//获取根目录列表数据
			if(WifiSettingHandle.getInstance().getAdlist()!=null){
				rootArrayData = WifiSettingHandle.getInstance().getAdlist().getListWriteAclInfo();
				iwsRecall.viewRefresh();
			}else{
				// The root-directory reply comes back into this method, so the view refreshes only
				// after a later success finds getAdlist non-null.
				sendGetRootArray();
			}
			
		} else if (returnType == 3 || returnType == 2) {// 异常和错误
			
			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
		}

	}

	public DlnaInfo getmDlnaInfo() {
		return mDlnaInfo;
	}

	public void setmDlnaInfo(DlnaInfo mDlnaInfo) {
		this.mDlnaInfo = mDlnaInfo;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
	
	public List<AclPathInfo> getRootArrayData() {
		return rootArrayData;
	}

}
