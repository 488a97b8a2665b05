package oracle.mds.internal.util;

import java.util.logging.Level;
import java.util.logging.Logger;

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

  /** Logs the entry into a method, with its arguments, at the level FINER. */
  public static void entering(String noun, String method, Object[] args)
  {
    LOGGER.entering(noun, method, args);
  }
}
