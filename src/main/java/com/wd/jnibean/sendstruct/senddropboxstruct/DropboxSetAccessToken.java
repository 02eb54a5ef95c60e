/*
 * Builds the dropbox access_token set header from address and port. The token and its secret are
 * then filled through setters; until then both read as null.
 */
package com.wd.jnibean.sendstruct.senddropboxstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * Request of task 2504: hands the device the Dropbox access token.
 */
public class DropboxSetAccessToken {
	private SendStandardParam mSendStandardParam;
	private boolean mIsEncode;// 在后台是否加密发送数据
	/**
	 * The token and the secret below are both Strings, so the compiler will not catch them set the
	 * wrong way round.
	 */
	private String mOauthAccessToken;
	private String mOauthAccessTokenSecret;

	public DropboxSetAccessToken(String IP, int Port) {
		mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "dropbox", "access_token", "set");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public boolean getEncode() {
		return mIsEncode;
	}

	public String getOauthAccessToken() {
		return mOauthAccessToken;
	}

	public void setOauthAccessToken(String oauthAccessToken) {
		mOauthAccessToken = oauthAccessToken;
	}

	public String getOauthAccessTokenSecret() {
		return mOauthAccessTokenSecret;
	}

	public void setOauthAccessTokenSecret(String oauthAccessTokenSecret) {
		mOauthAccessTokenSecret = oauthAccessTokenSecret;
	}
}
