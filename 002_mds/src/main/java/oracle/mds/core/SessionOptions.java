package oracle.mds.core;

import oracle.mds.config.CustConfig;
import oracle.mds.cust.CustomizationPolicy;

/**
 * @product MDS
 *
 * The options of a session: its customization configuration (null for the instance's,
 * {@link CustConfig#NO_CUSTOMIZATIONS} for none) and its customization policies.
 */
public class SessionOptions
{
  public SessionOptions(CustConfig custConfig, CustomizationPolicy custPolicy)
  {
    mCustConfig = custConfig;
    mCustPolicy = custPolicy;
  }

  public CustConfig getCustConfig()
  {
    return mCustConfig;
  }

  public CustomizationPolicy getCustomizationPolicy()
  {
    return mCustPolicy;
  }

  private final CustConfig mCustConfig;
  private final CustomizationPolicy mCustPolicy;
}
