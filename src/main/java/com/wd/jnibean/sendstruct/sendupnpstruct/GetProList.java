/*
 * Builds the upnp "renderer_list" "get" request from address and port alone. Unlike the renderer
 * commands in this package, it takes no udn.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2400: the renderers on the network.
 */
public class GetProList {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据

	public GetProList(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "upnp", "renderer_list", "get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}
}
