package com.wd.vendor;

/**
 * Vendor of the registered device, set at registration from AppVendor.APP_VENDOR_INFO.
 */
public class DeviceVendor {
	public static String DEVICEVENDOR = "";
}
