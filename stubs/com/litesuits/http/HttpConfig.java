/*
 * Stand-in for com.litesuits.http.HttpConfig of the LiteHttp library (not served by Maven
 * Central): only the settings that the app calls; LiteHttp reads the timeouts.
 */
package com.litesuits.http;

import android.content.Context;

public class HttpConfig {

	private int mConnectTimeout = 20000;
	private int mSocketTimeout = 20000;

	public HttpConfig(Context context) {
	}

	/** no effect in this stand-in */
	public HttpConfig setContext(Context context) {
		return this;
	}

	/** no effect in this stand-in */
	public HttpConfig setDebugged(boolean debugged) {
		return this;
	}

	/** no effect in this stand-in: a request without network fails in onFailure */
	public HttpConfig setDetectNetwork(boolean detectNetwork) {
		return this;
	}

	/**
	 * @param connectTimeout connect timeout in ms
	 * @param socketTimeout read timeout in ms
	 */
	public HttpConfig setTimeOut(int connectTimeout, int socketTimeout) {
		mConnectTimeout = connectTimeout;
		mSocketTimeout = socketTimeout;
		return this;
	}

	int getConnectTimeout() {
		return mConnectTimeout;
	}

	int getSocketTimeout() {
		return mSocketTimeout;
	}
}
