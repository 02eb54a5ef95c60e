/*
 * Payload-free request: only the address is held, built in the constructor as protocol.csp with
 * fname net, opt wifi_wan_pppoe and function get for the caller's IP and port.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2223: reads the PPPoE settings.
 */
public class GetWifiWanPPPOE {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetWifiWanPPPOE(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_wan_pppoe", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
