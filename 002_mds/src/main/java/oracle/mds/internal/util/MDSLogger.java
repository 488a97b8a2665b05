package oracle.mds.internal.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.mds.exception.MDSExceptionKey;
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

  /** Logs the key of a message. */
  public static void log(Level level, MDSExceptionKey key)
  {
    LOGGER.log(level, key.toString());
  }

  /** Logs the text of a key with its arguments. */
  public static void log(Level level, MDSResourceKey key, Object[] args)
  {
    LOGGER.log(level, key.getMessage(args));
  }

  /** Logs a message with MessageFormat placeholders at the level TRACE. */
  public static void trace(String message, Object[] args)
  {
    LOGGER.log(MDSDebugLogLevel.TRACE, message, args);
  }

  /** Logs a throwable with the text of a key and its arguments. */
  public static void logThrowable(Level level, String className, String method,
                                  MDSResourceKey key, Object[] args, Throwable thrown)
  {
    LOGGER.logp(level, className, method, key.getMessage(args), thrown);
  }

  /** Logs the entry into a method, with its arguments, at the level FINER. */
  public static void entering(String noun, String method, Object[] args)
  {
    LOGGER.entering(noun, method, args);
  }
}
