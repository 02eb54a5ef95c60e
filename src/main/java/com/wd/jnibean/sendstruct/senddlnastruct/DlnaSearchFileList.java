/*
 * Builds the dlna search get header with port 80 and stores the keyword and file type. All three
 * are fixed at construction, since there are no setters.
 */
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2303: searches the media server by keyword.
 */
public class DlnaSearchFileList {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mKeyword;
	/**
	 * A String here, unlike the int type code used by DlnaGetFileList.
	 */
	private String mFileType;

	public DlnaSearchFileList(String keyword, String fileType, String IP) {
		mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "dlna", "search", "get");
		mKeyword = keyword;
		mFileType = fileType;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getKeyword() {
		return mKeyword;
	}

	public String getFileType() {
		return mFileType;
	}
}
