package oracle.mds.sandbox;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;

/**
 * An exception to indicate the caller attempted to modify the metadata from
 * a read only sandbox.
 *
 */
public class ReadOnlySandboxMetadataException extends MDSRuntimeException
{
    public ReadOnlySandboxMetadataException(String sandboxName)
    {
        // This is unchecked, unlike the other sandbox exceptions here, so callers are not forced
        // to catch it.
        super(MDSExceptionKey.READONLY_SANDBOX_METADATA, new String[]{sandboxName});
        // The name is kept for getSandboxName.
        mSandboxName = sandboxName;
    }

  /**
   * Get the sandbox that is in a read only state.
   * 
   * @return The name of the sandbox.
   */
  public String getSandboxName()
  {
      return mSandboxName;
  }
  
  private String mSandboxName;
}
