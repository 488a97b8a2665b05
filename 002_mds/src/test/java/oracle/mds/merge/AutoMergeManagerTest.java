/*
 * Checks that AutoMergeManager keeps one manager per MDSInstance and answers registration queries
 * from that instance's MDSConfig alone. Override conflicts come from a map of element QName to
 * package path, and ignore conflicts from a list of QNames. Two instances with different configs
 * are built, and each manager is queried for names inside and outside the configured paths.
 */
package oracle.mds.merge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.MOName;

import org.junit.jupiter.api.Test;

class AutoMergeManagerTest
{
  static final QName PANEL = new QName("urn:ui", "panel");
  static final QName FIELD = new QName("urn:ui", "field");
  static final QName TABLE = new QName("urn:ui", "table");

  @Test
  void eachInstanceAnswersFromItsOwnConfiguration() throws Exception
  {
    // PANEL is bound to the package "/a/b/" and FIELD to null; the asserts below show that a null
    // path registers FIELD for a name in any package, here "/z/page.xml".
    Map<QName, String> override = new HashMap<QName, String>();
    override.put(PANEL, "/a/b/");
    override.put(FIELD, null);
    MDSInstance configured = new MDSInstance("c", new MDSConfig(null, override, Arrays.asList(TABLE)),
                                             null, TenantId.GLOBAL);
    AutoMergeManager mgr = AutoMergeManager.getInstance(configured);
    // getInstance on the same MDSInstance returns the same manager, not a new one per call.
    assertSame(mgr, AutoMergeManager.getInstance(configured));
    assertTrue(mgr.isRegisteredForOverrideConflicts(MOName.create("/a/b/page.xml"), PANEL));
    assertTrue(mgr.isRegisteredForOverrideConflicts(MOName.create("/a/b/c/page.xml"), PANEL));
    // The path is matched on whole package segments, so "/a/bc/" does not fall under "/a/b/".
    assertFalse(mgr.isRegisteredForOverrideConflicts(MOName.create("/a/bc/page.xml"), PANEL));
    assertTrue(mgr.isRegisteredForOverrideConflicts(MOName.create("/z/page.xml"), FIELD));
    // TABLE appears only in the ignore list, so it is not registered for override conflicts.
    assertFalse(mgr.isRegisteredForOverrideConflicts(MOName.create("/a/b/page.xml"), TABLE));
    assertEquals(Arrays.asList(TABLE), mgr.getRegisteredTypesForIgnoreConflicts());

    // This config maps TABLE to a full document name and passes a null ignore list, which must
    // come back as an empty list.
    MDSInstance other = new MDSInstance("o", new MDSConfig(null, Collections.singletonMap(TABLE, "/z/page.xml"), null),
                                        null, TenantId.GLOBAL);
    AutoMergeManager otherMgr = AutoMergeManager.getInstance(other);
    assertTrue(otherMgr.isRegisteredForOverrideConflicts(MOName.create("/z/page.xml"), TABLE));
    // FIELD's any-path registration belongs to the first instance and must not show through here.
    assertFalse(otherMgr.isRegisteredForOverrideConflicts(MOName.create("/z/page.xml"), FIELD));
    assertTrue(otherMgr.getRegisteredTypesForIgnoreConflicts().isEmpty());
  }
}
