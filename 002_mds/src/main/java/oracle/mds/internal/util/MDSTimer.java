package oracle.mds.internal.util;

import oracle.adf.share.perf.TimerToken;

/**
 * Times one kind of operation; each stopped timing is traced with its duration.
 */
public final class MDSTimer
{
  public MDSTimer(String operation)
  {
    mOperation = operation;
  }

  public TimerToken start()
  {
    return new TimerToken();
  }

  public void stop(TimerToken token)
  {
    if (token != null && MDSLogger.willLog(MDSDebugLogLevel.TRACE))
      MDSLogger.log(MDSDebugLogLevel.TRACE, mOperation + ": " + token.getElapsedNanos() + " ns");
  }

  /**
   * Ends a timing whether or not it was stopped; a null token is allowed. Tokens hold no
   * resources, so nothing is left to release.
   */
  public void cleanup(TimerToken token)
  {
  }

  private final String mOperation;
}
