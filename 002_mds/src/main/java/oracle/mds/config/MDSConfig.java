package oracle.mds.config;

/**
 * @product MDS
 *
 * The configuration of an MDS instance.
 */
public class MDSConfig
{
  public MDSConfig(CustConfig custConfig)
  {
    mCustConfig = custConfig;
  }

  /** The customization configuration, or null when the instance has none. */
  public CustConfig getCustConfig()
  {
    return mCustConfig;
  }

  private final CustConfig mCustConfig;
}
