package oracle.iam.provisioning.handlers;

import java.util.logging.Logger;

/** The provisioning logger, for the handlers that do not import the spi holder. */
final class __ {

    static final Logger LOGGER = oracle.iam.provisioning.spi.__.LOGGER;

    private __() {
    }
}
