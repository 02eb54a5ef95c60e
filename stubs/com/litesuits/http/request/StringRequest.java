/*
 * Stand-in for com.litesuits.http.request.StringRequest of the LiteHttp library (not served by
 * Maven Central): a GET whose answer is read as text.
 */
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;

public class StringRequest {

	private final String mUrl;
	private HttpListener<String> mHttpListener;

	public StringRequest(String url) {
		mUrl = url;
	}

	public StringRequest setHttpListener(HttpListener<String> httpListener) {
		mHttpListener = httpListener;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public HttpListener<String> getHttpListener() {
		return mHttpListener;
	}
}
