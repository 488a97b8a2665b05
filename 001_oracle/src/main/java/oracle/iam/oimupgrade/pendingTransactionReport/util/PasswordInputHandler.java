package oracle.iam.oimupgrade.pendingTransactionReport.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.input.InputHandler;
import org.apache.tools.ant.input.InputRequest;

/**
 * Reads a password for a prompt without echo from the console; with no console (input piped in),
 * one line of standard input.
 */
public class PasswordInputHandler implements InputHandler {

	/** Shared, so that lines read ahead for one prompt are there for the next. */
	private static BufferedReader stdin;

	@Override
	public void handleInput(InputRequest request) {
		Console console = System.console();
		if (console != null) {
			char[] password = console.readPassword("%s: ", request.getPrompt());
			request.setInput(password == null ? null : new String(password));
			return;
		}
		System.out.print(request.getPrompt() + ": ");
		System.out.flush();
		try {
			if (stdin == null) {
				stdin = new BufferedReader(new InputStreamReader(System.in));
			}
			request.setInput(stdin.readLine());
		} catch (IOException e) {
			throw new BuildException(e);
		}
	}
}
