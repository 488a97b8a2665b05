package oracle.mds.config;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * A configuration of the metadata library that is not valid.
 */
public class MDSConfigurationException extends MDSException
{
  public MDSConfigurationException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(msgKey, msgArgs);
  }
}
