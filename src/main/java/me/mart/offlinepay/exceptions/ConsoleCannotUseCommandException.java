package me.mart.offlinepay.exceptions;

/**
 * Exception to tell that this command cannot be used by console
 *
 */
public class ConsoleCannotUseCommandException extends Exception {
	
	public ConsoleCannotUseCommandException() {
		// Fixed message that callers can show when the sender is the console.
		super("Console cannot use this command!");
	}
	
	/**
	 * Serializable ID, since Exception is Serializable.
	 */
	private static final long serialVersionUID = 7569500956235686201L;

}
