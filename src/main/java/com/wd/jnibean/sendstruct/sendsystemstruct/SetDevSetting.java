/*
 * Holds a device action string, such as a reboot, together with the system "device" "set" command.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 143: a device action such as "reboot".
 */
public class SetDevSetting {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mAction;

	/**
	 * The action is passed through unchecked, so any string is kept. The action comes before IP
	 * and Port.
	 */
	public SetDevSetting(String action, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "system", "device", "set");
		mAction = action;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getAction() {
		return mAction;
	}
}
