/*
 * Wraps each UPnP renderer control action in a request object and hands it to the shared JNI
 * communication singleton, with a command ID and this object as the callback. Each request carries
 * the registered device IP and port; player actions also carry the UDN of the selected renderer in
 * mDevInfo. On success, recallHandleSuccess uses the command ID of the sent task to pick a receive
 * method. That method stores the decoded reply and posts code 1 (device count), 2 (volume), 3
 * (play info) or 4 (transport state) to the caller's Handler. Path, seek target and volume are
 * read from fields at send time, so their setters are called first.
 */
package com.wd.fileshow.dlna.push;

import android.os.Handler;

import com.wd.app.App;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpVolumeInfo;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProList;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProSynct;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProTransportInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRpoInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRroValume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProNext;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPause;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlay;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPrevious;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProSeek;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProStop;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProVolume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetRpoNextPlay;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

/**
 * 描述：DLNA推送功能逻辑层
 */
public class DlnaPushLogicLayer implements IRecallHandle {
	/* 命令类型 */
	public static final int COMMAND_SEND_UPNP_PRO_GET_LIST_GET = 2400; // 获取设备列表
	public static final int COMMAND_SEND_UPNP_PRO_SYNCT_GET = 2401; // 设备同步
	public static final int COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET = 2402; // 播放文件
	public static final int COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET = 2403; // 设置下一个播放
	public static final int COMMAND_SEND_UPNP_PRO_PLAY_SET = 2404; // 播放
	public static final int COMMAND_SEND_UPNP_PRO_STOP_SET = 2405; // 停止
	public static final int COMMAND_SEND_UPNP_PRO_PAUSE_SET = 2406; // 暂停
	public static final int COMMAND_SEND_UPNP_PRO_GETINFO_GET = 2407; // 播放信息
	public static final int COMMAND_SEND_UPNP_PRO_SEEK_SET = 2408; // 回退/前进
	public static final int COMMAND_SEND_UPNP_PRO_NEXT_SET = 2409; // 下一首
	public static final int COMMAND_SEND_UPNP_PRO_PREVIOUS_SET = 2410; // 上一首
	public static final int COMMAND_SEND_UPNP_PRO_GETVOLUME_GET = 2411; // 检索音量
	public static final int COMMAND_SEND_UPNP_PRO_SETVOLUME_SET = 2412; // 设置音量
	public static final int COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET = 2413; // 检索播放状态

	private DeviceCommunicateInter DevCommInter; // C代码接口指针
	public Handler mHandler; // 本地消息响应句柄
	private TaskSend mTaskSend; // 任务发送
	private TaskReceive mTaskRec; // 接收任务
	/**
	 * Static, so every instance of this class shares one value; it holds the device count from the
	 * most recent list reply and is what getReceiveResult returns.
	 */
	public static int receiveResult; // 网络接收结果

	private RegisterInfo RegInfo; // 注册的用户设备信息
	/**
	 * Captured once in initMember, while the port is looked up again on every send, so an IP
	 * change after construction is not seen unless initMember runs again.
	 */
	private String IPAddr; // IP地址
	private String mDevID; // 设备ID

	private GetProList mProList; // 获取设备列表
	private GetProSynct mProSynct; // 设备同步启动
	private SetProPlayUri mProPlayUri; // 设置播放URI
	private SetRpoNextPlay mRpoNext; // 设置下一个播放URI
	private SetProPlay mProPlay; // 播放
	private SetProStop mProStop; // 停止
	private SetProPause mProPause; // 暂停
	private GetRpoInfo mRpoInfo; // 获取信息
	private SetProSeek mProSeek; // 快进快退
	private SetProNext mProNext; // 下一首
	private SetProPrevious mProPrevious; // 上一首
	private GetRroValume mProValume; // 获取音量值
	private SetProVolume mProVolume; // 设置音量值
	private GetProTransportInfo mGetProTransportInfo; // 获取播放状态信息

	/**
	 * Source of the UDN for every player command; it starts as an empty object and is replaced by
	 * a one-device list reply or by setmDevInfo.
	 */
	private UpnpDeviceInfo mDevInfo; // 单个发现的设备信息
	private UpnpDeviceInfoList mDevInfoList; // 设备发现列表
	private UpnpGetInfo mGetInfo; // 播放信息
	private UpnpVolumeInfo mVolumeInfo; // 音量信息
	private UpnpTransportInfo mTransportInfo; // 播放状态信息

	/* 接口层参数 */
	private String strPath; // 当前播放的路径
	private String strNextPath; // 下一个播放路径
	private String strTarget; // 回退/前进到的点
	private String strDesiredVolume; // 设置音量值
	/**
	 * Passed only into SetProPlayUri; the next-play request uses a literal false instead of this
	 * flag.
	 */
	private boolean isLocal;

	/**
	 * The handler receives every result message, and initMember runs here, so the registered user
	 * and device info must already be available when this object is built.
	 */
	public DlnaPushLogicLayer(Handler handler) {
		this.mHandler = handler;
		initMember();
	}

	/*********************************************************** 初始化相关参数 ******************************************************************/
	public void initMember() {
		this.DevCommInter = DeviceCommunicateJniLibInstance.getInstance().getDevCommInter();
		// The numeric device ID from the registered user info is stored in its decimal string
		// form.
		this.mDevID = Integer.toString(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDevUserInfoBean().getDevID());
		this.IPAddr = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getDeviceIP();

		// Fresh receive objects mean the getters and the UDN lookup see non-null objects before
		// any reply arrives.
		this.mDevInfo = new UpnpDeviceInfo();
		this.mDevInfoList = new UpnpDeviceInfoList();
		this.mGetInfo = new UpnpGetInfo();
		this.mTransportInfo = new UpnpTransportInfo();
		this.mVolumeInfo = new UpnpVolumeInfo();
	}

	/*********************************************************** 发送任务 ******************************************************************/
	/*
	 * 功能：获取当前发现设备列表 命令:COMMAND_SEND_UPNP_PRO_GET_LIST_GET
	 */
	public void sendGetProList() {
		// The list and sync requests carry only address and port, since they do not address a
		// particular renderer.
		this.mProList = new GetProList(IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getPort());
		// Passing this as the callback is what routes the native reply back into
		// recallHandleSuccess below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GET_LIST_GET, 1, mProList);
	}

	/*
	 * 功能：设置同步 命令:COMMAND_SEND_UPNP_PRO_SYNCT_GET
	 */
	public void sendGetProSynct() {
		this.mProSynct = new GetProSynct(IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SYNCT_GET, 1, mProSynct);
	}

	/*
	 * 功能：设置播放URI 命令:COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET
	 */
	public void sendSetProPlayUri() {
		// The UDN is read at send time, so choosing another device between calls retargets the
		// next request without other changes.
		String udn = mDevInfo.getStrUdn();
		// Uses the path from setStrPath and the isLocal flag; if setStrPath was never called,
		// strPath is still null here.
		this.mProPlayUri = new SetProPlayUri(udn, strPath, isLocal, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET, 1, mProPlayUri);
	}

	/*
	 * 功能：设置下一个URI 命令:COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET
	 */
	public void sendSetRpoNextPlay() {
		String udn = mDevInfo.getStrUdn();
		// Takes the next path from strNextPath and hard-codes the local flag as false, unlike
		// sendSetProPlayUri.
		this.mRpoNext = new SetRpoNextPlay(udn, strNextPath, false, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET, 1, mRpoNext);
	}

	/*
	 * 功能：播放 命令:COMMAND_SEND_UPNP_PRO_PLAY_SET
	 */
	public void sendSetProPlay() {
		String udn = mDevInfo.getStrUdn();
		this.mProPlay = new SetProPlay(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PLAY_SET, 1, mProPlay);
	}

	/*
	 * 功能：停止 命令:COMMAND_SEND_UPNP_PRO_STOP_SET
	 */
	public void sendSetProStop() {
		String udn = mDevInfo.getStrUdn();
		this.mProStop = new SetProStop(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_STOP_SET, 1, mProStop);
	}

	/*
	 * 功能：暂停 命令:COMMAND_SEND_UPNP_PRO_PAUSE_SET
	 */
	public void sendSetProPause() {
		String udn = mDevInfo.getStrUdn();
		this.mProPause = new SetProPause(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PAUSE_SET, 1, mProPause);
	}

	/*
	 * 功能：播放信息 命令:COMMAND_SEND_UPNP_PRO_GETINFO_GET
	 */
	public void sendGetRpoInfo() {
		String udn = mDevInfo.getStrUdn();
		this.mRpoInfo = new GetRpoInfo(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GETINFO_GET, 1, mRpoInfo);
	}

	/*
	 * 功能：回退/快进 命令：COMMAND_SEND_UPNP_PRO_SEEK_SET
	 */
	public void sendSetProSeek() {
		String udn = mDevInfo.getStrUdn();
		// The seek target is whatever string was last given to setStrTarget.
		this.mProSeek = new SetProSeek(udn, strTarget, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SEEK_SET, 1, mProSeek);
	}

	/*
	 * 功能：下一首 命令：COMMAND_SEND_UPNP_PRO_NEXT_SET
	 */
	public void sendSetProNext() {
		String udn = mDevInfo.getStrUdn();
		this.mProNext = new SetProNext(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_NEXT_SET, 1, mProNext);
	}

	/*
	 * 功能：上一首 命令：COMMAND_SEND_UPNP_PRO_PREVIOUS_SET
	 */
	public void sendSetProPrevious() {
		String udn = mDevInfo.getStrUdn();
		this.mProPrevious = new SetProPrevious(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PREVIOUS_SET, 1, mProPrevious);
	}

	/*
	 * 功能：询问当前音量 命令：COMMAND_SEND_UPNP_PRO_GETVOLUME_GET
	 */
	public void sendGetRroValume() {
		String udn = mDevInfo.getStrUdn();
		this.mProValume = new GetRroValume(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GETVOLUME_GET, 1, mProValume);
	}

	/*
	 * 功能：设置音量 命令：COMMAND_SEND_UPNP_PRO_SETVOLUME_SET
	 */
	public void sendSetProVolume() {
		String udn = mDevInfo.getStrUdn();
		// The desired volume goes out as the string last given to setStrDesiredVolume.
		mProVolume = new SetProVolume(udn, strDesiredVolume, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETVOLUME_SET, 1, mProVolume);
	}

	/*
	 * 功能：获取播放状态信息 命令：COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET
	 */
	public void sendGetProTransportInfo() {
		String udn = mDevInfo.getStrUdn();
		mGetProTransportInfo = new GetProTransportInfo(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET, 1, mGetProTransportInfo);
	}

	/*
	 * 功能：消息响应函数
	 * 
	 * @see com.wd.iface.IRecallHandle#recallHandleSuccess(com.wd.jnibean.tasksend
	 * .TaskSend, com.wd.jnibean.taskreceive.TaskReceive)
	 */
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Dispatch uses the task type stored in the sent task, not anything in the reply, so each
		// reply reaches the handler of the command that produced it.
		switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GET_LIST_GET:
			receiveDevInfoList(taskSend, taskReceive);
			break;
		// These commands are routed to receiveNoData, which does nothing, so the caller's Handler
		// gets no message when they succeed.
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SYNCT_GET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PLAY_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_STOP_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PAUSE_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SEEK_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_NEXT_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PREVIOUS_SET:
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETVOLUME_SET:
			receiveNoData(taskSend, taskReceive);
			break;
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GETINFO_GET:
			receiveGetInfo(taskSend, taskReceive);
			break;
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GETVOLUME_GET:
			receiveVolumeInfo(taskSend, taskReceive);
			break;
		case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET:
			receiveTransportInfo(taskSend, taskReceive);
			break;
		// IDs outside this class's set are ignored.
		default:
			break;
		}
	}

	/**
	 * This callback and the error and exception callbacks below are empty, so progress, failure
	 * and exception results post nothing to the Handler.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
	}

	/*
	 * 功能：获取设备信息列表
	 */
	public void receiveDevInfoList(TaskSend taskSend, TaskReceive taskReceive) {
		try {
			// A reply with no data counts as zero devices and still leads to a message.
			if (taskReceive.getReceiveData() == null) {
				receiveResult = 0;
			} else {
				// A payload of another type throws ClassCastException, which the catch below logs,
				// and then no message is posted.
				mDevInfoList = (UpnpDeviceInfoList) taskReceive.getReceiveData();
				receiveResult = mDevInfoList.getDeviceInfoList().size();
				// Exactly one device is auto-selected as the target, so player commands can be
				// sent without a user choice; with zero or several, mDevInfo keeps its previous
				// value. Example: a three-device list leaves mDevInfo unchanged and posts 3.
				if (mDevInfoList.getDeviceInfoList().size() == 1) {
					mDevInfo = (UpnpDeviceInfo) mDevInfoList.getDeviceInfoList().get(0);
					receiveResult = 1;
				} else {
					receiveResult = mDevInfoList.getDeviceInfoList().size();
				}
			}
			// Code 1 is posted with the count in every non-exception path, including zero, so the
			// caller can tell that nothing was found.
			App.sendCommandHandlerMessage(mHandler, 1, -1, -1, receiveResult);
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	/**
	 * Handles the reply to a volume query.
	 */
	public void receiveVolumeInfo(TaskSend taskSend, TaskReceive taskReceive) {
		try {
			// A null payload posts nothing, so the caller sees no answer in that case.
			if (taskReceive.getReceiveData() != null) {
				mVolumeInfo = (UpnpVolumeInfo) taskReceive.getReceiveData();
				// Only the current-volume string from the reply is posted, with code 2.
				App.sendCommandHandlerMessage(mHandler, 2, -1, -1, mVolumeInfo.getStrCurrentVolume());
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	/**
	 * Handles the reply to a play-info query and posts the whole reply object with code 3; a null
	 * payload posts nothing.
	 */
	public void receiveGetInfo(TaskSend taskSend, TaskReceive taskReceive) {
		try {
			if (taskReceive.getReceiveData() != null) {
				mGetInfo = (UpnpGetInfo) taskReceive.getReceiveData();
				App.sendCommandHandlerMessage(mHandler, 3, -1, -1, mGetInfo);
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	/**
	 * Handles the reply to a transport-state query and posts the whole reply object with code 4; a
	 * null payload posts nothing.
	 */
	public void receiveTransportInfo(TaskSend taskSend, TaskReceive taskReceive) {
		try {
			if (taskReceive.getReceiveData() != null) {
				mTransportInfo = (UpnpTransportInfo) taskReceive.getReceiveData();
				App.sendCommandHandlerMessage(mHandler, 4, -1, -1, mTransportInfo);
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	/**
	 * Called for the commands whose replies carry no payload; it has no body.
	 */
	public void receiveNoData(TaskSend taskSend, TaskReceive taskReceive) {
	}

	/*********************************************************** Set/Get函数 ******************************************************************/
	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public String getStrPath() {
		return strPath;
	}

	public void setStrPath(String strPath) {
		this.strPath = strPath;
	}

	public String getStrTarget() {
		return strTarget;
	}

	public void setStrTarget(String strTarget) {
		this.strTarget = strTarget;
	}

	public String getStrDesiredVolume() {
		return strDesiredVolume;
	}

	public void setStrDesiredVolume(String strDesiredVolume) {
		this.strDesiredVolume = strDesiredVolume;
	}

	/**
	 * Returns the current target, which may be the auto-selected single device or one set through
	 * setmDevInfo.
	 */
	public UpnpDeviceInfo getmDevInfo() {
		return mDevInfo;
	}

	/**
	 * Lets the caller pick the renderer from getmDevInfoList when the list had more than one
	 * device; every later player command uses this device's UDN.
	 */
	public void setmDevInfo(UpnpDeviceInfo mDevInfo) {
		this.mDevInfo = mDevInfo;
	}

	/**
	 * Reads the shared static count, so it reflects the latest list reply from any instance.
	 */
	public int getReceiveResult() {
		return receiveResult;
	}

	/**
	 * After a list reply, this is the reply object itself; before one, it is the empty list made
	 * in initMember.
	 */
	public UpnpDeviceInfoList getmDevInfoList() {
		return mDevInfoList;
	}

	public void setmDevInfoList(UpnpDeviceInfoList mDevInfoList) {
		this.mDevInfoList = mDevInfoList;
	}
}
