package oracle.mds.internal.cust;

import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustomizationPolicy;
import oracle.mds.cust.policies.PolicyTarget;
import oracle.mds.internal.core.InternalMOContent;
import oracle.mds.type.TypeManager;

/**
 * Base of the strategies that decide whether a session may customize: gives them the session's
 * customization policies, the instance's types and what is checked.
 */
public abstract class CustomizationPolicyProviderImpl
{
  protected CustomizationPolicyProviderImpl(MDSSession session, InternalMOContent content)
  {
    mSession = session;
  }

  protected CustomizationPolicyProviderImpl(MDSSession session, MetadataObject mo)
  {
    mSession = session;
    mMORef = mo.getReference();
  }

  protected CustomizationPolicyProviderImpl(MDSSession session, PolicyTarget policyTarget)
  {
    mSession = session;
  }

  /** The reference of the metadata object checked, when known. */
  protected MOReference getMORef()
  {
    return mMORef;
  }

  /** The element checked, for messages; none here. */
  protected String getElemRef()
  {
    return null;
  }

  /** The attribute checked, for messages; none here. */
  protected String getFormattedAttrQName()
  {
    return "";
  }

  /** The session's customization policies, or null. */
  protected CustomizationPolicy getCustPolicy()
  {
    return mSession.getSessionOptions().getCustomizationPolicy();
  }

  protected TypeManager getTypeManager()
  {
    return mSession.getMDSInstance().getTypeManager();
  }

  private final MDSSession mSession;
  private MOReference mMORef;
}
