package oracle.iam.platform.utils.logging;

import java.util.logging.Logger;

public class SuperLogger {

    /** The logger named after the calling class. */
    public static Logger getLogger() {
        return Logger.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .getCallerClass().getName());
    }
}
