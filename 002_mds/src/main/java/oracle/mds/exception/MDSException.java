package oracle.mds.exception;

/**
 * @product MDS
 *
 * Checked base of the MDS exceptions. Its message is the text of its key
 * with its arguments, or the message of its cause.
 */
public class MDSException extends Exception
{
  public MDSException(MDSExceptionKey msgKey)
  {
    this(null, msgKey, null);
  }

  public MDSException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    this(null, msgKey, msgArgs);
  }

  public MDSException(Throwable cause)
  {
    super(cause);
    if (cause instanceof MDSException)
    {
      mKey = ((MDSException)cause).mKey;
      mArgs = ((MDSException)cause).mArgs;
    }
  }

  public MDSException(Throwable cause, MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(cause);
    mKey = msgKey;
    mArgs = msgArgs;
  }

  public MDSExceptionKey getErrorMsgKey()
  {
    return mKey;
  }

  @Override
  public String getMessage()
  {
    return mKey == null ? super.getMessage() : mKey.getMessage(mArgs);
  }

  private MDSExceptionKey mKey;
  private Object[] mArgs;
}
