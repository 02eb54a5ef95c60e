/*
 * Stand-in for com.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException (Cast companion
 * library, not served).
 */
package com.google.castcompanionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransientNetworkDisconnectionException() {
	}

	public TransientNetworkDisconnectionException(String message) {
		super(message);
	}
}
