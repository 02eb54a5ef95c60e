/*
 * Stand-in for com.litesuits.http.LiteHttp of the LiteHttp library (not served by Maven
 * Central): executeAsync does the GET with java.net's HttpURLConnection on a background thread
 * and calls the request's listener on the main thread.
 */
package com.litesuits.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

public class LiteHttp {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final HttpConfig mConfig;

	private LiteHttp(HttpConfig config) {
		mConfig = config;
	}

	public static LiteHttp newApacheHttpClient(HttpConfig config) {
		return new LiteHttp(config);
	}

	public void executeAsync(final StringRequest request) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Response<String> response = new Response<String>();
				String data = null;
				HttpException error = null;
				try {
					data = get(request.getUrl());
				} catch (HttpException e) {
					error = e;
				} catch (Exception e) {
					error = new HttpException(e);
				}
				final String result = data;
				final HttpException exception = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						HttpListener<String> listener = request.getHttpListener();
						if (listener == null) {
							return;
						}
						if (exception == null) {
							listener.onSuccess(result, response);
						} else {
							listener.onFailure(exception, response);
						}
					}
				});
			}
		});
	}

	/**
	 * Unlike the Apache HttpClient that LiteHttp's newApacheHttpClient builds, this stub fetches
	 * the url with java.net's HttpURLConnection, and always as a plain GET.
	 */
	private String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(mConfig.getConnectTimeout());
		connection.setReadTimeout(mConfig.getSocketTimeout());
		try {
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
