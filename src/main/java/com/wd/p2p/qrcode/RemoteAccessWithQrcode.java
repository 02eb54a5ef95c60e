/*
 * Turns a device serial number into a device id and license over P2P, then registers that device
 * for remote access. sendGetTempDeviceAndLicnseCommand sends the request with this object as the
 * callback. If task type 10 succeeds, the result goes to remoteAccess. That method builds the
 * remote and register beans, using the stored user and password, and passes both to
 * MainFrameHandleInstance. If task type 10 fails, message 5 goes to the handler given to the
 * constructor.
 */
package com.wd.p2p.qrcode;

import android.os.Handler;
import android.util.Log;

import com.wd.bean.RegisterDeviceInfoBean;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.jnibean.TempRemoteInfoFormSN;
import com.wd.p2p.bean.P2PCmdInfoBean;
import com.wd.p2p.iface.IP2PCmdRecallHandle;
import com.wd.p2p.instance.P2PJniLibInstance;

public class RemoteAccessWithQrcode implements IP2PCmdRecallHandle{

	private Handler mHandler;
	private String     remote_sn = "";
	private String     remote_user = "";
	private String     remote_pwd = "";

	public RemoteAccessWithQrcode(Handler handler, String sn, String user, String pwd) {
		mHandler=handler;
		remote_sn=sn;
		remote_user=user;
		remote_pwd=pwd;
	}

	public void remoteAccess(Object object) {
		// recObject must be a TempRemoteInfoFormSN, or this cast throws ClassCastException.
		TempRemoteInfoFormSN tmpRemote = (TempRemoteInfoFormSN) object;
		RemoteDeviceInfoBean tmpRemoteDeviceInfoBean = new RemoteDeviceInfoBean();
		tmpRemoteDeviceInfoBean.setServerDevId(tmpRemote.getServerDevId());
		tmpRemoteDeviceInfoBean.setServerLicense(tmpRemote.getServerLicense());
		int regStatus = 2;
		RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
		// The register bean gets status 2, the device id from the reply, the loopback address and
		// the stored credentials.
		regDevInfo.initRegisterDeviceInfo(regStatus, tmpRemote.getDevId(),
				"127.0.0.1", remote_user, remote_pwd, false);
		MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(
				tmpRemoteDeviceInfoBean, regDevInfo);
	}

	public void sendGetTempDeviceAndLicnseCommand() {
		P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(remote_sn,this);

	}

	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean,Object recObject) {
		if(cmdInfoBean.getP2PTaskTypeID()==10){
			remoteAccess(recObject);
		}
	}

	@Override
	public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean) {
		if(cmdInfoBean.getP2PTaskTypeID()==10){
			Log.e("", "GET device license with SN failed");
			mHandler.sendEmptyMessage(5);
		}
	}
}
