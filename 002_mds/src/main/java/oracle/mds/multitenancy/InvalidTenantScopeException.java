package oracle.mds.multitenancy;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * A tenant scope that does not fit the operation, e.g. no tenant where one is required.
 */
public class InvalidTenantScopeException extends MDSException
{
  public InvalidTenantScopeException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(msgKey, msgArgs);
  }
}
