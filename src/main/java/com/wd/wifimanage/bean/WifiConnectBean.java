/*
 * Holds one scanned access point's identity, password, security type, signal bucket and connection
 * flags for the list rows. The String setters turn a scan capability string into a KEY_MANAGER
 * code and an encryption flag. setLevel turns a raw dBm reading into a 0 to 4 bucket that the row
 * view maps to icons. setWifiBeanConnecting and setWifiBeanConnected change both flags together,
 * so the flags are never both true after either call, whereas setConnect and setConnecting each
 * change one flag alone.
 */
package com.wd.wifimanage.bean;

public class WifiConnectBean {

	public final static int WIFI_STATE_IDLE = 0;
	public final static int WIFI_STATE_SCANNING = 1;
	public final static int WIFI_STATE_CONNECTING = 2;
	public final static int WIFI_STATE_AUTHENTICATING = 3;
	public final static int WIFI_STATE_OBTAINING_IPADDR = 4;
	public final static int WIFI_STATE_CONNECTED = 5;
	public final static int WIFI_STATE_SUSPENDED = 6;
	public final static int WIFI_STATE_DISCONNECTING = 7;
	public final static int WIFI_STATE_DISCONNECTED = 8;

	public final static int WIFI_STATE_FAILED = 9;
	public final static int WIFI_STATE_BLOCKED = 10;

	public final static int KEY_MANAGER_NO = 1;
	public final static int KEY_MANAGER_WEP = 2;
	public final static int KEY_MANAGER_WPA = 3;
	public final static int KEY_MANAGER_WPA2 = 4;
	public final static int KEY_MANAGER_WPA_WPA2 = 5;

	private String mSSID;
	private String mBSSID;
	private String mPassWord;
	private int mCapabilities;
	private boolean isEncrypt;
	private int mLevel;
	private static int NoiceFloor = -96; // 噪声基底人为约定
	private boolean isConnect;
	private boolean isConnecting;

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String sSID) {
		mSSID = sSID;
	}

	public String getBSSID() {
		return mBSSID;
	}

	public void setBSSID(String mBSSID) {
		this.mBSSID = mBSSID;
	}

	public String getPassWord() {
		return mPassWord;
	}

	public void setPassWord(String mPassWord) {
		this.mPassWord = mPassWord;
	}

	public int getCapabilities() {
		return mCapabilities;
	}

	public void setCapabilities(int capabilities) {
		mCapabilities = capabilities;
	}

	public void setCapabilities(String capabilitiy) {

		// Prefixes are tested in order, and "[WPA2" must come before "[WPA" because the shorter
		// prefix also matches it. For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" starts with
		// "[WPA" and contains "WPA2", so it gives KEY_MANAGER_WPA_WPA2. A string matching no
		// prefix leaves mCapabilities unchanged, and a null string throws NullPointerException.
		if (capabilitiy.startsWith("[ESS")
				|| (capabilitiy.equals("")))
			mCapabilities = KEY_MANAGER_NO;
		else if (capabilitiy.startsWith("[WEP")) {
			mCapabilities = KEY_MANAGER_WEP;
		} else if (capabilitiy.startsWith("[WPA2")) {
			mCapabilities = KEY_MANAGER_WPA2;
		} else if (capabilitiy.startsWith("[WPA")) {
			if (capabilitiy.contains("WPA2")) {
				mCapabilities = KEY_MANAGER_WPA_WPA2;
			} else
				mCapabilities = KEY_MANAGER_WPA;
		}
	}

	public boolean getIsEncrypt() {
		return isEncrypt;
	}

	public void setIsEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public void setIsEncrypt(String capabilitiy) {

		if (capabilitiy.equals("")
				|| capabilitiy.equals("[ESS]"))
			isEncrypt = false;
		else
			isEncrypt = true;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {

		{
			// For example, -70 falls in the -77 to -67 range and stores 2. The ranges cover every
			// int, so each call sets mLevel.
			if (level <= -89) {
				mLevel = 0;
			} else if (level >= -88 && level <= -78) {
				mLevel = 1;
			} else if (level >= -77 && level <= -67) {
				mLevel = 2;
			} else if (level >= -66 && level <= -56) {
				mLevel = 3;
			} else if (level >= -55) {
				mLevel = 4;
			}
		}
	}

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public boolean isConnecting() {
		return isConnecting;
	}

	public void setConnecting(boolean isConnecting) {
		this.isConnecting = isConnecting;
	}

	public void setWifiBeanConnecting() {
		isConnect = false;
		isConnecting = true;
	}

	public void setWifiBeanConnected() {
		isConnect = true;
		isConnecting = false;
	}

}
