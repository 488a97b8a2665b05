package oracle.mds.sandbox;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * An exception to indicate a cross sandbox metadata update/merge failure because
 * the sandbox's metadata already got changed by concurrent process. The user 
 * should re-do the work to continue.
 *
 */
public class ConcurrentSandboxMetadataChangeException extends MDSException
{
  /**
   * Create a new ConcurrentSandboxMetadataChangeException.
   *
   * @param sandboxName The sandbox for which the update failed.
   */
  public ConcurrentSandboxMetadataChangeException(String sandboxName)
  {
    // The sandbox name fills the message arguments and is also kept for getSandboxName.
    super(MDSExceptionKey.SANDBOX_METADATA_UPDATE_FAILED, new String[]{sandboxName});
    mSandboxName = sandboxName;
  }

  /**
   * Get the sandbox for which the metadata merge failed.
   * 
   * @return The name of the sandbox.
   */
  public String getSandboxName()
  {
      return mSandboxName;
  }

  /**
   * This may be null if the caller passed no name; it is never checked.
   */
  private String mSandboxName;
}
