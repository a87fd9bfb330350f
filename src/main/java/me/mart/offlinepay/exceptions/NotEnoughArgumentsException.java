package me.mart.offlinepay.exceptions;

/**
 * Exception to tell that command does not have enough arguments
 *
 */
public class NotEnoughArgumentsException extends Exception {
	
	public NotEnoughArgumentsException() {
		// Fixed message used when a command gets too few arguments.
		super("Not enough arguments for command!");
	}
	
	/**
	 * Serializable ID, since Exception is Serializable.
	 */
	private static final long serialVersionUID = 2044711060587895548L;

}
