/*
 * Payload-free request: the constructor fixes protocol.csp, fname net, opt wifi_wan_3g and
 * function get, the opt that SetWifiWan3G writes with its five text values.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2233: reads the 3G settings.
 */
public class GetWifiWan3G {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetWifiWan3G(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_wan_3g", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
