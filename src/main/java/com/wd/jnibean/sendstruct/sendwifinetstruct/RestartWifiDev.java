/*
 * Request whose address (protocol.csp, fname net, opt wifi_restart, function set) is fixed at
 * construction, while the list of modules to apply is filled in later through setListActive.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;
import java.util.List;

/**
 * Request of task 2231: applies the changed modules (names like "wifi_ap", "wifi_wan").
 */
public class RestartWifiDev {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * Null until setListActive runs; the caller's list is kept by reference, so later changes to
	 * it show through getListActive.
	 */
	private List<String> mListActive;

	public RestartWifiDev(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_restart", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public List<String> getListActive() {
		return mListActive;
	}

	public void setListActive(List<String> listActive) {
		mListActive = listActive;
	}
}
