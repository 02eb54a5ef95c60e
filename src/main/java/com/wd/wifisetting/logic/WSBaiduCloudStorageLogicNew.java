/*
 * Drives the cloud-storage settings screen. It sends numbered tasks to the device through the JNI
 * communication singleton and turns each callback into a Handler message for the UI. Requests
 * enter through sendGetBaiduCloudStorageInfo, which checks the registered device status and
 * dispatches on task type. Replies come back to recallHandleSuccess or recallHandleError, keyed by
 * the same type. Two replies start a follow-up account-info request: a link-state reply with link
 * 1, and a successful access-token set. The account reply is stored in a shared bean and in two
 * one-element lists that the UI reads through the getters.
 */
package com.wd.wifisetting.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduDeveAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduLinkState;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduAccountInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduDeveAccountInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduLinkState;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduAccessTokenInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduLogout;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduSync;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.wifisetting.WSBaiduCloudStorageCV;
import com.wd.wifisetting.beans.WSBaiduCloudStorageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度云存储 逻辑控制类
 */
public class WSBaiduCloudStorageLogicNew implements IWifiSettingLogic,
		IRecallHandle {
	public static final String ACCOUNT_PREFS_NAME = "prefs";
	public static final String ACCESS_KEY_NAME = "ACCESS_KEY";
	public static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";
	public static final String LOGOUT_DROPBOX_ACCOUNT = "1";
	public static final String LINKED_DEVICE_ACCOUNT = "1";
	public static final int SEND_LINKED_DEVICE_INFO = 17;
	public static final int FINISH_SEND_DEVELOPER_ACCOUNT_INFO = 18;
	public static final int SEND_BACKGROUND_ACCESS_TOKEN_INFO = 19;

	public static final int SEND_LOGOUT_DROPBOX_ACCOUNT_INFO = 20;

	public static final int SEND_DROPBOX_SYNC_INFO = 21;
	
	public static final int CLICK_BACK_KEY = 30;

	public static final int DISPLAY_DROPBOX_AUTH_UI = 22;

	public static final int DISPLAY_BAIDU_DEVICE_UI = 23;

	public static final int SET_BAIDU_SYNC = 24;
	public static final int GET_BAIDU_INFO_ERROR = 25;
	public static final int SEND_DROPBOX_IS_LINKED = 26;
	public static final int GET_DROPBOX_INTERNET_NO_USED = 27;
	public static final int LOGOUT_DROPBOX_ACCOUNT_FAILED = 28;

	public static final int NO_CONNECTED_DROPBOX_DEVICE = 29;
	public static final int GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR = 32;
	public static final int SET_BAIDU_ACCESS_TOKEN_ERROR = 33;
	public static final int SET_BAIDU_LOGOUT_ERROR = 34;
	public static final int SET_BAIDU_SYNC_ERROR = 35;
	public static final int GET_BAIDU_LINK_INFO_ERROR = 36;

	private Context context;

	/**
	 * Both lists are cleared and refilled with one entry on every account-info reply, so readers
	 * see either nothing or the latest account.
	 */
	private List<WSBaiduCloudStorageBean> mWsBaiduCloudStorageSyncBeans = new ArrayList<WSBaiduCloudStorageBean>();
	private List<BaiduAccountInfo> mWsBaiduCloudStorageUsedSpaceBeans = new ArrayList<BaiduAccountInfo>();

	/**
	 * Shared by the link-state and account-info replies. Whichever arrives first creates it, and
	 * it is then reused, so the sync value stored from a link-state reply is still set when the
	 * account info is added.
	 */
	private WSBaiduCloudStorageBean wsBaiduCloudStorageBean;
	/**
	 * Receives every result and error code as a message. It is dereferenced in all callbacks, so
	 * it must be supplied through the two-argument constructor before any request is sent.
	 */
	private Handler handler = null;

	public WSBaiduCloudStorageLogicNew() {
		super();
	}

	public WSBaiduCloudStorageLogicNew(Context context,
			Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void viewSendCommand() {
	}

	public void viewReceiveMsg(int returnType) {
	}

	/**
	 * Routes a successful reply by the task type it was sent with. Each of the six types has one
	 * handler, and any other type is dropped.
	 */
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		int taskCMDID = tasksend.getTaskSendInfo().getTaskTypeID();
		if (taskCMDID == 2604) {
			getBaiduAccountInfo(taskreceive);
		} else if (taskCMDID == 2602) {
			getBaiduDeveAccountInfo(taskreceive);
		} else if (taskCMDID == 2603) {
			// Once the device accepts the access token, account info is requested at once, so the
			// account view follows the token set.
			sendGetBaiduCloudStorageInfo(2604);
		} else if (taskCMDID==2605){
			getLogoutAccountInfo(taskreceive);
		}else if (taskCMDID==2606){
			getSetSyncInfo(taskreceive);
		}else if (taskCMDID==2601){
			getBaiduIsLinkInfo(taskreceive);
		}

	}

	/**
	 * Maps a failed task to one UI message. For example, a failed 2606 request posts
	 * SET_BAIDU_SYNC_ERROR (35). A failed 2604 request posts DISPLAY_DROPBOX_AUTH_UI, the same
	 * message sent when the link state is not 1.
	 */
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		long errorid = -1;
		int taskTypeId = tasksend.getTaskSendInfo().getTaskTypeID();
		errorid = taskreceive.getErrorinfo().getErrCode();
		if (taskTypeId == 2502) {
			if (errorid == 20007002)
				handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
			else if (errorid == 20007000)
				handler.sendEmptyMessage(GET_DROPBOX_INTERNET_NO_USED);
		} else if (taskTypeId == 2505) {
			if (errorid == 20007001)
				handler.sendEmptyMessage(LOGOUT_DROPBOX_ACCOUNT_FAILED);
		}
		if (taskTypeId == 2604) {
			handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
		} else if (taskTypeId == 2602) {
			handler.sendEmptyMessage(GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR);
		} else if (taskTypeId == 2603) {
			handler.sendEmptyMessage(SET_BAIDU_ACCESS_TOKEN_ERROR);
		} else if (taskTypeId==2605){
			handler.sendEmptyMessage(SET_BAIDU_LOGOUT_ERROR);
		}else if (taskTypeId==2606){
			handler.sendEmptyMessage(SET_BAIDU_SYNC_ERROR);
		}else if(taskTypeId==2601){
			handler.sendEmptyMessage(GET_BAIDU_LINK_INFO_ERROR);
		}
	}

	/**
	 * Exceptions produce the same per-task messages as errors.
	 */
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Single entry point for all six requests. Nothing is sent unless the registered device status
	 * is 1; otherwise NO_CONNECTED_DROPBOX_DEVICE is posted. A type other than 2601–2606 sends
	 * nothing and posts nothing. Chained follow-up requests pass through this same check.
	 */
	public void sendGetBaiduCloudStorageInfo(int taskTypeID) {
		if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus()==1){
			switch (taskTypeID) {
			case 2604:
				sendGetBaiduAccountInfo();
				break;
			case 2602:
				sendGetBaiduDeveInfo();
				break;
			case 2603:
				sendBaiduAccessTokenInfo();
				break;
			case 2605:
				sendLogoutInfo();
				break;
			case 2606:
				sendSetSyncInfo();
				break;
			case 2601:
				sendGetLinkedInfo();
				break;
		}}else{
			handler.sendEmptyMessage(NO_CONNECTED_DROPBOX_DEVICE);
		}

	}
	
	/**
	 * Every request passes this object as the requester, so its reply returns to the recallHandle
	 * methods keyed by the same task type.
	 */
	private void sendGetLinkedInfo(){
		int port = getPort();
		String ip = getIP();

		GetBaiduLinkState getBaiduLinkState = new GetBaiduLinkState(ip, port);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2601, 1, getBaiduLinkState);
	}

	private void sendGetBaiduAccountInfo() {

		int port = getPort();
		String ip = getIP();
		GetBaiduAccountInfo getBaiduAccountInfo = new GetBaiduAccountInfo(ip,
				port);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2604, 1,
				getBaiduAccountInfo);
	}

	private void sendGetBaiduDeveInfo() {

		int port = getPort();
		String ip = getIP();

		GetBaiduDeveAccountInfo getBaiduAccountInfo = 
				new GetBaiduDeveAccountInfo(ip, port);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2602, 1,
				getBaiduAccountInfo);
	}

	/**
	 * Unlike the other requests, this one carries only the device IP. The token fields are read
	 * from static fields of WSBaiduCloudStorageCV, so those fields must already be filled before
	 * task 2603 is sent.
	 */
	private void sendBaiduAccessTokenInfo() {

		String ip = getIP();

		SetBaiduAccessTokenInfo setBaiduAccessTokenInfo = 
				new SetBaiduAccessTokenInfo(ip);
		setBaiduAccessTokenInfo.setAccessToken(UtilTools
				.getUTF8Info2(WSBaiduCloudStorageCV.access_token));
		setBaiduAccessTokenInfo.setExpiresIn(UtilTools
				.getUTF8Info2(WSBaiduCloudStorageCV.expires_in));
		setBaiduAccessTokenInfo.setRefreshToken(UtilTools
				.getUTF8Info2(WSBaiduCloudStorageCV.refresh_token));
		setBaiduAccessTokenInfo.setScope(UtilTools
				.getUTF8Info2(WSBaiduCloudStorageCV.scope));
		setBaiduAccessTokenInfo.setSessionKey(UtilTools
				.getUTF8Info2(WSBaiduCloudStorageCV.session_key));
		setBaiduAccessTokenInfo.setSessionSecret(UtilTools
				.getUTF8Info2(WSBaiduCloudStorageCV.session_secret));
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2603, 1,
				setBaiduAccessTokenInfo);

	}
	
	private void sendLogoutInfo() {

		int port = getPort();
		String ip = getIP();

		SetBaiduLogout setBaiduAccessTokenInfo = new SetBaiduLogout(ip,
				port);

		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2605, 1,
				setBaiduAccessTokenInfo);

	}
	
	private void sendSetSyncInfo() {

		int port = getPort();
		String ip = getIP();

		SetBaiduSync setBaiduSync = new SetBaiduSync(ip, port);

		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2606, 1,
				setBaiduSync);

	}
	/**
	 * Handles task 2604. It stores the account info in the shared bean, replaces the contents of
	 * both lists with that single entry, and tells the UI to show the device view.
	 */
	private void getBaiduAccountInfo(TaskReceive taskreceive) {
		BaiduAccountInfo baiduAccountInfo = (BaiduAccountInfo) taskreceive
				.getReceiveData();
		// Clearing first keeps repeated refreshes from piling up entries. A list handed in through
		// a setter is cleared in place here.
		mWsBaiduCloudStorageSyncBeans.clear();
		mWsBaiduCloudStorageUsedSpaceBeans.clear();
		if (wsBaiduCloudStorageBean==null)
			wsBaiduCloudStorageBean= new WSBaiduCloudStorageBean();
		wsBaiduCloudStorageBean.setBaiduAccountInfo(baiduAccountInfo);
		
		mWsBaiduCloudStorageSyncBeans.add(wsBaiduCloudStorageBean);
		mWsBaiduCloudStorageUsedSpaceBeans.add(baiduAccountInfo);
		handler.sendEmptyMessage(DISPLAY_BAIDU_DEVICE_UI);
	}
	
	/**
	 * Developer account info is not stored. It travels only as msg.obj, so the UI must take it
	 * from the message.
	 */
	private void getBaiduDeveAccountInfo(TaskReceive taskreceive) {
		BaiduDeveAccountInfo baiduAccountInfo = (BaiduDeveAccountInfo) taskreceive
				.getReceiveData();
		Message msg = handler.obtainMessage(FINISH_SEND_DEVELOPER_ACCOUNT_INFO,
				baiduAccountInfo);
		handler.sendMessage(msg);
	}
	
	private void getLogoutAccountInfo(TaskReceive taskreceive) {
		// Logout and sync replies carry no payload here. The reply's recall type is boxed into
		// msg.obj so the UI can tell the outcomes apart.
		int errorCode = taskreceive.getRecallType();
		Message msg = handler.obtainMessage(SEND_LOGOUT_DROPBOX_ACCOUNT_INFO,
				errorCode);
		handler.sendMessage(msg);
	}
	
	private void getSetSyncInfo(TaskReceive taskreceive) {
		int errorCode = taskreceive.getRecallType();
		Message msg = handler.obtainMessage(
				SEND_DROPBOX_SYNC_INFO, errorCode);
		handler.sendMessage(msg);
	}

	/**
	 * Handles task 2601. It records the sync flag as a string, so 0 becomes "0". It then requests
	 * account info only when the link value is 1; any other value posts DISPLAY_DROPBOX_AUTH_UI.
	 */
	private void getBaiduIsLinkInfo(TaskReceive taskreceive) {
		BaiduLinkState baiduLinkState = (BaiduLinkState) taskreceive
				.getReceiveData();
		if (wsBaiduCloudStorageBean==null)
			wsBaiduCloudStorageBean= new WSBaiduCloudStorageBean();
		wsBaiduCloudStorageBean.setSync(Integer.toString(baiduLinkState.getSync()));
		if(Integer.toString(baiduLinkState.getLink()).equals("1")){
			sendGetBaiduCloudStorageInfo(2604);
		}else{
			handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
		}
	}

	private void getIsLinked() {
	}


	/**
	 * Returns the live list, not a copy, so its contents change on the next account-info reply.
	 */
	public List<WSBaiduCloudStorageBean> getWsBaiduCloudStorageSyncBeans() {
		return mWsBaiduCloudStorageSyncBeans;
	}

	/**
	 * Replaces the list reference. Later account-info replies clear and refill the list supplied
	 * here.
	 */
	public void setWsChooseBeans(List<WSBaiduCloudStorageBean> mWsBaiduChooseBeans) {
		this.mWsBaiduCloudStorageSyncBeans = mWsBaiduChooseBeans;
	}

	public List<BaiduAccountInfo> getWsBaiduCloudStorageUsedSpaceBeans() {
		return mWsBaiduCloudStorageUsedSpaceBeans;
	}

	public void setWsBaiduCloudStorageUsedSpaceBeans(
			List<BaiduAccountInfo> mWsChooseBeans) {
		this.mWsBaiduCloudStorageUsedSpaceBeans = mWsChooseBeans;
	}

	/**
	 * Read on every request, so a change of registered device applies to the next send.
	 */
	private String getIP() {
		return 	RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
	}
	
	/**
	 * Fixed port used by every request except the token set, which sends no port.
	 */
	private int getPort() {
		return 8400;
	}
}
