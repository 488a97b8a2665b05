package oracle.iam.platform.kernel.spi;

import java.util.HashMap;

/** A handler the kernel creates from its registration and initializes once. */
public interface EventHandler {

    void initialize(HashMap<String, String> parameters);
}
