/*
 * Request for the 5 GHz client: the constructor fixes the address (protocol.csp, fname net, opt
 * wifi_client_5g, function set) and keeps the given ApInfo, while the active flag is set
 * separately afterwards.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2241: joins or configures an access point of the 5 GHz scan.
 */
public class Set5gCurAp {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private ApInfo mApInfo;
	/**
	 * Holds 0 until setActive is called, because the constructor does not set it.
	 */
	private int mActive;

	public Set5gCurAp(ApInfo apInfo, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client_5g", "set");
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
