package oracle.iam.certification.soa;

import java.util.logging.Logger;

/**
 * Logger holder of the certification task service.
 */
public final class __ {

    public static final Logger LOGGER = Logger.getLogger("oracle.iam.certification.soa");

    private __() {
    }
}
