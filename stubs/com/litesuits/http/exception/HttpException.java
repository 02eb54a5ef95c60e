/*
 * Stand-in for com.litesuits.http.exception.HttpException of the LiteHttp library (not served
 * by Maven Central): why a request failed.
 */
package com.litesuits.http.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
