/*
 * Turns app requests about the registered device's wireless, WAN, LAN, 3G, region, DLNA, disk,
 * host-name and user-lock settings into request objects, and hands each one to the JNI command
 * sender. Every public method follows the same path: getIpAndPort copies the target address from
 * the registered-device singleton into two shared fields, a request object is built from that
 * address and the arguments, and sendTaskSendcommand is called with a receiver, a numeric command
 * code, a command id and the request. The codes follow the imported struct packages: 1xx system,
 * 4xx security, 5xx service, 6xx storage and 22xx wireless and network. None of the methods
 * returns a value or waits for a reply.
 */
package com.wd.instance;

import com.wd.app.tool.UtilTools;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetDevSetting;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan3G;

import java.util.List;

/**
 * Holds no state except the last target address. Callers choose the receiver and command id for
 * most methods; the block from getWifiMode to setPPPOE passes this instance and id 1 instead.
 */
public class WifiDiskSetingJNIDaoImpl {
	/**
	 * Target address of the registered device. Together with sendPort it is overwritten on every
	 * send, so between calls it holds whatever the last getIpAndPort read.
	 */
	private String sendIp;
	private int sendPort;

	/**
	 * Reads the device IP and port from the registered-device singleton at send time rather than
	 * caching them once. A change of registered device is therefore picked up by the next command.
	 * Every send depends on this, so the registered device info must be in place before any method
	 * here is called.
	 */
	private void getIpAndPort() {
		this.sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		this.sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}

	/**
	 * 获取无线SSID,包括SSID的名字，密码等
	 */
	public void sendGetWifiInfo(Object obj, int cmdId) {
		// The address is refreshed first because the request constructor on the next line copies
		// sendIp and sendPort in.
		getIpAndPort();
		GetWifiInfo gwi = new GetWifiInfo(this.sendIp, this.sendPort);
		// The first argument is the receiver supplied by the caller, 2203 selects the command, and
		// cmdId is passed through unchanged so the caller can tell its requests apart.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2203, cmdId, gwi);
	}

	/**
	 * 设置SSID的AP能力（即AP的SSID，是否隐藏SSID等）
	 * 
	 * @param wifi
	 * @param obj
	 * @param cmdId
	 */
	public void sendSetWifiInfo(WifiInfo wifi,Object obj,int cmdId)
	{
		getIpAndPort();
		// The WifiInfo is handed to the request as given; unlike sendSetApInfo, nothing here UTF-8
		// encodes its fields.
		SetWifiInfo swi = new SetWifiInfo(wifi,this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2204, cmdId, swi);
	}
	
	/**
	 * 获取LAN口ip信息
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetLanIP(Object obj,int cmdId)
	{
		getIpAndPort();
		GetLanIP getLanIP=new GetLanIP(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2205, cmdId, getLanIP);
	}
	
	/**
	 * 设置LAN口IP 信息
	 * @param wifiLanIP
	 * @param obj
	 * @param cmdId
	 */
	public void sendSetLanIP(WifiLanIP wifiLanIP,Object obj,int cmdId)
	{
		getIpAndPort();
		// Reads the same fields as the this.sendIp form used elsewhere; the request carries the
		// caller's WifiLanIP together with the refreshed address.
		SetLanIP setLanIP=new SetLanIP(wifiLanIP, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2206, cmdId, setLanIP);
	}
	
	/**
	 * 获取无线模式
	 */
	public void sendGetWifiMode(Object obj, int cmdId) {
		getIpAndPort();
		GetWifiMode gwm = new GetWifiMode(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2201, cmdId, gwm);
	}

	/**
	 * 设置无线模式
	 * 
	 * @param mode
	 * @param obj
	 * @param cmdId
	 */
	public void sendSetWifiMode(int mode, Object obj, int cmdId) {
		getIpAndPort();
		// The mode integer is passed to the device without any range check here; the get
		// counterpart uses code 2201 and this set uses 2202.
		SetWifiMode swm = new SetWifiMode(mode, this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2202, cmdId, swm);
	}

	/**
	 * 周边ap信息
	 * 
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetApList(Object obj, int cmdId) {
		getIpAndPort();
		GetApList gal = new GetApList(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2213, cmdId, gal);
	}
	/**
	 * 周边5G信号  ap信息
	 * 
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetApList5G(Object obj, int cmdId) {
		getIpAndPort();
		// Same pattern as sendGetApList, but with the 5G request type and code 2240 instead of
		// 2213.
		Get5gApList gal = new Get5gApList(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2240, cmdId, gal);
	}

	/**
	 * 获取wan口信息
	 * 
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetWifiWan(Object obj, int cmdId) {
		getIpAndPort();
		GetWifiWan getwifiwan = new GetWifiWan(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2221, cmdId, getwifiwan);
	}

	/**
	 * Queries the 3G WAN settings with code 2233; sendSetThirdG writes them with 2234.
	 */
	public void sendGetThirdG(Object obj, int cmdId) {
		getIpAndPort();
		GetWifiWan3G getwifi3G = new GetWifiWan3G(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2233, cmdId, getwifi3G);
	}

	/**
	 * The SetWifiWan3G constructor takes the address first and then the five strings in the order
	 * apn, pin, number, user, password, which differs from this method's parameter order.
	 */
	public void sendSetThirdG(String apn, String pin, String number,
			String user, String password, Object obj, int cmdId) {
		getIpAndPort();
		SetWifiWan3G setWifi3G = new SetWifiWan3G(this.sendIp, this.sendPort,
				apn, pin, number, user, password);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2234, cmdId, setWifi3G);
	}

	/**
	 * Unlike the wireless methods, this and the following system and storage methods take cmdId
	 * before obj, so callers must match each signature's argument order.
	 */
	public void sendSetAlterPwd(String name, String pwd1, String pwd2,
			int cmdId, Object obj) {
		getIpAndPort();
		AlterPwd alterPwd = new AlterPwd(name, pwd1, pwd2, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				404, cmdId, alterPwd);
	}

	/**
	 * Host name read and write use codes 141 and 142; the write passes the new name after the
	 * address.
	 */
	public void sendGetHostName(int cmdId, Object obj) {
		getIpAndPort();
		GetHostName getHostname = new GetHostName(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				141, cmdId, getHostname);
	}

	public void sendSetHostName(String name, int cmdId, Object obj) {
		getIpAndPort();
		SetHostName sethostName = new SetHostName(sendIp, sendPort, name);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				142, cmdId, sethostName);
	}

	/**
	 * Code 146 reads the firmware auto-update state, and sendSetFWUpgradeVersion sends 147.
	 */
	public void sendGetFWUpgradeVersion(int cmdId, Object obj) {
		getIpAndPort();
		GetAutoUpdate getAutoUpdate = new GetAutoUpdate(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				146, cmdId, getAutoUpdate);
	}

	/**
	 * The SetAutoUpdate request is built only from the address; no value from the caller goes into
	 * it.
	 */
	public void sendSetFWUpgradeVersion(int cmdId, Object obj) {
		getIpAndPort();
		SetAutoUpdate setAutoUpdate = new SetAutoUpdate(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				147, cmdId, setAutoUpdate);
	}

	/**
	 * Disk list query with code 606; sendAcceptPartInfo then asks for one disk's partitions by
	 * name with code 605.
	 */
	public void sendGetDiskInfo(int cmdId, Object obj) {
		getIpAndPort();
		GetDiskInfo getDiskInfo = new GetDiskInfo(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				606, cmdId, getDiskInfo);
	}

	public void sendAcceptPartInfo(String strDiskName, int cmdId, Object obj) {
		getIpAndPort();
		AcceptPartInfo acceptPartInfo = new AcceptPartInfo(strDiskName, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 605, cmdId, acceptPartInfo);
	}

	/**
	 * 设置wan口无线信息（获取路由器IP(dhcp方式)；设置路由器出去的IP(Static 方式)）
	 * 
	 * @param wifiWanIP
	 * @param mode
	 * @param cmdId
	 * @param obj
	 */
	public void sendSetWifiWan(WifiWanIP wifiWanIP, int mode, int cmdId,
			Object obj) {
		// Static or DHCP WAN settings are sent as a WifiWanInfo that carries the mode and the IP
		// block, under the same code 2222 that sendSetPPPOE uses.
		WifiWanInfo wifiWanInfo = new WifiWanInfo();
		wifiWanInfo.setMode(mode);
		wifiWanInfo.setWanIP(wifiWanIP);
		getIpAndPort();
		SetWifiWan setWifiWan = new SetWifiWan(wifiWanInfo, this.sendIp,
				this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2222, cmdId, setWifiWan);
	}

	/**
	 * 获取PPPoE信息
	 * 
	 * @param cmdId
	 * @param obj
	 */
	public void sendGetPPPOEinfo(int cmdId, Object obj) {
		getIpAndPort();
		GetWifiWanPPPOE getPppoe = new GetWifiWanPPPOE(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2223, cmdId, getPppoe);
	}

	/**
	 * 设置PPOE信息，写入输入的设备WIFI登陆帐号，密码
	 * 
	 * @param wanPPPOE
	 * @param mode
	 * @param cmdId
	 * @param obj
	 */
	public void sendSetPPPOE(WifiWanPPPOE wanPPPOE, int mode, int cmdId,
			Object obj) {
		// Shares code 2222 and the SetWifiWan request type with sendSetWifiWan; only the payload
		// differs, because here the WifiWanInfo carries the PPPoE block instead of an IP block.
		WifiWanInfo wifiWanInfo = new WifiWanInfo();
		wifiWanInfo.setMode(mode);
		wifiWanInfo.setWanPPPOE(wanPPPOE);
		getIpAndPort();
		SetWifiWan setWifiWan = new SetWifiWan(wifiWanInfo, this.sendIp,
				this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2222, cmdId, setWifiWan);
	}

	/**
	 * 
	 * @param wifiInfo
	 * @param wifiWanIP
	 * @param mode
	 * @param active
	 * @param cmdId
	 * @param obj
	 */
	//2.4G连接wifi
	public void sendSetApInfo(WifiInfo wifiInfo, WifiWanIP wifiWanIP, int mode,
			int active, int cmdId, Object obj) {
		//MAC、SSID和密码按UTF-8编码
		String macAddress = wifiInfo.getMac();
		// wifiInfo must be non-null, since its getters run first. The encoded MAC, SSID and
		// password are written back into the caller's object, so that object stays changed after
		// the call, and reusing it for another call passes the values through the encoder again.
		String encodeMacAddress = UtilTools.getUTF8Info2(macAddress);
		wifiInfo.setMac(encodeMacAddress);
		
		String ssid = wifiInfo.getSSID();
		String encodeSsid = UtilTools.getUTF8Info2(ssid);
		wifiInfo.setSSID(encodeSsid);
		
		String password = wifiInfo.getPasswd();
		String encodePwd = UtilTools.getUTF8Info2(password);
		wifiInfo.setPasswd(encodePwd);
		
		// The mode argument becomes the DHCP status of the AP entry, and the same WifiInfo and WAN
		// IP are wrapped together for the SetCurAp request.
		ApInfo apInfo = new ApInfo();
		apInfo.setDhcpStatus(mode);
		apInfo.setWifiInfo(wifiInfo);
		apInfo.setWanIP(wifiWanIP);
		getIpAndPort();
		SetCurAp setCurAp = new SetCurAp(apInfo, this.sendIp, this.sendPort);
		// The active flag is set on the request after construction, so it travels with the 2214
		// command.
		setCurAp.setActive(active);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2214, cmdId, setCurAp);
	}
	
	/**
	 * 5G连接wifi
	 * @param wifiInfo
	 * @param wifiWanIP
	 * @param mode
	 * @param active
	 * @param cmdId
	 * @param obj
	 */
	public void sendSetApInfo5G(WifiInfo wifiInfo, WifiWanIP wifiWanIP, int mode,
			int active, int cmdId, Object obj) {
		//MAC、SSID和密码按UTF-8编码
		String macAddress = wifiInfo.getMac();
		// Same encoding and ApInfo assembly as sendSetApInfo; only the request type Set5gCurAp and
		// code 2241 differ.
		String encodeMacAddress = UtilTools.getUTF8Info2(macAddress);
		wifiInfo.setMac(encodeMacAddress);
		
		String ssid = wifiInfo.getSSID();
		String encodeSsid = UtilTools.getUTF8Info2(ssid);
		wifiInfo.setSSID(encodeSsid);
		
		String password = wifiInfo.getPasswd();
		String encodePwd = UtilTools.getUTF8Info2(password);
		wifiInfo.setPasswd(encodePwd);
		
		ApInfo apInfo = new ApInfo();
		apInfo.setDhcpStatus(mode);
		apInfo.setWifiInfo(wifiInfo);
		apInfo.setWanIP(wifiWanIP);
		getIpAndPort();
		Set5gCurAp setCurAp = new Set5gCurAp(apInfo, this.sendIp, this.sendPort);
		setCurAp.setActive(active);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2241, cmdId, setCurAp);
	}
	
	/**
	 * forgot the network
	 * @param ssid
	 * @param cmdID
	 * @param obj
	 */
	public void sendSetForgot(String ssid,int cmdID,Object obj)
	{
		getIpAndPort();
		// Uses the SetPwdClear constructor that takes only the SSID and IP, whereas
		// sendForgotNetwork and setForgot also pass the port; both send code 2215.
		SetPwdClear setPwdClear=new SetPwdClear(ssid,sendIp);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2215, cmdID, setPwdClear);
	}
	
	
	/**
	 * 获取用户锁的状态值
	 * @param mUserName
	 * @param cmdID
	 * @param obj
	 */
	public void sendGetUserLock(String mUserName, int cmdID, Object obj)
	{
		getIpAndPort();
		// The user-lock state is read with code 440 for the named user, and sendSetUserLock writes
		// it with 441.
		GetUserLock getUserLock=new GetUserLock(mUserName, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 440, cmdID, getUserLock);
	}
	
	/**
	 * 设置用户锁的状态值
	 * @param mUserName
	 * @param cmdID
	 * @param obj
	 */
	public  void sendSetUserLock(String mUserName, boolean isLock, int cmdID, Object obj)
	{
		getIpAndPort();
		// The boolean isLock is passed straight into the request alongside the user name.
		SetUserLock setUserLock=new SetUserLock(mUserName,isLock, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 441, cmdID, setUserLock);
	}

	public void sendForgotNetwork(String ssid,int cmdID,Object obj)
	{
		getIpAndPort();
		// Builds the three-argument SetPwdClear with the port, under the same code 2215 as
		// sendSetForgot.
		SetPwdClear setPwdClear=new SetPwdClear(ssid,sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2215, cmdID, setPwdClear);
	}
	
    
	/**
	 * 2.4g在线设备重启,设置在线设备的mac地址
	 * @param cmdID
	 * @param obj
	 * @param mRestartDevice
	 */
	public void sendRestartWifiDev(int cmdID,Object obj,List<String>mRestartDevice)
	{
		getIpAndPort();
		// The list of device MAC strings is attached after construction; the caller's list is
		// handed to the request as given.
		RestartWifiDev restartWifiDev=new RestartWifiDev(sendIp, sendPort);
		restartWifiDev.setListActive(mRestartDevice);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2231, cmdID, restartWifiDev);
	}
	
	/**
	 * 5g在线设备重启,,设置在线设备的mac地址
	 * @param cmdID
	 * @param obj
	 * @param mRestartDevice
	 */
	public void send5GRestartWifiDev(int cmdID,Object obj,List<String>mRestartDevice)
	{
		getIpAndPort();
		// Builds the same RestartWifiDev request with the same code 2231 as sendRestartWifiDev, so
		// nothing in this request distinguishes 5G from 2.4G.
		RestartWifiDev restartWifiDev=new RestartWifiDev(sendIp, sendPort);
		restartWifiDev.setListActive(mRestartDevice);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2231, cmdID, restartWifiDev);
	}
	
	
	
	
	
	/**
	 * 获取无线模式
	 * @param obj
	 */
	public void getWifiMode(Object obj)
	{
		// From here to setPPPOE each method passes this instance as the receiver and a fixed
		// command id of 1, rather than taking them from the caller.
		getIpAndPort();
		GetWifiMode gwm=new GetWifiMode(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2201, 1, gwm);
	}
	
	/**
	 * 周边ap信息
	 * @param obj
	 */
	public void GetApList(Object obj)
	{
		getIpAndPort();
		GetApList gal=new GetApList(sendIp, sendPort);
		// Same request and code 2213 as sendGetApList, but with this instance as receiver and id
		// 1.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2213, 1, gal);
	}
	
	/**
	 * 设置ssid的ap能力（包括ssid的名字，隐藏与否等）
	 * @param wif
	 * @param obj
	 */
	public void setWifiInfo(WifiInfo wif,Object obj)
	{
		getIpAndPort();
		SetWifiInfo swi=new SetWifiInfo(wif, sendIp, sendPort);
		// Same 2204 request as sendSetWifiInfo, with the fixed receiver and id.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2204, 1, swi);
	}
	
	/**
	 * 设置无线模式
	 * @param mode
	 * @param obj
	 */
	public void setWifiMode(int mode,Object obj)
	{
		getIpAndPort();
		SetWifiMode swm=new SetWifiMode(mode, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2202, 1, swm);
	}
	/**
	 * 设置连接wifi的ap信息，即设置wifi密码
	 * @param wifiInfo
	 * @param wifiWanIP
	 * @param mode
	 * @param active
	 * @param obj
	 */
	public void setApInfo(WifiInfo wifiInfo, WifiWanIP wifiWanIP, int mode,
			int active,Object obj)
	{
		// Unlike sendSetApInfo, the WifiInfo fields are not UTF-8 encoded before being wrapped, so
		// the caller must supply them in the form the device expects.
		ApInfo apInfo=new ApInfo();
		apInfo.setDhcpStatus(mode);
		apInfo.setWifiInfo(wifiInfo);
		apInfo.setWanIP(wifiWanIP);
		getIpAndPort();
		SetCurAp setCurAp=new SetCurAp(apInfo, sendIp, sendPort);
		setCurAp.setActive(active);
		// The only call in this class that uses the sendTaskSendcommand overload with an extra
		// long argument, here 60L.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2214, 1, setCurAp,60L);
	}
	
	/**
	 * 设置wan口信息，获取IP
	 * @param wifiWanIP
	 * @param mode
	 * @param obj
	 */
	public void setWifiWan(WifiWanIP wifiWanIP,int mode,Object obj)
	{
		WifiWanInfo wifiWanInfo=new WifiWanInfo();
		wifiWanInfo.setMode(mode);
		wifiWanInfo.setWanIP(wifiWanIP);
		getIpAndPort();
		// Same WifiWanInfo assembly and code 2222 as sendSetWifiWan.
		SetWifiWan setWifiWan=new SetWifiWan(wifiWanInfo, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2222, 1, setWifiWan);
	}
	
	/**
	 * 获取PPPoE信息
	 * @param obj
	 */
	public void getPPPOEinfo(Object obj)
	{
		getIpAndPort();
		GetWifiWanPPPOE getPppoe=new GetWifiWanPPPOE(sendIp, sendPort);
		// Same PPPoE query, code 2223, as sendGetPPPOEinfo.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2223, 1, getPppoe);
	}
	
	/**
	 * 设备重启
	 * @param obj
	 */
	public void sendRestartDevice(Object obj)
	{
		getIpAndPort();
		// Reboots the device by sending the literal setting "reboot" under system code 143.
		SetDevSetting setDevSetting=new SetDevSetting("reboot", sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 143, 1, setDevSetting);
	}
	
	
	/**
	 * 获取wan口信息
	 * @param obj
	 */
	public void getWifiWan(Object obj)
	{
		getIpAndPort();
		// Same WAN query, code 2221, as sendGetWifiWan.
		GetWifiWan getwifiwan=new GetWifiWan(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2221, 1, getwifiwan);
	}
	
	/**
	 * 获取dhcp信息
	 * @param obj
	 */
	public void getDhcpInfo(Object obj)
	{
		getIpAndPort();
		GetDhcpInfo getDhcpInfo=new GetDhcpInfo(this.sendIp, this.sendPort);
		// The DHCP query request is sent under code 2214, the code the AP-setting methods use.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2214, 1, getDhcpInfo);
	}
	
	/**
	 * 遗忘网络
	 * @param obj
	 */
	public  void setForgot(Object obj,String ssid)
	{
		getIpAndPort();
		// Builds the three-argument SetPwdClear, like sendForgotNetwork; note that this method
		// takes obj before ssid.
		SetPwdClear setPwdClear=new SetPwdClear(ssid,sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2215, 1, setPwdClear);
	}
	
	/**
	 * 设置PPPoE信息
	 * @param wanPPPOE
	 * @param mode
	 * @param obj
	 */
	public  void setPPPOE(WifiWanPPPOE wanPPPOE,int mode,Object obj)
	{
		WifiWanInfo wifiWanInfo=new WifiWanInfo();
		wifiWanInfo.setMode(mode);
		wifiWanInfo.setWanPPPOE(wanPPPOE);
		getIpAndPort();
		// Same PPPoE WifiWanInfo payload and code 2222 as sendSetPPPOE.
		SetWifiWan setWifiWan=new SetWifiWan(wifiWanInfo, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2222, 1, setWifiWan);
	}

	
	//国家/区域管理
	/**
	 * 设置2.4g下获取支持的域名列表
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetRegionList(Object obj,int cmdId){
		getIpAndPort();
		// The last constructor argument is 0 here and 1 in sendGet5GRegionList; apart from that,
		// both send the same request under code 2207.
		GetChannelList getChannelList = new GetChannelList(sendIp, sendPort,0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2207, cmdId, getChannelList);
	}
	
	/**
	 * 设置5g下获取支持的域名列表
	 * @param obj
	 * @param cmdId
	 */
	public void sendGet5GRegionList(Object obj,int cmdId){
		getIpAndPort();
		// Same as sendGetRegionList except for the trailing 1.
		GetChannelList getChannelList = new GetChannelList(sendIp, sendPort,1);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2207, cmdId, getChannelList);
	}
	
	/**
	 * 在2.4g下得到域名信息
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetChannelRegionInfo(Object obj,int cmdId){
		getIpAndPort();
		// Region info is read with code 2208; the trailing 0 here and 1 in the 5G variant is the
		// only difference between the two.
		GetChannelRegion getChannelRegion = new GetChannelRegion(sendIp, sendPort,0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2208, cmdId, getChannelRegion);
	}
	
	/**
	 * 设置2.4g设置域名信息
	 * @param mCountry
	 * @param obj
	 * @param cmdId
	 */
	public void sendSetChannelRegion(String mCountry,Object obj,int cmdId){
		getIpAndPort();
		// The country string goes first, then the address, then 0, under code 2209;
		// sendSet5GChannelRegion passes 1 instead.
		SetChannelRegion setChannelRegion = new SetChannelRegion(mCountry, sendIp, sendPort,0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2209, cmdId, setChannelRegion);
	}
	
	/**
	 * 在5g下获取域名信息
	 * @param obj
	 * @param cmdId
	 */
	public void sendGet5GChannelRegionInfo(Object obj,int cmdId){
		getIpAndPort();
		// Same 2208 request as sendGetChannelRegionInfo with the trailing argument set to 1.
		GetChannelRegion getChannelRegion = new GetChannelRegion(sendIp, sendPort,1);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2208, cmdId, getChannelRegion);
	}
	
	/**
	 * 在5g下设置域名信息
	 * @param mCountry
	 * @param obj
	 * @param cmdId
	 */
	public void sendSet5GChannelRegion(String mCountry,Object obj,int cmdId){
		getIpAndPort();
		// Same 2209 request as sendSetChannelRegion with the trailing argument set to 1.
		SetChannelRegion setChannelRegion = new SetChannelRegion(mCountry, sendIp, sendPort,1);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2209, cmdId, setChannelRegion);
	}
	
	/**
	 * 获取连接wifi
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetLinkSsid(Object obj, int cmdId){
		getIpAndPort();
		// Reads the currently linked SSID with code 2235; sendSetLinkSsid writes it with 2236.
		GetLinkSSIDInfo getLinkSsidInfo = new GetLinkSSIDInfo(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2235, cmdId, getLinkSsidInfo);
	}
	
	/**
	 * 2.4g连接wifi设置psw
	 * @param obj
	 * @param cmdId
	 * @param ssid
	 * @param pwd
	 * @param SecurityType
	 * @param EncrypType
	 */
	public void sendSetLinkSsid(Object obj, int cmdId, String ssid, String pwd, int SecurityType, int EncrypType){
		getIpAndPort();
		// The request is built from the address alone, and the SSID, password, security type and
		// encryption type are set afterwards. Unlike sendSetApInfo, none of them is UTF-8 encoded
		// here.
		SetLinkSSIDInfo setLinkSsidInfo = new SetLinkSSIDInfo(sendIp, sendPort);
		setLinkSsidInfo.setSSID(ssid);
		setLinkSsidInfo.setPasswd(pwd);
		setLinkSsidInfo.setSecurity(SecurityType);
		setLinkSsidInfo.setEncryptype(EncrypType);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2236, cmdId, setLinkSsidInfo);
	}
	
	/**
	 * 从路由器上获取internet的参数状态
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetInternetStatus(Object obj, int cmdId) {
		getIpAndPort();
		// Reads the internet-access state with code 2243; note that the set counterpart uses the
		// lower code 2242.
		GetInternetStatus getInternetStatus = new GetInternetStatus(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2243, cmdId, getInternetStatus);
	}
	
	/**
	 * 设置Internet的参数状态
	 * @param obj
	 * @param cmdId
	 * @param status
	 */
	public void sendSetInternetStatus(Object obj, int cmdId, int status) {
		getIpAndPort();
		SetInternetStatus setInternetStatus = new SetInternetStatus(sendIp, sendPort);
		// The status integer is passed through unchecked as the internet-enable value.
		setInternetStatus.setInternetEnable(status);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2242, cmdId, setInternetStatus);
	}
	
	
	/**
	 * Get the DLNA service information such as status, name, path list. 
	 * @param obj
	 * @param cmdId
	 */
	public void sendGetDlnaService(Object obj,int cmdId){
		getIpAndPort();
		// DLNA information is read with service code 518 and written with 519.
		GetDlnaInfo getDlnaInfo = new GetDlnaInfo(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				518, cmdId, getDlnaInfo);
	}

	/**
	 * Start or stop the DLNA service, and config the dlna service name, path list
	 * @param obj
	 * @param cmdId
	 * @param isOpen
	 * @param name
	 * @param paths
	 */
	public void sendSetDlnaService(Object obj, int cmdId,boolean isOpen,String name,List<String> paths){
		getIpAndPort();
		// The on/off flag goes into the constructor, while the service name and path list are set
		// afterwards; all three are sent together in one 519 command.
		SetDlnaInfo setDlnaInfo = new SetDlnaInfo(isOpen, sendIp, sendPort);
		setDlnaInfo.setDlnaName(name);
		setDlnaInfo.setDlnaPathList(paths);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				519, cmdId, setDlnaInfo);
	}
	
		/**
		 * 获取当前登陆用关的根目录路径菜单
		 * */
	public void sendGetRootArray(Object obj,int cmdId){
		// The user name is taken from the registered user info, so the directory list always
		// belongs to the user registered at send time, not to a caller-supplied name.
		String uName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
		getIpAndPort();
		GetUserDirList GUDirList = new GetUserDirList(uName,sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 410, cmdId, GUDirList);
	}
	
	public void sendGet_5G_WifiInfo(Object obj, int cmdId) {
		getIpAndPort();
		// Reads the 5G SSID settings with code 2245; sendSet_5G_WifiInfo writes them with 2244.
		Get5gWifiInfo get5Gwifi = new Get5gWifiInfo(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2245, cmdId, get5Gwifi);
	}
	
	public void sendSet_5G_WifiInfo(WifiInfo wifi,Object obj,int cmdId)
	{
		// The mode is read out of the WifiInfo and also passed as a separate constructor argument,
		// followed by 0 and the address.
		int setWiFiMode = wifi.getMode();
		getIpAndPort();
		Set5gWifiInfo set5Gwifi = new Set5gWifiInfo(wifi,setWiFiMode,0,this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
				2244, cmdId, set5Gwifi);
	}
}
