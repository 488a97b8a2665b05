package oracle.mds.internal.persistence;

import oracle.mds.persistence.PManager;

/**
 * The persistence manager of an MDS instance.
 */
public class PManagerImpl implements PManager
{
  public PManagerImpl(NamespaceRules namespaceRules)
  {
    mNamespaceRules = namespaceRules;
  }

  public NamespaceRules getNamespaceRules()
  {
    return mNamespaceRules;
  }

  private final NamespaceRules mNamespaceRules;
}
