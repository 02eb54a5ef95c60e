/*
 * Carries no payload, only a command address fixed at construction: file protocol.csp, fname net,
 * opt wifi_client_dhcp, function get, with the target IP and port taken from the caller.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request (sent as task 2214): the client connection's DHCP state.
 */
public class GetDhcpInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetDhcpInfo(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client_dhcp", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
