/*
 * Part of the stand-in device: its network settings and the tasks 22xx that get and set them
 * (Wi-Fi 2.4G and 5G, LAN, WAN static/DHCP/PPPoE, 3G, Internet access, the access points in reach
 * that it can join with their password, channel region, LED). A set changes what the next get
 * returns; each answer is a fresh copy.
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NetSettings {

	/** An access point in reach of the device, with what the device keeps about it. */
	private static class AccessPoint {
		final String mSsid;
		final String mPassword;
		final int mSecurity;
		final int mChannel;
		final int mSignal;
		final String mMac;
		/** 0 not joined, 1 joined, 2 could not join */
		int mState;
		String mSavedPassword;
		int mDhcp = 1;
		WifiWanIP mWanIP = blankWanIP();

		AccessPoint(String ssid, String password, int security, int channel, int signal, String mac) {
			mSsid = ssid;
			mPassword = password;
			mSecurity = security;
			mChannel = channel;
			mSignal = signal;
			mMac = mac;
		}
	}

	/** channels that each region allows, per band (0 = 2.4G, 1 = 5G); 0 means automatic */
	private static final Map<String, List<String>> CHANNELS_24 = new LinkedHashMap<>();
	private static final Map<String, List<String>> CHANNELS_5 = new LinkedHashMap<>();
	static {
		List<String> thirteen = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13");
		CHANNELS_24.put("JP", thirteen);
		CHANNELS_24.put("US", thirteen.subList(0, 12));
		CHANNELS_24.put("EU", thirteen);
		CHANNELS_24.put("CN", thirteen);
		List<String> low = Arrays.asList("0", "36", "40", "44", "48");
		List<String> high = Arrays.asList("0", "149", "153", "157", "161", "165");
		List<String> both = new ArrayList<>(low);
		both.addAll(high.subList(1, high.size()));
		CHANNELS_5.put("JP", low);
		CHANNELS_5.put("US", both);
		CHANNELS_5.put("EU", low);
		CHANNELS_5.put("CN", high);
	}

	/** how long a restart keeps the device offline */
	private static final long RESTART_MS = 1000;

	private final WifiInfo mWifi24;
	private final WifiInfo mWifi5;
	private final String[] mRegion = {"JP", "JP"};
	/** Internet access: 1 wired, 2 3G, 3 wireless (joined access point), 0 none */
	private int mInternetMode = 1;
	private int mInternetEnable = 1;
	private final WifiLanIP mLan = new WifiLanIP();
	private final WifiWanInfo mWan = new WifiWanInfo();
	private final WifiWan3G mWan3G = new WifiWan3G();
	private final LinkSSIDInfo mLinkSsid = new LinkSSIDInfo();
	private final List<AccessPoint> mAps24 = new ArrayList<>();
	private final List<AccessPoint> mAps5 = new ArrayList<>();
	private final StandInDevice mDevice;

	NetSettings(StandInDevice device) {
		mDevice = device;
		String ssid = StandInDevice.MODEL + "-" + device.mSerial.substring(device.mSerial.length() - 4);
		mWifi24 = wifi(ssid, "12345678", 4, 4, 0, 3, device.mac(2));
		mWifi5 = wifi(ssid + "-5G", "12345678", 4, 3, 0, 3, device.mac(3));
		mLan.setIP(device.mIp);
		mLan.setMask("255.255.255.0");
		mLan.setMac(device.mac(1));
		mWan.setMode(1);
		mWan.setWanIP(blankWanIP());
		mWan.setWanPPPOE(pppoe(null));
		mWan3G.setApn("");
		mWan3G.setPin("");
		mWan3G.setNumber("");
		mWan3G.setUser("");
		mWan3G.setPasswd("");
		mLinkSsid.setSSID("");
		mLinkSsid.setPasswd("");
		mAps24.add(new AccessPoint("HomeRouter", "router-pass", 4, 6, 72, "02:00:00:00:24:01"));
		mAps24.add(new AccessPoint("CafeFree", "", 0, 11, 35, "02:00:00:00:24:02"));
		mAps5.add(new AccessPoint("HomeRouter-5G", "router-pass", 4, 36, 64, "02:00:00:00:50:01"));
	}

	boolean handle(DeviceTask task) {
		Object para = task.getPara();
		switch (task.getTypeID()) {
		case 2201:
			task.succeed(wifiMode());
			return true;
		case 2202:
			mInternetMode = ((SetWifiMode) para).getMode();
			task.succeed(wifiMode());
			return true;
		case 2203:
			task.succeed(copy(mWifi24));
			return true;
		case 2204:
			store(mWifi24, ((SetWifiInfo) para).getWifiInfo(), null, null);
			task.succeed(copy(mWifi24));
			return true;
		case 2244:
			Set5gWifiInfo set5g = (Set5gWifiInfo) para;
			// the app always sends 0 beside the access point; its channel is the one in the WifiInfo
			store(mWifi5, set5g.getWifiInfo(), set5g.getMode(), null);
			task.succeed(copy(mWifi5));
			return true;
		case 2245:
			task.succeed(copy(mWifi5));
			return true;
		case 2205:
			task.succeed(lan());
			return true;
		case 2206:
			WifiLanIP lan = ((SetLanIP) para).getWifiLanIP();
			mLan.setIP(lan.getIP());
			mLan.setMask(lan.getMask());
			task.succeed(lan());
			return true;
		case 2207:
			task.succeed(regions(((GetChannelList) para).getBand()));
			return true;
		case 2208:
			task.succeed(region(((GetChannelRegion) para).getBand()));
			return true;
		case 2209:
			setRegion(task, (SetChannelRegion) para);
			return true;
		case 2213:
			task.succeed(apList(mAps24));
			return true;
		case 2240:
			task.succeed(apList(mAps5));
			return true;
		case 2214:
			join(task, mAps24, ((SetCurAp) para).getApInfo());
			return true;
		case 2241:
			join(task, mAps5, ((Set5gCurAp) para).getApInfo());
			return true;
		case 2215:
			forget(DeviceDisk.decode(((SetPwdClear) para).getSSID()));
			task.succeed(null);
			return true;
		case 2221:
		case 2223:
			task.succeed(wan());
			return true;
		case 2222:
			setWan(((SetWifiWan) para).getWifiWanInfo());
			task.succeed(wan());
			return true;
		case 2231:
			// the settings are in force from their set on; the restart takes the device offline a moment
			task.succeed(null);
			restart();
			return true;
		case 2232:
			LedStatus led = new LedStatus();
			// 0: the Internet LED is lit (Internet reachable), 1: off
			led.setInternetLedStatus(internetUp() ? 0 : 1);
			task.succeed(led);
			return true;
		case 2233:
			task.succeed(wan3G());
			return true;
		case 2234:
			SetWifiWan3G set3G = (SetWifiWan3G) para;
			mWan3G.setApn(s(set3G.getApn()));
			mWan3G.setPin(s(set3G.getPin()));
			mWan3G.setNumber(s(set3G.getNumber()));
			mWan3G.setUser(s(set3G.getUser()));
			mWan3G.setPasswd(s(set3G.getPasswd()));
			task.succeed(wan3G());
			return true;
		case 2235:
			task.succeed(linkSsid());
			return true;
		case 2236:
			SetLinkSSIDInfo link = (SetLinkSSIDInfo) para;
			mLinkSsid.setSSID(s(link.getSSID()));
			mLinkSsid.setPasswd(s(link.getPasswd()));
			mLinkSsid.setSecurity(link.getSecurity());
			mLinkSsid.setEncryptype(link.getEncryptype());
			task.succeed(null);
			return true;
		case 2242:
			mInternetEnable = ((SetInternetStatus) para).getInternetEnable();
			task.succeed(internet());
			return true;
		case 2243:
			task.succeed(internet());
			return true;
		default:
			return false;
		}
	}

	void use3G() {
		mInternetMode = 2;
	}

	private void restart() {
		mDevice.switchOff();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(RESTART_MS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				mDevice.switchOn();
			}
		}, "device-restart").start();
	}

	private static String s(String text) {
		return text == null ? "" : text;
	}

	private static WifiInfo wifi(String ssid, String password, int security, int mode, int channel, int encryption, String mac) {
		WifiInfo wifi = new WifiInfo();
		wifi.setValue(ssid, password, security, mode, channel, encryption, mac);
		return wifi;
	}

	private static WifiInfo copy(WifiInfo wifi) {
		return wifi(s(wifi.getSSID()), s(wifi.getPasswd()), wifi.getSecurity(), wifi.getMode(), wifi.getChannel(),
				wifi.getEncrypType(), s(wifi.getMac()));
	}

	/** Takes name, password, security and encryption from the request; mode and channel too unless given apart. */
	private static void store(WifiInfo into, WifiInfo from, Integer mode, Integer channel) {
		into.setSSID(s(from.getSSID()));
		into.setPasswd(s(from.getPasswd()));
		into.setSecurity(from.getSecurity());
		into.setEncrypType(from.getEncrypType());
		into.setMode(mode != null ? mode : from.getMode());
		into.setChannel(channel != null ? channel : from.getChannel());
	}

	private static WifiWanIP blankWanIP() {
		WifiWanIP ip = new WifiWanIP();
		ip.setValue("", "", "", "", "");
		return ip;
	}

	private static WifiWanIP copy(WifiWanIP ip) {
		WifiWanIP copy = new WifiWanIP();
		copy.setValue(s(ip.getIP()), s(ip.getMask()), s(ip.getGateWay()), s(ip.getDNS1()), s(ip.getDNS2()));
		return copy;
	}

	private static WifiWanPPPOE pppoe(WifiWanPPPOE from) {
		WifiWanPPPOE copy = new WifiWanPPPOE();
		copy.setName(from == null ? "" : s(from.getName()));
		copy.setPwd(from == null ? "" : s(from.getPwd()));
		copy.setServerName(from == null ? "" : s(from.getServerName()));
		copy.setDNS1(from == null ? "" : s(from.getDNS1()));
		copy.setDNS2(from == null ? "" : s(from.getDNS2()));
		return copy;
	}

	private WifiMode wifiMode() {
		WifiMode mode = new WifiMode();
		mode.setMode(mInternetMode);
		return mode;
	}

	private WifiLanIP lan() {
		WifiLanIP lan = new WifiLanIP();
		lan.setIP(mLan.getIP());
		lan.setMask(mLan.getMask());
		lan.setMac(mLan.getMac());
		return lan;
	}

	private WifiWanInfo wan() {
		WifiWanInfo wan = new WifiWanInfo();
		wan.setMode(mWan.getMode());
		wan.setWanIP(copy(mWan.getWanIP()));
		wan.setWanPPPOE(pppoe(mWan.getWanPPPOE()));
		return wan;
	}

	/** The mode, and whichever of the static address and the PPPoE account the request fills. */
	private void setWan(WifiWanInfo request) {
		mWan.setMode(request.getMode());
		if (request.getWanIP() != null) {
			mWan.setWanIP(copy(request.getWanIP()));
		}
		if (request.getWanPPPOE() != null) {
			mWan.setWanPPPOE(pppoe(request.getWanPPPOE()));
		}
	}

	private WifiWan3G wan3G() {
		WifiWan3G wan3G = new WifiWan3G();
		wan3G.setApn(mWan3G.getApn());
		wan3G.setPin(mWan3G.getPin());
		wan3G.setNumber(mWan3G.getNumber());
		wan3G.setUser(mWan3G.getUser());
		wan3G.setPasswd(mWan3G.getPasswd());
		return wan3G;
	}

	private LinkSSIDInfo linkSsid() {
		LinkSSIDInfo link = new LinkSSIDInfo();
		link.setSSID(mLinkSsid.getSSID());
		link.setPasswd(mLinkSsid.getPasswd());
		link.setSecurity(mLinkSsid.getSecurity());
		link.setEncryptype(mLinkSsid.getEncryptype());
		return link;
	}

	private InternetStatus internet() {
		InternetStatus status = new InternetStatus();
		status.setInternetEnable(mInternetEnable);
		return status;
	}

	/** The Internet LED: access switched on and a way out (wire, 3G, or a joined access point). */
	private boolean internetUp() {
		boolean joined = false;
		for (AccessPoint ap : mAps24) {
			joined |= ap.mState == 1;
		}
		for (AccessPoint ap : mAps5) {
			joined |= ap.mState == 1;
		}
		return mInternetEnable == 1 && (mInternetMode == 1 || mInternetMode == 2 || (mInternetMode == 3 && joined));
	}

	private static Map<String, List<String>> channels(int band) {
		return band == 1 ? CHANNELS_5 : CHANNELS_24;
	}

	private static ChannelRegionInfo regionInfo(String country, List<String> channels) {
		ChannelRegionInfo info = new ChannelRegionInfo();
		info.setCountry(country);
		info.getChannelList().addAll(channels);
		return info;
	}

	private ChannelRegionList regions(int band) {
		ChannelRegionList list = new ChannelRegionList();
		for (Map.Entry<String, List<String>> region : channels(band).entrySet()) {
			list.getChannelRegionInfos().add(regionInfo(region.getKey(), region.getValue()));
		}
		return list;
	}

	private ChannelRegionInfo region(int band) {
		String country = mRegion[band == 1 ? 1 : 0];
		return regionInfo(country, channels(band).get(country));
	}

	/** A new region; a channel that the region does not allow falls back to automatic. */
	private void setRegion(DeviceTask task, SetChannelRegion request) {
		int band = request.getBand() == 1 ? 1 : 0;
		List<String> allowed = channels(band).get(request.getCountry());
		if (allowed == null) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, "Not Found");
			return;
		}
		mRegion[band] = request.getCountry();
		WifiInfo wifi = band == 1 ? mWifi5 : mWifi24;
		if (!allowed.contains(String.valueOf(wifi.getChannel()))) {
			wifi.setChannel(0);
		}
		task.succeed(region(band));
	}

	private WifiApList apList(List<AccessPoint> aps) {
		WifiApList list = new WifiApList();
		for (AccessPoint ap : aps) {
			ApInfo info = new ApInfo();
			info.setWifiInfo(wifi(ap.mSsid, s(ap.mSavedPassword), ap.mSecurity, 9, ap.mChannel, ap.mSecurity == 0 ? 0 : 3, ap.mMac));
			info.setWanIP(copy(ap.mWanIP));
			info.setDhcpStatus(ap.mDhcp);
			info.setDefault(ap.mState);
			info.setDbm(ap.mSignal + "%");
			list.addListApInfo(info);
		}
		return list;
	}

	/** Joins the access point with the password of the request (SSID, password and MAC come encoded). */
	private void join(DeviceTask task, List<AccessPoint> aps, ApInfo request) {
		WifiInfo wifi = request == null ? null : request.getWifiInfo();
		String ssid = wifi == null ? null : DeviceDisk.decode(wifi.getSSID());
		// one access point joined at a time; the IP settings of a 5G one come through 2214 too
		List<AccessPoint> all = new ArrayList<>(mAps24);
		all.addAll(mAps5);
		AccessPoint target = null;
		for (AccessPoint ap : all) {
			if (ap.mSsid.equals(ssid)) {
				target = ap;
			}
		}
		if (target == null) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, "Not Found");
			return;
		}
		String password = s(DeviceDisk.decode(wifi.getPasswd()));
		for (AccessPoint ap : all) {
			ap.mState = ap.mState == 1 ? 0 : ap.mState;
		}
		if (target.mSecurity != 0 && !target.mPassword.equals(password)) {
			target.mState = 2;
		} else {
			target.mState = 1;
			target.mSavedPassword = password;
			target.mDhcp = request.getDhcpStatus();
			if (request.getWanIP() != null) {
				target.mWanIP = copy(request.getWanIP());
			}
		}
		task.succeed(apList(aps));
	}

	/** Forgets the saved password of an access point and leaves it. */
	private void forget(String ssid) {
		List<AccessPoint> all = new ArrayList<>(mAps24);
		all.addAll(mAps5);
		for (AccessPoint ap : all) {
			if (ap.mSsid.equals(ssid)) {
				ap.mSavedPassword = null;
				ap.mState = 0;
			}
		}
	}
}
