/*
 * Carries a renderer's udn, the uri to queue next and a local flag with the upnp "next_uri" "set"
 * command. It mirrors SetProPlayUri for the following file.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2403: gives a renderer the next file to play.
 */
public class SetRpoNextPlay {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUdn;
	private String mUri;
	private boolean mLocal;

	/**
	 * The argument order matches SetProPlayUri (udn, uri, local, then IP and Port), so switching
	 * between the two needs only a change of class.
	 */
	public SetRpoNextPlay(String udn, String uri, boolean local, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "upnp", "next_uri", "set");
		mUdn = udn;
		mUri = uri;
		mLocal = local;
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

	public String getUri() {
		return mUri;
	}

	public boolean getLocal() {
		return mLocal;
	}
}
