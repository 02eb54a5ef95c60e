/*
 * Payload-free request: the constructor fixes file protocol.csp, fname net, opt wifi_lan_ip and
 * function get, the same opt that SetLanIP writes with function set.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2205: reads the LAN address.
 */
public class GetLanIP {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetLanIP(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_lan_ip", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
