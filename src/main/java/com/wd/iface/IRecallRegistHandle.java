/*
 * Callbacks for device search and login, one per outcome: no Wi-Fi, none or several devices found,
 * password needed, failure, success, online or offline.
 */
package com.wd.iface;

import com.wd.bean.RecErrorInfoBean;

/**
 * Outcomes of the search and login of a device.
 */
public interface IRecallRegistHandle {

	public void noWifiNotify();

	public void noDeviceNotify();

	public void multiDeviceNotify();

	public void needPwdNotify(String devID);

	public void registerFailNotify(String devID, int regStatus, RecErrorInfoBean errInfo);

	public void registerSuccessNotify(String devID, int isMatch);

	public void deviceOnlineHandle();

	public void deviceOfflineHandle();

}
