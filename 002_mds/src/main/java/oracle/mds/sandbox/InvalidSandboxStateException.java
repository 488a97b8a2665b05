package oracle.mds.sandbox;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.persistence.MDSIOException;

/**
 * An exception to indicate a sandbox is in an invalid state.
 * The name of the sandbox is passed in to the message key.
 *
 */
public class InvalidSandboxStateException extends MDSIOException
{
    public InvalidSandboxStateException(String sandboxName)
    {
        // No cause is passed; only the sandbox name goes into the message.
        super(null, MDSExceptionKey.INVALID_SANDBOX_STATE, new Object[]{sandboxName});
        // The name is kept for getSandboxName.
        mSandboxName = sandboxName;
    }
    
    public String getSandboxName()
    {
      return mSandboxName;
    }

    private String mSandboxName;
}
