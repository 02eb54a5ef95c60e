/*
 * Builds the upnp "renderer_sync" request from address and port. Despite the Get in its name, the
 * operation it sends is "set", not "get".
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2401: refreshes the renderer list.
 */
public class GetProSynct {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetProSynct(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "upnp", "renderer_sync", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
