package oracle.mds.sandbox.persistence;

import oracle.mds.persistence.PChange;

/**
 * @product MDS
 *
 * A change to a whole sandbox of a store (e.g. its removal), named as in
 * "/mdssys/sandbox/NAME/...".
 */
public class SandboxPChange implements PChange
{
  public SandboxPChange(String sandboxName)
  {
    mSandboxName = sandboxName;
  }

  public PChangeType getChangeType()
  {
    return PChangeType.SANDBOX;
  }

  public String getSandboxName()
  {
    return mSandboxName;
  }

  private final String mSandboxName;
}
