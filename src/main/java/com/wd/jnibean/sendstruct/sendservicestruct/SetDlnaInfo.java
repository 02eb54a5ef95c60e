/*
 * Builds the service dlna set header from address and port and takes the on/off flag in the
 * constructor. The server name and folder list are added afterwards through setters.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;
import java.util.List;

/**
 * Request of task 519: switches the DLNA server and sets its name and folders.
 */
public class SetDlnaInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private boolean mEnable;
	private String mDlnaName;
	/**
	 * Stays null until setDlnaPathList is called. The list passed in is kept by reference, so
	 * later edits to it show here.
	 */
	private List<String> mDlnaPathList;

	public SetDlnaInfo(boolean nEnable, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "service", "dlna", "set");
		mEnable = nEnable;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public boolean getEnable() {
		return mEnable;
	}

	public String getDlnaName() {
		return mDlnaName;
	}

	public void setDlnaName(String dlnaName) {
		mDlnaName = dlnaName;
	}

	public List<String> getDlnaPathList() {
		return mDlnaPathList;
	}

	public void setDlnaPathList(List<String> dlnaPathList) {
		mDlnaPathList = dlnaPathList;
	}
}
