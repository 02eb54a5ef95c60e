/*
 * Builds DLNA request objects aimed at the registered device's IP and hands them to
 * DeviceCommunicateJniLibInstance, passing objSend through unchanged.
 */
package com.wd.instance;

import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaSearchFileList;

/***
 * 功能描述 ： 与硬件DLNA交互JNI接口实现类实例
 ***/
public class WifiDiskDLNAJNIDaoImpl 
{
	public void getUdirList(Object objSend, int nType)
	{
		// nType goes into the request as given, and the device IP is read at call time.
		DlnaGetFileList dlnaGUDirList = new DlnaGetFileList( nType, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP() ); 
		// 2302: DLNA file browse command
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand( objSend, 2302, 1, dlnaGUDirList );
	}

	public void getSearchList(Object objSend, String keywordString, String typeString )
	{
		// The keyword and type strings go into the search request unchanged, together with the
		// device IP.
		DlnaSearchFileList dlnaSFileList = new DlnaSearchFileList( keywordString, typeString, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP() ); 
		// 2303: DLNA file search command
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand( objSend, 2303, 1, dlnaSFileList );
	}
}
