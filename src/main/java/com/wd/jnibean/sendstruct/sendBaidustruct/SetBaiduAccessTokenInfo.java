/*
 * Builds a baidu access_token set request. The header takes only the address, and the constructor
 * fills in port 80. Callers then fill six token strings through setters before the object is used.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2603: hands the device the Baidu access token.
 */
public class SetBaiduAccessTokenInfo {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	private String mAccessToken;
	/**
	 * Kept as a string, in the form given, rather than as a number of seconds or a time.
	 */
	private String mExpiresIn;
	private String mRefreshToken;
	private String mScope;
	private String mSessionKey;
	private String mSessionSecret;

	/**
	 * Takes no port argument; every header built here gets 80.
	 */
	public SetBaiduAccessTokenInfo(String IP) {
		mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "baidu", "access_token", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	public String getExpiresIn() {
		return mExpiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		mExpiresIn = expiresIn;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		mRefreshToken = refreshToken;
	}

	public String getScope() {
		return mScope;
	}

	public void setScope(String scope) {
		mScope = scope;
	}

	public String getSessionKey() {
		return mSessionKey;
	}

	public void setSessionKey(String sessionKey) {
		mSessionKey = sessionKey;
	}

	public String getSessionSecret() {
		return mSessionSecret;
	}

	public void setSessionSecret(String sessionSecret) {
		mSessionSecret = sessionSecret;
	}
}
