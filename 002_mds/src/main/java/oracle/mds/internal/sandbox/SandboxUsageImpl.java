package oracle.mds.internal.sandbox;

import java.util.Arrays;

import oracle.mds.config.PConfig;
import oracle.mds.internal.persistence.PersistenceUtils;
import oracle.mds.naming.Namespace;
import oracle.mds.sandbox.SandboxUsage;

/**
 * A sandbox and the namespaces it holds copies of.
 */
public class SandboxUsageImpl implements SandboxUsage
{
  public SandboxUsageImpl(String sandboxName, Namespace[] namespaces)
  {
    mSandboxName = sandboxName;
    mNamespaces = namespaces;
  }

  public String getSandboxName()
  {
    return mSandboxName;
  }

  /** The namespaces of the sandbox that the configuration maps to a store. */
  public Namespace[] getNamespaces(PConfig pConfig)
  {
    return Arrays.stream(mNamespaces)
      .filter(ns -> PersistenceUtils.getMetadataStore(pConfig, ns) != null)
      .toArray(Namespace[]::new);
  }

  private final String mSandboxName;
  private final Namespace[] mNamespaces;
}
