package oracle.iam.platform.workflowservice;

import java.util.logging.Logger;

/**
 * Logger holder of the workflow service.
 */
public final class __ {

	public static final Logger LOGGER = Logger.getLogger("oracle.iam.platform.workflowservice");

	private __() {
	}
}
