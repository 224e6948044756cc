/*
 * Checked exception with a message, raised for an action not allowed in a state.
 */
package environnement;

public class IllegalActionException extends Exception {

	public IllegalActionException(String message) {
		super(message);
	}
}
