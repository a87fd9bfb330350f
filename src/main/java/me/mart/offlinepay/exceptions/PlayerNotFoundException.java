package me.mart.offlinepay.exceptions;

/**
 * Exception to tell that it cannot find player for command
 *
 */
public class PlayerNotFoundException extends Exception {
	
	public PlayerNotFoundException() {
		// Fixed message used when the named player cannot be resolved.
		super("Player not found!");
	}

	/**
	 * Serializable ID, since Exception is Serializable.
	 */
	private static final long serialVersionUID = -715452827628025245L;
	
}
