/*
 * Carries a new device name with the system "host_name" "set" command, the write side of
 * GetHostName.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 142: renames the device.
 */
public class SetHostName {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mHostName;

	/**
	 * The name is stored as given, with no length or empty check. IP comes first here, before the
	 * name.
	 */
	public SetHostName(String IP, int Port, String hostName) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "system", "host_name", "set");
		mHostName = hostName;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getHostName() {
		return mHostName;
	}
}
