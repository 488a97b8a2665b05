package oracle.mds.exception;

/**
 * @product MDS
 *
 * A namespace that is not valid.
 */
public class InvalidNamespaceException extends MDSException
{
  public InvalidNamespaceException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(msgKey, msgArgs);
  }
}
