// Stand-in for the security platform's base exception.
package oracle.security.jps;

public class JpsException extends Exception {

	public JpsException(String message) {
		super(message);
	}
}
