/*
 * Checks how customization managers pick a class list for a document. A global manager takes the
 * mapping that best matches the document's path, namespace and element, then keeps only the
 * classes not named as tenant classes. The tenant manager of an instance with a tenant id gives
 * only the tenant class for documents under /t and the full list elsewhere. Both tests share the
 * rules helper and the two-class list below.
 */
package oracle.mds.internal.cust;

import static oracle.mds.internal.cust.CustTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationManager;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.Namespace;

import org.junit.jupiter.api.Test;

public class CustomizationManagerTest
{
  /**
   * Two-layer list with one global class, site, and one tenant class, tenant, used by mappings in
   * both tests.
   */
  private static final CustClassList SITE_TENANT = list(cc("site"), cc("tenant"));

  private static CustConfig config(CustClassListMapping... mappings) throws Exception
  {
    return new CustConfig(mappings);
  }

  private static NamespaceRules rules() throws Exception
  {
    // No store mapping, /t as the only namespace in the list, and tenant as the only tenant class
    // name.
    return new NamespaceRules(Collections.emptyMap(), List.of(Namespace.create("/t", null)), List.of("tenant"));
  }

  @Test
  public void givesTheClassListOfTheNearestMatchingMapping() throws Exception
  {
    // The mappings cover a path prefix, a deeper prefix written with a trailing slash, and one
    // exact document with namespace and element; for /a/b/page.jsff the deeper /a/b/ mapping wins
    // over /a.
    CustConfig config = config(new CustClassListMapping("/a", null, null, SITE_TENANT),
                               new CustClassListMapping("/a/b/", null, null, list(cc("user"))),
                               new CustClassListMapping("/c/d.xml", "urn:x", "page", list(cc("role"))));
    GlobalCustomizationManager gcm = new GlobalCustomizationManager(new CustomizationManager(config), config, rules());

    // the global runtime sees the global classes only
    assertEquals(List.of("site"), names(gcm.getCustClassList(null, "/a/x.xml", null, null)));
    assertEquals(List.of("user"), names(gcm.getCustClassList(null, "/a/b/page.jsff", null, null)));
    assertEquals(List.of("role"), names(gcm.getCustClassList(null, "/c/d.xml", "urn:x", "page")));
    // The exact-document mapping also needs the namespace to match, so urn:y finds nothing, and no
    // other mapping covers /c.
    assertNull(gcm.getCustClassList(null, "/c/d.xml", "urn:y", "page"));
    // No mapping covers /z, so the result is null rather than an empty list.
    assertNull(gcm.getCustClassList(null, "/z/x.xml", null, null));
    // an override is resolved by the base manager, then narrowed to the global classes
    CustConfig override = config(new CustClassListMapping("/z", null, null, SITE_TENANT));
    assertEquals(List.of("site"), names(gcm.getCustClassList(override, "/z/x.xml", null, null)));
    // The NO_CUSTOMIZATIONS override gives null even where the instance config has a mapping.
    assertNull(gcm.getCustClassList(CustConfig.NO_CUSTOMIZATIONS, "/a/x.xml", null, null));
  }

  @Test
  public void givesTenantDocumentsTheirTenantClasses() throws Exception
  {
    CustConfig config = config(new CustClassListMapping("/", null, null, SITE_TENANT));
    // Tenant id 5 makes the instance's manager the tenant kind, as the instanceof check shows.
    MDSInstance tenant = new MDSInstance("t", new MDSConfig(config), rules(), TenantId.create(5L));
    CustomizationManager tcm = tenant.getCustomizationManager();
    assertTrue(tcm instanceof TenantCustomizationManager);

    // Outside /t the tenant sees both layers of the root mapping; inside /t only the tenant class
    // is left, with or without an explicit config.
    assertEquals(List.of("site", "tenant"), names(tcm.getCustClassList(null, "/a/x.xml", null, null)));
    assertEquals(List.of("tenant"), names(tcm.getCustClassList(null, "/t/x.xml", null, null)));
    assertEquals(List.of("tenant"), names(tcm.getCustClassList(config, "/t/x.xml", null, null)));

    MDSInstance global = new MDSInstance("g", new MDSConfig(config), rules(), TenantId.GLOBAL);
    MetadataObject mo = new MetadataObject(global, MOReference.create("/t/x.xml"), new QName("urn:x", "page"),
                                           null);
    // A global instance keeps only site for an object under /t; an instance made from a name alone
    // has no mapping and gives null.
    assertEquals(List.of("site"), names(global.getCustomizationManager().getCustClassList(null, mo)));
    assertNull(new MDSInstance("plain").getCustomizationManager().getCustClassList(null, mo));
  }
}
