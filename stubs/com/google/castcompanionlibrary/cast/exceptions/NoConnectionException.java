/*
 * Stand-in for com.google.castcompanionlibrary.cast.exceptions.NoConnectionException (Cast companion
 * library, not served).
 */
package com.google.castcompanionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoConnectionException() {
	}

	public NoConnectionException(String message) {
		super(message);
	}
}
