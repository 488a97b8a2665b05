package oracle.mds.resource;

/**
 * Names a message of the metadata library, logged or carried by an exception.
 */
public interface MDSResourceKey
{
  /** The message with its arguments put in. */
  String getMessage(Object[] args);
}
