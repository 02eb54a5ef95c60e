/*
 * Pairs a renderer's udn with the upnp "pause" "set" command. Apart from the command name, it is
 * built exactly like SetProPlay and SetProStop.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2406: pauses a renderer.
 */
public class SetProPause {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUdn;

	public SetProPause(String udn, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "upnp", "pause", "set");
		mUdn = udn;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getUdn() {
		return mUdn;
	}
}
