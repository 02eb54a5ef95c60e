/*
 * Holds default string values for SSID, key and launch package; only writeDefaultLaunchApp is not
 * final, so code can reassign it.
 */
package valsadex.wd.nfcwifiassistant.defaultvalue;

public class NFCWriteDefaultValue {
	public static final String WRITE_DEFAULT_KEY = "11111111";
	public static final String WRITE_DEFAULT_SSID = "WiFiDisk-4928";

	public static String writeDefaultLaunchApp = "power7tech.wd.activities";

	public static final String SIMPLE_WIFI_INFO = "SIMPLE_WIFI_INFO";
}
