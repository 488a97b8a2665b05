package oracle.mds.naming;

import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * A reference of the wrong kind where a resource name is expected, e.g. an element reference
 * ("#") or a relative reference.
 */
public class InvalidReferenceTypeException extends ReferenceException
{
  public InvalidReferenceTypeException(String ref, MDSExceptionKey msgKey, String arg0, String arg1, String arg2)
  {
    super(msgKey, args(arg0, arg1, arg2));
  }
}
