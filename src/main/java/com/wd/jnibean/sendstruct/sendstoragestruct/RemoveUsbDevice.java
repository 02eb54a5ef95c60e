/*
 * Pairs the storage "usb_remove" command, sent as a "set" rather than a query, with the name of
 * the device to eject.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 610: ejects a USB disk or SD card.
 */
public class RemoveUsbDevice {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mDevName;

	/**
	 * The device name comes first and IP and Port last, the reverse of the storage queries that
	 * take IP first.
	 */
	public RemoveUsbDevice(String devName, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "storage", "usb_remove", "set");
		mDevName = devName;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getDevName() {
		return mDevName;
	}
}
