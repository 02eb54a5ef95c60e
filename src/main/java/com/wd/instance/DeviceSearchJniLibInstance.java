/*
 * Singleton around the native device-search library, which the constructor initialises. One thread
 * keeps pulling discovered devices into the shared list. Searches are sent once or every five
 * seconds, each tagged with the phone's Wi-Fi IPv4 address. Destroy stops both threads and exits
 * the native library.
 */
package com.wd.instance;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.wd.app.AppPathInfo;
import com.wd.jni.SearchDevice;
import com.wd.jnibean.DeviceInfoList;
import com.wd.log.LogRatoc;

public class DeviceSearchJniLibInstance {
	private static DeviceSearchJniLibInstance searchDeviceJniLib = new DeviceSearchJniLibInstance();
	
	public static DeviceSearchJniLibInstance getInstance()
	{
		return searchDeviceJniLib;
	}
	
	private SearchDevice searchDevice = new SearchDevice();
	private DeviceInfoList devicelist ;

	private  WifiManager mWiFiManager;
	private WifiInfo mWifiInfo;
	/**
	 * recallThread also acts as the stop flag: the recall loop runs only while the field still
	 * points at that thread itself.
	 */
	private volatile Thread recallThread;
	private volatile Thread cycleThread;

	
	public DeviceSearchJniLibInstance(){
		searchDevice.InitSearchDeviceDll(false, AppPathInfo.getLogPath());
		devicelist = new DeviceInfoList();
	}
	
	public void initSearchDevice()
	{
		Thread th = recallThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs until destroySearchDevice clears recallThread; results are written into the
				// shared devicelist.
				while(recallThread == Thread.currentThread())
				{
					// 查询设备信息 for JNI
					searchDevice.RecallDeviceInfo(devicelist);
				}
			}
		});
		th.start();	
	}

	/*发送一次设备搜索命令*/
	public void sendSearchDeviceCommand(Context context)
	{
		searchDevice.SendSearchMessage(true , getIp(context));// 发送设备搜索命令 for JNI
	}
	private String getIp(Context context) {

		mWiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWiFiManager.getConnectionInfo();

        
		return formatIpAddress(mWifiInfo.getIpAddress());
	}
	private static String formatIpAddress(int ipAddress) {
        
        return  ipAddress != 0 ? ( (0xff&(ipAddress>>0 ))+"." 
        						+(0xff&(ipAddress>>8 ))+"." 
						        +(0xff&(ipAddress>>16 ))+"."
						        +(0xff&(ipAddress>>24 )) ) 
						        :"0";
	}
	public void clearDeviceList()
	{
		devicelist.clearList(); // 清空设备信息
	}

	/*这个是用于定时搜索设备*/
	public void sendSearchMessageCycle(Context context){

		// Only the latest cycle thread is kept here, so destroy interrupts just that one.
		Thread th = cycleThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Sends a search every 5 seconds; an interrupt is logged and ends the loop.
					while (!Thread.currentThread().isInterrupted()){
						try{
							searchDevice.SendSearchMessage(true , getIp(context));// 发送设备搜索命令 for JNI
							Thread.sleep(5000);	
						}catch(InterruptedException e){
							LogRatoc.writeMsg(e);
							break;
						}
					}
				}
			});
		th.start();
	
	}
	
	public void destroySearchDevice()
	{
		// The recall loop tests only this field, so clearing it is what ends that loop after its
		// current native call returns; the interrupt alone would not.
		Thread th = recallThread;
		recallThread = null;
		stop(th);
		stop(cycleThread);
		searchDevice.ExitSearchDeviceDll();
	}

	/**
	 * Accepts null, since either thread may never have been started.
	 */
	private static void stop(Thread th)
	{
		if (th != null) {
			th.interrupt();
		}
	}
	
	/*
	 * get and set
	 */
	public SearchDevice getSearchDevice() {
		return searchDevice;
	}
	public void setSearchDevice(SearchDevice searchDevice) {
		this.searchDevice = searchDevice;
	}
	public DeviceInfoList getDevicelist() {
		return devicelist;
	}
	public void setDevicelist(DeviceInfoList devicelist) {
		this.devicelist = devicelist;
	}
	
	
}
