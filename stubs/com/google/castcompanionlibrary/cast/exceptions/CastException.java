/*
 * Stand-in for com.google.castcompanionlibrary.cast.exceptions.CastException (Cast companion
 * library, not served).
 */
package com.google.castcompanionlibrary.cast.exceptions;

public class CastException extends Exception {

	private static final long serialVersionUID = 1L;

	public CastException() {
	}

	public CastException(String message) {
		super(message);
	}
}
