/*
 * Carries a renderer's udn and a seek target with the upnp "seek" "set" command.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2408: seeks a renderer to a time ("hh:mm:ss").
 */
public class SetProSeek {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUdn;
	private String mTarget;

	/**
	 * The target is kept as a plain string, so its form is not checked. For example, "00:01:30" is
	 * stored exactly as given.
	 */
	public SetProSeek(String udn, String target, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "upnp", "seek", "set");
		mUdn = udn;
		mTarget = target;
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

	public String getTarget() {
		return mTarget;
	}
}
