package oracle.mds.core;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * The metadata object asked for is not in the store.
 */
public class MetadataNotFoundException extends MDSException
{
  public MetadataNotFoundException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(msgKey, msgArgs);
  }
}
