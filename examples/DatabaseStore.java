// Uses the metadata library's database store and audit as a caller would: shreds a document with
// two namespaces, CDATA and a 5,000-byte value into the store reached through JNDI (the JNDI
// stand-in binds the name from a jndi.properties on the class path), then writes audit events
// through the security platform's audit service (stand-in: events in -Djps.audit.file).
// Run (see README): java -cp <classes> examples/DatabaseStore.java [JNDI name]
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.mds.audit.MDSAuditLevel;
import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.audit.event.MDSAuditEvent;
import oracle.mds.internal.audit.AuditContext;
import oracle.mds.internal.audit.event.AuditAttributeImpl;
import oracle.mds.internal.audit.event.AuditEventType;
import oracle.mds.internal.audit.event.MOAuditEvent;
import oracle.mds.internal.audit.store.AuditStoreConnection;
import oracle.mds.internal.audit.store.opss.OPSSAuditStore;
import oracle.mds.internal.audit.store.opss.OPSSAuditStoreConnection;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.stores.db.DBMetadataStore;

import org.xml.sax.InputSource;

public class DatabaseStore
{
  public static void main(String[] args) throws Exception
  {
    String jndiName = args.length > 0 ? args[0] : "jdbc/mds";
    DBMetadataStore store = new DBMetadataStore(jndiName, "mds-repos", "demo");
    System.out.println("connected through " + jndiName);

    String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "<y:page xmlns:y=\"urn:demo:y\" xmlns:z=\"urn:demo:z\">\n" +
      "  <title id=\"t1\" z:lang=\"en\">Prices &amp; terms</title>\n" +
      "  <![CDATA[<b>kept as written</b>]]>\n" +
      "  <z:notes>" + "\u00e9".repeat(2500) + "</z:notes>\n" +
      "</y:page>\n";
    DocumentName name = DocumentName.create("/demo/page.xml");
    long id = store.saveDocument(name, new InputSource(new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8))), true);
    System.out.println("stored " + name.getAbsoluteName() + " as document " + id);

    OPSSAuditStoreConnection.setAuditLevel("MDS", MDSAuditLevel.HIGH);
    AuditStoreConnection audit = new OPSSAuditStore().createConnection(TenantId.GLOBAL);
    List<MDSAuditEvent> events = List.of(
      new MOAuditEvent("MDS", new AuditEventType("MetadataObject", "Update"), true, "updated " + name.getAbsoluteName(),
                       List.<MDSAuditAttribute>of(new AuditAttributeImpl("mds-document-name", name.getAbsoluteName())),
                       new AuditEventType("Customization", "Update"),
                       List.of(DocumentName.create("/demo/mdssys/cust/site/s1/page.xml.xml"),
                               DocumentName.create("/demo/mdssys/cust/user/u1/page.xml.xml"))));
    System.out.println("audited: " + audit.auditEvents(new AuditContext(id, "mds-repos", "demo"), events));
  }
}
