package oracle.mds.merge;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * Failure to auto-merge the changes of one metadata object.
 */
public class MOChangeAutoMergeException extends MDSException
{
  public MOChangeAutoMergeException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(msgKey, msgArgs);
  }
}
