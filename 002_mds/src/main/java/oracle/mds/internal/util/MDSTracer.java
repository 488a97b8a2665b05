package oracle.mds.internal.util;

import java.util.logging.Logger;

/**
 * A trace of one area of the library, logged at {@link MDSDebugLogLevel#TRACE} to the logger
 * "oracle.mds.trace.<area>"; messages take MessageFormat arguments.
 */
public final class MDSTracer
{
  /** Customization managers and class lists. */
  public static final MDSTracer CUST_MGR = new MDSTracer("custmgr");
  /** Whether customizing is allowed. */
  public static final MDSTracer IS_CUST = new MDSTracer("iscust");

  private MDSTracer(String area)
  {
    mLogger = Logger.getLogger("oracle.mds.trace." + area);
  }

  public boolean willTrace()
  {
    return mLogger.isLoggable(MDSDebugLogLevel.TRACE);
  }

  public void trace(String message, Object... args)
  {
    mLogger.log(MDSDebugLogLevel.TRACE, message, args);
  }

  /** "<class name>.<method>: ", to begin a trace message of an object's method. */
  public static String getTraceInfo(Object obj, String method)
  {
    return obj.getClass().getName() + "." + method + ": ";
  }

  private final Logger mLogger;
}
