package oracle.mds.exception;

import java.util.List;

/**
 * @product MDS
 *
 * An MDS exception that chains a list of other MDS exceptions.
 */
public class MDSExceptionList extends MDSException
{
  public MDSExceptionList(Throwable cause, MDSExceptionKey msgKey, Object[] msgArgs,
                          List<? extends MDSException> exceptions)
  {
    super(cause, msgKey, msgArgs);
    mExceptions = exceptions;
  }

  /**
   * @return the chained exceptions, as given
   */
  public List getExceptions()
  {
    return mExceptions;
  }

  private List<? extends MDSException> mExceptions;
}
