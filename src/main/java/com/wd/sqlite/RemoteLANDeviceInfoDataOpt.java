/*
 * Pairs a device record from DeviceInfoDataOpt with the remotedeviceinfo row that shares its
 * devID, and exposes both as one RemoteLANDeviceInfoBean. The constructor creates one helper of
 * each kind. Each lookup queries the device helper and the remote helper in turn and joins them on
 * devID. Saving writes the device part first and, when that succeeds, sets its devID on the remote
 * part before saving it. The lookup and save methods lock this instance, so each combined read or
 * save runs as one sequence for callers sharing the object.
 */
package com.wd.sqlite;

import com.wd.bean.DeviceInfoBean;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.bean.RemoteLANDeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteLANDeviceInfoDataOpt {

	private RemoteDeviceInfoDataOpt remDevInfoDataOpt;
	private DeviceInfoDataOpt devInfoDataopt;
	
	public RemoteLANDeviceInfoDataOpt(){
		remDevInfoDataOpt = new RemoteDeviceInfoDataOpt();
		devInfoDataopt = new DeviceInfoDataOpt();
	}
	
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfofromDevId(int devId){
		synchronized(this){
			RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
			remLanDevInfoBean.setDeviceInfoBean(devInfoDataopt.acceptDeviceInfoFromDevID(devId));
			remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			return remLanDevInfoBean;
		}
	}

	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfoFromDevSN(String deviceSN){
		synchronized(this){
			RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
			DeviceInfoBean devInfoBean = new DeviceInfoBean();
			devInfoBean = devInfoDataopt.acceptDeviceInfoFromDeviseSN(deviceSN);
			// When no device has this serial number, an empty bean with neither part set is
			// returned instead of null.
			if (devInfoBean == null)
				return remLanDevInfoBean;
			remLanDevInfoBean.setDeviceInfoBean(devInfoBean);
			int devId = remLanDevInfoBean.getDeviceInfoBean().getDevID();
			remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			return remLanDevInfoBean;
		}
	}

	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(){
		synchronized(this){
			List<RemoteLANDeviceInfoBean> beans = new ArrayList<RemoteLANDeviceInfoBean>();
			// Passing 0 limits the list to remote rows whose isUnBinding is 0. Each one is then
			// paired with the device looked up by its devID.
			List<RemoteDeviceInfoBean> rembeans = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
			for(RemoteDeviceInfoBean bean : rembeans){
				int devId = bean.getDevId();
				DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
				RemoteLANDeviceInfoBean remLanDevBean = new RemoteLANDeviceInfoBean(devBean,bean);
				beans.add(remLanDevBean);
			}
			return beans;
		}
	}

	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(List<RemoteLANDeviceInfoBean> beans){
		synchronized(this){
			// The caller's list is cleared and refilled in place, and the same list object is
			// returned.
			if(beans.size() != 0)
				beans.clear();
			List<RemoteDeviceInfoBean> rembeans = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
			for(RemoteDeviceInfoBean bean : rembeans){
				int devId = bean.getDevId();
				DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
				RemoteLANDeviceInfoBean remLanDevBean = new RemoteLANDeviceInfoBean(devBean,bean);
				beans.add(remLanDevBean);
			}

			return beans;
		}
	}
	public boolean saveRemLanDeviceInfo(RemoteLANDeviceInfoBean bean){
		synchronized(this){
			boolean isDevSuccess = false;
			isDevSuccess = devInfoDataopt.saveDeviceInfo(bean.getDeviceInfoBean());
			// Copying the device's devID onto the remote part after a successful device save links
			// the remote row to it, because saveRemoteDeviceInfo keys its upsert on devID.
			if(isDevSuccess)
				bean.getRemDevInfoBean().setDevId(bean.getDeviceInfoBean().getDevID());
			// The remote part is saved even when the device save failed, and the result is true
			// only if both saves succeeded.
			boolean isRemDevSuccess = remDevInfoDataOpt.saveRemoteDeviceInfo(bean.getRemDevInfoBean());
			return (isDevSuccess && isRemDevSuccess)?true:false;
		}
	}

	public RemoteDeviceInfoDataOpt getRemDevInfoDataOpt() {
		return remDevInfoDataOpt;
	}

	public void setRemDevInfoDataOpt(RemoteDeviceInfoDataOpt remDevInfoDataOpt) {
		this.remDevInfoDataOpt = remDevInfoDataOpt;
	}

	public DeviceInfoDataOpt getDevInfoDataopt() {
		return devInfoDataopt;
	}

	public void setDevInfoDataopt(DeviceInfoDataOpt devInfoDataopt) {
		this.devInfoDataopt = devInfoDataopt;
	}
}
