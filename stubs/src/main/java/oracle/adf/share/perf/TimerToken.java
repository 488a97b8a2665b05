/*
 * Stand-in for the application framework's performance timer token (oracle.adf.share.perf):
 * holds the start time of one timed operation.
 */
package oracle.adf.share.perf;

public final class TimerToken
{
  public TimerToken()
  {
    mStartNanos = System.nanoTime();
  }

  /** Nanoseconds since this token was made. */
  public long getElapsedNanos()
  {
    return System.nanoTime() - mStartNanos;
  }

  private final long mStartNanos;
}
