package oracle.mds.config;

/**
 * @product MDS
 *
 * The customization configuration: the mappings from documents (or packages) to the
 * customization class list that applies to them, in the order given.
 */
public class CustConfig
{
  /** Passed as a session's configuration, turns customizations off for the session. */
  public static final CustConfig NO_CUSTOMIZATIONS = new CustConfig();

  private CustConfig()
  {
    mMappings = new CustClassListMapping[0];
  }

  public CustConfig(CustClassListMapping[] mappings)
    throws MDSConfigurationException
  {
    mMappings = mappings;
  }

  public CustClassListMapping[] getMappings()
  {
    return mMappings;
  }

  private final CustClassListMapping[] mMappings;
}
