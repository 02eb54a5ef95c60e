/*
 * Carries a renderer's udn and a new volume with the upnp "volume" "set" command, the write side
 * of GetRroValume.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2412: sets a renderer's volume.
 */
public class SetProVolume {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mUdn;
	private String mVolume;

	/**
	 * The volume is a String rather than a number, so no range check happens here. For example,
	 * "50" is stored as the text "50".
	 */
	public SetProVolume(String udn, String volume, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "upnp", "volume", "set");
		mUdn = udn;
		mVolume = volume;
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

	public String getVolume() {
		return mVolume;
	}
}
