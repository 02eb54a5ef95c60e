/*
 * Counterpart of Set5gCurAp for 2.4 GHz, with the same ApInfo and active flag, but the constructor
 * fixes opt wifi_client (file protocol.csp, fname net, function set).
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2214: joins or configures an access point of the 2.4 GHz scan.
 */
public class SetCurAp {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private ApInfo mApInfo;
	/**
	 * Holds 0 until setActive is called, as the constructor leaves it alone.
	 */
	private int mActive;

	public SetCurAp(ApInfo apInfo, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client", "set");
		mApInfo = apInfo;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public ApInfo getApInfo() {
		return mApInfo;
	}

	public int getActive() {
		return mActive;
	}

	public void setActive(int active) {
		mActive = active;
	}
}
