/*
 * Holds one device's identity and network details: serial number, IP, name, version, vendor, two
 * MAC addresses and several descriptive strings, plus a port and a numeric ID. The constructor
 * sets every field to a defined starting value, and saveAsDevicdInfo copies part of the bean into
 * a DeviceInfo structure.
 */
package com.wd.bean;

import com.wd.jnibean.DeviceInfo;

public class DeviceInfoBean {
	/**
	 * Port that every new bean starts with. It is only replaced when setPort is called.
	 */
	public static final int DEVICE_LOCAL_DEFAULT_PORT = 80;
	private int mDevicePort;
	/** the device id */
	private int mDevID = 0;
	/** the device SN */
	private String mDeviceSN;
	/** the ip of device*/
	private String mDeviceIP;
	/** the name of device */
	private String mDeviceName;
	/** the version of Device*/
	private String mDeviceVersion;
	/** the vendor of device*/
	private String mDeviceVendor;
	/** wifi mac */
	private String mDeviceMac0;
	/** lan mac */
	private String mDeviceMac1;
	/**设备次序列号*/
	private String mDeviceXLSN;
	/**device supply modules*/
	private String mDeviceModules;
	/**device revler*/
	private String mDeviceTypeLine;
	/**device Compatibility*/
	private String mDeviceCompatibility;
	
	
	
	/**
	 * Every String field starts as "" rather than null, so a getter returns a non-null value until
	 * a setter stores null. mDevID is already 0 from its declaration, and the constructor sets it
	 * to 0 again.
	 */
	public DeviceInfoBean(){
		mDevID = 0;
		mDeviceSN = "";
		mDeviceIP = "";
		mDeviceName = "";
		mDeviceVersion = "";
		mDeviceVendor = "";
		mDeviceMac0 = "";
		mDeviceMac1 = "";
		mDeviceXLSN = "";
		mDeviceModules = "";
		mDeviceTypeLine = "";
		mDeviceCompatibility = "";
		mDevicePort = DEVICE_LOCAL_DEFAULT_PORT;
		
	}
	
	
	public int getPort() {
		return mDevicePort;
	}
	
	public void setPort(final int port) {
		this.mDevicePort = port;
	}

	public int getDevID() {
		return mDevID;
	}
	public void setDevID(int mDevID) {
		this.mDevID = mDevID;
	}
	public String getDeviceSN() {
		return mDeviceSN;
	}
	public void setDeviceSN(String mDeviceSN) {
		this.mDeviceSN = mDeviceSN;
	}
	public String getDeviceIP() {
		return mDeviceIP;
	}
	public void setDeviceIP(String mDeviceIP) {
		this.mDeviceIP = mDeviceIP;
	}
	public String getDeviceName() {
		return mDeviceName;
	}
	public void setDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}
	public String getDeviceVersion() {
		return mDeviceVersion;
	}
	public void setDeviceVersion(String mDeviceVersion) {
		this.mDeviceVersion = mDeviceVersion;
	}
	public String getDeviceVendor() {
		return mDeviceVendor;
	}
	public void setDeviceVendor(String mDeviceVendor) {
		this.mDeviceVendor = mDeviceVendor;
	}
	public String getDeviceMac0() {
		return mDeviceMac0;
	}
	public void setDeviceMac0(String mDeviceMac) {
		this.mDeviceMac0 = mDeviceMac;
	}
	public String getDeviceMac1() {
		return mDeviceMac1;
	}
	public void setDeviceMac1(String mDeviceMac1) {
		this.mDeviceMac1 = mDeviceMac1;
	}
	public String getDeviceXLSN() {
		return mDeviceXLSN;
	}
	public void setDeviceXLSN(String mDeviceXLSN) {
		this.mDeviceXLSN = mDeviceXLSN;
	}
	public String getDeviceModules() {
		return mDeviceModules;
	}
	public void setDeviceModules(String mDeviceDName) {
		this.mDeviceModules = mDeviceDName;
	}
	public String getDeviceTypeLine() {
		return mDeviceTypeLine;
	}
	public void setDeviceTypeLine(String mDeviceTypeLine) {
		this.mDeviceTypeLine = mDeviceTypeLine;
	}
	public String getDeviceCompatibility() {
		return mDeviceCompatibility;
	}
	public void setDeviceCompatibility(String mDeviceCompatibility) {
		this.mDeviceCompatibility = mDeviceCompatibility;
	}
	
	
	/**
	 * 保存出相应的结构体
	 * @return
	 */
	public DeviceInfo saveAsDevicdInfo(){
		// Only five fields are carried over. The serial number becomes the DeviceInfo id (setmId),
		// and the vendor goes into setmFactory.
		DeviceInfo devInfo = new DeviceInfo();
		devInfo.setmId(getDeviceSN());
		devInfo.setmIp(getDeviceIP());
		devInfo.setmName(getDeviceName());
		devInfo.setVersion(getDeviceVersion());
		devInfo.setmFactory(getDeviceVendor());
		// Type line and type are always written as "" and the current option as 0, whatever this
		// bean holds. The port, numeric ID, MACs, XLSN, modules and compatibility are not copied.
		devInfo.setDTypeLine("");
		devInfo.setmCurOpt(0);
		devInfo.setmDType("");
		return devInfo;
	}
}
