package oracle.mds.persistence;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * Failure to read or write metadata in a store.
 */
public class MDSIOException extends MDSException
{
  public MDSIOException(Throwable cause, MDSExceptionKey msgKey, Object... msgArgs)
  {
    super(cause, msgKey, msgArgs);
  }
}
