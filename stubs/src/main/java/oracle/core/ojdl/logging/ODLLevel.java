/*
 * Stand-in for the diagnostic logging framework's level class: a java.util.logging.Level with the
 * extra levels the code uses (INFO, WARNING, SEVERE and FINE are inherited).
 */
package oracle.core.ojdl.logging;

import java.util.logging.Level;

public class ODLLevel extends Level {

	private static final long serialVersionUID = 1L;

	public static final ODLLevel ERROR = new ODLLevel("ERROR", 980);
	public static final ODLLevel NOTIFICATION = new ODLLevel("NOTIFICATION", 850);
	public static final ODLLevel TRACE = new ODLLevel("TRACE", 400);

	protected ODLLevel(String name, int value) {
		super(name, value);
	}
}
