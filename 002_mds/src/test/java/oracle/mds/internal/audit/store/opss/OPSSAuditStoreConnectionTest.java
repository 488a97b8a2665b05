/*
 * Tests the OPSS audit store connection against a temporary audit log and policy file. The tests
 * share static state: the files, system properties and per-component audit levels. So each test
 * sets the level it needs and checks only the log lines it adds.
 */
package oracle.mds.internal.audit.store.opss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import oracle.mds.audit.MDSAuditLevel;
import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.audit.event.MDSAuditEvent;
import oracle.mds.config.AuditComponent;
import oracle.mds.config.AuditEventConfig;
import oracle.mds.internal.MDSProperties;
import oracle.mds.internal.audit.AuditContext;
import oracle.mds.internal.audit.event.AuditAttributeImpl;
import oracle.mds.internal.audit.event.AuditEventType;
import oracle.mds.internal.audit.event.CustomAuditAttributeImpl;
import oracle.mds.internal.audit.event.CustomAuditEventImpl;
import oracle.mds.internal.audit.event.MOAuditEvent;
import oracle.mds.internal.audit.store.AuditStoreConnection;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OPSSAuditStoreConnectionTest
{
  static Path sAuditFile;
  static Path sPolicyFile;
  /**
   * Its transaction id 42 appears as transaction=42 in the main event's line, and its repository
   * and partition names end each written line.
   */
  static final AuditContext CONTEXT = new AuditContext(42L, "mds-repos", "p1");

  @BeforeAll
  static void files() throws Exception
  {
    Path dir = Files.createTempDirectory("audit");
    sAuditFile = dir.resolve("audit-events.log");
    sPolicyFile = dir.resolve("system-jazn-data.xml");
    // Set once before any test creates a connection, so the OPSS code writes to these fresh
    // temporary files.
    System.setProperty("jps.audit.file", sAuditFile.toString());
    System.setProperty("jps.policystore.file", sPolicyFile.toString());
  }

  static List<String> lines() throws Exception
  {
    // A missing log counts as no lines, so before-counts work even when nothing has been written
    // yet.
    return Files.exists(sAuditFile) ? Files.readAllLines(sAuditFile) : List.of();
  }

  /**
   * One Delete event on /a/d.xml that cascades a Customization Delete to two documents should
   * yield three log lines, with the main event first.
   */
  static List<MDSAuditEvent> deleteCascadingToTwoCustomizations() throws Exception
  {
    return List.of(new MOAuditEvent("MDS", new AuditEventType("MetadataObject", "Delete"), true, "deleted /a/d.xml",
                                    List.<MDSAuditAttribute>of(new AuditAttributeImpl("mds-document-name", "/a/d.xml")),
                                    new AuditEventType("Customization", "Delete"),
                                    List.of(DocumentName.create("/a/x.xml"), DocumentName.create("/a/y.xml"))));
  }

  @Test
  void writesAnEventAndOneCascadingEventPerDocument() throws Exception
  {
    // Set here because the other tests change the MDS level, to null and then MEDIUM.
    OPSSAuditStoreConnection.setAuditLevel("MDS", MDSAuditLevel.HIGH);
    AuditStoreConnection conn = new OPSSAuditStore().createConnection(TenantId.GLOBAL);
    assertTrue(conn.isAuditable("MDS"));
    assertTrue(Files.readString(sPolicyFile).contains("<name>MDS</name>"));
    int before = lines().size();
    assertTrue(conn.auditEvents(CONTEXT, deleteCascadingToTwoCustomizations()));
    // Only lines appended by this call are examined: the main event, then one line per cascaded
    // document, in the order given.
    List<String> events = lines().subList(before, lines().size());
    assertEquals(3, events.size());
    assertTrue(events.get(0).startsWith("component=MDS\tcategory=MetadataObject\ttype=Delete\tstatus=true\ttransaction=42\t"));
    assertTrue(events.get(2).startsWith("component=MDS\tcategory=Customization\ttype=Delete\t"));
    String common = "\tmds:mds-repository-name=mds-repos\tmds:mds-partition-name=p1";
    assertTrue(events.get(0).endsWith("mds:mds-document-name=/a/d.xml" + common));
    assertTrue(events.get(1).endsWith("mds:mds-document-name=/a/x.xml" + common));
    assertTrue(events.get(2).endsWith("mds:mds-document-name=/a/y.xml" + common));
  }

  @Test
  void registersApplicationComponentsWithTheirPermission() throws Exception
  {
    AuditStoreConnection conn = new OPSSAuditStore().createConnection(TenantId.GLOBAL);
    List<AuditComponent> components = List.of(new AuditComponent("myApp", List.of(new AuditEventConfig("Approve"))));
    conn.registerAuditEventsDefinitions(components);
    // Registering the same components twice must leave a single myApp entry. Split with limit -1
    // keeps trailing empty pieces, so the count of pieces minus one is the number of matches.
    conn.registerAuditEventsDefinitions(components);
    assertEquals(1, Files.readString(sPolicyFile).split("<name>myApp</name>", -1).length - 1);
    // Registration alone doesn't make the component auditable; it needs a level, and at LOW only
    // the configured event type Approve passes, not Reject.
    assertFalse(conn.isAuditable("myApp"));
    OPSSAuditStoreConnection.setAuditLevel("myApp", MDSAuditLevel.LOW);
    CustomAuditEventImpl.CustomEventType approve = new CustomAuditEventImpl.CustomEventType("myApp", "Approve");
    assertTrue(conn.isAuditable("myApp", approve, true));
    assertFalse(conn.isAuditable("myApp", new CustomAuditEventImpl.CustomEventType("myApp", "Reject"), true));
    assertTrue(conn.auditEvents(CONTEXT, List.of(new CustomAuditEventImpl(
      "myApp", approve, true, "approved", List.<MDSAuditAttribute>of(new CustomAuditAttributeImpl("order", "7"))))));
    // Custom attributes and the context attributes carry the custom_mds: prefix instead of mds:.
    assertTrue(lines().get(lines().size() - 1).endsWith(
      "message=approved\tcustom_mds:order=7\tcustom_mds:mds-repository-name=mds-repos\tcustom_mds:mds-partition-name=p1"));
  }

  @Test
  void writesNothingWhenTheLevelIsNoneOrAuditingIsDisabled() throws Exception
  {
    AuditStoreConnection conn = new OPSSAuditStore().createConnection(TenantId.GLOBAL);
    int before = lines().size();
    // A null level turns MDS auditing off, so auditEvents returns false and writes nothing.
    OPSSAuditStoreConnection.setAuditLevel("MDS", null);
    assertFalse(conn.isAuditable("MDS"));
    assertFalse(conn.auditEvents(CONTEXT, deleteCascadingToTwoCustomizations()));
    OPSSAuditStoreConnection.setAuditLevel("MDS", MDSAuditLevel.MEDIUM);
    // The AUDITING_DISABLED property overrides even a MEDIUM level; it is cleared in finally so
    // later tests can audit.
    System.setProperty(MDSProperties.AUDITING_DISABLED, "true");
    try
    {
      assertFalse(conn.isAuditable("MDS"));
      assertFalse(conn.auditEvents(CONTEXT, deleteCascadingToTwoCustomizations()));
    }
    finally
    {
      System.clearProperty(MDSProperties.AUDITING_DISABLED);
    }
    assertEquals(before, lines().size());
  }
}
