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
  public static final MDSTracer AUDIT = new MDSTracer("audit");
  /** Customization managers and class lists. */
  public static final MDSTracer CUST_MGR = new MDSTracer("custmgr");
  /** Whether customizing is allowed. */
  public static final MDSTracer IS_CUST = new MDSTracer("iscust");
  /** Parsing of customization documents. */
  public static final MDSTracer CUST_PARSE = new MDSTracer("custparse");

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

  /** "<class name>.<method>: ", to begin a trace message of an object's method. */
  public static String getTraceInfo(Object obj, String method)
  {
    return obj.getClass().getName() + "." + method + ": ";
  }

  private final Logger mLogger;
}
