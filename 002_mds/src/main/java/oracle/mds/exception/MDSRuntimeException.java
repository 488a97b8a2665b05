package oracle.mds.exception;

/**
 * @product MDS
 *
 * Unchecked MDS exception. Its message is the text of its key with its
 * arguments; one made from an MDSException carries that exception's key.
 */
public class MDSRuntimeException extends RuntimeException
{
  public MDSRuntimeException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    this(null, msgKey, msgArgs);
  }

  public MDSRuntimeException(Throwable cause)
  {
    super(cause);
    if (cause instanceof MDSException)
    {
      mKey = ((MDSException)cause).getErrorMsgKey();
      mCauseMessage = cause.getMessage();
    }
  }

  public MDSRuntimeException(Throwable cause, MDSExceptionKey msgKey, Object[] msgArgs)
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
    if (mCauseMessage != null)
      return mCauseMessage;
    return mKey == null ? super.getMessage() : mKey.getMessage(mArgs);
  }

  private MDSExceptionKey mKey;
  private Object[] mArgs;
  private String mCauseMessage;
}
