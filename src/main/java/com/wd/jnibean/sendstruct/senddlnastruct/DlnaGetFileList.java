/*
 * Describes a paged media listing. A constructor fixes the dlna file_list get header and the file
 * type code. setDlnaStandardParam later fills the paging pair in the SendDlnaStandardParam created
 * with the object.
 */
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2302: one page of the media server's files of a type (1 music, 2 video, 3
 * picture, 4 document).
 */
public class DlnaGetFileList {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private int mFileType;
	/**
	 * Created together with the object, so the getter never returns null, even before paging is
	 * set.
	 */
	private SendDlnaStandardParam mSendDlnaStandardParam = new SendDlnaStandardParam();

	/**
	 * Puts port 80 into the header; the other constructor takes the port as an argument.
	 */
	public DlnaGetFileList(int fileType, String IP) {
		mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "dlna", "file_list", "get");
		mFileType = fileType;
	}

	public DlnaGetFileList(int fileType, String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "dlna", "file_list", "get");
		mFileType = fileType;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getFileType() {
		return mFileType;
	}

	public SendDlnaStandardParam getSendDlnaStandardParam() {
		return mSendDlnaStandardParam;
	}

	/**
	 * Takes the count first and the start index second; for example, (20, 40) stores 20 as the
	 * requested count and 40 as the starting index.
	 */
	public void setDlnaStandardParam(long requestedCount, long startingIndex) {
		mSendDlnaStandardParam.setRequestedCount(requestedCount);
		mSendDlnaStandardParam.setStartingIndex(startingIndex);
	}
}
