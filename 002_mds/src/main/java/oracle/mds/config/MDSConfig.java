package oracle.mds.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * @product MDS
 *
 * The configuration of an MDS instance.
 */
public class MDSConfig
{
  public MDSConfig(CustConfig custConfig)
  {
    this(custConfig, null, null);
  }

  /**
   * @param overrideConflictTypes the element types registered for content auto-merge to override
   *        conflicts, each with the MO name or package of the documents it covers (null: all
   *        documents), or null for none
   * @param ignoreConflictTypes the element types registered to ignore conflicts, or null for none
   */
  public MDSConfig(CustConfig custConfig, Map<QName, String> overrideConflictTypes,
                   List<QName> ignoreConflictTypes)
  {
    mCustConfig = custConfig;
    mOverrideConflictTypes = overrideConflictTypes == null ?
      Collections.<QName, String>emptyMap() : overrideConflictTypes;
    mIgnoreConflictTypes = ignoreConflictTypes == null ?
      Collections.<QName>emptyList() : ignoreConflictTypes;
  }

  /** The customization configuration, or null when the instance has none. */
  public CustConfig getCustConfig()
  {
    return mCustConfig;
  }

  /** The types registered to override conflicts, each with the name of the documents it covers. */
  public Map<QName, String> getOverrideConflictTypes()
  {
    return mOverrideConflictTypes;
  }

  public List<QName> getIgnoreConflictTypes()
  {
    return mIgnoreConflictTypes;
  }

  private final CustConfig mCustConfig;
  private final Map<QName, String> mOverrideConflictTypes;
  private final List<QName> mIgnoreConflictTypes;
}
