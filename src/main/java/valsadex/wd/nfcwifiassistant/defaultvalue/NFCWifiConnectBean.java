/*
 * Holds one Wi-Fi network's SSID, password, password type and hidden-SSID flag, together with
 * string key names for storing these values. Fields are set through the constructors, but only the
 * SSID and password have setters.
 */
package valsadex.wd.nfcwifiassistant.defaultvalue;

public class NFCWifiConnectBean {

	public static final String BUNDLE_KEY_PASSWORD = "pwd";
	public static final String BUNDLE_KEY_SSID = "ssid";
	public static final String BUNDLE_KEY_PWD_TYPE = "pwdType";
	public static final String BUNDLE_KEY_ACTION_TYPE = "actionType";

	public static final String SSID_2G_5G = "-2G-5G-";

	public static final int CONNECT_TYPE_NOT_HIDE = 1;
	public static final int CONNECT_TYPE_HIDE = 0;
	/**
	 * The no-argument constructor starts hideOrNotSsid at -1, which is apart from the hidden (0)
	 * and not-hidden (1) values.
	 */
	public static final int CONNECT_TYPE_DEFAULT = -1;

	private String ssid; // ssid
	private String password; // 密码
	private String pwdType; // 密码类型
	private int hideOrNotSsid;

	/**
	 * Starts the strings as empty rather than null, so the getters return non-null values until a
	 * setter stores null.
	 */
	public NFCWifiConnectBean() {
		ssid = "";
		password = "";
		pwdType = "";
		hideOrNotSsid = CONNECT_TYPE_DEFAULT;
	}

	/**
	 * Stores the arguments as given, with no check that hideOrNotSsid is one of the three
	 * constants.
	 */
	public NFCWifiConnectBean(String ssid, String pwd, String pwdType, int hideOrNotSsid) {
		this.ssid = ssid;
		this.password = pwd;
		this.pwdType = pwdType;
		this.hideOrNotSsid = hideOrNotSsid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * pwdType has no setter, so only a constructor can set it.
	 */
	public String getPwdType() {
		return pwdType;
	}

	public int getHideOrNotSsid() {
		return hideOrNotSsid;
	}
}
