package oracle.mds.internal.util;

import java.util.logging.Level;

/**
 * Debug log levels of the metadata library.
 */
public class MDSDebugLogLevel extends Level
{
  /** Tracing of internal steps, at the level of FINEST. */
  public static final MDSDebugLogLevel TRACE = new MDSDebugLogLevel("TRACE", Level.FINEST.intValue());

  protected MDSDebugLogLevel(String name, int value)
  {
    super(name, value);
  }
}
