/*
 * Exercises the static helpers of CustomizationUtils. These helpers build names of customization
 * documents and packages, expand a class list into the layers in force for an object, and split
 * class lists into global and tenant classes. They also find the store that holds customizations,
 * tell whether a session has customization config, and read type-level optimization hints. The
 * tests build small instances from a name or from an MDSConfig plus NamespaceRules, and compare
 * layers by name through CustTestSupport.
 */
package oracle.mds.internal.cust;

import static oracle.mds.internal.cust.CustTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.cust.CustomizationUtils.CCType;
import oracle.mds.internal.cust.CustomizationUtils.CustOptimizationHints;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.internal.persistence.PManagerImpl;
import oracle.mds.internal.type.annotation.AnnotationPropertyName;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.MOName;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.j2ee.ServletContextMetadataStore;
import oracle.mds.type.TypeManager;

import org.junit.jupiter.api.Test;

public class CustomizationUtilsTest
{
  @Test
  public void namesCustomizationDocumentsAndPackages() throws Exception
  {
    MOName page = MOName.create("/a/b/page.jsff");
    // A layer document sits beside its base under mdssys/cust/<class>/<value>/ and adds .xml to
    // the base file name: /a/b/page.jsff with site=s1 becomes
    // /a/b/mdssys/cust/site/s1/page.jsff.xml.
    assertEquals("/a/b/mdssys/cust/site/s1/page.jsff.xml",
                 CustomizationUtils.createCustDocName(page, "site", "s1").getAbsoluteName());
    // A fourth argument puts mdssys/webapproot/<w>/ in front of the layer path.
    assertEquals("/a/b/mdssys/webapproot/w/mdssys/cust/site/s1/page.jsff.xml",
                 CustomizationUtils.createCustDocName(page, "site", "s1", "w").getAbsoluteName());
    // For a document at the root the mdssys path starts right after the leading slash.
    assertEquals("/mdssys/cust/site/s1/page.jsff.xml",
                 CustomizationUtils.createCustDocName(MOName.create("/page.jsff"), "site", "s1").getAbsoluteName());
    // A null value gives the package of the layer itself, with no value folder.
    assertEquals("/a/b/mdssys/cust/site", CustomizationUtils.createCustPkgName(page, "site", null).getAbsoluteName());
    // a value that is no valid name part is encoded
    assertEquals("/a/b/mdssys/cust/user/x%2Fy", CustomizationUtils.createCustPkgName(page, "user", "x/y").getAbsoluteName());
  }

  @Test
  public void refusesAnEmptyLayerValue() throws Exception
  {
    // An empty string value fails with the INVALID_LAYER_VALUE key, which is checked by identity.
    MDSRuntimeException e = assertThrows(MDSRuntimeException.class,
      () -> CustomizationUtils.createCustDocName(MOName.create("/a/page.jsff"), "site", ""));
    assertSame(MDSExceptionKey.INVALID_LAYER_VALUE, e.getErrorMsgKey());
  }

  @Test
  public void givesTheLayersInForceAndTheTip() throws Exception
  {
    MDSInstance instance = new MDSInstance("i");
    MetadataObject mo = new MetadataObject(instance, MOReference.create("/a/page.jsff"), new QName("urn:x", "page"),
                                           null);
    // The user class returns u1, null and u2; the null yields no layer, so three layers result:
    // site/s1, user/u1 and user/u2, in class and value order.
    CustClassList ccList = list(cc("site", "s1"), cc("user", "u1", null, "u2"));
    List<InternalCustLayer> layers = CustomizationUtils.getCLList(new MDSSession(instance), mo, ccList, null);

    // The loggable form joins the layer document names with commas after a CustomizationLayers=
    // prefix.
    assertEquals("CustomizationLayers=/a/mdssys/cust/site/s1/page.jsff.xml,/a/mdssys/cust/user/u1/page.jsff.xml," +
                 "/a/mdssys/cust/user/u2/page.jsff.xml", CustomizationUtils.getLoggableCLList(layers));
    // The tip is the last layer in the list, here user/u2; with no layers it is the base document
    // itself.
    assertEquals("/a/mdssys/cust/user/u2/page.jsff.xml", CustomizationUtils.getTipDocName(mo, layers).getAbsoluteName());
    assertEquals("/a/page.jsff", CustomizationUtils.getTipDocName(mo, Collections.emptyList()).getAbsoluteName());
    // create returns the same instance for equal arguments, so the layer from getCLList is shared
    // rather than rebuilt.
    assertSame(layers.get(0), InternalCustLayer.create(mo.getReference().getMOName(), layers.get(0).getCacheHint(),
                                                       layers.get(0).getCustClassName(), "site", "s1", null));
    // The returned layer list is unmodifiable.
    assertThrows(UnsupportedOperationException.class, () -> layers.add(layers.get(0)));
    // A null class list gives null, not an empty layer list.
    assertNull(CustomizationUtils.getCLList(new MDSSession(instance), mo, null, null));
    // Each class is logged by its runtime class name, here the anonymous classes made by cc.
    assertEquals("CustClassList=" + ccList.item(0).getClass().getName() + "," + ccList.item(1).getClass().getName(),
                 CustomizationUtils.getLoggableCCList(ccList));
  }

  @Test
  public void splitsClassListsIntoGlobalAndTenantClasses() throws Exception
  {
    // No stores and no tenant namespaces; only tenant is named as a tenant class.
    NamespaceRules rules = new NamespaceRules(Collections.emptyMap(), Collections.emptyList(),
                                              Collections.singletonList("tenant"));
    CustClassList ccList = list(cc("site", "s1"), cc("tenant", "t1"), cc("user", "u1"));
    // CC_GLOBAL keeps the non-tenant classes in their order, here site and user, and CC_TENANT
    // keeps the tenant class.
    assertEquals(List.of("site", "user"), names(CustomizationUtils.getFilteredCCList(ccList, CCType.CC_GLOBAL, rules)));
    assertEquals(List.of("tenant"), names(CustomizationUtils.getFilteredCCList(ccList, CCType.CC_TENANT, rules)));
    // When no class is left after filtering, the result is null.
    assertNull(CustomizationUtils.getFilteredCCList(list(cc("site")), CCType.CC_TENANT, rules));

    MDSInstance global = new MDSInstance("g", new MDSConfig(null), rules, TenantId.GLOBAL);
    MDSInstance tenant = new MDSInstance("t", new MDSConfig(null), rules, TenantId.create(5L));
    MOReference ref = MOReference.create("/a/page.jsff");
    // For an object, the instance's tenant id picks the filter: a global instance keeps site and
    // user, and a tenant instance keeps tenant.
    assertEquals(List.of("site", "user"),
                 names(CustomizationUtils.getFilteredCCListForMO(global, new MetadataObject(global, ref, null, null), ccList)));
    assertEquals(List.of("tenant"),
                 names(CustomizationUtils.getFilteredCCListForMO(tenant, new MetadataObject(tenant, ref, null, null), ccList)));
    // When the object belongs to a global instance but the instance passed is a tenant one, the
    // same list object comes back unfiltered.
    assertSame(ccList, CustomizationUtils.getFilteredCCListForMO(tenant, new MetadataObject(global, ref, null, null), ccList));
  }

  @Test
  public void findsTheCustomizationStoreAndConfig() throws Exception
  {
    MetadataStore base = new ServletContextMetadataStore();
    MetadataStore cust = new ServletContextMetadataStore();
    // Two mappings for /a: a plain one for base documents and one restricted to CUSTOMIZATIONS for
    // customization documents.
    NamespaceRules rules = new NamespaceRules(
      Map.of(Namespace.create("/a", null), base, Namespace.create("/a", NamespaceRestriction.CUSTOMIZATIONS), cust),
      Collections.emptyList(), Collections.emptyList());
    PManagerImpl pManager = new PManagerImpl(null, rules);
    // The customization store is found by path prefix, so a document below /a/b resolves to cust,
    // while /c has no mapping and gives null.
    assertSame(cust, CustomizationUtils.getCustStore(MOReference.create("/a/b/page.jsff"), pManager));
    assertNull(CustomizationUtils.getCustStore(MOReference.create("/c/x.xml"), pManager));

    CustConfig config = new CustConfig(new CustClassListMapping[] { new CustClassListMapping("/a", null, null, null) });
    MDSInstance configured = new MDSInstance("c", new MDSConfig(config), rules, TenantId.GLOBAL);
    // hasCustConfig is true with mappings in the instance config, false when the session override
    // is NO_CUSTOMIZATIONS, true when a config comes only through session options, and false with
    // neither.
    assertTrue(CustomizationUtils.hasCustConfig(new MDSSession(configured)));
    assertFalse(CustomizationUtils.hasCustConfig(new MDSSession(configured,
                                                                new SessionOptions(CustConfig.NO_CUSTOMIZATIONS, null))));
    assertTrue(CustomizationUtils.hasCustConfig(new MDSSession(new MDSInstance("p"), new SessionOptions(config, null))));
    assertFalse(CustomizationUtils.hasCustConfig(new MDSSession(new MDSInstance("p"))));
  }

  @Test
  public void readsTheOptimizationHintOfAType()
  {
    TypeManager types = new TypeManager();
    // The hint is stored as metadata on the element key urn:x page under the annotation's
    // qualified property name.
    types.getMetadataProvider().setMetadataItem(ImmutableXmlKey.createElementKey("urn:x", "page"),
      AnnotationPropertyName.CUST_OPTIMIZATION_HINTS.getQualifiedName(), "RootNodeReplacement");
    CustOptimizationHints hint = CustOptimizationHints.ROOTNODE_CUST_REPLACEMENT_OPTIMIZATION;
    // Only the annotated element reports the hint as enabled; another element in the same
    // namespace does not.
    assertTrue(CustomizationUtils.isCustOptimizationHintEnabled(hint, "urn:x", "page", types));
    assertFalse(CustomizationUtils.isCustOptimizationHintEnabled(hint, "urn:x", "other", types));
  }
}
