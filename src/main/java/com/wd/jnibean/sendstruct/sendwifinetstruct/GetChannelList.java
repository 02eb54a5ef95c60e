/*
 * Request object for the channel list: the constructor fixes the command address (protocol.csp,
 * fname net, opt wifi_channel_list, function get) and keeps the band, and neither can change
 * afterwards.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2207: channels per region for a band (0 = 2.4 GHz, 1 = 5 GHz).
 */
public class GetChannelList {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * Stored as given, without a range check.
	 */
	private int mBand;

	public GetChannelList(String IP, int Port, int band) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_channel_list", "get");
		mBand = band;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public int getBand() {
		return mBand;
	}
}
