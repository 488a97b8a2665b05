package oracle.mds.internal.cust;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ExtendedMetadata;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.Predicate;
import oracle.mds.cust.CustomizationPolicy;
import oracle.mds.cust.policies.PolicyTarget;
import oracle.mds.internal.core.InternalMOContent;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.naming.LocalReference;

public abstract class PolicyStrategy extends CustomizationPolicyProviderImpl
{
  protected PolicyStrategy(MDSSession sess, InternalMOContent imoc)
  {
      super(sess, imoc);
  }
  protected PolicyStrategy(MDSSession session, MetadataObject mo)
  {
      super(session, mo);
  }

  protected PolicyStrategy(MDSSession session, PolicyTarget policyTarget)
  {
      super(session, policyTarget);
  }

  /**
   * Checks whether customization is allowed via Mdx.
   * Any customizationAllowed value other than "true" forbids customization.
   * If a customizationAllowedBy list is given, customization is allowed only
   * if one of the listed policies is among the current session policies.
   * Returns UNSPECIFIED if neither is specified.
   */
  protected Ternary checkMDX(ExtendedMetadata mdx,
                                       LocalReference localRef, QualifiedName attrQName)
  {
    // customizationAllowed is checked first, and a single non-"true" entry denies at once, even if
    // customizationAllowedBy would permit. When every entry is "true" and allowedBy is also
    // present, the allowedBy result replaces SET_TRUE.
    Ternary res = UNSPECIFIED;
    List list;
    String value;
    int i;
    if (mdx != null)
    {
      list = mdx.getValue(Predicate.CUSTOMIZATIONALLOWED);
      int size = (list == null) ? 0 : list.size();
      if(list != null && size > 0)
      {
        if (MDSTracer.IS_CUST.willTrace())
        {
          MDSTracer.IS_CUST.trace("{0} {1} {2} Mdx data for {3}, {4} : {5}",
                                              new Object[]{getMORef(),
                                              getElemRef(),
                                              getFormattedAttrQName(),
                                              formatMdxRef(localRef, attrQName),
                                              "customizationAllowed",
                                              list});
        }
        res = SET_TRUE;
        for (i = 0; i < size; ++i)
        {
          value = list.get(i).toString();
          // The comparison trims and ignores case, so " TRUE " counts as true.
          if (value != null && !value.trim().equalsIgnoreCase("true"))
            return SET_FALSE;
        }
      }
      list = mdx.getValue(Predicate.CUSTOMIZATIONALLOWEDBY);
      if(list != null && list.size() != 0)
      {
        if (MDSTracer.IS_CUST.willTrace())
        {
          MDSTracer.IS_CUST.trace("{0} {1} {2} Mdx data for {3}, {4} : {5}" +
                                              " session policies: {6}",
                                              new Object[]{getMORef(),
                                              getElemRef(),
                                              getFormattedAttrQName(),
                                              formatMdxRef(localRef, attrQName),
                                              "customizationAllowedBy",
                                              list,
                                              getCustPolicy()});
        }

        int len = list.size();
        for (i = 0; i < len; i++)
        {
          // Entries must be Strings or the cast fails. One entry may hold several
          // whitespace-separated policy names. For example, entries "a b" and "c" with session
          // policy "b" give SET_TRUE.
          value = (String)list.get(i);
          StringTokenizer st = new StringTokenizer(value);
          while (st.hasMoreTokens())
          {
            if (isPolicySet(st.nextToken()))
              return SET_TRUE;
          }
        }
        // A non-empty allowedBy list with no matching session policy denies, whatever
        // customizationAllowed said.
        return SET_FALSE;
      }
    }
    return res;
  }

  /**
   * Returns whether or not the current session policies include any of
   * the policies listed in the given allowedByList.
   *
   * @param allowedByList The list of custom policies
   * @return true if empty list or if any of the policies on list are allowed, otherwise false.
   */
  protected boolean checkPolicyList(List allowedByList)
  {
    // No list means no restriction. Each entry is compared whole, without splitting on whitespace.
    if (allowedByList == null || allowedByList.isEmpty())
    {
      return true;
    }

    String value;

    Iterator iter = allowedByList.iterator();

    while (iter.hasNext())
    {
      value = (String)iter.next();
      if (isPolicySet(value))
      {
        return true;
      }
    }
    return false;
  }

  /*
   * Return a String version of the XmlKey.
   * Used to build messages.
   */
  protected String formatKey(XmlKey key)
  {
    // Builds "{ns}first/second@{attrNs}attr". For example, namespace "urn:x", path a, b and an
    // attribute c with no namespace give "{urn:x}a/b@c".
    if (key == null)
    {
      return "";
    }

    StringBuilder strb = new StringBuilder(50);
    strb.append("{").append( key.getTargetNamespace());

    List<QualifiedName> qNamePath = key.getElementQNamePath();
    String sep = "}";
    for (QualifiedName qName : qNamePath)
    {
      strb.append(sep).append(qName.getName());
      sep = "/";
    }

    QualifiedName attrQName = key.getAttributeQName();
    if (attrQName != null)
    {
      strb.append("@");
      String attrNS = attrQName.getNamespace();
      if (attrNS != null)
        strb.append("{").append(attrNS).append("}");
      strb.append(attrQName.getName());
    }
    return strb.toString();
  }

  /*
   * Return a String version of a LocalReference+QualifiedName.
   * Used to build messages.
   */
  protected String formatMdxRef(LocalReference localRef, QualifiedName attrQName)
  {
    StringBuilder strb = new StringBuilder(50);
    // A null local reference is shown as "/".
    strb.append(localRef == null ? "/" : localRef);
    if (attrQName != null)
    {
      strb.append("@");
      String attrNS = attrQName.getNamespace();
      if (attrNS != null)
        strb.append("{").append(attrNS).append("}");
      strb.append(attrQName.getName());
    }
    return strb.toString();
  }

  protected Ternary isAllowed(XmlKey key)
  {
    MetadataProvider typeMDProvider = getTypeManager().getMetadataProvider();
    Ternary result = UNSPECIFIED;
    // Type metadata is read like the MDX data in checkMDX, except that the customizationAllowed
    // value is not trimmed, so " true" denies.
    Object allowed = typeMDProvider.getMetadataItem(key, CUSTALLOWED);
    if (allowed != null)
    {
      if (MDSTracer.IS_CUST.willTrace())
      {
        MDSTracer.IS_CUST.trace("{0} {1} {2} Type data for {3}, {4}: {5}",
                                new Object[]{getMORef(),
                                getElemRef(),
                                getFormattedAttrQName(),
                                formatKey(key),
                                "customizationAllowed",
                                allowed});
      }
      if (!allowed.toString().equalsIgnoreCase("true"))
        return SET_FALSE;
      result = SET_TRUE;
    }
    Object allowedBy = typeMDProvider.getMetadataItem(key, CUSTALLOWEDBY);
    if (allowedBy != null)
    {
      if (MDSTracer.IS_CUST.willTrace())
      {
        MDSTracer.IS_CUST.trace("{0} {1} {2} Type data for {3}, {4}: {5} session policies: {6}",
                                new Object[]{getMORef(),
                                getElemRef(),
                                getFormattedAttrQName(),
                                formatKey(key),
                                "customizationAllowedBy",
                                allowedBy,
                                getCustPolicy()});
      }
      List allowedByList = new ArrayList();
      // A blank allowedBy value yields no tokens and leaves the customizationAllowed result,
      // either UNSPECIFIED or SET_TRUE.
      StringTokenizer st = new StringTokenizer(allowedBy.toString());
      while (st.hasMoreTokens())
      {
        String nextToken = st.nextToken();
        allowedByList.add(nextToken);
      }
      if (allowedByList.isEmpty())
        return result;
      CustomizationPolicy policy = getCustPolicy();
      // With no policy object or no session policies nothing can match.
      if (policy == null || !policy.getCustomizationPolicies().hasNext())
        return SET_FALSE;

      if (!checkPolicyList(allowedByList))
        return SET_FALSE;
      result = SET_TRUE;
    }
    return result;
  }


  protected boolean isPolicySet(String policy)
  {
    // A session without a customization policy holds none. Matching is exact and case-sensitive,
    // unlike the "true" checks.
    CustomizationPolicy custPolicy = getCustPolicy();
    if (custPolicy == null)
      return false;
    Iterator<String> policies = custPolicy.getCustomizationPolicies();
    while (policies.hasNext())
    {
      String policyValue = policies.next();
      if (policyValue.equals(policy))
        return true;
    }
    return false;
  }

  /**
   * Compares two namespaces for equality. Null and empty namespaces
   *  are considered equal.
   *
   * @param ns1 namespace 1
   * @param ns2 namespace 2
   * @return true if the namespaces are equal, false otherwise
   */
  protected boolean namespacesEqual(String ns1, String ns2)
  {
    boolean ns1IsEmpty = StringUtil.isEmptyOrNull(ns1);
    boolean ns2IsEmpty = StringUtil.isEmptyOrNull(ns2);
    if (ns1IsEmpty)
      return ns2IsEmpty;
    if (ns2IsEmpty)
      return false;
    return ns1.equals(ns2);
  }

  // QNames that represent attributes of the customizationAllowed[By] MDX predicates.
  protected static final QualifiedName CUSTALLOWED =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/mds", "customizationAllowed");
  protected static final QualifiedName CUSTALLOWEDBY =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/mds", "customizationAllowedBy");

  // Three-valued logic.  Differentiates between: 1) not specified
  //   (i.e. customizationAllowed[By] not specified)  and 2) explicit deny.
  protected enum Ternary {UNSPECIFIED, SET_FALSE, SET_TRUE};
  /**
   * These aliases let subclasses use the constants without qualifying them by Ternary.
   */
  protected static final Ternary UNSPECIFIED = Ternary.UNSPECIFIED;
  protected static final Ternary SET_TRUE = Ternary.SET_TRUE;
  protected static final Ternary SET_FALSE = Ternary.SET_FALSE;
}
