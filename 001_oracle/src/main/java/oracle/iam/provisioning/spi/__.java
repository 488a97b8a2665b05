/*
 * Exposes one static java.util.logging Logger for provisioning code; the private constructor
 * blocks instances.
 */
package oracle.iam.provisioning.spi;

import java.util.logging.Logger;

/** The provisioning logger. */
public final class __ {

    public static final Logger LOGGER = Logger.getLogger("oracle.iam.provisioning");

    private __() {
    }
}
