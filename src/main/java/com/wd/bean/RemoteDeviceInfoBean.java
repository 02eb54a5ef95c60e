/*
 * Holds the settable state of one remote device entry: a remote id and a device id, a server
 * device id and license string, and two int flags that start at 0. The getters and setters do no
 * checks, so the flag fields accept any int, not only the constants declared here.
 */
package com.wd.bean;

public class RemoteDeviceInfoBean {

	/**
	 * Values meant for isUnBinding; nothing enforces that only these two are stored.
	 */
	public final static int IS_NEED_UN_BINDING		= 1;
	public final static int IS_NOT_NEED_UN_BINDING	= 0;
	
	/**
	 * Values meant for isFail; 0 is also the field's starting value.
	 */
	public final static int IS_NOT_REMOTE_DEVICE_FAIL	= 0;
	public final static int IS_REMOTE_DEVICE_FAIL		= 1;
	
	private int	remoteDevId	 = 0;
	private int	devId		 = 0;
	private String serverDevId 		= "";
	private String serverLicense 	= "";
	private int isUnBinding = IS_NOT_NEED_UN_BINDING;
	private int isFail		= IS_NOT_REMOTE_DEVICE_FAIL;
	
	public String getServerDevId() {
		return serverDevId;
	}
	public void setServerDevId(String serverDevId) {
		this.serverDevId = serverDevId;
	}
	public String getServerLicense() {
		return serverLicense;
	}
	public void setServerLicense(String serverLicense) {
		this.serverLicense = serverLicense;
	}
	public int getIsUnBinding() {
		return isUnBinding;
	}
	public void setIsUnBinding(int isUnBinding) {
		this.isUnBinding = isUnBinding;
	}
	public int getRemoteDevId() {
		return remoteDevId;
	}
	public void setRemoteDevId(int remoteDevId) {
		this.remoteDevId = remoteDevId;
	}
	public int getDevId() {
		return devId;
	}
	public void setDevId(int devId) {
		this.devId = devId;
	}
	public int getIsFail() {
		return isFail;
	}
	public void setIsFail(int isFail) {
		this.isFail = isFail;
	}
}
