/*
 * Fixes, in the constructor, the storage disk_part get header from address and port, together with
 * the disk name. There are no setters, so asking about another disk needs a new object.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 605: the partitions of one disk.
 */
public class AcceptPartInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mDiskName;

	public AcceptPartInfo(String diskName, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "storage", "disk_part", "get");
		mDiskName = diskName;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getDiskName() {
		return mDiskName;
	}
}
