package oracle.mds.naming;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 *
 * Common base of the failures to make a name or reference from a string.
 */
public class ReferenceException extends MDSException
{
  ReferenceException(MDSExceptionKey msgKey, Object[] msgArgs)
  {
    super(msgKey, msgArgs);
  }

  ReferenceException(Throwable cause)
  {
    super(cause);
  }

  /** The given arguments without the trailing nulls. */
  static Object[] args(String... args)
  {
    int n = args.length;
    while (n > 0 && args[n - 1] == null)
      n--;
    String[] trimmed = new String[n];
    System.arraycopy(args, 0, trimmed, 0, n);
    return trimmed;
  }
}
