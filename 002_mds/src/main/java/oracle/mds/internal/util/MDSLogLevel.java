package oracle.mds.internal.util;

import java.util.logging.Level;

/**
 * Log levels of the metadata library's messages; TRACE is the debug level {@link MDSDebugLogLevel#TRACE}.
 */
public class MDSLogLevel extends Level
{
  /** A notable event in normal operation, at the level of INFO. */
  public static final MDSLogLevel NOTIFICATION = new MDSLogLevel("NOTIFICATION", Level.INFO.intValue());
  public static final MDSLogLevel WARNING = new MDSLogLevel("WARNING", Level.WARNING.intValue());
  public static final MDSLogLevel TRACE = new MDSLogLevel("TRACE", MDSDebugLogLevel.TRACE.intValue());

  protected MDSLogLevel(String name, int value)
  {
    super(name, value);
  }
}
