package oracle.mds.config;

import oracle.mds.internal.persistence.NamespaceRules;

/**
 * @product MDS
 *
 * The persistence configuration of an MDS instance: the metadata store of each namespace.
 */
public class PConfig
{
  public PConfig(NamespaceRules namespaceRules)
  {
    mNamespaceRules = namespaceRules;
  }

  public NamespaceRules getNamespaceRules()
  {
    return mNamespaceRules;
  }

  private final NamespaceRules mNamespaceRules;
}
