/*
 * Builds a clock-setting request on the system "time" "set" command. Unlike most siblings, the
 * port is fixed at 80, and the time itself arrives later through setTimeInfo.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 133: sets the device clock to the phone's time and zone.
 */
public class SetTimeInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private TimeInfo mTimeInfo;

	public SetTimeInfo(String IP) {
		mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "system", "time", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public TimeInfo getTimeInfo() {
		return mTimeInfo;
	}

	/**
	 * Must be called before the request is read; otherwise getTimeInfo returns null.
	 */
	public void setTimeInfo(TimeInfo timeInfo) {
		mTimeInfo = timeInfo;
	}
}
