package oracle.mds.internal.util;

import java.text.MessageFormat;
import java.util.logging.Logger;

/**
 * Trace output of one part of the metadata library, on the logger "oracle.mds.trace.PART" at
 * level {@link MDSDebugLogLevel#TRACE}. Messages take MessageFormat placeholders.
 */
public final class MDSTracer
{
  public static final MDSTracer PDCACHE = new MDSTracer("pdcache");
  public static final MDSTracer QUERY = new MDSTracer("query");

  private MDSTracer(String part)
  {
    mLogger = Logger.getLogger("oracle.mds.trace." + part);
  }

  public boolean willTrace()
  {
    return mLogger.isLoggable(MDSDebugLogLevel.TRACE);
  }

  public void trace(String message, Object... args)
  {
    if (willTrace())
      mLogger.log(MDSDebugLogLevel.TRACE, args.length == 0 ? message : MessageFormat.format(message, args));
  }

  private final Logger mLogger;
}
