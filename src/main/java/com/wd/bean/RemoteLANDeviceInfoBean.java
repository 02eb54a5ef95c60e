/*
 * Combines a DeviceInfoBean and a RemoteDeviceInfoBean into one entry with a connection state
 * taken from the TYPE_ constants.
 */
package com.wd.bean;

public class RemoteLANDeviceInfoBean {

	private DeviceInfoBean deviceInfoBean;
	private RemoteDeviceInfoBean remDevInfoBean;
	
	public static final int TYPE_OFFLINE = 0;
	public static final int TYPE_LOCAL = 1;
	public static final int TYPE_ONLINE = 2;
	/**
	 * Starts as TYPE_OFFLINE; the setter accepts any int.
	 */
	private int isOnLine = TYPE_OFFLINE;
	
	public RemoteLANDeviceInfoBean () {
		deviceInfoBean = new DeviceInfoBean();
		remDevInfoBean = new RemoteDeviceInfoBean();
	}
	
	/**
	 * Stores the given beans unchanged, so they may be null here, unlike with the no-arg
	 * constructor, which always creates both beans.
	 */
	public RemoteLANDeviceInfoBean (DeviceInfoBean devBean, RemoteDeviceInfoBean remDevBean) {
		this.setDeviceInfoBean(devBean);
		this.setRemDevInfoBean(remDevBean);
	}

	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}
	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}
	public RemoteDeviceInfoBean getRemDevInfoBean() {
		return remDevInfoBean;
	}
	public void setRemDevInfoBean(RemoteDeviceInfoBean remDevInfoBean) {
		this.remDevInfoBean = remDevInfoBean;
	}
	public int getIsOnLine() {
		return isOnLine;
	}
	public void setIsOnLine(int isOnLine) {
		this.isOnLine = isOnLine;
	}
}
