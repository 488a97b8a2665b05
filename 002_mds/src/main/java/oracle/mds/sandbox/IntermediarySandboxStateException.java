package oracle.mds.sandbox;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.persistence.MDSIOException;

/**
 * An exception to indicate a sandbox is in a state that does not allow 
 * other sandbox transition state. 
 */
public class IntermediarySandboxStateException extends MDSIOException
{
  public IntermediarySandboxStateException(String sandboxName)
  {
    // No cause is passed; the sandbox name is the only message argument.
    super(null, MDSExceptionKey.INTERMEDIARY_SANDBOX_STATE, new Object[]{sandboxName});
    // The name is kept separately so callers need not parse the message.
    mName = sandboxName;
  }

  /**
   * Get the sandbox that is in an intermediary state.
   * 
   * @return The name of the sandbox.
   */
  public String getSandboxName()
  {
      return mName;
  }

  private String mName;
}
