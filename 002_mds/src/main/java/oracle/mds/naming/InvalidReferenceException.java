package oracle.mds.naming;

import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * A name or reference that is not valid, e.g. empty, or with an invalid character.
 */
public class InvalidReferenceException extends ReferenceException
{
  public InvalidReferenceException(String ref, MDSExceptionKey msgKey)
  {
    super(msgKey, null);
  }

  public InvalidReferenceException(String ref, MDSExceptionKey msgKey, String arg0, String arg1, String arg2)
  {
    super(msgKey, args(arg0, arg1, arg2));
  }

  /** The same failure, with the key and arguments of the given one. */
  InvalidReferenceException(InvalidReferenceTypeException cause)
  {
    super(cause);
  }
}
