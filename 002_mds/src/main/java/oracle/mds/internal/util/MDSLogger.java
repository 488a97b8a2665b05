package oracle.mds.internal.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.mds.resource.MDSMessageKey;
import oracle.mds.resource.MDSResourceKey;

/**
 * The logger of the metadata library ("oracle.mds").
 */
public final class MDSLogger
{
  private static final Logger LOGGER = Logger.getLogger("oracle.mds");

  private MDSLogger()
  {
  }

  public static boolean willLog(Level level)
  {
    return LOGGER.isLoggable(level);
  }

  public static void log(Level level, String message)
  {
    LOGGER.log(level, message);
  }

  public static void log(MDSLogLevel level, MDSMessageKey key, Object[] args)
  {
    LOGGER.log(level, key.getMessage(args));
  }

  public static void logThrowable(MDSLogLevel level, String className, String method,
                                  MDSResourceKey key, Object[] args, Throwable t)
  {
    LOGGER.logp(level, className, method, key.getMessage(args), t);
  }

  /** Logs the entry into a method, with its arguments, at the level FINER. */
  public static void entering(String noun, String method, Object[] args)
  {
    LOGGER.entering(noun, method, args);
  }
}
