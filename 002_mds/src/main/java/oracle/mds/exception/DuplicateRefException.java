package oracle.mds.exception;

/**
 * @product MDS
 *
 * A document holds two nodes with the same id.
 */
public class DuplicateRefException extends MDSException
{
  public DuplicateRefException(String duplicateId, String absRef)
  {
    super(MDSExceptionKey.DUPLICATE_REF, new Object[] { duplicateId, absRef });
  }
}
