/*
 * Request that writes a band's region: the constructor fixes protocol.csp, fname net, opt
 * wifi_region, function set (the opt GetChannelRegion reads) and keeps the country text and the
 * band.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2209: sets the region of a band.
 */
public class SetChannelRegion {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mCountry;
	private int mBand;

	/**
	 * The country comes first and the band last; neither is checked.
	 */
	public SetChannelRegion(String country, String IP, int Port, int band) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_region", "set");
		mCountry = country;
		mBand = band;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getCountry() {
		return mCountry;
	}

	public int getBand() {
		return mBand;
	}
}
