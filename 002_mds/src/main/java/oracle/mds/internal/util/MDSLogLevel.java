package oracle.mds.internal.util;

import java.util.logging.Level;

/**
 * Log levels of the metadata library; TRACE is the debug level {@link MDSDebugLogLevel#TRACE}.
 */
public final class MDSLogLevel
{
  public static final Level WARNING = Level.WARNING;
  public static final Level TRACE = MDSDebugLogLevel.TRACE;

  private MDSLogLevel()
  {
  }
}
