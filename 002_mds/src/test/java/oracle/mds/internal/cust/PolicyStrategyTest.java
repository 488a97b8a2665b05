/*
 * Checks how PolicyStrategy turns allowed and allowed-by settings into a three-valued answer,
 * first from an object's extended metadata and then from the type metadata of an element. The
 * session's customization policy supplies the caller's name, which is matched against the
 * space-separated allowed-by list. A last test checks that cloning tip customization info gives a
 * copy whose changes leave the original as it was.
 */
package oracle.mds.internal.cust;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.mds.core.ExtendedMetadata;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.Predicate;
import oracle.mds.core.SessionOptions;
import oracle.mds.cust.CustomizationPolicy;
import oracle.mds.cust.CustomizationType;

import org.junit.jupiter.api.Test;

public class PolicyStrategyTest
{
  /** A strategy as a caller writes one. */
  static class Strategy extends PolicyStrategy
  {
    Strategy(MDSSession session, MetadataObject mo)
    {
      super(session, mo);
    }
  }

  private static Strategy strategy(MDSInstance instance, CustomizationPolicy policy) throws Exception
  {
    // The policy goes in through session options; a null policy gives a session without policies.
    return new Strategy(new MDSSession(instance, new SessionOptions(null, policy)),
                        new MetadataObject(instance, MOReference.create("/a/page.jsff"), null, null));
  }

  private static ExtendedMetadata mdx(List allowed, List allowedBy)
  {
    // Map.of rejects null values, so callers pass empty lists for an unset predicate.
    return new ExtendedMetadata(Map.of(Predicate.CUSTOMIZATIONALLOWED, allowed,
                                       Predicate.CUSTOMIZATIONALLOWEDBY, allowedBy));
  }

  @Test
  public void decidesFromTheExtendedMetadata() throws Exception
  {
    Strategy admin = strategy(new MDSInstance("i"), new CustomizationPolicy("admin"));
    // TRUE with surrounding spaces still counts as allowed, and admin is found among the
    // space-separated names "x admin", so the answer is SET_TRUE.
    assertSame(PolicyStrategy.Ternary.SET_TRUE, admin.checkMDX(mdx(List.of(" TRUE "), List.of("x admin")), null, null));
    // An allowed value other than true gives SET_FALSE even though admin is listed.
    assertSame(PolicyStrategy.Ternary.SET_FALSE, admin.checkMDX(mdx(List.of("x"), List.of("admin")), null, null));
    // With no allowed value and an allowed-by list that lacks admin, the answer is SET_FALSE.
    assertSame(PolicyStrategy.Ternary.SET_FALSE, admin.checkMDX(mdx(List.of(), List.of("x")), null, null));
    // Only with both predicates empty is the answer UNSPECIFIED.
    assertSame(PolicyStrategy.Ternary.UNSPECIFIED, admin.checkMDX(mdx(List.of(), List.of()), null, null));
    // a session without policies is not among those allowed
    Strategy none = strategy(new MDSInstance("i"), null);
    assertSame(PolicyStrategy.Ternary.SET_FALSE, none.checkMDX(mdx(List.of(), List.of("admin")), null, null));
  }

  @Test
  public void decidesFromTheTypeMetadata() throws Exception
  {
    MDSInstance instance = new MDSInstance("i");
    MetadataProvider types = instance.getTypeManager().getMetadataProvider();
    XmlKey page = ImmutableXmlKey.createElementKey("urn:x", "page");
    Strategy admin = strategy(instance, new CustomizationPolicy("admin"));
    // Before any type metadata is set, the element gives UNSPECIFIED.
    assertSame(PolicyStrategy.Ternary.UNSPECIFIED, admin.isAllowed(page));

    types.setMetadataItem(page, PolicyStrategy.CUSTALLOWED, "true");
    types.setMetadataItem(page, PolicyStrategy.CUSTALLOWEDBY, "x admin");
    // With allowed set to true, a policy among the allowed-by names gives SET_TRUE; a policy that
    // is not listed, or no policy, gives SET_FALSE.
    assertSame(PolicyStrategy.Ternary.SET_TRUE, admin.isAllowed(page));
    assertSame(PolicyStrategy.Ternary.SET_FALSE, strategy(instance, new CustomizationPolicy("y")).isAllowed(page));
    assertSame(PolicyStrategy.Ternary.SET_FALSE, strategy(instance, null).isAllowed(page));
    // Allowed set to false gives SET_FALSE even though admin is still among the allowed-by names.
    types.setMetadataItem(page, PolicyStrategy.CUSTALLOWED, "false");
    assertSame(PolicyStrategy.Ternary.SET_FALSE, admin.isAllowed(page));
  }

  @Test
  public void clonesTipCustomizationInfo()
  {
    // The boolean argument is the previously customized flag, read back by isPreviouslyCustomized.
    TipCustInfoImpl info = new TipCustInfoImpl(CustomizationType.MODIFY, "old", true);
    TipCustInfoImpl copy = (TipCustInfoImpl)info.clone();
    // Changing the copy must leave the original's previous value and customization type as they
    // were.
    copy.setPreviousValue("new");
    copy.setCustomizationType(CustomizationType.REMOVE);
    assertEquals("old", info.getPreviousValue());
    assertSame(CustomizationType.MODIFY, info.getCustomizationType());
    assertTrue(copy.isPreviouslyCustomized());
  }
}
