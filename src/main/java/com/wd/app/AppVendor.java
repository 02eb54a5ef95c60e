/*
 * Vendor and device-model identifiers, with two checks built on them. APP_VENDOR_INFO and
 * APP_VENDOR_INFO_OTHER are public, non-final and start empty; havePPPOEllimit() compares the
 * first, upper-cased, against four vendor constants, while isNotBringNetworkPort() combines the
 * registered device's model line, read from the device singleton, with the second. The model-line
 * constants are compared with equals, so spelling and case must match the reported line exactly.
 */
package com.wd.app;

import com.wd.instance.RegistDeviceUserInfoInStance;

public class AppVendor
{	
    public static String APP_VENDOR_INFO = "";
    
    public static String APP_VENDOR_INFO_OTHER = "";
    
    public static final String APP_FIRMWARE_VERSION = "2";
    
	public static final String APP_AIGO = "AIGO";
	
	public static final String APP_LENOVO = "LENOVO";
	
	public static final String APP_IOVST = "IOVST";
	
	public static final String APP_POWER7 = "POWER7";
	
	public static final String APP_RATOC = "RATOC";
	
	//RATOC机型定义
	public static final String APP_PLINE_rlwifiport = "rlwifiport";
	public static final String APP_PLINE_rlwifidisklan = "rlwifidisklan";
	public static final String APP_PLINE_rlwifidisklan_hub = "rlwifidisklan_hub";
	public static final String APP_PLINE_rlwifidisklan64ddr1 = "rlwifidisklan64ddr1";
	public static final String APP_PLINE_RLWIFI5G = "rlwifi5G";
	public static final String APP_PLINE_RLWIFIDISKLANI2C = "rlwifidisklan_i2c";
	/**
	 * Holds the same string as APP_PLINE_rlwifidonglerj45, so either constant matches the same
	 * model line.
	 */
	public static final String APP_PLINE_RLWIFIDONGLERJ45 = "rlwifidonglerj45";
	public static final String APP_PLINE_RLWIFIDISKLAN7620 = "rlwifidisklan_7620";
	
	//rlwifisd,rlwifisdrj45,rlwifibattery
	public static final String APP_PLINE_rlwifisd = "rlwifisd";
	public static final String APP_PLINE_rlwifisdrj45 = "rlwifisdrj45";
	public static final String APP_PLINE_rlwifidisk = "rlwifidisk";
	public static final String APP_PLINE_rlwifibattery = "rlwifibattery";
	public static final String APP_PLINE_RLWIFIBATTERY2 = "rlwifibattery2";
	
	//添加新的机型定义//rlwifidongle,rlwifidonglerj45
	public static final String APP_PLINE_rlwifidongle = "rlwifidongle";
	public static final String APP_PLINE_rlwifidonglerj45 = "rlwifidonglerj45";
	
	//添加新的机型定义 PLX-782x-1disk, PLX-782x-2disk, PLX-782x-4disk
	public static final String APP_PLINE_plx782x_1disk = "plx782x-1disk";
	public static final String APP_PLINE_plx782x_2disk = "plx782x-2disk";
	public static final String APP_PLINE_plx782x_4disk = "plx782x-4disk";
	
	//添加新的机型定义 PLX-810-1disk
	public static final String APP_PLINE_plx810_1disk = "plx810-1disk";
	
	public static final String Expiry_date="2012-9-9";
	
	public static final int AV_VENDOR_TM = 0;//是否普通个人版
	public static final int AV_VENDOR_NOTM = 1;//是否商用版
	public static final int AV_VERSION_NOTM = 2;//哪个产品线版本
	public static final int AV_PROLINE_NOTM = 3;//哪个机型

	public static boolean havePPPOEllimit(){
		// The stored value is upper-cased before comparing, so a lower-case or mixed-case vendor
		// string still matches its upper-case constant; any other string returns false.
		if(APP_VENDOR_INFO.toUpperCase().equals(APP_AIGO)){
			return true;
		}else if(APP_VENDOR_INFO.toUpperCase().equals(APP_POWER7)){
			return true;
		}else if(APP_VENDOR_INFO.toUpperCase().equals(APP_LENOVO)){
			return true;
		}else if(APP_VENDOR_INFO.toUpperCase().equals(APP_IOVST)){
			return true;
		}else
			return false;
	}
	
	/**
	* 判断是否带有网络口
	* @return true 不带网络口 false 带网络口
	*/
	public static boolean isNotBringNetworkPort()
	{
	    // Starts true, so a missing device info bean or a model line outside both branches reports
	    // that there is no network port.
	    boolean bringNO = true;
	    
	    if( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean() != null )
	    {
	        String devLine = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceTypeLine();
	        // An empty model line counts as having a port, along with each model string listed in
	        // this condition.
	        if(devLine.equals("") || devLine.equals(AppVendor.APP_PLINE_rlwifidisklan) || devLine.equals(AppVendor.APP_PLINE_rlwifidisklan_hub) || devLine.equals(AppVendor.APP_PLINE_rlwifisdrj45) || devLine.equals(AppVendor.APP_PLINE_rlwifidisklan64ddr1) || devLine.equals(AppVendor.APP_PLINE_RLWIFIDISKLANI2C) || devLine.equals(AppVendor.APP_PLINE_RLWIFIDONGLERJ45) || devLine.equals(AppVendor.APP_PLINE_RLWIFIDISKLAN7620) || devLine.equals(AppVendor.APP_PLINE_RLWIFI5G) || devLine.equals(AppVendor.APP_PLINE_rlwifidonglerj45))
	        {
	            bringNO = false;    	
	        }
	        else if(devLine.equals(AppVendor.APP_PLINE_rlwifibattery) || devLine.equals(AppVendor.APP_PLINE_RLWIFIBATTERY2))	     
	        {
	            // For the two battery models the result hinges on APP_VENDOR_INFO_OTHER: any
	            // non-empty value means a port, while an empty one keeps the default true.
	            if(!APP_VENDOR_INFO_OTHER.equals(""))
	            {
	                bringNO = false;	
	            }
	        }
	    }
	    
	    return bringNO;
	}
}
