/*
 * Names Wi-Fi cipher types as plain strings rather than an enum, so callers pass and compare
 * String values.
 */
package valsadex.wd.nfcwifiassistant.defaultvalue;

public class WiFiConst {
	public static final String WIFI_CIPHER_TYPE_NONE = "NONE";
	public static final String WIFI_CIPHER_TYPE_WPAWPA = "WPA-PSK";
	public static final String WIFI_CIPHER_TYPE_WPA2WPA = "WPA2-PSK";

	public static final String WIFI_CIPHER_TYPE_MIXED = "Mixed WPA/WPA2-PSK";
	public static final String WIFI_CIPHER_TYPE_WEP = "OPENWEP";
}
