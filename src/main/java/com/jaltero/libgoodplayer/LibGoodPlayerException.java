package com.jaltero.libgoodplayer;

/**
 * Checked exception for this library; the constructors mirror Exception's, so callers can attach a
 * message, a cause, or both.
 */
public class LibGoodPlayerException extends Exception {
	/**
	 * A fixed serial id keeps serialized instances readable when the class changes.
	 */
	private static final long serialVersionUID = -1909522348226924189L;

	/**
	 * Default constructor.
	 * 
	 */
	public LibGoodPlayerException() {
		// Nothing
	}

	/**
	 * Constructor that specifies the error message.
	 * 
	 * @param message
	 *            Message text.
	 */
	public LibGoodPlayerException(String message) {
		super(message);
	}

	/**
	 * 
	 * Constructor that specifies the exception chain.
	 * 
	 * @param exception
	 *            {@link Exception} from another source that caused this
	 *            exception to be thrown
	 */
	public LibGoodPlayerException(Throwable exception) {
		super(exception);
	}

	/**
	 * Constructor that specifies the error message and the exception chain.
	 * 
	 * @param message
	 *            Message text.
	 * @param exception
	 *            {@link Exception} that caused this exception to be thrown
	 */
	public LibGoodPlayerException(String message, Throwable exception) {
		super(message, exception);
	}
}
