/*
 * Holds the state of one device registration: the local and remote device records inside a
 * RemoteLANDeviceInfoBean, the device user info, the shared user credentials bean and the device's
 * ACL directory list. The device and remote-device accessors delegate to the current
 * RemoteLANDeviceInfoBean, so replacing it with setRemLANDevInfoBean changes what they return.
 */
package com.wd.registdevice;

import com.wd.bean.DeviceInfoBean;
import com.wd.bean.DeviceUserInfoBean;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.bean.RemoteLANDeviceInfoBean;
import com.wd.bean.UserInfoBean;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

/**
 * 设备注册绑定过程中暂存信息
 */
public class RegistDeviceUserInfo {
	
	/**
	 * Static, so one bean is shared by every instance; each constructor call replaces it,
	 * discarding credentials set through an earlier instance.
	 */
	private static UserInfoBean userInfoBean;
	
	/**
	 * 设备的 Rootpath 列表
	 */
	private AclDirList mAclDirList;
	
	private RemoteLANDeviceInfoBean remLANDevInfoBean;

	private DeviceUserInfoBean devUserInfoBean = new DeviceUserInfoBean();
	
	public DeviceUserInfoBean getDevUserInfoBean() {
		return devUserInfoBean;
	}

	public void setDevUserInfoBean(DeviceUserInfoBean devUserInfoBean) {
		this.devUserInfoBean = devUserInfoBean;
	}
	/**
	 * 设备基本信息
	 * @return
	 */
	public DeviceInfoBean getDeviceInfoBean(){
		return remLANDevInfoBean.getDeviceInfoBean();
	}
	public void setDeviceInfoBean(DeviceInfoBean deviceInfo){
		remLANDevInfoBean.setDeviceInfoBean(deviceInfo);
	}
	/**
	 * 远程设备信息
	 * @return
	 */
	public RemoteDeviceInfoBean getRemoteDeviceInfoBean(){
		return remLANDevInfoBean.getRemDevInfoBean();
	}
	public void setRemoteDeviceInfoBean(RemoteDeviceInfoBean remDeviceInfo){
		remLANDevInfoBean.setRemDevInfoBean(remDeviceInfo);
	}
	/**
	 * 用户名及密码等信息
	 * @return
	 */
	public UserInfoBean getUserInfoBean(){
		return userInfoBean;
	}
	public void setUserInfoBean(UserInfoBean usrInfoBean){
		userInfoBean = usrInfoBean;
	}

	
	public RegistDeviceUserInfo(){
		userInfoBean = new UserInfoBean();
		remLANDevInfoBean = new RemoteLANDeviceInfoBean();
	}
	
	public RemoteLANDeviceInfoBean getRemLANDevInfoBean() {
		return remLANDevInfoBean;
	}

	public void setRemLANDevInfoBean(RemoteLANDeviceInfoBean remLANDevInfoBean) {
		this.remLANDevInfoBean = remLANDevInfoBean;
	}

	public AclDirList getmAclDirList() {
		return mAclDirList;
	}

	public void setmAclDirList(AclDirList mAclDirList) {
		this.mAclDirList = mAclDirList;
	}

	/**
	 * Returns the first ACL path that contains Volume1 after position 0: /mnt/Volume1/x (offset 5)
	 * is returned, while Volume1/x (offset 0) is skipped. The result is null when the list is
	 * absent, empty or has no match.
	 */
	public String getDlnaRootPath(){
		String strDlnaRoot = null;
		int nOffset = 0;
		if(mAclDirList != null )
		{
			for(int i = 0 ; i < mAclDirList.getListAclInfo().size(); i++)
			{
				strDlnaRoot = ((AclPathInfo)mAclDirList.getListAclInfo().get(i)).getPath();
				nOffset = strDlnaRoot.indexOf("Volume1");
				if(nOffset > 0)
				{
					break;
				}
				else
				{
					strDlnaRoot = null;
				}
			}
		}
		return strDlnaRoot;
	}
}
